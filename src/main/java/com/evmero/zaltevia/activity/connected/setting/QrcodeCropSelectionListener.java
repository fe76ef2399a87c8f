/*
 * Takes the cropped image from the image selector, decodes a QR code from it and checks the
 * decoded text against the platform chosen in the binding activity. A matching code is stored in
 * the activity's qrContent and is then shown either as the cropped bitmap or through showQRCode. A
 * mismatch or an unreadable image clears walletFilePath and tells the user. The listener writes
 * straight into QrcodeBindingActivity fields, so qrcodeType, useLocalFile, ivQRCode and
 * warningDialog must be set before a crop completes.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.util.image_selector.MediaInfo;

public final class QrcodeCropSelectionListener implements ImageVideoSelectorManager.OnSingleImageSelectionListener {
    public final QrcodeBindingActivity activity;

    public QrcodeCropSelectionListener(QrcodeBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleImageSelected(MediaInfo mediaInfo) {

    }

    @Override
    public void onCropSuccess(String source, String outputFilePath, Bitmap bitmap, Uri uri) {
        // The drawable is built up front so that the useLocalFile branch can display the exact
        // cropped bitmap instead of a re-rendered code.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(null, bitmap);
        String TAG = "QrcodeBindingActivity";
        Logger.t(TAG).e("-onCropSuccess-  cropFileName = " + source);
        Logger.t(TAG).e("-onCropSuccess-  outputPath = " + outputFilePath);
        // The path is recorded before decoding and reset to null on each failure path below, so it
        // stays set only when a matching code was accepted.
        activity.walletFilePath = outputFilePath;
        // Decodes in photo mode with the scan-type mask given here; the next line treats a null or
        // empty result array as no code found.
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(activity, bitmap, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).setPhotoMode(true).create());
        // Only the first result is considered, and only if its text is non-empty; for example, an
        // array whose first entry has an empty value yields null and leads to the no-info warning.
        HmsScan hmsScan = (hmsScans == null || hmsScans.length <= 0 || hmsScans[0] == null || TextUtils.isEmpty(hmsScans[0].getOriginalValue())) ? null : hmsScans[0];
        if (hmsScan != null) {
            String originalValue = hmsScan.getOriginalValue();
            if (!TextUtils.isEmpty(originalValue)) {
                Logger.t(TAG).e("检查二维码: type = " + activity.qrcodeType + " , content = " + originalValue);
                // Each platform only accepts codes with its own address prefix
                boolean contains = false;
                // A qrcodeType outside these seven cases leaves contains false, so any code is
                // rejected as a mismatch.
                switch (activity.qrcodeType) {
                    case PAYMENT_WECHAT:
                        contains = originalValue.contains("wxp://");
                        break;
                    case PAYMENT_ALI:
                        contains = originalValue.contains("https://qr.alipay.com/");
                        break;
                    case PAYMENT_QQ:
                        contains = originalValue.contains("https://i.qianbao.qq.com/wallet/");
                        break;
                    case POSTCARD_QQ:
                        contains = originalValue.contains("https://qm.qq.com/q/");
                        break;
                    case POSTCARD_WECHAT:
                        contains = originalValue.contains("https://u.wechat.com");
                        break;
                    // Unlike the other cases, this one accepts the word anywhere in the text
                    // rather than a leading address.
                    case POSTCARD_FACEBOOK:
                        contains = originalValue.contains("facebook");
                        break;
                    case POSTCARD_INSTAGRAM:
                        contains = originalValue.contains("https://www.instagram.com/");
                        break;
                    default:
                        break;
                }
                if (contains) {
                    activity.qrContent = originalValue;
                    // With useLocalFile set, the cropped picture itself is displayed; otherwise
                    // showQRCode redraws from the decoded text.
                    if (activity.useLocalFile) {
                        activity.ivQRCode.setImageDrawable(bitmapDrawable);
                        return;
                    }
                    activity.showQRCode(originalValue);
                    return;
                }
                this.activity.walletFilePath = null;
                // The mismatch dialog is posted through runOnUiThread, whereas the warnings below
                // call warningDialog directly on the current thread.
                activity.runOnUiThread(new QrcodeBindingDialogRunnable(activity, 0));
                return;
            }
            activity.walletFilePath = null;
            activity.warningDialog.setTips(activity.getString(R.string.command_remaind), activity.getString(R.string.ai_qrcode_platform_name_common_code_no_info));
            activity.warningDialog.setCenterButtonStyle(null);
            activity.warningDialog.show();
            return;
        }
        // No usable decode result: after the path is cleared, the same no-info warning as the
        // empty-text branch is shown.
        activity.walletFilePath = null;
        activity.warningDialog.setTips(activity.getString(R.string.command_remaind), activity.getString(R.string.ai_qrcode_platform_name_common_code_no_info));
        activity.warningDialog.setCenterButtonStyle(null);
        activity.warningDialog.show();
    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    public void onError(String message) {

    }
}
