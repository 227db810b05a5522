package unnamed;

/** The guide content of the app; the drawer keeps it for its screens. */
public class ContentRepository {
}
