package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telrerix.R;
import com.telrerix.ui.components.LocationInfoView;
import com.telrerix.ui.dialogs.MessageDialog;
import com.telrerix.ui.fragments.chart.ElevationInfoView;
import com.telrerix.ui.fragments.details.DetailViewHeader;
import com.telrerix.ui.fragments.clusters.ClusteredMarkersPanelView;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;
import com.telrerix.ui.fragments.social.checkins.CheckinsPanelView;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class DrawerItemListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public DrawerItemListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 11) { // drawer: the terms of use
            MessageDialog.showMessage(((FragmentDrawer) owner).requireActivity(), R.string.terms_of_service_text);
        } else if (action == 2) { // cluster panel: the header
            ClusterSelection selection = ((ClusteredMarkersPanelView) owner).clusterSource;
            if (selection != null && selection.onHeaderClick != null) {
                selection.onHeaderClick.run();
            }
        } else if (action == 6) { // details header: the waypoint on the map page
            ((DetailViewHeader) owner).controller.showOnPage(0);
        } else if (action == 7) { // elevation panel: a tap collapses or expands it, and that is kept
            ElevationInfoView view = (ElevationInfoView) owner;
            view.mExpanded = !view.mExpanded;
            view.settings.putBoolean("CHART_WIDGET_EXPANDED", view.mExpanded).commit();
            view.applyExpandedState(true);
        } else if (action == 1) { // check-ins panel: the header shows the whole list, or again only the tapped check-in
            CheckinsPanelView panel = (CheckinsPanelView) owner;
            int shown = panel.getShownItemHeight();
            if (shown > 0) {
                panel.setListHeight(panel.binding.checkinsList.getHeight() > shown ? shown : panel.getListHeight());
            }
        } else if (action == 24) { // location panel: the notice of the map area at the user's position
            LocationInfoView view = (LocationInfoView) owner;
            MapArea area = view.locationInfo == null ? null
                    : view.dataStore.areaAt(view.locationInfo.latitude, view.locationInfo.longitude);
            if (area != null) {
                new AlertDialog.Builder(v.getContext()).setTitle(area.name).setMessage(area.description)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        }
    }
}
