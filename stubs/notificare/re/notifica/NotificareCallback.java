// A plain stand-in for the unserved Notificare push SDK: the answer of an SDK call.
package re.notifica;

public interface NotificareCallback<T> {
    void onSuccess(T result);

    void onError(NotificareError error);
}
