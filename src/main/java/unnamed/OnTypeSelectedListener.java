package unnamed;

/** Hears of a tap on a waypoint type of CustomWaypointTypesView. */
public interface OnTypeSelectedListener {
    /**
     * Called after a tap changed the selection.
     *
     * @param type The tapped type; getSelectedTypes gives the whole selection.
     */
    void onTypeSelected(String type);
}
