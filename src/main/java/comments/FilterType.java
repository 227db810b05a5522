package comments;

/** The comment categories a comments list can be filtered by. */
public enum FilterType {
    Water("water"),
    Connectivity("connectivity"),
    Camping("camping"),
    Conditions("conditions"),
    TrailMagic("trail_magic"),
    LostNFound("lost_n_found");

    private final String name;

    FilterType(String name) {
        this.name = name;
    }

    /** The comment category this filter matches; also what FilterState stores. */
    public String getName() {
        return name;
    }
}
