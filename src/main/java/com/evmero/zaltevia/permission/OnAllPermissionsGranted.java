package com.evmero.zaltevia.permission;

/**
 * Outcome of a permission request made through PermissionRequestUtil or PermissionDenyWindow.
 */
public interface OnAllPermissionsGranted {
    void areAllPermissionsGranted();

    /** The permission was refused for good; callers usually open the app settings. */
    void onEverDenied();

    /** The user closed the explanation without going on. */
    void onIgnore();
}
