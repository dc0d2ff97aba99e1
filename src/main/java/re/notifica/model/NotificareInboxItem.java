/*
 * Models an inbox entry that pairs a NotificareNotification with an opened flag (status) and a
 * timestamp. An entry can be built from JSON, from constructor arguments or from a Parcel. The
 * JSON constructor accepts the notification either as a nested object or as a bare id, and for a
 * bare id it builds a partial notification from the entry's own message, title and subtitle.
 * Parcelling stores all four fields in one Bundle, with the timestamp as epoch milliseconds.
 * Equality and hashing depend only on the notification, so items with different ids or status
 * compare equal when their notifications do.
 */
package re.notifica.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import re.notifica.util.ISODateFormatter;

public class NotificareInboxItem implements Parcelable {

    private static final String TAG = NotificareInboxItem.class.getSimpleName();

    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    // Parcelable Keys
    private static String ITEM_ID_KEY = "item_id";
    private static String NOTIFICATION_KEY = "notification";
    private static String STATUS_KEY = "status";
    private static String TIMESTAMP_KEY = "timestamp";
    
    private String itemId;
    private NotificareNotification notification;
    /**
     * Holds the JSON "opened" flag.
     */
    private Boolean status;
    private Date timestamp;

    public static final Parcelable.Creator<NotificareInboxItem> CREATOR = new Parcelable.Creator<NotificareInboxItem>() {
        @Override
        public NotificareInboxItem createFromParcel(Parcel source) {
            return new NotificareInboxItem(source);
        }

        @Override
        public NotificareInboxItem[] newArray(int size) {
            return new NotificareInboxItem[size];
        }
    };

    /**
     * The class loader lets the Bundle rebuild the nested NotificareNotification parcelable. If
     * the timestamp key is missing, getLong returns 0, giving the epoch date.
     */
    public NotificareInboxItem(Parcel source) {
        Bundle bundle = source.readBundle(NotificareInboxItem.class.getClassLoader());
        this.itemId = bundle.getString(ITEM_ID_KEY);
        this.notification = bundle.getParcelable(NOTIFICATION_KEY);
        this.status = bundle.getBoolean(STATUS_KEY);
        this.timestamp = new Date(bundle.getLong(TIMESTAMP_KEY));
    }
    
    /**
     * The shorter constructors all chain to the four-argument one, passing null for whichever of
     * itemId and timestamp they lack.
     */
    public NotificareInboxItem(NotificareNotification notification, Boolean status) {
        this(null, notification, status);
    }

    public NotificareInboxItem(NotificareNotification notification, Boolean status, Date timestamp) {
        this(null, notification, status, timestamp);
    }

    public NotificareInboxItem(String itemId, NotificareNotification notification, Boolean status) {
        this(itemId, notification, status, null);
    }
    
    public NotificareInboxItem(String itemId, NotificareNotification notification, Boolean status, Date timestamp) {
        super();
        this.itemId = itemId;
        this.notification = notification;
        this.status = status;

        // A null timestamp is replaced by the current time, so these constructors never leave it
        // null.
        if (timestamp != null) {
            this.timestamp = timestamp;
        } else {
            this.timestamp = new Date();
        }
    }

    /**
     * Requires non-null "_id" and "notification" and otherwise throws JSONException. "opened" must
     * be a boolean, or getBoolean throws.
     */
    public NotificareInboxItem(JSONObject json) throws JSONException {
        if (json.isNull("_id") || json.isNull("notification")) {
            throw new JSONException("invalid inbox item json value");
        }

        this.itemId = json.getString("_id");
        this.status = json.getBoolean("opened");

        try {
            // An unparseable or missing "time" falls back to the current time instead of failing.
            this.timestamp = ISODateFormatter.parse(json.optString("time"));
        } catch (ParseException e) {
            this.timestamp = new Date();
        }
        
        // Any JSONException here, including when "notification" holds a plain id string, switches
        // to building a minimal notification. For example,
        // {"_id":"a","notification":"n1","message":"Hi","opened":false} yields a notification with
        // _id "n1", message "Hi", the item's timestamp and partial true.
        try {
            this.notification = new NotificareNotification(json.getJSONObject("notification"));
        } catch (JSONException ignored) {
            JSONObject notification = new JSONObject();
            notification.put("_id", json.getString("notification"));
            notification.put("time", ISODateFormatter.format(this.timestamp));
            notification.put("message", json.optString("message"));
            // Title and subtitle are copied only when present, so the partial notification lacks
            // those keys otherwise.
            if (json.has("title")) {
                notification.put("title", json.optString("title"));
            }
            if (json.has("subtitle")) {
                notification.put("subtitle", json.optString("subtitle"));
            }
            notification.put("partial", true);

            this.notification = new NotificareNotification(notification);
        }
    }

    public String getItemId() {
        return this.itemId;
    }
    
    public NotificareNotification getNotification() {
        return this.notification;
    }
    
    public Boolean getStatus() {
        return this.status;
    }
    
    public void setStatus(Boolean status) {
        this.status = status;
    }
    
    public Date getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof NotificareInboxItem)  {
            NotificareInboxItem other = (NotificareInboxItem) o;
            return notification.equals(other.notification);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the notification's hash whether or not itemId is set, and 0 when the notification is null.
        if (itemId != null) {
            return notification != null ? notification.hashCode() : 0;
        } else {
            return notification != null ? notification.hashCode() : 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString(ITEM_ID_KEY, this.getItemId());
        bundle.putParcelable(NOTIFICATION_KEY, this.getNotification());
        bundle.putBoolean(STATUS_KEY, this.getStatus());
        // The timestamp is stored as epoch milliseconds, which the Parcel constructor turns back
        // into a Date.
        bundle.putLong(TIMESTAMP_KEY, this.timestamp.getTime());
        dest.writeBundle(bundle);
    }
}
