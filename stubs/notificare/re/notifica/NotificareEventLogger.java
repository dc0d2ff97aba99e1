// A plain stand-in for the unserved Notificare push SDK: logs the app's sessions to the log
// instead of sending them to the push service.
package re.notifica;

import android.os.SystemClock;

import re.notifica.util.Log;

public class NotificareEventLogger {
    private static final String TAG = NotificareEventLogger.class.getSimpleName();

    private long sessionStart;

    public void logStartSession() {
        sessionStart = SystemClock.elapsedRealtime();
        Log.d(TAG, "session started");
    }

    public void logEndSession() {
        Log.d(TAG, "session ended after " + (SystemClock.elapsedRealtime() - sessionStart) + " ms");
    }
}
