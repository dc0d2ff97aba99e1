// A plain stand-in for the unserved Notificare push SDK: the error an SDK call answers with.
package re.notifica;

public class NotificareError extends Exception {
    private final int code;

    public NotificareError(String message) {
        this(message, 0);
    }

    /**
     * code is the HTTP status of the failed request, 0 when there was none.
     */
    public NotificareError(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
