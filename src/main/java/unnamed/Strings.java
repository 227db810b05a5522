package unnamed;

public class Strings {
    public static String concat(String first, String second) {
        return first + second;
    }

    /** How far below the top a latitude lies on a drawing: (top - value) * scale + offset. */
    public static double scaledDifference(double top, double value, double scale, double offset) {
        return (top - value) * scale + offset;
    }
}
