/*
 * Lists the payment wallets the user has stored, each as a one-line row with an icon and a label,
 * and opens QrcodeBindingActivity for the tapped row. initData reads four stored wallet flags. It
 * appends a row for each set flag in the fixed order QQ, WeChat, Alipay, PayPai, then attaches a
 * RecleViewBaseAdapter whose item click calls startBinding. startBinding maps the row's label back
 * to a payment type code. A local broadcast receiver, registered in initData and removed in
 * onDestroy, finishes the activity on device disconnect.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.ListItemType;
import com.evmero.zaltevia.adapter.RecleViewBaseAdapter;
import com.evmero.zaltevia.modle.EQrcodeType;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AppSPUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

public class QrcodeWalletTypeListActivity extends BaseActivity {

    /**
     * Type code sent to the binding screen. It persists between taps and changes only when a
     * tapped label matches a known name.
     */
    public int selectedType = 0;
    /**
     * Label for the PayPai row. It is not localized and matches none of the comparisons in
     * startBinding.
     */
    public final String payPaiName = "PayPai";
    public RecleViewBaseAdapter adapter;
    /**
     * Rows in display order. Positions reported by the adapter index into this list.
     */
    public final ArrayList<SettingItemContent> items = new ArrayList<>(16);

    @BindView(R.id.rvWalletType)
    RecyclerView rvWalletType;

    @BindString(R.string.ai_qrcode_platform_name_qq)
    String strQQ;
    @BindString(R.string.ai_qrcode_platform_name_wechat)
    String strWechat;
    @BindString(R.string.ai_qrcode_platform_name_alipay)
    String strAliPay;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.ai_qrcode_platform_name_wallet)
    String title;

    /**
     * Both registered actions arrive here, but only the disconnect action acts. The connecting
     * action falls through the switch with no effect.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "bbc_disconnected_device_success":
                    finish();
                    break;
            }
        }

    };

    @Override
    public final void initData() {
        initHeadView(title);
        LocalBroadcastManager lb = LocalBroadcastManager.getInstance(this);
        IntentFilter f = new IntentFilter();
        f.addAction("bbc_disconnected_device_success");
        f.addAction("bbc_connecting_device_success");
        // This registration pairs with the unregister in onDestroy.
        lb.registerReceiver(receiver, f);

        boolean isHaveQQ = AppSPUtil.isHaveWalletQQ();
        boolean isHaveWechat = AppSPUtil.isHaveWalletWechat();
        boolean isHaveAlipay = AppSPUtil.isHaveWalletAliPay();
        boolean isHavePaipal = AppSPUtil.isHaveWalletPayPai();
        // Each set flag appends exactly one row. With only WeChat and Alipay stored, the list is
        // WeChat then Alipay, and position 0 is WeChat.
        final ArrayList<SettingItemContent> items = this.items;
        if (isHaveQQ) {
            SettingItemContent.Builder itemQQ = new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.wallet_collection_qq);
            // The QQ row is labelled with strQQ, the same string startBinding compares against.
            SqlHelperFunctions.addContentItem(itemQQ, strQQ, items);
        }
        if (isHaveWechat) {
            SettingItemContent.Builder itemWechat = new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.wallet_collection_wechat);
            SqlHelperFunctions.addContentItem(itemWechat, strWechat, items);
        }
        if (isHaveAlipay) {
            SettingItemContent.Builder itemAlipay = new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.wallet_collection_alipay);
            SqlHelperFunctions.addContentItem(itemAlipay, strAliPay, items);
        }
        if (isHavePaipal) {
            SettingItemContent.Builder itemPaypal = new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.wallet_collection_paypal);
            // PayPai uses the fixed payPaiName label rather than a bound resource string.
            SqlHelperFunctions.addContentItem(itemPaypal, payPaiName, items);
        }
        Logger.t("WalletTypeListActivity").e("=============>" + items);
        adapter = new RecleViewBaseAdapter(this, items);
        rvWalletType.setLayoutManager(new LinearLayoutManager(this));
        rvWalletType.setItemAnimator(new DefaultItemAnimator());
        rvWalletType.addItemDecoration(new DividerItemDecoration(this, 1, false));
        rvWalletType.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener receives the tapped row position and forwards it to startBinding.
        adapter.setBleItemOnclick(this::startBinding);
    }

    /**
     * Resolves the tapped row's first content string to a payment type code, then starts
     * QrcodeBindingActivity with that code as an int extra under _QRCODE_TYPE_. A label matching
     * none of QQ, WeChat or Alipay, such as the PayPai row, leaves selectedType unchanged. In that
     * case it sends 0 on first use, or else the code of the previously matched row.
     */
    public void startBinding(int position) {
        SettingItemContent item = items.get(position);
        String type = item.getContent0();
        if (type.equals(strQQ)) {
            this.selectedType = EQrcodeType.PAYMENT_QQ.getCode();
        } else if (type.equals(strWechat)) {
            this.selectedType = EQrcodeType.PAYMENT_WECHAT.getCode();
        } else if (type.equals(strAliPay)) {
            this.selectedType = EQrcodeType.PAYMENT_ALI.getCode();
        }
        Intent openIntent = new Intent(this, QrcodeBindingActivity.class);
        openIntent.putExtra("_QRCODE_TYPE_", selectedType);
        startActivity(openIntent);
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_wallet_type_list, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData, so LocalBroadcastManager no longer holds
        // this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

}
