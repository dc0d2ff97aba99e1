package com.lantalio.connectedcar.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantalio.connectedcar.core.Settings;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Always compares against an empty version string, so any other stored version sets the
        // flag.
        onUpgraded(context, "");
    }

    public static void onUpgraded(Context context, String buildVersion) {
        Settings settings = new Settings(context);

        String lastInstalledVersion = settings.getInstalledVersion();

        // A null stored version means none was recorded yet, and it also sets the what's-new flag.
        if (lastInstalledVersion == null || !lastInstalledVersion.equals(buildVersion)) {
            settings.setShouldShowWhatsNew(true);
        }
    }
}
