/*
 * Shows the home-screen card that leads to the home layout settings. refresh tints the icon with
 * the app theme color. setTitleAndRefresh posts ManagerClickBinder to the UI thread, and a tap
 * opens CustomHomeSettingActivity.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.account.CustomHomeSettingActivity;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.ImageUtils;

import app.dispatch.BaseHolder;

public class ManagerViewHolder extends BaseHolder {
    @BindView(R.id.item_manager_img)
    ImageView mImg;
    @BindView(R.id.item_manager_tv)
    TextView mTv;

    public ManagerViewHolder(View view) {
        super(view);
    }

    @Override
    public final void refresh() {
        ImageUtils.setTintAppThemeColor(mImg, R.drawable.zaltevia_home_module_icon);
    }

    @Override
    public final void setTitleAndRefresh(String title, boolean is24Hour) {
        super.setTitleAndRefresh(title, is24Hour);
        // ManagerClickBinder receives this holder and runs on the UI thread, because it is posted
        // through runOnUiThread after the base call.
        activity.runOnUiThread(new ManagerClickBinder(this));
    }

    @Override
    public final void onClick(View v) {
        // Quick repeated taps are ignored, so the settings screen opens only once; a failed start
        // is logged and swallowed.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        } else {
            try {
                // 启动设置
                Intent mIntent = new Intent(activity, CustomHomeSettingActivity.class);
                activity.startActivity(mIntent);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
