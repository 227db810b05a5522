/*
 * Static helpers that throw or assemble text. Two raise unchecked exceptions, two build strings in
 * a StringBuilder, and requireView looks up a bound view and throws when it is absent.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public class Checks {
    /**
     * Always throws, so no call ever returns normally.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /**
     * For example, startBuilder("a", "b") yields a builder holding "ab", and appendField then adds
     * label, value and end in that order.
     */
    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static void appendField(StringBuilder builder, String label, String value, String end) {
        builder.append(label).append(value).append(end);
    }

    /** The view with the given id below root, for the view bindings; a missing one fails. */
    public static <T extends View> T requireView(View root, int id) {
        // findChildViewById looks only through root's descendants, not at root itself.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // This call always throws, so the return below is reached only with a non-null view.
            // getResourceName turns the int id into a readable name for the message.
            throwNullPointer("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
