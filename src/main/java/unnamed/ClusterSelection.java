package unnamed;

/**
 * The map screen's tapped cluster, which ClusteredMarkersPanelView lists, and what the map screen
 * does on a tap of the panel's header and of its action button (either may be null).
 */
public class ClusterSelection {
    public MarkerCluster currentCluster;
    public Runnable onHeaderClick;
    public Runnable onActionClick;
}
