package propertyitems;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import com.telrerix.R;

import java.util.List;

import unnamed.SettingsItem;

/**
 * Settings row that opens a dialog of check boxes, one per item; each tick or untick is reported
 * to the listener at once.
 */
public class ItemMultiCheckList extends SettingsItem {

    public interface CheckListener {
        void onItemChecked(int position, boolean enabled);
    }

    private List<String> items;
    private List<Boolean> selectedItems;
    private CheckListener listener;

    public ItemMultiCheckList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setupLayout() {
        setLayoutId(R.layout.settings_item_list);
    }

    /** Hook that fills the items, their checks and the listener before the dialog is built. */
    protected void prepareDialog() {
    }

    @Override
    public void onItemClick() {
        prepareDialog();
        boolean[] checked = new boolean[selectedItems.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = selectedItems.get(i);
        }
        new AlertDialog.Builder(getContext())
                .setTitle(titleView.getText())
                .setMultiChoiceItems(items.toArray(new String[0]), checked,
                        (dialog, position, enabled) -> listener.onItemChecked(position, enabled))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setSelectedItems(List<Boolean> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }
}
