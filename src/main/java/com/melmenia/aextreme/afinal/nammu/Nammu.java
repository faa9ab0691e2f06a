/*
 * Runtime permission helper: answers at once when the permission is held, otherwise asks for it
 * and answers from onRequestPermissionsResult, which the base activity forwards here.
 */
package com.melmenia.aextreme.afinal.nammu;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

public final class Nammu {
    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();
    private static int nextCode = 1;

    private Nammu() {
    }

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
            return;
        }
        // request codes must fit in 16 bits for FragmentActivity
        int requestCode = nextCode;
        nextCode = nextCode % 0xff + 1;
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
