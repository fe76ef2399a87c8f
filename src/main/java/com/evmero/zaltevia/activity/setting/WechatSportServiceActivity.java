/*
 * Shows the WeChat Sport QR code for the last connected band and lets the user request binding,
 * share the screen or save the code. initData sets the bound state of the button. When a QR string
 * was saved for the current MAC, initData renders it into qrBitmap, which both the share and save
 * handlers require. onBindClick sends the compacted upper-case MAC and the device number to the
 * server through HttpUtil, handing results to WechatSportServiceSubscriber. Every user action
 * first refuses a connected JL device whose fuction_wechat_sport flag is set.
 */
package com.evmero.zaltevia.activity.setting;

import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.QrImageUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;

import app.task2.RunnableDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Locale;

public class WechatSportServiceActivity extends BaseActivity {
    public String macAddress;
    public String deviceNumber;
    public Bitmap qrBitmap;
    /**
     * Saved QR text for the current MAC, or null; a non-empty value means the device is already
     * treated as bound.
     */
    public String qrCodeContent = null;

    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.btnBind)
    Button btnBind;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.vRoot)
    View vRoot;

    @BindString(R.string.head_wechatsport_title)
    String strTitle;
    @BindString(R.string.wechatsport_bind)
    String strHasBindDevice;
    @BindString(R.string.wechatsport_unbind)
    String strToBindDevice;
    @BindString(R.string.command_network_err_conectoutime)
    String mNetworkOvertimeErr;
    @BindString(R.string.command_network_err)
    String mNetworkErr;
    @BindString(R.string.main_binder_fail)
    String mBinderFail;
    /**
     * Time in milliseconds of the last accepted share click; starting at 0 lets the first click
     * through.
     */
    public long lastShareTime = 0;
    /**
     * Snapshot of vRoot taken on the share click and read later by shareRootView.
     */
    public Bitmap shareBitmap;

    @Override
    public final View initVew() {
        return LayoutInflater.from(WechatSportServiceActivity.this).inflate(R.layout.activity_wechat_sport_service, null);
    }

    @Override
    public final void initData() {
        initHeadView(strTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // The green theme swaps the bind button background; other themes keep the layout's
        // default.
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            btnBind.setBackgroundResource(R.drawable.btn_them1);
        }

        macAddress = SpUtil.getString(WechatSportServiceActivity.this, "ble_last_connect_address", "");
        String lastMacAdd = SpUtil.getString(WechatSportServiceActivity.this, "ble_last_binder_wechatsport", "");
        Logger.t("WechatSportServiceActivity").e("连接地址：" + macAddress + " 最后绑定的地址：" + lastMacAdd);
        if (!TextUtils.isEmpty(macAddress) && TextUtils.equals(macAddress, lastMacAdd)) {
            btnBind.setText(strHasBindDevice);
            // Disabled when bound, so the button cannot resend a bind request for the same MAC.
            btnBind.setEnabled(false);
        } else {
            btnBind.setText(strToBindDevice);
        }

        deviceNumber = BleInfoUtil.getDeviceNumber(WechatSportServiceActivity.this);
        // With no MAC there is no per-device key to read, so the QR content stays null.
        if (TextUtils.isEmpty(macAddress)) {
            qrCodeContent = null;
        } else {
            // QR text is cached per device under the MAC followed by -WechatQRCode, and defaults
            // to null.
            qrCodeContent = SpUtil.getString(WechatSportServiceActivity.this, macAddress + "-WechatQRCode", null);
        }

        if (!TextUtils.isEmpty(qrCodeContent)) {
            generateQrCode(qrCodeContent);
        }

    }

    @OnClick(R.id.btnBind)
    public void onBindClick() {
        if (ZalteViaApplication.isJLDeviceConnected() && SpUtil.getBoolean(WechatSportServiceActivity.this, "fuction_wechat_sport", false)) {
            showMsg(R.string.ai_current_device_not_support_wechat);
            return;
        }
        String lastMacAdd = SpUtil.getString(WechatSportServiceActivity.this, "ble_last_binder_wechatsport", "");
        Logger.t("WechatSportServiceActivity").e("连接地址：" + macAddress + " 最后绑定的地址：" + lastMacAdd + " 二维码：" + qrCodeContent);
        if (TextUtils.isEmpty(macAddress)) {
            Toast.makeText(WechatSportServiceActivity.this, "mac null", Toast.LENGTH_SHORT).show();
            return;
        }

        // Besides a matching bound MAC, a cached QR string also blocks a new request, because a
        // code already exists for this MAC.
        if (TextUtils.equals(macAddress, lastMacAdd) ||
                !TextUtils.isEmpty(qrCodeContent)) {//该设备已经绑定
            Toast.makeText(WechatSportServiceActivity.this, strHasBindDevice, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!BaseUtil.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(WechatSportServiceActivity.this, mNetworkErr, Toast.LENGTH_SHORT).show();
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
        WechatSportServiceSubscriber subscriber = new WechatSportServiceSubscriber(this);
        JsonObject paraJson = new JsonObject();
        // Colons are stripped and the result is upper-cased: "aa:bb:cc:dd:ee:ff" becomes
        // "AABBCCDDEEFF", unlike the lower-case form WechatSportActivity sends.
        String[] macs = macAddress.toLowerCase().split(":");
        StringBuilder realMac = new StringBuilder();
        for (String mac : macs) {
            realMac.append(mac);
        }
        Logger.t("WechatSportServiceActivity").d(realMac.toString());
        paraJson.addProperty("mac", realMac.toString().toUpperCase(Locale.ROOT));
        paraJson.addProperty("deviceNumber", deviceNumber);
        HttpUtil.getInstance(BaseUtil.getAppVersion(WechatSportServiceActivity.this)).binderWechatSport(paraJson, subscriber);
    }

    /**
     * 生成二维码
     */
    public final void generateQrCode(String qrCodestr) {
        if (qrCodestr == null || qrCodestr.isEmpty()) {
            return;
        }
        // 250 density-independent pixels are converted to pixels and truncated: at density 2.75
        // this gives 687, not 687.5.
        final int WIDTH = (int) (250 * getResources().getDisplayMetrics().density);
        final int HEIGHT = (int) (250 * getResources().getDisplayMetrics().density);
        qrBitmap = QrImageUtil.createQRImage(WechatSportServiceActivity.this, qrCodestr, null, WIDTH, HEIGHT);

        // qrBitmap keeps the result even when it is null, which later makes share and save report
        // that there is no code.
        if (qrBitmap != null) {
            ivQRCode.setImageBitmap(qrBitmap);
        }
    }

    @OnClick(R.id.btn_head_share)
    public void onClick() {
        if (ZalteViaApplication.isJLDeviceConnected() && SpUtil.getBoolean(WechatSportServiceActivity.this, "fuction_wechat_sport", false)) {
            showMsg(R.string.ai_current_device_not_support_wechat);
            return;
        }

        if (qrBitmap == null) {
            showMsg(R.string.ai_no_qrcode_to_share);
        } else {
            long now = System.currentTimeMillis();
            // Throttles shares to one per two seconds: after an accepted click at 10000 ms, a
            // click at 11500 (gap 1500) is ignored and one at 12001 passes.
            if(now - lastShareTime > 2000) {
                // The whole root view is captured now, on the click's UI thread, before the
                // background thread starts.
                shareBitmap = BaseUtil.getViewBitmap(vRoot);
                RunnableDispatcher runnableDispatcher = new RunnableDispatcher(10, this);
                Thread thread = new Thread(runnableDispatcher);
                thread.start();

                // Only accepted clicks reset the timer, so ignored taps do not extend the wait.
                lastShareTime = now;
            }
        }
    }

    public static void shareRootView(WechatSportServiceActivity activity) {
        try {
            // Shares the whole root view captured on the click, not just the QR image. Any exception
            // is printed and swallowed.
            Bitmap rootViewBitmap = activity.shareBitmap;
            new ShareUtil(activity).shareAction(rootViewBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnLongClick(R.id.ivQRCode)
    public void onLongClickSave() {
        if (ZalteViaApplication.isJLDeviceConnected() && SpUtil.getBoolean(WechatSportServiceActivity.this, "fuction_wechat_sport", false)) {
            showMsg(R.string.ai_current_device_not_support_wechat);
            return;
        }

        if (qrBitmap == null) {
            showMsg(R.string.ai_no_qrcode_to_save);
        } else {
            // The target is the Pictures folder under primary external storage, created along with
            // any missing parents.
            String directoryPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES;
            File directoryFile = new File(directoryPath);
            if (!directoryFile.exists()) {
                directoryFile.mkdirs();
            }

            // Millisecond timestamp names give each save its own file unless two saves land in the
            // same millisecond.
            String name = "image_" + (new Date()).getTime() + ".jpg";
            File imageFile = new File(directoryFile, name);
            try {
                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    // Quality 100 is the highest JPEG setting; flush runs before the finally block
                    // closes the stream.
                    qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    fos.flush();
                } finally {
                    fos.close();
                }
                // Registers the written file with the gallery through MediaStore; a failure here
                // or while writing lands in the catch and shows save_failed.
                MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), name, null);
                // Fills the saved file's absolute path into the localized message format.
                String msg = String.format(Locale.US, getResources().getString(R.string.ai_qrcode_save_path), imageFile.getAbsolutePath());
                showMsg(msg);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(WechatSportServiceActivity.this, ZalteViaApplication.mContext.getText(R.string.save_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
