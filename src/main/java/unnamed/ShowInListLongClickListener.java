package unnamed;

/** A long press on a header action tells what the action does. */
public class ShowInListLongClickListener extends ShowOnMapLongClickListener {
}
