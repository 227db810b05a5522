package com.telrerix.logic.common;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.revenuecat.purchases.Purchases;

/** The user's purchases as billing holds them; it is its own purchase manager. */
public class PurchasesStore {
    private final Context context;

    public PurchasesStore(Context context) {
        this.context = context;
    }

    public PurchasesStore getPurchaseManager() {
        return this;
    }

    /** Connects billing if needed, so the owned products are asked for afresh. */
    public LiveData<ExportResult> reloadPurchases() {
        if (!Purchases.isConfigured()) {
            Purchases.configure(context);
        }
        return new MutableLiveData<>(new ExportResult(Purchases.isConfigured()));
    }
}
