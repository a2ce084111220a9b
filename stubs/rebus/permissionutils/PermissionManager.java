// Stand-in for the permission-utils library (not served here): only the members the app calls.
package rebus.permissionutils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for the permissions not yet granted through the activity's permission request; the activity hands the answer
 * to handleResult, which reports granted, denied and denied-for-good permissions to the callback. When one was
 * refused before and askAgain is set, the ask-again callback decides first whether to ask once more.
 */
public class PermissionManager {
    private static PermissionManager pending;
    private int key = 100;
    private ArrayList<PermissionEnum> permissions = new ArrayList<>();
    private boolean askAgain;
    private AskAgainCallback askAgainCallback;
    private FullCallback callback;

    public static PermissionManager Builder() {
        return new PermissionManager();
    }

    public PermissionManager key(int key) {
        this.key = key;
        return this;
    }

    public PermissionManager permission(ArrayList<PermissionEnum> permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionManager askAgain(boolean askAgain) {
        this.askAgain = askAgain;
        return this;
    }

    public PermissionManager askAgainCallback(AskAgainCallback askAgainCallback) {
        this.askAgainCallback = askAgainCallback;
        return this;
    }

    public PermissionManager callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void ask(final Activity activity) {
        final ArrayList<String> missing = new ArrayList<>();
        ArrayList<PermissionEnum> granted = new ArrayList<>();
        boolean refusedBefore = false;
        for (PermissionEnum permission : permissions) {
            String name = permission.toString();
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else if (!missing.contains(name)) {
                missing.add(name);
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.result(granted, new ArrayList<PermissionEnum>(), new ArrayList<PermissionEnum>(), permissions);
            }
            return;
        }
        pending = this;
        if (refusedBefore && askAgain && askAgainCallback != null) {
            askAgainCallback.showRequestPermission(new AskAgainCallback.UserResponse() {
                @Override
                public void result(boolean ask) {
                    if (ask) {
                        request(activity, missing);
                    }
                }
            });
        } else {
            request(activity, missing);
        }
    }

    private void request(Activity activity, ArrayList<String> missing) {
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), key);
    }

    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager manager = pending;
        if (manager == null || manager.key != requestCode) {
            return;
        }
        pending = null;
        ArrayList<PermissionEnum> granted = new ArrayList<>();
        ArrayList<PermissionEnum> denied = new ArrayList<>();
        ArrayList<PermissionEnum> deniedForever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            PermissionEnum permission = PermissionEnum.fromManifestPermission(permissions[i]);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
            }
        }
        if (manager.callback != null) {
            manager.callback.result(granted, denied, deniedForever, manager.permissions);
        }
    }
}
