/*
 * Home-screen card showing the latest body composition reading for a day. setTitleAndRefresh posts
 * a RunnableDispatcher with argument 4 to the UI thread. It then reads the day's list on a pool
 * thread, takes the last entry or null, and posts setBodyComponentData. That method shows either
 * the no-data text or the BMI, muscle and fat values with the reading's time. After
 * bindClickListener has run, a tap opens the history screen for the same day.
 */
package com.evmero.zaltevia.activity.homehold;

import java.util.List;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.BaseHolder;
import app.task2.RunnableDispatcher;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.BodyComponentHistoryActivity;
import com.evmero.zaltevia.font.Dincondmediumfont;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.text.MessageFormat;

/**
 * 身体成分界面
 */
public class BodyComponentViewHolder extends BaseHolder {
    @BindView(R.id.llRootView)
    LinearLayout llRootView;
    @BindView(R.id.llLastTestTime)
    LinearLayout llLastTestTime;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.tvBMIValue)
    TextView tvBMIValue;
    @BindView(R.id.tvBodyFatValue)
    TextView tvBodyFatValue;
    @BindView(R.id.tvMuscleValue)
    TextView tvMuscleValue;
    @BindView(R.id.tvTime)
    Dincondmediumfont tvTime;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    public BodyComponentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定点击事件
     *
     * @param dashStyleHolder itemHolder
     */
    public static void bindClickListener(final BodyComponentViewHolder dashStyleHolder) {
        // The holder is its own click listener. Without this call, taps on llRootView do nothing.
        dashStyleHolder.llRootView.setOnClickListener(dashStyleHolder);
    }

    /**
     * 刷新主界面
     */
    @Override
    public final void refresh() {
        // This sets the no-data text size directly on its Paint, using the size BaseUtil.spToPx
        // derives from appContext.
        tvNoData.getPaint().setTextSize(BaseUtil.spToPx(appContext));
    }

    @Override
    public final void setTitleAndRefresh(final String title, final boolean is24Hour) {
        Logger.t("BodyComponentViewHolder").e("更新身体成分数据面板");
        super.setTitleAndRefresh(title, is24Hour);
        // Without an activity, nothing is posted or loaded, because every result has to reach the
        // UI through runOnUiThread.
        if (activity == null)
            return;
        activity.runOnUiThread(new RunnableDispatcher(4, this));
        HBThreadPools.getInstance().execute(() -> {
            List<BodyComponentBean> list = SqlHelperUtil.getInstance().getBodyComponentListByDay(title);
            // A null or empty list gives null, which selects the no-data state. Otherwise the last
            // entry is used; for example, with three entries, index 2 is used.
            BodyComponentBean last = list == null || list.isEmpty() ? null : list.get(list.size() - 1);
            // is24Hour and last are captured here, so the UI update uses the values from this call
            // even if another refresh starts later.
            activity.runOnUiThread(() -> setBodyComponentData(is24Hour, last));
        });

    }

    /**
     * This touches views, so it must run on the UI thread. A null bean selects the no-data state.
     */
    public final void setBodyComponentData(boolean is24Hour, BodyComponentBean componentBean) {
        if (componentBean == null) {
            tvNoData.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the space taken by the data and time rows, so the card's height does
            // not change between the two states.
            llData.setVisibility(View.INVISIBLE);
            llLastTestTime.setVisibility(View.INVISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            llLastTestTime.setVisibility(View.VISIBLE);
            if (is24Hour) {
                tvTime.setText(componentBean.getTime().getClock());
            }else {
                tvTime.setText(componentBean.getTime().getClock12());
            }
            // %s prints the BMI through String.valueOf; for example, 22.5 shows as "22.5", and
            // null shows as "null".
            tvBMIValue.setText(String.format("%s", componentBean.getBMI()));
            // If the rate is a number, MessageFormat applies the default locale's number format;
            // for example, 35.2567 shows as "35.257%" in an English locale. A string value is
            // inserted as it is.
            tvMuscleValue.setText(MessageFormat.format("{0}%", componentBean.getMuscleRate()));
            tvBodyFatValue.setText(MessageFormat.format("{0}%", componentBean.getBodyFatRate()));
        }
    }

    @Override
    public final void onClick(View view) {
        // A repeated tap that comes too quickly returns here, so only one history screen opens.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        } else {
            try {
                Intent intent = new Intent(activity, BodyComponentHistoryActivity.class);
                intent.putExtra("day", title);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
