/*
 * Listens for storage media broadcasts and reacts only to mount and unmount by queuing a deferred
 * action on the storage manager. Every other action is ignored.
 */
package com.telrerix.internals.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppComponents;
import unnamed.DeferredAction;
import unnamed.StorageManager;

public class StorageChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Mount and unmount both submit an identical action built with the same tag. The response
        // therefore does not depend on which of the two broadcasts arrived.
        final StorageManager storageManager = AppComponents.instance.getStorageManager();

        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
            storageManager.queue.submit(new DeferredAction(storageManager, (byte) 19), true);
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            storageManager.queue.submit(new DeferredAction(storageManager, (byte) 19), true);
        }
    }
}
