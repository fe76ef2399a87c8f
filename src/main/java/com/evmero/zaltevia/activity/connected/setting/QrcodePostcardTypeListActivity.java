/*
 * Lists the postcard platforms for which AppSPUtil reports a saved entry and opens
 * QrcodeBindingActivity for the one chosen. initData checks four flags in a fixed order (QQ,
 * WeChat, Facebook, Instagram), adds one row per flagged platform to itemList and hands that list
 * to the RecyclerView adapter. openBinding maps a row back to an EQrcodeType by comparing its
 * label with the bound platform strings, so rows must be built from the same resources. A local
 * receiver closes the page when the device disconnects; it is registered in initData and
 * unregistered in onDestroy.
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

import java.util.ArrayList;

import app.dispatch3.CallbackDispatcher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class QrcodePostcardTypeListActivity extends BaseActivity {
    @BindView(R.id.rvPostcardType)
    RecyclerView rvPostcardType;
    @BindString(R.string.ai_qrcode_platform_name_qq)
    String strQQ;
    @BindString(R.string.ai_qrcode_platform_name_wechat)
    String strWechat;
    @BindString(R.string.ai_qrcode_platform_name_facebook)
    String strFacebook;
    @BindString(R.string.ai_qrcode_platform_name_instagram)
    String strInstagram;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.ai_qrcode_platform_name_card)
    String title;
    public RecleViewBaseAdapter adapter;
    /**
     * Raw list of SettingItemContent rows shared with the adapter; openBinding indexes into it by
     * position, so its order is the on-screen order.
     */
    public final ArrayList itemList = new ArrayList(16);
    /**
     * The last chosen postcard code, widened from byte. It keeps its previous value if a clicked
     * label matches none of the four strings.
     */
    public int selectedType = 0;

    /**
     * Worked case: with only WeChat and Instagram flagged, itemList is [WeChat, Instagram].
     * Position 1 has the label strInstagram, so selectedType becomes POSTCARD_INSTAGRAM's code,
     * and that int is sent as _QRCODE_TYPE_, which QrcodeBindingActivity narrows back to the same
     * byte.
     */
    public static void openBinding(QrcodePostcardTypeListActivity thiz, int position) {
        String disName = ((SettingItemContent) thiz.itemList.get(position)).getContent0();
        if (disName.equals(thiz.strQQ)) {
            thiz.selectedType = EQrcodeType.POSTCARD_QQ.getCode();
        } else if (disName.equals(thiz.strWechat)) {
            thiz.selectedType = EQrcodeType.POSTCARD_WECHAT.getCode();
        } else if (disName.equals(thiz.strFacebook)) {
            thiz.selectedType = EQrcodeType.POSTCARD_FACEBOOK.getCode();
        } else if (disName.equals(thiz.strInstagram)) {
            thiz.selectedType = EQrcodeType.POSTCARD_INSTAGRAM.getCode();
        }

        // The extra key must match the one QrcodeBindingActivity reads in initData.
        Intent payBindIntent = new Intent(thiz, QrcodeBindingActivity.class);
        payBindIntent.putExtra("_QRCODE_TYPE_", thiz.selectedType);
        thiz.startActivity(payBindIntent);
    }

    // 设备断开连接时关闭页面
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null or empty action returns before equals is called.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("bbc_disconnected_device_success")) {
                QrcodePostcardTypeListActivity.this.finish();
            }
        }
    };

    @Override
    public final View initVew() {
        View childview = LayoutInflater.from(this).inflate(R.layout.activity_postcard_type_list, null);
        return childview;
    }

    @Override
    public final void initData() {
        initHeadView(title);

        // 注册本地广播
        LocalBroadcastManager noticeBroadcastHelper = LocalBroadcastManager.getInstance(this);
        IntentFilter noticeIntentFilter = new IntentFilter();
        noticeIntentFilter.addAction("bbc_disconnected_device_success");
        noticeIntentFilter.addAction("bbc_connecting_device_success");
        noticeBroadcastHelper.registerReceiver(receiver, noticeIntentFilter);

        // Each flag decides whether its platform gets a row, and the fixed order of the four
        // checks becomes the list order.
        boolean isHaveWallQQ = AppSPUtil.isHavePostcardQQ();
        boolean isHaveWallWechat = AppSPUtil.isHavePostcardWechat();
        boolean isHaveFacebook = AppSPUtil.isHavePostcardFacebook();
        boolean isHaveInstagram = AppSPUtil.isHavePostcardInstagram();

        if (isHaveWallQQ) {
            // openBinding expects each row's getContent0() to equal the label passed here.
            SqlHelperFunctions.addContentItem(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.wallet_collection_qq), strQQ, itemList);
        }

        if (isHaveWallWechat) {
            SqlHelperFunctions.addContentItem(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.wallet_collection_wechat), strWechat, itemList);
        }

        if (isHaveFacebook) {
            SqlHelperFunctions.addContentItem(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.ncard_appicon_facebook), strFacebook, itemList);
        }

        if (isHaveInstagram) {
            SqlHelperFunctions.addContentItem(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.ncard_appicon_instagram), strInstagram, itemList);
        }

        Logger.t("PostcardTypeListActivity").e("=============>" + itemList);
        // The adapter gets the same itemList instance that openBinding indexes.
        adapter = new RecleViewBaseAdapter(this, itemList);
        rvPostcardType.setLayoutManager(new LinearLayoutManager(this));
        rvPostcardType.setItemAnimator(new DefaultItemAnimator());
        rvPostcardType.addItemDecoration(new DividerItemDecoration(this, 1, false));
        rvPostcardType.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setBleItemOnclick(new CallbackDispatcher(12, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so the receiver no longer closes this page after
        // it is destroyed.
        LocalBroadcastManager noticeBroadcastHelper = LocalBroadcastManager.getInstance(this);
        noticeBroadcastHelper.unregisterReceiver(receiver);
    }
}
