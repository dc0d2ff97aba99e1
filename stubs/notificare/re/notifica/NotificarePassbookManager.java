// A plain stand-in for the unserved Notificare push SDK: the type of its passbook manager. The
// stand-in has no passbook support, so Notificare.getPassbookManager() gives none.
package re.notifica;

public abstract class NotificarePassbookManager {
    public abstract void handleScheduledRelevanceUpdate();
}
