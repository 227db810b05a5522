/*
 * Settings row that, on click, opens a dialog of radio buttons built from a list of labels, with
 * optional per-item data attached as tags. Each click rebuilds the dialog: prepareDialog runs the
 * initItems hook so items can be filled, then one button is made per label and the one at
 * selectedItemIdx is checked. Picking a button records the index and updates the row's status
 * text. After 450 ms it closes the dialog and reports the index and tag to the listener. All of
 * this happens only when a listener is set.
 */
package com.telrerix.ui.components.properties;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.telrerix.R;

import java.util.List;

import unnamed.SettingsItem;

public class ItemRadioButtonList extends SettingsItem {

    public interface ItemSelectionListener {
        void onItemSelected(int position, Object data);
    }

    /**
     * Index into items; it starts at 0, so the first item is checked until another is chosen.
     */
    private int selectedItemIdx;

    private List<String> items;
    /**
     * When set, it must be at least as long as items, since each button reads its tag at the same
     * index.
     */
    private List<Object> itemsData;

    private ItemSelectionListener listener;

    public ItemRadioButtonList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupLayout() {
        setLayoutId(R.layout.settings_item_list);
    }

    @Override
    public void onItemClick() {
        showDialog();
    }

    private void showDialog() {
        Dialog dialog;

        // Must run first, because items is read below and an unset list fails at items.size().
        prepareDialog();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(titleView.getText());

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View rootView = inflater.inflate(R.layout.dialog_radiobuttons, null);
        dialogBuilder.setView(rootView);

        dialog = dialogBuilder.create();

        RadioGroup radioGroup = rootView.findViewById(R.id.radio_group);

        // Example: a 16 px margin gives 8 px on the left and 16 px on the other sides.
        int paddingInDips = getResources().getDimensionPixelSize(R.dimen.settingsItemMargin);

        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(items.get(i));
            radioButton.setPadding(
                    (int) (paddingInDips / 2),
                    paddingInDips,
                    paddingInDips,
                    paddingInDips
            );

            if (itemsData != null) {
                radioButton.setTag(itemsData.get(i));
            }

            // The RadioGroup gives each added button a generated id, and the checked-change
            // listener below matches that id against checkedId.
            radioGroup.addView(radioButton);
            if (selectedItemIdx == i) {
                setStatusText(radioButton.getText().toString());
                // The button is checked before the listener is attached, so this initial check
                // does not count as a selection.
                radioButton.setChecked(true);
            }
        }

        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                RadioButton radioButton = (RadioButton) group.getChildAt(i);
                if (radioButton.getId() == checkedId) {
                    final int currentItemIdx = i;

                    if (listener != null) {
                        setSelectedItemIdx(currentItemIdx);
                        // short delay so the checked state is visible before the dialog closes
                        postDelayed(() -> {
                            // The user may already have closed the dialog during the delay.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            setStatusText(radioButton.getText().toString());

                            listener.onItemSelected(
                                    currentItemIdx,
                                    radioButton.getTag());
                        }, 450);
                    }
                }
            }
        });

        dialog.show();
    }

    protected void prepareDialog() {
        initItems();
    }

    /** Hook of the guide's rows that fills the items before the dialog is built. */
    public void initItems() {
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setItemsData(List<Object> itemsData) {
        this.itemsData = itemsData;
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Needs items to be set and itemIdx to be in range, because the label is read from items at
     * once.
     */
    public void setSelectedItemIdx(int itemIdx) {
        this.selectedItemIdx = itemIdx;
        setStatusText(items.get(itemIdx));
    }
}
