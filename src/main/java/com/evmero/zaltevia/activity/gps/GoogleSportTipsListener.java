/*
 * Reacts to the workout tips dialog. Its cancel button ends the workout by drawing the end marker,
 * saving the sport record and opening the detail page. The confirm and acknowledge buttons do
 * nothing.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.view.WarningTipsDialog;

/**
 * GoogleSportTipsListener
 */
public final class GoogleSportTipsListener implements WarningTipsDialog.OnTipsDialogClickListener {
    private final GPSSportGoogleActivity activity;

    public GoogleSportTipsListener(GPSSportGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelClick() {
        // These three steps run in order on the activity: draw the marker, save the record, then
        // open the detail page.
        GPSSportGoogleActivity.drawEndPoint(activity); // 绘制终点图标
        // 保存旅程[保存运动记录]
        GPSSportGoogleActivity.saveSportRecord(activity);
        // 跳转到详情页
        GPSSportGoogleActivity.openDetailPage(activity);
    }

    @Override
    public final void onConfirmClick() { }

    @Override
    public final void onIKnownClick() { }
}
