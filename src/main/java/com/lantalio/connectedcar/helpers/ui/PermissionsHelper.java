package com.lantalio.connectedcar.helpers.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.legacy.app.FragmentCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper class to ease dealing with Android permissions that check either 'hasPermission', 'requestPermissions' or
 * 'onRequestPermissionsResult'. When 'onRequestPermissionsResult' is invoked, invoke the 'completeTask' method so the
 * result can be used.
 *
 * Permission requests currently only work on fragments.
 */
public class PermissionsHelper {

    /**
     * Holds tasks from requestPermissions until completeTask removes them. equals depends on
     * status, but hashCode does not.
     */
    private final Set<PermissionTask> pendingTasks = new HashSet<>();

    /**
     * PENDING is the constructor default, and requestPermissions replaces it at once. CANCELED
     * survives completeTask.
     */
    public enum PermissionTaskStatus {
        PENDING, REQUESTED, DENIED, GRANTED_FULL, GRANTED_PARTIAL, CANCELED
    }

    public static class PermissionTask {

        final int identifier;
        private final String[] permissions;
        @Nullable
        String[] grantedPermissions;
        PermissionTaskStatus status = PermissionTaskStatus.PENDING;

        PermissionTask(int identifier, String... permissions) {
            this.identifier = identifier;
            this.permissions = permissions;
        }

        public void cancel() {
            this.status = PermissionTaskStatus.CANCELED;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || PermissionTask.class != o.getClass()) return false;

            PermissionTask that = (PermissionTask) o;

            return identifier == that.identifier && status == that.status;
        }

        public String[] getGrantedPermissions() {
            // A copy is returned, or an empty array when the task was never completed or was
            // canceled.
            return grantedPermissions == null ? new String[0] : grantedPermissions.clone();
        }

        public int getIdentifier() {
            return identifier;
        }

        public PermissionTaskStatus getStatus() {
            return status;
        }

        // the status is left out so that a task can still be found in the set after its status changed
        @Override
        public int hashCode() {
            int result = identifier;
            result = 31 * result + Arrays.hashCode(permissions);
            return result;
        }
    }

    /**
     * Returns the permission task that is associated with the passed identifier, or null if no task was found for this
     * identifier.
     *
     * @param identifier    the task identifier
     * @param permissions   the requested permissions
     * @param grantResults  the grant results for the corresponding permissions
     */
    @Nullable
    public PermissionTask completeTask(int identifier, String[] permissions, int[] grantResults) {
        PermissionTask matchedTask = null;
        // The first task with this identifier wins. With duplicate identifiers, which one is found
        // follows HashSet iteration order.
        for (PermissionTask potential : this.pendingTasks) {
            if (potential.identifier == identifier) {
                matchedTask = potential;
                break;
            }
        }

        // A canceled task is still removed and returned, with its status kept and no granted
        // permissions.
        if (matchedTask != null && matchedTask.status != PermissionTaskStatus.CANCELED) {
            Set<String> granted = new HashSet<>();
            // grantResults is read in parallel with permissions and must be at least as long.
            for (int i=0; i<permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            matchedTask.grantedPermissions = granted.toArray(new String[granted.size()]);

            // For example, 3 requested with 2 granted gives GRANTED_PARTIAL, 0 granted gives
            // DENIED, and 3 gives GRANTED_FULL. Duplicate names shrink the set and yield PARTIAL.
            matchedTask.status = granted.isEmpty() ? PermissionTaskStatus.DENIED : permissions.length == granted.size()
                ? PermissionTaskStatus.GRANTED_FULL : PermissionTaskStatus.GRANTED_PARTIAL;
        }

        // When nothing matched this removes null, which leaves the set unchanged.
        this.pendingTasks.remove(matchedTask);
        return matchedTask;
    }

    /**
     * Checks if the given permission is granted.
     *
     * @param permission    permission to check
     * @return true if the permission is granted, false otherwise
     */
    public boolean hasPermission(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Requests permissions for a specific identifier. When complete, the onRequestPermissionsResult will be called with
     * the identifier. Consider associating the identifier with the permission task, so you can get the permission task
     * from the identifier later.
     *
     * @param fragment      the fragment to request permissions
     * @param identifier    the permission task identifier, used for retrieving the results in complete method
     * @param permissions   permissions to request
     */
    public PermissionTask requestPermissions(Fragment fragment,
                                             int identifier,
                                             String... permissions) {

        PermissionTask task = new PermissionTask(identifier, permissions);
        // The status is set before insertion. hashCode ignores it, so the task stays findable.
        task.status = PermissionTaskStatus.REQUESTED;
        this.pendingTasks.add(task);
        // The identifier is the request code that comes back in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissions, task.identifier);
        } else {
            FragmentCompat.requestPermissions(fragment, permissions, task.identifier);
        }

        return task;
    }
}
