/*
 * Receives image-selector callbacks and acts only on a successful crop: the cropped bitmap is
 * decoded with the HMS scan kit and the first result's text is stored on the owning
 * QuickQRCodeSettingActivity. Accepted text goes to the activity's qrCodeContent and its
 * QuickQRCodeBean, which is created if absent, and a new QR image is drawn into ivQRCode. A
 * missing, empty or over-long result shows the invalid-code toast instead. The selection, error
 * and crop-failure callbacks do nothing.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.util.QrImageUtil;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.util.image_selector.MediaInfo;

/**
 * 图片选择监听器，实现 OnSingleImageSelectionListener 接口
 * 识别裁剪后图片中的二维码，并设置为快捷二维码内容
 */
public final class QuickQRCodeImageListener implements ImageVideoSelectorManager.OnSingleImageSelectionListener
{
    /**
     * Screen whose public fields onCropSuccess reads and writes directly; it is also the Context
     * for decoding, toasts and QR rendering.
     */
    public final QuickQRCodeSettingActivity activity;

    public QuickQRCodeImageListener(QuickQRCodeSettingActivity a)
    {
        activity = a;
    }

    @Override
    public void onSingleImageSelected(MediaInfo mediaInfo)
    {
    }

    @Override
    public void onError(String errorMsg)
    {
    }

    @Override
    public void onCropSuccess(String uniqueId, String cropPath, Bitmap cropBitmap, Uri cropUri)
    {
        new BitmapDrawable(null, cropBitmap);
        Logger.t("-快捷二维码设置-").e("-onCropSuccess-  cropFileName = " + uniqueId);
        Logger.t("-快捷二维码设置-").e("-onCropSuccess-  outputPath = " + cropPath);
        final QuickQRCodeSettingActivity a = activity;
        HmsScan hmsScan = null;
        // Decodes on the calling thread in photo mode, with the type mask passed as given. A null
        // or empty array, a null first element, or a first element with empty text all leave
        // hmsScan null.
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(
                a,
                cropBitmap,
                // 设置解码格式与图片模式
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).setPhotoMode(true).create()
        );
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue()))
        {
            hmsScan = hmsScans[0];
        }
        Logger.t("-快捷二维码设置-").e("-onCropSuccess-  hmsScan = " + hmsScan);
        if (hmsScan != null)
        {
            Logger.t("-快捷二维码设置-").e("-onCropSuccess-: | content = " + hmsScan.getOriginalValue());
            final String content = hmsScan.getOriginalValue();
            if (TextUtils.isEmpty(content))
            {
                // 二维码为空
                Toast.makeText(a, R.string.ai_qrcode_invalid_qr, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The limit is on encoded bytes, not characters, and getBytes uses the platform
                // default charset (UTF-8 on Android). So 100 CJK characters at 3 bytes each make
                // 300 bytes and are rejected, while 256 ASCII characters pass.
                if ((content.getBytes().length > 256))
                {
                    // 二维码为太大
                    Toast.makeText(a, R.string.ai_qrcode_invalid_qr, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    a.qrCodeContent = content;
                    // The bean is created on the first accepted scan with the next sort id from
                    // the activity; an existing bean keeps its id and only has its content
                    // replaced.
                    if (a.quickQRCodeBean == null)
                    {
                        int sortId = a.nextSortId();
                        a.quickQRCodeBean = new QuickQRCodeBean(sortId);
                    }
                    a.quickQRCodeBean.setQrCodeContent(content);
                    if (!content.isEmpty())
                    {
                        // Renders 250 dp per side converted to pixels, so a density of 3.0 gives
                        // 750 x 750. A null bitmap leaves the previous image shown.
                        Bitmap qrBitmap = QrImageUtil.createQRImage(
                                a,
                                content,
                                null,
                                (int) (a.getResources().getDisplayMetrics().density * 250),
                                (int) (a.getResources().getDisplayMetrics().density * 250)
                        );
                        if (qrBitmap != null)
                        {
                            a.ivQRCode.setImageBitmap(qrBitmap);
                        }
                    }
                    Logger.t("-快捷二维码设置-").e("-onCropSuccess-: | qrCodeContent = " + a.qrCodeContent);
                }
            }
        }
        else
        {
            // 二维码为空
            Toast.makeText(a, R.string.ai_qrcode_invalid_qr, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCropFailed(String errorMsg)
    {
    }
}
