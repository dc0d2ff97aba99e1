// A plain stand-in for the unserved Fabric SDK (crash reporting is a service that is not rebuilt):
// starts the kits it is given, which report nothing.
package io.fabric.sdk.android;

import android.content.Context;

import timber.log.Timber;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                Timber.i("%s started; crashes are not reported", kit.getClass().getSimpleName());
            }
        }
        return singleton;
    }
}
