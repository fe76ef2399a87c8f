/*
 * Shows the saved QR code for one payment or postcard platform and reports the result when the
 * device answers a binding request. initData reads the type code from the launching intent, titles
 * the screen for that type, wires the three click listeners and previews the code from a file path
 * saved in AppSPUtil. While the screen lives, QrcodeBindingReceiver listens on local broadcasts.
 * Its QrcodeSettingCallback reads walletFilePath, qrContent and qrcodeType from this activity to
 * save the result, so these public fields are state shared across those classes. The image
 * selector is launched in initData, fed activity and permission results, and released in
 * onDestroy.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.EQrcodeType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.QrImageUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.view.WarningTipsDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class QrcodeBindingActivity extends BaseActivity {
    @BindView(R.id.btnBind)
    Button btnBind;
    @BindView(R.id.tvViewTutorial)
    TextView tvViewTutorial;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.tvQRCodeFormat)
    TextView tvQRCodeFormat;
    @BindView(R.id.tvQRCodeType)
    TextView tvQRCodeType;
    @BindView(R.id.tvQRCodeContent)
    TextView tvQRCodeContent;

    // 默认二维码类型
    public static final int DEFAULT_QRCODE_TYPE = 0;
    /**
     * Holds the raw intent extra; it is -1 only until initData replaces it with the extra or
     * DEFAULT_QRCODE_TYPE.
     */
    public int qrType = -1;
    // 二维码类型
    public EQrcodeType qrcodeType = null;
    // 二维码图片的本地路径
    public String walletFilePath = null;
    // 二维码原始内容
    public String qrContent = null;
    // 是否显示本地保存的二维码图片
    public final boolean useLocalFile = true;
    // 提示对话框
    public WarningTipsDialog warningDialog;
    /**
     * A single instance is kept so onDestroy unregisters exactly the receiver that initData
     * registered.
     */
    public final QrcodeBindingReceiver receiver = new QrcodeBindingReceiver(this);

    @Override
    public final View initVew() {
        // Inflated with a null root, so the XML root's layout params are not applied during
        // inflation.
        View childView = LayoutInflater.from(this).inflate(R.layout.activity_wallet_binding_pay_type, null);
        return childView;
    }

    @Override
    public final void initData() {
        // Paired with release() in onDestroy; onActivityResult and onRequestPermissionsResult
        // below forward to the same manager.
        ImageVideoSelectorManager.launch(this);
        // 注册本地广播
        LocalBroadcastManager noticeBroadcastHelper = LocalBroadcastManager.getInstance(this);
        IntentFilter noticeIntentFilter = new IntentFilter();
        // qrcode_operate carries the device reply that QrcodeBindingReceiver passes to the QR
        // handler, and the disconnect action closes this screen.
        noticeIntentFilter.addAction("qrcode_operate");
        noticeIntentFilter.addAction("bbc_disconnected_device_success");
        noticeIntentFilter.addAction("bbc_connecting_device_success");
        noticeBroadcastHelper.registerReceiver(receiver, noticeIntentFilter);

        // 提示对话框
        warningDialog = new WarningTipsDialog(this);
        warningDialog.setTips(
                getString(R.string.command_remaind),
                getString(R.string.ai_qrcode_platform_name_common_code_add_message)
        );

        Intent intent = getIntent();
        // A missing extra yields DEFAULT_QRCODE_TYPE, which is 0.
        qrType = intent.getIntExtra("_QRCODE_TYPE_", DEFAULT_QRCODE_TYPE);

        // The int is narrowed to byte for the lookup. A code sent by
        // QrcodePostcardTypeListActivity started as a byte, so a code of 5 goes byte 5 -> int 5 ->
        // byte 5 unchanged. The result is dereferenced on the next line, so the lookup must return
        // a type.
        qrcodeType = EQrcodeType.Companion.getEAlarmRangeTypeByCode((byte)qrType);
        // typeCode keys both AppSPUtil reads below, and QrcodeSettingCallback saves under the same
        // code.
        byte typeCode = qrcodeType.getCode();

        // Empty fallback title, used only for types not matched below. Each listed type replaces it
        // with its own string resource.
        String title = "";
        if (qrcodeType == EQrcodeType.PAYMENT_WECHAT) {
            title = getString(R.string.ai_qrcode_platform_name_payee_title_wechat);
        } else if (qrcodeType == EQrcodeType.PAYMENT_ALI) {
            title = getString(R.string.ai_qrcode_platform_name_payee_title_alipay);
        } else if (qrcodeType == EQrcodeType.PAYMENT_QQ) {
            title = getString(R.string.ai_qrcode_platform_name_payee_title_qq);
        } else if (qrcodeType == EQrcodeType.POSTCARD_WECHAT) {
            title = getString(R.string.ai_qrcode_platform_name_card_title_wechat);
        } else if (qrcodeType == EQrcodeType.POSTCARD_QQ) {
            title = getString(R.string.ai_qrcode_platform_name_card_title_qq);
        } else if (qrcodeType == EQrcodeType.POSTCARD_FACEBOOK) {
            title = getString(R.string.ai_qrcode_platform_name_card_title_facebook);
        } else if (qrcodeType == EQrcodeType.POSTCARD_INSTAGRAM) {
            title = getString(R.string.ai_qrcode_platform_name_card_title_instagram);
        }

        initHeadView(title);
        // 设置“查看教程”文字下划线
        String viewTutorialStr = getString(R.string.ai_qrcode_platform_name_common_tutorial_title);
        SpannableString viewTutorialSpanStr = new SpannableString(viewTutorialStr);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span runs from 0 to the string's length, so the whole label is underlined; the
        // inclusive end would also underline text appended later.
        viewTutorialSpanStr.setSpan(underlineSpan, 0, viewTutorialStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvViewTutorial.setText(viewTutorialSpanStr);
        // Loaded before the preview block because the non-file branch draws from it;
        // QrcodeSettingCallback reloads it after a successful bind.
        qrContent = AppSPUtil.getWalletQRCodeContent(typeCode);
        // 查看教程、绑定、二维码图片的点击事件
        tvViewTutorial.setOnClickListener(new QrcodeBindingClickListener(this, 0));
        btnBind.setOnClickListener(new QrcodeBindingClickListener(this, 1));
        ivQRCode.setOnClickListener(new QrcodeBindingClickListener(this, 2));

        // 加载二维码
        {
            // This is the path QrcodeSettingCallback saves under the same code after a successful
            // bind.
            String filePath = AppSPUtil.getWalletQRCodeFilePath(typeCode);
            Logger.t("QrcodeBindingActivity").e("本地保存的二维码地址 = " + filePath);

            if (useLocalFile) {
                if (!TextUtils.isEmpty(filePath)) {
                    // If the saved path points to a missing file, only a debug toast appears,
                    // walletFilePath stays null and the image view keeps its layout default.
                    if (cn.peldevo.commons.util.CommonUtils.fileExists(filePath)) {
                        // Setting walletFilePath here is what lets QrcodeSettingCallback save this
                        // path and the content again after a later successful bind.
                        this.walletFilePath = filePath;
                        // decodeFile returns null for an unreadable image, and passing null clears
                        // the view's image.
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        ivQRCode.setImageBitmap(bitmap);
                    } else {
                        ToastUtils.showDebug("本地保存的二维码地址不存在");
                    }
                } else {
                    this.walletFilePath = null;
                }
            } else {
                // This branch draws the code from the stored qrContent instead of a saved file.
                if (! TextUtils.isEmpty(qrContent)) {
                    showQRCode(qrContent);
                }
            }
        }

        // 不展示的信息 tvQRCodeFormat、tvQRCodeType、tvQRCodeContent
        tvQRCodeFormat.setVisibility(View.INVISIBLE);
        tvQRCodeType.setVisibility(View.INVISIBLE);
        tvQRCodeContent.setVisibility(View.INVISIBLE);
    }

    /** Picks a picture of the code; QrcodeCropSelectionListener decodes the square crop. */
    public final void selectAndCropPicture() {
        // Requests a 400 x 400 crop that is not circular, matching the square QR preview.
        ImageVideoSelectorManager.getInstance().width(400).height(400).isCircle(false)
                .selectAndCropSingleImage(new QrcodeCropSelectionListener(this));
    }

    /**
     * 根据内容生成二维码图片并显示
     *
     * @param wechatUtf8Url 二维码内容
     */
    public final void showQRCode(String wechatUtf8Url) {
        // Null or empty content leaves the image already shown.
        if (wechatUtf8Url == null || wechatUtf8Url.isEmpty()) return;

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

        // Converts 250 dp to pixels and truncates: a density of 2.75 gives 687 px per side.
        int qrCodeWidth = (int) (250 * displayMetrics.density);
        int qrCodeHeight = (int) (250 * displayMetrics.density);

        Bitmap qrCodeBitmap = QrImageUtil.createQRImage(this, wechatUtf8Url, null, qrCodeWidth, qrCodeHeight);
        // If the generator returns null, the previous image stays.
        if (qrCodeBitmap != null) {
            ivQRCode.setImageBitmap(qrCodeBitmap);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class so the selector receives its picked or cropped image.
        ImageVideoSelectorManager.handlerActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the selector act on the answers to the permissions it requested.
        ImageVideoSelectorManager.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // 释放资源
        ImageVideoSelectorManager.release();
        // Unregisters the same receiver instance registered in initData, so broadcasts stop
        // reaching the destroyed activity.
        LocalBroadcastManager noticeBroadcastHelper = LocalBroadcastManager.getInstance(this);
        noticeBroadcastHelper.unregisterReceiver(receiver);
    }
}
