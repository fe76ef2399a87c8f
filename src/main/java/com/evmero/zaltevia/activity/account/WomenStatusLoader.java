/*
 * Background loader for the women-status settings screen, run through ThreadPoolsUtil's SmartCall.
 * doBackground reads the stored WomenBean from SqlHelperUtil and converts its status value to a
 * WomenStatus. onDo takes that value, stores it on the activity, rebuilds settingItems, and
 * refreshes the images and the list view. The list is rebuilt from scratch each time, so it ends
 * with one title row followed by four single-content rows: menes, preready, preing and mamami.
 */
package com.evmero.zaltevia.activity.account;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.adapter.ListItemType;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;

public final class WomenStatusLoader implements ThreadPoolsUtil.SmartCall {
    public final SettingPerWomenActivity activity;

    public WomenStatusLoader(final SettingPerWomenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object doBackground() {
        WomenBean w = SqlHelperUtil.getInstance().getWomen();
        // When no bean is stored, the raw value 0 is mapped instead.
        int status = 0;
        if (w != null) {
            status = w.getWomenstatus();
        }
        return WomenStatus.getStatusByValue(status);
    }

    @Override
    public final void onDo(Object o) {
        WomenStatus status = (WomenStatus) o;
        activity.womenStatus = status;
        ArrayList<SettingItemContent> settingItems = activity.settingItems;
        // Clearing the list first keeps repeated loads from duplicating rows.
        if (!settingItems.isEmpty()) {
            settingItems.clear();
        }
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TITLE).setTitle(activity.mStrWomenTitle).build());
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.register_menes).setContent0(activity.mStrWomenMenes).build());
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.register_menes_preready).setContent0(activity.mStrWomenPreready).build());
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.register_preing).setContent0(activity.mStrWomenPreing).build());
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.register_mamami).setContent0(activity.mStrWomenMamami).build());
        SettingPerWomenActivity.updateStatusImages(activity);
        activity.initRecyleView();
    }
}
