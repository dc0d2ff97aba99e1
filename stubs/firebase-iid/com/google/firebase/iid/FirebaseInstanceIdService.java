// A plain stand-in for FirebaseInstanceIdService, which the served firebase-iid 20.0.1 no longer
// has: the base of a service told when the Firebase instance token changes. No Firebase project is
// configured here, so it is never told.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
