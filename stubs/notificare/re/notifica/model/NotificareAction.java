// A plain stand-in for the unserved Notificare push SDK: an action a notification offers.
package re.notifica.model;

import android.content.Context;

public class NotificareAction {
    private final String label;

    public NotificareAction(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The app's string resource named like the label, else the label itself.
     */
    public String getLocalizedLabel(Context context) {
        int id = context.getResources().getIdentifier(label, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : label;
    }
}
