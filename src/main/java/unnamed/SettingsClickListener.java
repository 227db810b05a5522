/*
 * Dispatches a click by action code to one of three owners: the drawer shows the privacy text, the
 * cluster panel runs its action, or the check-ins panel opens its menu. Each code casts the owner
 * to the one class it expects, and any other code does nothing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.telrerix.R;
import com.telrerix.ui.dialogs.MessageDialog;
import com.telrerix.ui.fragments.clusters.ClusteredMarkersPanelView;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;
import com.telrerix.ui.fragments.social.checkins.CheckinsPanelView;

/** Click handlers merged into one class; the action code picks the owner's handler. */
public class SettingsClickListener implements View.OnClickListener {
    private final Object owner;
    private final byte action;

    public SettingsClickListener(Object owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 9) { // drawer: the privacy policy
            MessageDialog.showMessage(((FragmentDrawer) owner).requireActivity(), R.string.privacy_policy_text);
        } else if (action == 3) { // cluster panel: the action button
            // The panel may have no cluster selected, or the cluster may have no action; in either
            // case the click does nothing.
            ClusterSelection selection = ((ClusteredMarkersPanelView) owner).clusterSource;
            if (selection != null && selection.onActionClick != null) {
                selection.onActionClick.run();
            }
        } else if (action == 2) { // check-ins panel: its menu
            CheckinsPanelView panel = (CheckinsPanelView) owner;
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            menu.inflate(R.menu.checkins_panel_menu);
            // Only one of the two items shows. With history on, the menu offers the latest
            // check-in; with it off, it offers all check-ins.
            boolean history = panel.model.getUser().isShowCheckinsHistory();
            menu.getMenu().findItem(R.id.show_latest_checkin).setVisible(history);
            menu.getMenu().findItem(R.id.show_all_checkins).setVisible(!history);
            // The panel itself handles the item that is picked.
            menu.setOnMenuItemClickListener(panel);
            menu.show();
        }
    }
}
