/*
 * Binds the wallet list's RecyclerView and copies six string resources into the activity's fields,
 * resolving them through the source view's context. unbind clears only the view reference and
 * leaves the strings in place before chaining to the base binding.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class QrcodeWalletTypeListActivity_ViewBinding extends BaseActivity_ViewBinding {
    public QrcodeWalletTypeListActivity target;

    public QrcodeWalletTypeListActivity_ViewBinding(QrcodeWalletTypeListActivity target, View source) {
        super(target, source);

        this.target = target;

        // This is a required lookup, so a layout without rvWalletType fails here with an exception
        // rather than later.
        target.rvWalletType = Utils.findRequiredViewAsType(source, R.id.rvWalletType, "field 'rvWalletType'", RecyclerView.class);
        target.strQQ = source.getContext().getResources().getString(R.string.ai_qrcode_platform_name_qq);
        target.strWechat = source.getContext().getResources().getString(R.string.ai_qrcode_platform_name_wechat);
        target.strAliPay = source.getContext().getResources().getString(R.string.ai_qrcode_platform_name_alipay);
        target.isNotConnected = source.getContext().getResources().getString(R.string.command_ble_disconnect_toast);
        target.mStrDeviceisReading = source.getContext().getResources().getString(R.string.command_ble_device_isreading);
        target.title = source.getContext().getResources().getString(R.string.ai_qrcode_platform_name_wallet);
    }

    @Override
    public final void unbind() {
        QrcodeWalletTypeListActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvWalletType = null;

        super.unbind();
    }
}
