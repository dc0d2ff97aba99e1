// A plain stand-in for the unserved play-services-tagmanager: the data layer takes the app's
// events and writes them to the log, since no tags are run here.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class DataLayer {
    public void pushEvent(String eventName, Map<String, Object> update) {
        Map<String, Object> event = new HashMap<>(update);
        event.put("event", eventName);
        Timber.d("data layer event %s", event);
    }
}
