package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reads the install referrer once: on success it is logged to analytics and
 * ReferrerClientIsUsed is set, so later starts do not ask again. The connection is closed either
 * way.
 */
public class ReferrerListener implements InstallReferrerStateListener {
    private final Preferences preferences;
    private final InstallReferrerClient client;
    private final Context context;

    public ReferrerListener(Preferences preferences, InstallReferrerClient client, Context context) {
        this.preferences = preferences;
        this.client = client;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                Bundle params = new Bundle();
                params.putString("referrer", client.getInstallReferrer().getInstallReferrer());
                FirebaseAnalytics.getInstance(context).logEvent("install_referrer", params);
                preferences.putBoolean("ReferrerClientIsUsed", true).commit();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        } finally {
            client.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
