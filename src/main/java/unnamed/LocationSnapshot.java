package unnamed;

/** The user's position with what the location panel says about it. */
public class LocationSnapshot {
    public final double latitude;
    public final double longitude;
    private final LocationDetails details;

    public LocationSnapshot(double latitude, double longitude, LocationDetails details) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.details = details;
    }

    public LocationDetails getDetails() {
        return details;
    }
}
