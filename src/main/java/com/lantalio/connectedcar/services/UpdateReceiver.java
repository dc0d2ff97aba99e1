/*
 * Sets the flag to show what's new when the running app's version name differs from the stored
 * installed version, whether triggered by a broadcast or by a direct call.
 */
package com.lantalio.connectedcar.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Compares against the installed package's version name, so any other stored version sets the
        // flag.
        onUpgraded(context, ConnectedCarApplication.getVersionName(context));
    }

    /**
     * A null stored version also sets the flag. For example, a stored 1.2 against a build of 1.3
     * sets it, while equal values leave it unchanged. Nothing here stores buildVersion itself.
     */
    public static void onUpgraded(Context context, String buildVersion) {
        Settings settings = new Settings(context);

        String lastInstalledVersion = settings.getInstalledVersion();

        if (lastInstalledVersion == null || !lastInstalledVersion.equals(buildVersion)) {
            settings.setShouldShowWhatsNew(true);
        }
    }
}
