/*
 * Defines the two outcomes a permission request reports back.
 */
package com.melmenia.aextreme.afinal.nammu;

/** Answer to Nammu.askForPermission. */
public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
