package com.lantalio.connectedcar.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.ConnectedCarApplication;

/**
 * Tells whether the device has a connected network right now. A null context, or the no-argument
 * form, asks through the application context.
 */
public final class ConnectivityChecker {

    private ConnectivityChecker() {
    }

    public static boolean isConnected() {
        return isConnected(null);
    }

    public static boolean isConnected(@Nullable Context context) {
        Context source = context != null ? context : ConnectedCarApplication.getAppContext();
        ConnectivityManager cm = (ConnectivityManager) source.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
