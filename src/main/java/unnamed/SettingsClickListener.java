package unnamed;

import android.view.View;

import com.telrerix.R;
import com.telrerix.ui.dialogs.MessageDialog;
import com.telrerix.ui.fragments.clusters.ClusteredMarkersPanelView;
import com.telrerix.ui.fragments.drawer.FragmentDrawer;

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
            ClusterSelection selection = ((ClusteredMarkersPanelView) owner).clusterSource;
            if (selection != null && selection.onActionClick != null) {
                selection.onActionClick.run();
            }
        }
    }
}
