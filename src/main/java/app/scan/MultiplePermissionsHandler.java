/*
 * Receives Dexter's result for a multi-permission request made by the scan permission activity.
 * When a rationale is requested, each request is logged, the activity's deny window is built and
 * shown, and the token is cancelled. When checking finishes, every granted and denied permission
 * is logged. Exactly three grants start the Bluetooth foreground service, open the guided scan
 * list and finish the activity. Any other count only shows a debug toast with that count.
 */
package app.scan;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;
import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;
import com.evmero.zaltevia.util.NotificationUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

public final class MultiplePermissionsHandler implements MultiplePermissionsListener {

    public final ScanPermissionActivity activity;

    public MultiplePermissionsHandler(ScanPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
        // Rationale requests are logged and cancelled; the user then sees the deny window.
        for (PermissionRequest permissionRequest : requests) {
            Logger.t("ScanPermissionActivity").e("onPermissionRationaleShouldBeShown::::" + permissionRequest.toString());
        }
        activity.showDenyWindow();
        activity.denyWindow.show();
        token.cancelPermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Object it;
        Iterator iterator = multiplePermissionsReport.getGrantedPermissionResponses().iterator();
        while (iterator.hasNext()) {
            it = iterator.next();
            Logger.t("ScanPermissionActivity").e("onPermissionsChecked:Granted::::" + ((PermissionGrantedResponse) it).getRequestedPermission().toString());
        }
        iterator = multiplePermissionsReport.getDeniedPermissionResponses().iterator();
        while (iterator.hasNext()) {
            it = iterator.next();
            Logger.t("ScanPermissionActivity").e("onPermissionsChecked:Denied::::" + ((PermissionDeniedResponse) it).getRequestedPermission().toString());
        }
        // All three Android 12 Bluetooth permissions granted
        if (multiplePermissionsReport.getGrantedPermissionResponses().size() == 3) {
            ToastUtils.showDebug("Android12三个新蓝牙权限都给了");
            // The service is started with the application context, while the activity itself
            // launches the next screen.
            NotificationUtil.sendStartBluetoothForegroundServiceAction(activity.appContext);
            activity.startActivity(new Intent(activity.activity, GuideScanListActivity.class));
            // Finishing removes the permission screen from the back stack, so pressing back does
            // not return to it.
            activity.finish();
            return;
        }
        ToastUtils.showDebug("Android12三个新蓝牙权限--授权异常 size" + multiplePermissionsReport.getGrantedPermissionResponses().size());
    }
}
