/*
 * Settings row that, when clicked, opens a new fragment of a configured class after a posted 400
 * ms delay.
 */
package com.telrerix.ui.components.properties;

import android.content.Context;
import android.util.AttributeSet;

import com.telrerix.R;

import com.telrerix.ui.MainActivity;

import unnamed.AppLog;
import unnamed.SettingsController;
import unnamed.FragmentTask;
import unnamed.BaseFragment;
import unnamed.SettingsItem;

public class ItemSubMenu extends SettingsItem {

    public Class<? extends BaseFragment> openFragmentClass;

    public ItemSubMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setupLayout() {
        setLayoutId(R.layout.settings_item_submenu);
    }

    @Override
    public final void onItemClick() {
        postDelayed(new FragmentTask(this, (byte) 12), 400L);
    }

    public void openFragment() {
        // Clicking does nothing until setOpenFragmentClass has been called.
        if (openFragmentClass == null) {
            return;
        }

        try {
            // The class needs an accessible no-argument constructor; any failure here, including a
            // context that is not a MainActivity, is logged and nothing is shown.
            BaseFragment f = openFragmentClass.newInstance();

            // Fragments implementing ControllerAware receive this row's controller, cast to
            // SettingsController.
            if (f instanceof ControllerAware) {
                ((ControllerAware) f).attachController((SettingsController) getController());
            }

            MainActivity mainActivity = (MainActivity) getContext();
            if (f instanceof SubMenuListener) {
                ((SubMenuListener) f).setSubMenuHost((SubMenuListener.SubMenuHost) getController());
            }
            mainActivity.navigator.navigate(f);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /** Hook of the rows that open a dialog in place of a screen. */
    public void showTimeoutDialog() {
    }

    public void setOpenFragmentClass(Class<? extends BaseFragment> cls) {
        openFragmentClass = cls;
    }

    public interface ControllerAware {
        void attachController(SettingsController controller);
    }

    /** A screen opened from a row, told what opened it. */
    public interface SubMenuListener {
        void setSubMenuHost(SubMenuHost host);

        /** What opened the screen; clear() is called when the screen closes. */
        interface SubMenuHost {
            void clear();
        }
    }
}
