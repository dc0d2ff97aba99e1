// A plain stand-in for the unserved play-services-gcm: the base of a service that runs tasks the
// GcmNetworkManager scheduled. GCM is not available here, so no task is run through it.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    /**
     * Gives one of the GcmNetworkManager.RESULT_ values.
     */
    public abstract int onRunTask(TaskParams params);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
