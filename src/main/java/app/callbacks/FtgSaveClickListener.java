/*
 * Saves one FtgBean of the type fixed at construction, stamped with the current system time, the
 * user bean's account, the last connected address and the binding flag. It then reloads the
 * activity's list, refreshes the adapter and stops the GIF. The saves come before loadFtgData so
 * the reload includes the new entry.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.FtgDetectActivity;

/**
 * 对话框确定回调：以当前系统时间保存一条所选类型的 FtgBean 记录，刷新列表并停止动图。
 */
public final class FtgSaveClickListener implements android.content.DialogInterface.OnClickListener {

    public final FtgDetectActivity activity;
    public final int type;

    public FtgSaveClickListener(FtgDetectActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // Each click saves a new record, so confirming twice stores two entries of the same type.
        int saveType = this.type;
        FtgDetectActivity ctx = activity;
        FtgDetectActivity c = ctx.activity;
        String account = com.evmero.zaltevia.sql.SqlHelperUtil.getUserbean(c).getAccount();
        String address = com.evmero.zaltevia.util.SpUtil.getString(c, "ble_last_connect_address", "");
        boolean isBinder = com.evmero.zaltevia.util.SpUtil.getBoolean(c, "ble_is_binder", false);

        // Each time field is read from the system clock in its own call, from year down to second.
        com.evmero.zaltevia.modle.TimeBean timeBean = new com.evmero.zaltevia.modle.TimeBean();
        timeBean.setYear(com.evmero.zaltevia.modle.TimeBean.getSysYear());
        timeBean.setMonth(com.evmero.zaltevia.modle.TimeBean.getSysMonth());
        timeBean.setDay(com.evmero.zaltevia.modle.TimeBean.getSysDay());
        timeBean.setHour(com.evmero.zaltevia.modle.TimeBean.getSysHour());
        timeBean.setMinute(com.evmero.zaltevia.modle.TimeBean.getSysMiute());
        timeBean.setSecond(com.evmero.zaltevia.modle.TimeBean.getSysSecond());

        com.evmero.zaltevia.modle.FtgBean ftgBean = new com.evmero.zaltevia.modle.FtgBean(
                account, timeBean, saveType, address, isBinder);
        timeBean.save();
        ftgBean.save();
        // The reload runs after both saves and before notifyDataSetChanged, so the adapter redraws
        // the reloaded data.
        ctx.loadFtgData();
        ctx.expandAdapter.notifyDataSetChanged();
        com.evmero.zaltevia.util.GlideGifManager.getInstance().stopPlayGif(ctx);
    }
}
