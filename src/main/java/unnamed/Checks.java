package unnamed;

public class Checks {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void appendField(StringBuilder builder, String label, String value, String end) {
        builder.append(label).append(value).append(end);
    }
}
