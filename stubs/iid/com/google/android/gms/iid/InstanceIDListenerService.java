// A plain stand-in for the unserved play-services-iid: the base of a service told when the GCM
// instance token changes. GCM is not available here, so it is never told.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
