/*
 * Provides a "Frequency" submenu row that holds a frequency type and value and edits them through
 * a FrequencyDialog. Opening the row passes both values to the dialog as "type" and "value"
 * arguments, and a listener bound to this item receives the result.
 */
package com.telrerix.ui.fragments.social.checkins;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.telrerix.R;
import com.telrerix.ui.MainActivity;
import com.telrerix.ui.components.properties.ItemSubMenu;

import unnamed.FrequencyDialog;
import unnamed.FrequencyDialogListener;
import unnamed.ResultListener;

public class ItemMenuFrequency extends ItemSubMenu {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Both fields default to 0 and are read only when the dialog opens, so they must be set before
     * openFragment for the dialog to show current values.
     */
    public int frequencyType;
    public int frequencyValue;

    public ItemMenuFrequency(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setupAttributes(AttributeSet attrs) {
        super.setupAttributes(attrs);
        setTitle(R.string.frequency);
    }

    @Override
    public final void openFragment() {
        FrequencyDialogListener listener = new FrequencyDialogListener(this, (byte) 12);
        FrequencyDialog dialog = new FrequencyDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("type", frequencyType);
        arguments.putInt("value", frequencyValue);
        dialog.setArguments(arguments);
        dialog.listener = listener;
        // The context must be a MainActivity, or the cast fails; the dialog is shown with the tag
        // "dialog".
        dialog.show(((MainActivity) getContext()).getSupportFragmentManager(), "dialog");
    }

    public void setResultListener(ResultListener listener) {
        // No need to implement
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public int getFrequencyValue() {
        return frequencyValue;
    }

    public void setFrequencyValue(int frequencyValue) {
        this.frequencyValue = frequencyValue;
    }
}
