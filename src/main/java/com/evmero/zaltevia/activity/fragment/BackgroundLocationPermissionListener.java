/*
 * Handles the result of a single background-location permission request made for SportFragment.
 * Granted and denied both lead to the same call, sportFragment.checkActivityPermission(), so a
 * denial does not stop the flow from reaching the next check. When a rationale is needed, it shows
 * a dialog that holds the request's PermissionToken. The cancel button cancels the request and the
 * confirm button continues it. Any dismissal of the dialog also calls cancelPermissionRequest on
 * the token.
 */
package com.evmero.zaltevia.activity.fragment;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.ToastUtils;

/**
 * 后台定位权限监听
 */
public final class BackgroundLocationPermissionListener implements PermissionListener {

    /**
     * Fragment that receives the follow-up call after either outcome.
     */
    public final SportFragment sportFragment;

    public BackgroundLocationPermissionListener(SportFragment sportFragment) {
        this.sportFragment = sportFragment;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        Logger.t("-SportFragment-").e("后台定位权限-拒绝---2");
        ToastUtils.showDebug("该后台定位权限已被拒绝-再次申请");
        int defaultIndex = SportFragment.DEFAULT_INDEX;
        // A denial goes on to the same next check as a grant; only the log and debug toast differ.
        sportFragment.checkActivityPermission();
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        Logger.t("-SportFragment-").e("后台定位权限-允许");
        int defaultIndex = SportFragment.DEFAULT_INDEX;
        sportFragment.checkActivityPermission();
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken permissionToken) {
        Logger.t("-SportFragment-").e("后台定位权限-onPermissionRationaleShouldBeShown");
        // 需要说明理由时弹出提示框
        int defaultIndex = SportFragment.DEFAULT_INDEX;
        // The dialog is built on the fragment's host activity, so all texts below come from that
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(sportFragment.getActivity());
        builder.setTitle(builder.getContext().getText(R.string.command_remaind));
        builder.setMessage(builder.getContext().getText(R.string.permission_background_location));

        // "取消"按钮 → 取消申请
        PermissionCancelClickListener cancelListener = new PermissionCancelClickListener(permissionToken);
        builder.setNegativeButton(builder.getContext().getText(R.string.command_pop_cancel), cancelListener);

        // "确定"按钮 → 继续申请
        PermissionRetryClickListener retryListener = new PermissionRetryClickListener(permissionToken);
        builder.setPositiveButton(builder.getContext().getText(R.string.gps_sure), retryListener);

        // 弹窗关闭时取消申请
        PermissionTokenDismissListener dismissListener = new PermissionTokenDismissListener(permissionToken);
        // This listener runs on every dismissal, including the one that the button listeners
        // trigger themselves.
        builder.setOnDismissListener(dismissListener);

        builder.show();
    }
}
