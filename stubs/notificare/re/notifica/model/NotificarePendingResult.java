// A plain stand-in for the unserved Notificare push SDK: the action of a notification that waits
// for the user's reply.
package re.notifica.model;

public class NotificarePendingResult {
    private final NotificareNotification notification;
    private final NotificareAction action;

    public NotificarePendingResult(NotificareNotification notification, NotificareAction action) {
        this.notification = notification;
        this.action = action;
    }

    public NotificareNotification getNotification() {
        return notification;
    }

    public NotificareAction getAction() {
        return action;
    }
}
