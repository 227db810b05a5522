package unnamed;

/** The user has logged in or signed up. */
public class LoginEvent {
}
