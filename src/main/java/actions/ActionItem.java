/*
 * Describes one menu entry and its submenu tree. The constructors fix the command, the label and
 * the kind (plain, checkbox or radio) for good, while the icon, checked state, enabled flag,
 * metric flag and value stay changeable for the menu that shows the item. Children are kept in
 * insertion order in a list the item owns, and addChild returns the child so a submenu can be
 * filled by further addChild calls on it.
 */
package actions;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the map's floating tools menu: a command number, a label (a string resource or a
 * text), an icon, and optionally children (a submenu), a checkbox or radio state and a value.
 */
public class ActionItem {
    /**
     * Kind codes held in type; isCheckbox, isRadio and isCheckable compare against them, so both
     * checkbox and radio count as checkable.
     */
    private static final int TYPE_PLAIN = 0;
    private static final int TYPE_CHECKBOX = 1;
    private static final int TYPE_RADIO = 2;

    private final int command;
    private final int labelRes;
    /**
     * Set only by createNamedRadio; every other factory passes null here and lets labelRes carry
     * the label.
     */
    private final String label;
    private final int type;
    private int iconRes;
    private boolean checked;
    /**
     * Items start enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;
    private boolean metric;
    private Object value;
    /**
     * getChildren hands out this same list, so any change made through it changes the item's
     * submenu.
     */
    private final List<ActionItem> children = new ArrayList<>();

    public ActionItem(int command, int labelRes, int iconRes) {
        this(command, labelRes, null, iconRes, TYPE_PLAIN);
    }

    /**
     * Every public way of building an item ends here; labelRes and label are alternatives, so a
     * caller passes either a resource with a null label or text with resource 0.
     */
    private ActionItem(int command, int labelRes, String label, int iconRes, int type) {
        this.command = command;
        this.labelRes = labelRes;
        this.label = label;
        this.iconRes = iconRes;
        this.type = type;
    }

    /**
     * Checkbox items get no icon: iconRes is 0.
     */
    public static ActionItem createCheckbox(int command, int labelRes) {
        return new ActionItem(command, labelRes, null, 0, TYPE_CHECKBOX);
    }

    public static ActionItem createRadio(int command, int labelRes, int iconRes) {
        return new ActionItem(command, labelRes, null, iconRes, TYPE_RADIO);
    }

    public static ActionItem createNamedRadio(int command, String label, int iconRes) {
        return new ActionItem(command, 0, label, iconRes, TYPE_RADIO);
    }

    /** Adds a child and returns it. */
    public ActionItem addChild(ActionItem child) {
        // Duplicates are not checked; adding the same child twice lists it twice.
        children.add(child);
        return child;
    }

    public List<ActionItem> getChildren() {
        return children;
    }

    public void clearChildren() {
        children.clear();
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public int getCommand() {
        return command;
    }

    /** The label text, or null when the label is the string resource {@link #getLabelRes()}. */
    public String getLabel() {
        return label;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isCheckbox() {
        return type == TYPE_CHECKBOX;
    }

    public boolean isRadio() {
        return type == TYPE_RADIO;
    }

    public boolean isCheckable() {
        return type != TYPE_PLAIN;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
