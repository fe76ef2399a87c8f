/*
 * Does the database work for the quick QR code settings screen, chosen by action. Action 0 appends
 * every stored entry to the activity's list. Action 1 copies the edited title and content into the
 * activity's current bean and saves it. Any other action does the same for a new bean. Both save
 * paths log the result and post a QrCodeSettingFinisher after 200 ms: action 0 for an edit and
 * action 1 for an add. That finisher sets the screen's result and closes it.
 */
package qrcode;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeSettingActivity;
import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class QrCodeSettingSaver implements Runnable {
    public final int action;
    public final QuickQRCodeSettingActivity activity;

    public QrCodeSettingSaver(QuickQRCodeSettingActivity quickQRCodeSettingActivity, int action) {
        this.action = action;
        this.activity = quickQRCodeSettingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        QuickQRCodeSettingActivity activity = this.activity;
        switch (action) {
            case 0:
                // Load all stored entries
                activity.quickQRCodeList.addAll(SqlHelperUtil.getInstance().getAllQuickQRCode());
                return;
            case 1: {
                // Save an edited entry
                activity.quickQRCodeBean.setQrCodeContent(activity.qrCodeContent);
                activity.quickQRCodeBean.setTitle(activity.title);
                // save returns the row id, or -1 on failure, and the finisher's success flag comes
                // from that value.
                long save = activity.quickQRCodeBean.save();
                boolean success = save != -1;
                Logger.t("-快捷二维码设置-").e("-修改前-: | " + activity.quickQRCodeBean.toString() + " id = " + activity.quickQRCodeBean.getId());
                Logger.t("-快捷二维码设置-").e("-修改成功-: | " + activity.quickQRCodeBean.toString() + " id = " + save);
                // The 200 ms delay gives the save time to finish before the screen closes.
                activity.postDelay(new QrCodeSettingFinisher(activity, success, 0), 200L);
                return;
            }
            default: {
                // Save a newly added entry
                activity.quickQRCodeBean.setQrCodeContent(activity.qrCodeContent);
                activity.quickQRCodeBean.setTitle(activity.title);
                long save2 = activity.quickQRCodeBean.save();
                boolean success = save2 != -1;
                Logger.t("-快捷二维码设置-").e("-添加成功-: | " + activity.quickQRCodeBean.toString() + "------------------> id = " + save2);
                activity.postDelay(new QrCodeSettingFinisher(activity, success, 1), 200L);
                return;
            }
        }
    }
}
