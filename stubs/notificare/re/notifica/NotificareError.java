// A plain stand-in for the unserved Notificare push SDK: the error an SDK call answers with.
package re.notifica;

public class NotificareError extends Exception {

    public NotificareError(String message) {
        super(message);
    }

    /**
     * code is the HTTP status of the failed request; nothing reads it.
     */
    public NotificareError(String message, int code) {
        super(message);
    }
}
