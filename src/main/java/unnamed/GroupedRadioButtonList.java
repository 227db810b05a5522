package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telrerix.R;
import com.telrerix.ui.components.properties.ItemRadioButtonList;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings row that opens a dialog of radio buttons under group titles. Indexes run over the items
 * of all groups as one list; a pick closes the dialog, shows the item as status text and reports
 * the index and the item's data to the listener.
 */
public class GroupedRadioButtonList extends SettingsItem {
    private String[] groups;
    private final List<String> items = new ArrayList<>();
    private final List<Object> itemsData = new ArrayList<>();
    /** The index of each group's first item, and at the end the number of items. */
    private final List<Integer> groupStarts = new ArrayList<>();
    private int selectedItemIdx = -1;
    private ItemRadioButtonList.ItemSelectionListener listener;

    public GroupedRadioButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setupLayout() {
        setLayoutId(R.layout.settings_item_list);
    }

    /** Hook that fills the groups before the dialog is built. */
    public void initItems() {
    }

    @Override
    public void onItemClick() {
        initItems();
        View rootView = inflate(getContext(), R.layout.dialog_radiobuttons, null);
        RadioGroup radioGroup = rootView.findViewById(R.id.radio_group);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(titleView.getText()).setView(rootView).create();
        for (int group = 0; group < groups.length; group++) {
            if (groupStarts.get(group).equals(groupStarts.get(group + 1))) {
                continue;
            }
            TextView header = new TextView(getContext());
            header.setText(groups[group]);
            radioGroup.addView(header);
            for (int i = groupStarts.get(group); i < groupStarts.get(group + 1); i++) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText(items.get(i));
                radioGroup.addView(radioButton);
                radioButton.setChecked(i == selectedItemIdx);
                int index = i;
                radioButton.setOnClickListener(v -> {
                    if (listener != null) {
                        dialog.dismiss();
                        setSelectedItemIdx(index);
                        listener.onItemSelected(index, itemsData.get(index));
                    }
                });
            }
        }
        dialog.show();
    }

    public void setGroups(String[] groups) {
        this.groups = groups;
    }

    public void setItems(ArrayList<ArrayList<String>> groupItems) {
        items.clear();
        groupStarts.clear();
        for (List<String> group : groupItems) {
            groupStarts.add(items.size());
            items.addAll(group);
        }
        groupStarts.add(items.size());
    }

    public void setItemsData(ArrayList<ArrayList<Object>> groupItemsData) {
        itemsData.clear();
        for (List<Object> group : groupItemsData) {
            itemsData.addAll(group);
        }
    }

    public void setListener(ItemRadioButtonList.ItemSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemIdx(int itemIdx) {
        selectedItemIdx = itemIdx;
        setStatusText(items.get(itemIdx));
    }
}
