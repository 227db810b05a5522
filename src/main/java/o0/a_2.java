package o0;

/** A route that waypoint distances are measured on; k() is the id of its guide data. */
public abstract class a_2 {
    public abstract long k();
}
