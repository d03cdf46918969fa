package com.tordara.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class InternetStatus {

    private Context context;

    public InternetStatus(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager connMrg =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo networkInfo = connMrg.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
