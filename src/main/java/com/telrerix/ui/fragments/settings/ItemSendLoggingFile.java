/*
 * Button item that passes the hosting Activity to AppLog.sendLogFile; when the context is not an
 * Activity, a press does nothing.
 */
package com.telrerix.ui.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import unnamed.AppLog;
import propertyitems.ItemButton;

public class ItemSendLoggingFile extends ItemButton {
    public ItemSendLoggingFile(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void sendLoggingFile() {
        if(getContext() instanceof Activity){
            AppLog.sendLogFile((Activity) getContext());
        }
    }
}
