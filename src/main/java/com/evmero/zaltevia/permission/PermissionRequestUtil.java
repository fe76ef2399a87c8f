/*
 * Keeps the permission flow's state in two places: a static map from request code to waiting
 * callback, shared by all instances, and preference flags recording which permissions were ever
 * asked. requestMultPermission chooses between calling back at once, asking the system, or showing
 * a PermissionDenyWindow first. ask sets the flags and makes the system request. The stored
 * callback runs only if the activity passes its result to onRequestPermissionsResult.
 */
package com.evmero.zaltevia.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Granted: areAllPermissionsGranted() at once. Refused for good
 * (asked before and no rationale): a PermissionDenyWindow whose button reports onEverDenied.
 * Otherwise the system request is made with the caller's request code (its result reaches the
 * activity's onRequestPermissionsResult, which hands it on to onRequestPermissionsResult here for
 * the caller's callback), after an explanation window when showExplain is set.
 */
public class PermissionRequestUtil {
    /**
     * Holds one waiting callback per request code. A new request with a code already present
     * replaces the older callback, and an entry stays until a result with that code is passed in.
     */
    private static final java.util.Map<Integer, OnAllPermissionsGranted> asked = new java.util.HashMap<>();

    /** The answer to a request made here: the caller's callback hears of it once the user allows all. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // remove rather than get, so a callback hears at most one result even if the same code is
        // reported twice.
        OnAllPermissionsGranted callback = asked.remove(requestCode);
        // The callback runs only when every result is granted. An empty array, as for an
        // interrupted request, or any refusal drops the entry without calling anything.
        if (callback != null && grantResults.length > 0 && java.util.Arrays.stream(grantResults).allMatch(r -> r == PackageManager.PERMISSION_GRANTED)) {
            callback.areAllPermissionsGranted();
        }
    }

    public interface OnDialogListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    private OnDialogListener dialogListener;

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void requestSinglePermission(Activity activity, String permission, int iconRes, String title, String tips, String recommend, String setting, int requestCode, OnAllPermissionsGranted callback) {
        // This overload passes showExplain false, so the explanation window appears only after a
        // permission has been refused for good.
        requestMultPermission(activity, new String[]{permission}, iconRes, title, tips, recommend, setting, false, requestCode, callback);
    }

    public void requestSinglePermission(Activity activity, String permission, int iconRes, String title, String tips, String recommend, String setting, boolean showExplain, int requestCode, OnAllPermissionsGranted callback) {
        requestMultPermission(activity, new String[]{permission}, iconRes, title, tips, recommend, setting, showExplain, requestCode, callback);
    }

    public void requestMultPermission(Activity activity, String[] permissions, int iconRes, String title, String tips, String recommend, String setting, boolean showExplain, int requestCode, OnAllPermissionsGranted callback) {
        List<String> missing = new ArrayList<>();
        boolean everDenied = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // Refused for good means asked before, according to the flag that ask writes, with
                // no rationale to show. On a first request the flag is false, so this stays false.
                // One such permission is enough to send the whole request to the window.
                everDenied |= SpUtil.getBoolean(activity, "permission_asked_" + permission, false)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        // When nothing is missing, the callback runs synchronously and neither a window nor the
        // system dialog appears.
        if (missing.isEmpty()) {
            callback.areAllPermissionsGranted();
            return;
        }
        String[] request = missing.toArray(new String[0]);
        if (!everDenied && !showExplain) {
            asked.put(requestCode, callback);
            ask(activity, request, requestCode);
            return;
        }
        final boolean denied = everDenied;
        new PermissionDenyWindow(activity, iconRes, title, tips, recommend, setting, true, new OnAllPermissionsGranted() {
            // Left empty because onViewClick never calls this method on the window's callback.
            public void areAllPermissionsGranted() {
            }

            public void onEverDenied() {
                if (dialogListener != null) {
                    dialogListener.onRightBtnClick();
                }
                // After a lasting refusal the system dialog would not appear, so the caller is
                // told instead; otherwise the explanation has been shown and the request goes
                // ahead.
                if (denied) {
                    callback.onEverDenied();
                } else {
                    asked.put(requestCode, callback);
                    ask(activity, request, requestCode);
                }
            }

            public void onIgnore() {
                if (dialogListener != null) {
                    dialogListener.onLeftBtnClick();
                }
                callback.onIgnore();
            }
        }).show();
    }

    private static void ask(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            // The flags are written before the system request, so whatever the user answers, the
            // next check treats the permission as asked before.
            SpUtil.saveBoolean(activity, "permission_asked_" + permission, true);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
