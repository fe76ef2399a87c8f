/*
 * Adds a new quick QR code or edits an existing one: the user picks an image, types a title of up
 * to 12 characters and saves it to the connected device through QuickQRCodeHandler. initData
 * checks the QUICK_QRCODE extra; when it is present the activity loads the stored bean and keeps
 * its title and content as a baseline, otherwise it starts a blank entry. onSaveClick checks
 * device state and input, then asks the handler to add or modify. The handler's add and modify
 * results dismiss the loading dialog and run a QrCodeSettingSaver. Back navigation compares the
 * current values to the baseline to decide whether to warn about unsaved changes.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.readmanager.QuickQRCodeHandler;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.QrImageUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import qrcode.QrCodeSettingSaver;


public class QuickQRCodeSettingActivity extends BaseActivity implements QuickQRCodeHandler.OnQuickQRCodeBeanOptListener {


    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.tvContentLength)
    TextView tvContentLength;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Mode passed to QrCodeSettingSaver when a new entry opens; onModifyQRCodeResult passes 1 and
     * onAddQRCodeResult passes 2.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Read from the QUICK_QRCODE intent extra; a non-empty value means edit mode and is the key
     * used to load the stored bean.
     */
    public String quickQrFlag = null;
    public QuickQRCodeBean quickQRCodeBean = null;
    public boolean isNew = false;
    public String qrCodeContent = null;
    public String title = null;
    /**
     * Snapshots taken only in edit mode, after zero bytes are stripped, so back and onKeyDown
     * compare against the same cleaned form.
     */
    public String originalContent = null;
    public String originalTitle = null;

    public WarningTipsDialog unsavedChangesDialog;

    /**
     * Read by nextSortId to find the sort ids already in use; this class only reads it and never
     * fills it.
     */
    public final ArrayList<QuickQRCodeBean> quickQRCodeList = new ArrayList<>();
    public WarningTipsDialog bindingTipsDialog = null;

    @Override
    public final View initVew() {

        return LayoutInflater.from(this).inflate(R.layout.activity_quick_qrcode_add_modify, null);
    }

    // Removes all zero bytes from the content
    public static String correctQrCodeContent(String qrCodeContent) {
        // getBytes and new String both use the platform default charset, and a null input throws
        // NullPointerException here. Example: "A\0B" gives bytes 41 00 42, keeps 41 42 and returns
        // "AB".
        byte[] decodeBytes = qrCodeContent.getBytes();
        ArrayList<Byte> list = new ArrayList<>();
        for (byte decodeByte : decodeBytes) {
            if (decodeByte != 0) {
                list.add(decodeByte);
            }
        }
        byte[] array = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        String corrected = new String(array);
        Logger.t("-快捷二维码设置-").e("-校正二维码-: | qrCodeContent = " + qrCodeContent);
        Logger.t("-快捷二维码设置-").e(app.logging.StringFormatter.appendList(decodeBytes, new StringBuilder("-校正二维码-: | byte = ")));
        Logger.t("-快捷二维码设置-").e("-校正二维码-: | corrected = " + corrected);
        Logger.t("-快捷二维码设置-").e("-校正二维码-: | byte = " + ConvertHelper.byte2HexForShow(corrected.getBytes()));
        return corrected;

    }

    @OnClick(R.id.btnSave)
    public void onSaveClick(View view) {
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            // The same early return covers both cases; only the message differs, depending on
            // whether the device is disconnected.
            if (ZalteViaApplication.isDisconnected()) {
                ToastUtils.show(R.string.command_ble_disconnect_toast);
            } else {
                Toast.makeText(this, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Makes sure the bean exists in edit mode too; a new entry replaces it below anyway.
        if (quickQRCodeBean == null) {
            quickQRCodeBean = new QuickQRCodeBean();
        }
        if (TextUtils.isEmpty(qrCodeContent)) {
            Toast.makeText(this, R.string.ai_qrcode_empty_qr, Toast.LENGTH_SHORT).show();
            return;
        }
        title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.ai_qrcode_empty_title, Toast.LENGTH_SHORT).show();
            return;
        }
        int sortId;
        if (isNew) {
            // When all ten ids are taken, nextSortId returns -1 and that value is used as the
            // sortId.
            sortId = nextSortId();
            quickQRCodeBean = new QuickQRCodeBean(sortId);
        }
        // Removes every run of CR or LF characters, so "Home\r\nWork" becomes "HomeWork".
        title = title.replaceAll("[\\r\\n]+", "");
        quickQRCodeBean.setTitle(title);
        // The content is cleaned again before sending, because an image picked after opening may
        // not have gone through correctQrCodeContent.
        qrCodeContent = correctQrCodeContent(qrCodeContent);
        quickQRCodeBean.setQrCodeContent(qrCodeContent);
        Logger.t("-快捷二维码设置-").e("-保存快捷二维码-: | " + (isNew ? "新增:" : "修改:") + quickQRCodeBean.toString());

        showLoadingDialogAutoDismiss();
        if (isNew) {
            QuickQRCodeHandler.Companion.getInstance().addQuickQRCodeBean(quickQRCodeBean);
        } else {
            QuickQRCodeHandler.Companion.getInstance().modifyQuickQRCodeBean(quickQRCodeBean);
        }
    }

    // Lowest sort id from 1 to 10 not yet in the list, or -1 if all are taken
    public final int nextSortId() {
        if (quickQRCodeList == null || quickQRCodeList.isEmpty())
            return 1;
        HashSet<Integer> sortIdHashSet = new HashSet<>();
        for (int i = 0; i < quickQRCodeList.size(); i++) {
            QuickQRCodeBean bean = quickQRCodeList.get(i);
            sortIdHashSet.add(bean.getSortId());
        }
        for (int i = 1; i <= 10; i++) {
            boolean isAdd = sortIdHashSet.add(i);
            if (isAdd) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.clQRCordSelect)
    public void onQRCodeSelect() {

        Logger.t("-快捷二维码设置-").i("selectAndCropPicture 选择和裁剪照片 aspectRatioX = 300 , aspectRatioY = 300");
        ImageVideoSelectorManager
                .getInstance()
                .width(300)
                .height(300)
                .selectAndCropSingleImage(new QuickQRCodeImageListener(this));
    }

    @Override
    public final void initData() {
        // The image selector is launched for this activity first, before any selection can be
        // requested, and is released in onDestroy.
        ImageVideoSelectorManager.launch(this);
        initTitle(R.string.ai_qrcode_quick_qr);
        bindingTipsDialog = new WarningTipsDialog(this);
        bindingTipsDialog.setCanceledOnTouchOutside(false);
        bindingTipsDialog.setTips(R.string.ps_prompt, R.string.ai_qrcode_platform_name_common_binding_permission);
        bindingTipsDialog.setBtnContent(R.string.command_pop_cancel, R.string.main_tab_setting);
        bindingTipsDialog.setNormalStyle();

        // Closes the screen when the device disconnects; the receiver is unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(disconnectReceiver, new IntentFilter("bbc_disconnected_device_success"));
        Intent intent = getIntent();
        quickQrFlag = intent.getStringExtra("QUICK_QRCODE");

        if (!TextUtils.isEmpty(quickQrFlag)) {
            isNew = false;
            // The stored bean is used directly, so a flag with no row leaves quickQRCodeBean null
            // and the next line throws.
            quickQRCodeBean = SqlHelperUtil.getInstance().getQuickQRCodeBeanWithFlag(quickQrFlag);
            Logger.t("-快捷二维码设置-").e("-快捷二维码-: | 修改 = " + quickQRCodeBean);

            quickQRCodeBean.qrCodeContent = correctQrCodeContent(quickQRCodeBean.qrCodeContent);

            tvContentLength.setText(MessageFormat.format("{0}/12", quickQRCodeBean.title.length()));
            // The QR bitmap is 250 dp square converted to pixels, so a display density of 3.0
            // gives 750 by 750.
            Bitmap bitmap = QrImageUtil.createQRImage(ZalteViaApplication.instance, quickQRCodeBean.qrCodeContent, null, (int) (250 * ZalteViaApplication.instance.getResources().getDisplayMetrics().density), (int) (250 * ZalteViaApplication.instance.getResources().getDisplayMetrics().density));
            ivQRCode.setImageBitmap(bitmap);
            etTitle.setText(quickQRCodeBean.title);
            title = quickQRCodeBean.title;
            qrCodeContent = quickQRCodeBean.qrCodeContent;

            originalTitle = title;
            originalContent = qrCodeContent;
        } else {
            isNew = true;
            quickQRCodeBean = new QuickQRCodeBean();
            HBThreadPools.sExecute(new QrCodeSettingSaver(this, DEFAULT_FLAG));
        }

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String inputStr = charSequence.toString();
                if (inputStr.length() > 12) {
                    Toast.makeText(QuickQRCodeSettingActivity.this, R.string.ai_qrcode_title_length_limit, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputStr = editable.toString();
                // Over 12 characters, it deletes from one before the cursor to the selection end.
                // Example: typing a 13th character at the end gives selectionStart 13, so
                // delete(12, 13) removes it. setText then runs this watcher again with 12
                // characters, and the cursor is put back at the end.
                if (inputStr.length() > 12) {
                    int index = etTitle.getSelectionStart() - 1;
                    int index1 = etTitle.getSelectionEnd();
                    editable.delete(index, index1);
                    inputStr = editable.toString();
                    etTitle.setText(editable);
                    etTitle.setSelection(editable.toString().length());
                }

                int color = getResources().getColor(R.color.text_four);
                // The counter turns red exactly at the 12 character limit and uses the normal
                // color below it.
                if (inputStr.length() == 12)
                    color = getResources().getColor(R.color.red);
                tvContentLength.setTextColor(color);
                tvContentLength.setText(MessageFormat.format("{0}/12", inputStr.length()));
            }
        });

        // Registering here routes the handler's add and modify results to onAddQRCodeResult and
        // onModifyQRCodeResult in this activity.
        QuickQRCodeHandler.Companion.getInstance().setListener(this);
    }

    @Override
    public final void onQuickQRCodeBeanReadSuccess(int readCount, List<QuickQRCodeBean> qrCodeBeanList) {
    }

    @Override
    public final void onSameCRC(int amount) {
    }

    @Override
    public final void onReadFailed() {
    }

    @Override
    public final void onNoQuickQRCodeBean(int amount) {
    }

    @Override
    public final void onAddQRCodeResult(boolean success, int position) {
        dismissLoadingDialog();
        if (success) {
            Toast.makeText(this, R.string.command_setting_success, Toast.LENGTH_SHORT).show();
            HBThreadPools.sExecute(new QrCodeSettingSaver(this, 2));
        } else {
            Toast.makeText(this, R.string.command_setting_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDeviceDeleteQRCodeResult(boolean success, int operateAmount, int position) {
    }

    @Override
    public final void onAppDeleteQRCodeResult(boolean success, int operateAmount, int position) {
    }

    @Override
    public final void onMoveQRCodeResult(boolean success, int position) {
    }

    @Override
    public final void onModifyQRCodeResult(boolean success, int position) {
        dismissLoadingDialog();
        if (success) {
            Toast.makeText(this, R.string.command_setting_success, Toast.LENGTH_SHORT).show();
            HBThreadPools.sExecute(new QrCodeSettingSaver(QuickQRCodeSettingActivity.this, 1));
        } else {
            Toast.makeText(this, R.string.command_setting_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again so that only this exact action finishes the screen; an
            // empty action is ignored.
            String address = intent.getAction();
            if (TextUtils.isEmpty(address)) {
                return;
            }
            if (address.equals("bbc_disconnected_device_success")) {
                showMsg(R.string.command_ble_device_disconnect);
                finish();
            }
        }
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImageVideoSelectorManager.handlerActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final void back() {
        title = etTitle.getText().toString();
        if (!isNew) {
            if (!originalContent.equals(qrCodeContent) || !originalTitle.equals(title)) {
                showUnsavedChangesDialog();
            } else {
                finish();
            }
        } else {
            if (TextUtils.isEmpty(qrCodeContent) && TextUtils.isEmpty(title)) {
                finish();
            } else {
                showUnsavedChangesDialog();
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            title = etTitle.getText().toString();
            if (!isNew) {
                if (!originalContent.equals(qrCodeContent) || !originalTitle.equals(title)) {
                    showUnsavedChangesDialog();
                    return true;
                }
            } else {
                if (!TextUtils.isEmpty(qrCodeContent) || !TextUtils.isEmpty(title)) {
                    showUnsavedChangesDialog();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showUnsavedChangesDialog() {
        // The dialog is created once and reused; its text and buttons are set again on each show.
        // Confirm finishes and drops the edits, while cancel leaves the user on the screen.
        if (unsavedChangesDialog == null) {
            unsavedChangesDialog = new WarningTipsDialog(this);
        }
        unsavedChangesDialog.setTips(R.string.command_remaind, R.string.ai_qrcode_unsaved_changes);
        unsavedChangesDialog.setNormalStyle();
        unsavedChangesDialog.setBtnContent(R.string.command_pop_cancel, R.string.command_pop_ok);
        unsavedChangesDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                finish();
            }

            @Override
            public void onIKnownClick() {

            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration and selector launch from initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(disconnectReceiver);
        ImageVideoSelectorManager.release();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImageVideoSelectorManager.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
