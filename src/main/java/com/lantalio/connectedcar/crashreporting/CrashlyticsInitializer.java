/*
 * Starts Crashlytics crash reporting through Fabric, as a startup initializer that receives the
 * app Context.
 */
package com.lantalio.connectedcar.crashreporting;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.lantalio.connectedcar.core.startup.ContextInitializer;

import io.fabric.sdk.android.Fabric;

public class CrashlyticsInitializer implements ContextInitializer {

    @Override
    public void initialize(Context context) {
        Fabric.with(context, new Crashlytics());
    }
}
