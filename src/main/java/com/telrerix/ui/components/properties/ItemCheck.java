/*
 * Settings row with a switch that reports user changes to a ChangeListener and ignores changes
 * made through setChecked. setChecked sets updating around the switch change, and lastChecked
 * filters out repeated reports of the same value; setChecked resets it to null so the next user
 * change is always reported. When a verify listener is set, changes made while offline are refused
 * with a toast and the switch is reverted.
 */
package com.telrerix.ui.components.properties;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.telrerix.R;

import com.telrerix.utils.NetworkUtils;

import unnamed.CheckedChangeTask;
import unnamed.Toasts;
import unnamed.SettingsItem;

public class ItemCheck extends SettingsItem {

    /**
     * True only inside setChecked; both switch listeners return early while it is set.
     */
    public boolean updating;
    public SwitchCompat checkBox;
    /**
     * Last value reported; null means the next change is reported whatever its value.
     */
    public Boolean lastChecked;
    public ChangeListener changeListener;
    public VerifyListener verifyListener;
    public boolean enabled;

    public ItemCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setupLayout() {
        this.setLayoutId(R.layout.settings_item_check);
    }

    @Override
    public void initViews(AttributeSet attrs) {
        super.initViews(attrs);
        checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton cb, boolean checked) {
                ItemCheck itemCheck = ItemCheck.this;
                if (itemCheck.verifyListener != null && !itemCheck.updating) {
                    Context ctx = itemCheck.getContext();
                    if (!NetworkUtils.isOnline(ctx)) {
                        Toasts.show(R.string.you_must_be_online_to_change_option, ctx);
                        // Reverting through setChecked sets updating, so the re-entrant callback
                        // returns without checking the network again or reporting.
                        itemCheck.setChecked(!checked);
                        return;
                    }
                }
                if (itemCheck.updating) {
                    return;
                }
                if (itemCheck.lastChecked == null || itemCheck.lastChecked != checked) {
                    itemCheck.lastChecked = checked;
                    itemCheck.post(new CheckedChangeTask(itemCheck, checked, (byte) 1));
                }
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // On a tap the switch toggles and the checked-change callback runs before this
                // click callback, so lastChecked usually already equals checked here and the
                // change is not reported twice.
                boolean checked = ((SwitchCompat) view).isChecked();
                if (ItemCheck.this.updating) {
                    return;
                }
                if (ItemCheck.this.lastChecked == null || ItemCheck.this.lastChecked != checked) {
                    ItemCheck.this.lastChecked = checked;
                    ItemCheck.this.changeListener.onChanged(checked);
                }
            }
        });
    }

    @Override
    public final void onItemClick() {
        // Tapping the row toggles the switch; setChecked then fires the checked-change callback,
        // which does the reporting.
        boolean checked = !checkBox.isChecked();
        if (verifyListener != null) {
            Context ctx = getContext();
            if (!NetworkUtils.isOnline(ctx)) {
                Toasts.show(R.string.you_must_be_online_to_change_option, ctx);
                return;
            }
        }
        checkBox.setChecked(checked);
    }

    @Override
    public final boolean isEnabled() {
        // Reflects only the field written by setEnabled, not the View's own enabled state.
        return enabled;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setChecked(boolean checked) {
        updating = true;
        checkBox.setChecked(checked);
        lastChecked = null;
        updating = false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        checkBox.setEnabled(enabled);
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public interface ChangeListener {
        void onChanged(boolean checked);
    }

    public interface VerifyListener {
    }
}
