package o0;

/** The kind of route whose waypoint distances have route type 1. */
public abstract class b_2 extends GuideRoute {
}
