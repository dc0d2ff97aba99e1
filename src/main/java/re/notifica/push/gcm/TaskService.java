/*
 * Runs scheduled GCM Network Manager tasks chosen by their tag. The passbook relevance update tag
 * is handed to Notificare's passbook manager, and any other tag reports failure.
 */
package re.notifica.push.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import re.notifica.Notificare;
import re.notifica.NotificarePassbookManager;
import re.notifica.util.Log;

public class TaskService extends GcmTaskService {
    private static final String TAG = TaskService.class.getSimpleName();

    @Override
    public int onRunTask(TaskParams taskParams) {
        Log.i(TAG, "Received " + taskParams.getTag() + " with " + taskParams.getExtras());

        // Only one tag is recognised. Any other tag falls out of the switch to RESULT_FAILURE.
        switch (taskParams.getTag()) {
            case "re.notifica.task.passbook.RelevanceUpdate":
                return taskRelevanceUpdate(taskParams.getExtras());
        }

        return GcmNetworkManager.RESULT_FAILURE;
    }

    protected int taskRelevanceUpdate(Bundle taskParams) {
        NotificarePassbookManager passbookManager = Notificare.shared().getPassbookManager();

        // With no passbook manager, the task reports failure. When a manager is present, success
        // is reported as soon as its update call returns.
        if (passbookManager != null) {
            passbookManager.handleScheduledRelevanceUpdate();

            return GcmNetworkManager.RESULT_SUCCESS;
        } else {
            return GcmNetworkManager.RESULT_FAILURE;
        }
    }
}
