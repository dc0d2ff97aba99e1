// A plain stand-in for the unserved Notificare push SDK: a notification of the push API, kept as
// its JSON and identified by its "_id".
package re.notifica.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificareNotification implements Parcelable {
    private final JSONObject json;

    public static final Creator<NotificareNotification> CREATOR = new Creator<NotificareNotification>() {
        public NotificareNotification createFromParcel(Parcel source) {
            try {
                return new NotificareNotification(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        public NotificareNotification[] newArray(int size) {
            return new NotificareNotification[size];
        }
    };

    public NotificareNotification(JSONObject json) throws JSONException {
        if (json.isNull("_id")) {
            throw new JSONException("invalid notification json value");
        }
        this.json = json;
    }

    public String getNotificationId() {
        return json.optString("_id");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NotificareNotification
                && getNotificationId().equals(((NotificareNotification) o).getNotificationId());
    }

    @Override
    public int hashCode() {
        return getNotificationId().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }
}
