package utils;

/** Text for list labels. */
public class TextFormatter {
    /** The text with its first letter in upper case. */
    public static String format(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
