package unnamed;

/**
 * An area of the guide's map with a notice (a warning, such as a closure, or plain information),
 * bounded by latitudes and longitudes.
 */
public class MapArea {
    public boolean enabled = true;
    public boolean warning;
    public String name;
    public String description;
    public double south;
    public double west;
    public double north;
    public double east;

    public boolean isWarning() {
        return warning;
    }

    public boolean contains(double latitude, double longitude) {
        return latitude >= south && latitude <= north && longitude >= west && longitude <= east;
    }
}
