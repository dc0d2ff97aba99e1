// A plain stand-in for the unserved Notificare push SDK: its log, handed on to Timber.
package re.notifica.util;

import timber.log.Timber;

public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void d(String tag, String message, Throwable t) {
        Timber.tag(tag).d(t, message);
    }

    public static void i(String tag, String message) {
        Timber.tag(tag).i(message);
    }

    public static void w(String tag, String message) {
        Timber.tag(tag).w(message);
    }

    public static void e(String tag, String message) {
        Timber.tag(tag).e(message);
    }

    public static void e(String tag, String message, Throwable t) {
        Timber.tag(tag).e(t, message);
    }
}
