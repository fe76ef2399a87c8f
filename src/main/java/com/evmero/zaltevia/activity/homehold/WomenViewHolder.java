/*
 * View holder for the women's status card on the home screen. A shared-preference flag, true by
 * default, sets whether the status details are shown; showDay flips that flag and
 * refreshWomanStatus redraws the icon and texts from it. Setting the title also queues
 * WomenStatusRunnable on the thread pool. A general click, unless it is a fast double click,
 * queues a RunnableDispatcher with code 9 on the same pool.
 */
package com.evmero.zaltevia.activity.homehold;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.dispatch.BaseHolder;
import app.task2.RunnableDispatcher;

public class WomenViewHolder extends BaseHolder {
    @BindView(R.id.fragment_home_lay_woman)
    LinearLayout mWomanLayout;
    @BindView(R.id.fgm_detail_daystautus_bg)
    LinearLayout mWomanDayLinearLayout;
    @BindView(R.id.fgm_detail_daystautus_day)
    TextView mWomanDayText;
    @BindView(R.id.fgm_detail_daystautus_visable)
    LinearLayout mWomanVisable;
    @BindView(R.id.fgm_detail_daystautus_img)
    ImageView mWomanViableImg;
    @BindView(R.id.fgm_detail_daystautus_number)
    TextView mWomanDaynumber;
    @BindView(R.id.fgm_detail_daystautus_status)
    TextView mWomanDaystatus;
    @BindView(R.id.fgm_detail_nodata)
    TextView mWomanNodata;
    @BindView(R.id.fgm_detail_daystautus_next)
    RelativeLayout mDetailDayRealayout;
    public UserBean userBean;

    public WomenViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refresh() {
        // refresh only resizes the no-data text, using the size from BaseUtil.spToPx.
        mWomanNodata.getPaint().setTextSize(BaseUtil.spToPx(appContext));
    }

    @Override
    public void setTitleAndRefresh(String title, boolean flag) {
        super.setTitleAndRefresh(title, flag);
        // The status work is queued on the thread pool after the base title update, so it runs
        // after this method returns.
        HBThreadPools.getInstance().execute(new WomenStatusRunnable(this));
    }

    /**
     * 女性功能状态
     */
    public void refreshWomanStatus() {
        // A missing key reads as true, so the details are shown until the user turns them off.
        boolean isShowStatue = SpUtil.getBoolean(appContext, "IS_SHOW_FRAMGMENT_WOMAN_STATUE", true);
        Logger.t("WomenViewHolder").i("是否显示女性=" + isShowStatue);
        if (!isShowStatue) {
            mWomanViableImg.setImageResource(R.drawable.fgm_home_women_disable);
            mWomanDayText.setVisibility(View.GONE);
            mWomanDaynumber.setVisibility(View.GONE);
            mWomanDaystatus.setVisibility(View.GONE);
        } else {
            mWomanViableImg.setImageResource(R.drawable.fgm_home_women_able);
            // The day text and day number become visible only when they already hold text; the
            // status text is always shown.
            mWomanDayText.setVisibility(TextUtils.isEmpty(mWomanDayText.getText()) ? View.GONE : View.VISIBLE);
            mWomanDaynumber.setVisibility(TextUtils.isEmpty(mWomanDaynumber.getText()) ? View.GONE : View.VISIBLE);
            mWomanDaystatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {//防快速双击
            return;
        }
        try {
            // Any exception thrown while queueing is printed and swallowed, so a click never
            // crashes the holder.
            HBThreadPools.getInstance().execute(new RunnableDispatcher(9, this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.fgm_detail_daystautus_visable)
    public void showDay() {
        // Each call flips the stored flag: shown becomes hidden and hidden becomes shown.
        boolean isShowStatue = SpUtil.getBoolean(appContext, "IS_SHOW_FRAMGMENT_WOMAN_STATUE", true);
        if (isShowStatue) {
            Logger.t("WomenViewHolder").i("女性显示状态为不显示");
            SpUtil.saveBoolean(appContext, "IS_SHOW_FRAMGMENT_WOMAN_STATUE", false);

        } else {
            Logger.t("WomenViewHolder").i("女性显示状态为显示");
            SpUtil.saveBoolean(appContext, "IS_SHOW_FRAMGMENT_WOMAN_STATUE", true);
        }
        // The redraw goes through runOnUiThread so the views are only touched on the UI thread. It
        // reads the flag saved just above.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshWomanStatus();
            }
        });

    }


}
