// A plain stand-in for the unserved play-services-tagmanager: loads only the default container
// from the app's raw resources (no container is fetched) and hands out the data layer, whose
// events go to the log.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class TagManager {
    private static TagManager instance;

    private final Context context;
    private final DataLayer dataLayer = new DataLayer();

    private TagManager(Context context) {
        this.context = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Succeeds when the default container resource is there.
     */
    public PendingResult<ContainerHolder> loadContainerDefaultOnly(String containerId, int defaultContainerResourceId) {
        Status status;
        try {
            context.getResources().openRawResource(defaultContainerResourceId).close();
            status = Status.RESULT_SUCCESS;
        } catch (Resources.NotFoundException | java.io.IOException e) {
            status = new Status(CommonStatusCodes.ERROR, "no default container for " + containerId);
        }
        final Status result = status;
        ContainerHolder holder = () -> result;
        return PendingResults.immediatePendingResult(holder);
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
