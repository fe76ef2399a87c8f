/*
 * Home-screen card for one day's blood composition readings. setTitleAndRefresh reads the day's
 * list from the database on a pool thread and stores it in compositionList. It then hops to the UI
 * thread to show either the no-data text or the chart with the latest reading's time. Separately,
 * it posts a RunnableDispatcher to the UI thread. After bindClickListener has run, a tap on the
 * card opens the history screen for the same day, and quick repeat taps are dropped.
 */
package com.evmero.zaltevia.activity.homehold;

import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.BaseHolder;
import app.task2.RunnableDispatcher;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.BloodCompositionHistoryActivity;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.BloodCompositionView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 血液成分界面
 */
public class BloodCompositionViewHolder extends BaseHolder {

    @BindView(R.id.llBloodComposition)
    LinearLayout mLayout;

    @BindView(R.id.llBloodCompositionLastValue)
    LinearLayout llBloodCompositionLastValue;
    @BindView(R.id.tvLastTime)
    TextView tvLastTime;
    @BindView(R.id.tvLast)
    TextView tvLast;
    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;

    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.bcView)
    BloodCompositionView bcView;

    /**
     * A pool thread writes this field and the UI thread reads it. Each load replaces it with a new
     * list, and it stays null until the first load finishes.
     */
    public CopyOnWriteArrayList<BloodCompositionBean> compositionList;

    public BloodCompositionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void setTitleAndRefresh(final String title, final boolean is24Hour) {
        super.setTitleAndRefresh(title, is24Hour);
        // The database read runs off the UI thread. A null result becomes an empty list, so the
        // no-data state is shown.
        HBThreadPools.getInstance().execute(() -> {
            List<BloodCompositionBean> list = SqlHelperUtil.getInstance().getBloodCompositionDailyListData(title);
            compositionList = new CopyOnWriteArrayList<>(list != null ? list : new ArrayList<>());
            if (activity != null) {
                // refreshLastValue is posted only after compositionList has been assigned, so it
                // sees this load's data. When activity is null, the data is loaded but never
                // shown.
                activity.runOnUiThread(() -> refreshLastValue(this, is24Hour));
            }
        });

        if (activity != null && mLayout != null) {
            // This is posted straight away, independent of the load above, so it may run before
            // compositionList is filled.
            activity.runOnUiThread(new RunnableDispatcher(3, this));
        }

    }

    /**
     * This touches views, so it must run on the UI thread. A null compositionList is treated as an
     * empty list.
     */
    public static void refreshLastValue(BloodCompositionViewHolder bloodcomposition, boolean is24Hour) {
        CopyOnWriteArrayList<BloodCompositionBean> datalist = bloodcomposition.compositionList;
        List<BloodCompositionBean> dataList = datalist != null ? datalist : new ArrayList<>();
        bloodcomposition.tvNoData.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        bloodcomposition.bcView.setVisibility(!dataList.isEmpty() ? View.VISIBLE : View.GONE);
        bloodcomposition.llBloodCompositionLastValue.setVisibility(!dataList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!dataList.isEmpty()) {
            // The last element is the one shown, so the list's order decides which time appears;
            // for example, with three entries, index 2 is used.
            BloodCompositionBean bgDetailBean = dataList.get(dataList.size() - 1);
            if (is24Hour) {
                // is24Hour chooses between getClock and getClock12 for the same reading time.
                bloodcomposition.tvLastTime.setText(bgDetailBean.getTime().getClock());
            } else {
                bloodcomposition.tvLastTime.setText(bgDetailBean.getTime().getClock12());
            }
            bloodcomposition.tvLast.setVisibility(View.VISIBLE);
            bloodcomposition.tvLastTime.setVisibility(View.VISIBLE);

            // datalist cannot be null here, because a null list makes dataList empty and takes the
            // else branch.
            if (!datalist.isEmpty()) {
                bloodcomposition.bcView.setBloodCompositionData(datalist, AppSPUtil.isBloodFatsUnit_MgdL(), true, is24Hour, false, true);
            }
        }else {
            // INVISIBLE rather than GONE keeps the space these labels take, so the card's layout
            // does not shift when there is no data.
            bloodcomposition.tvLast.setVisibility(View.INVISIBLE);
            bloodcomposition.tvLastTime.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * 绑定点击事件
     *
     * @param dashStyleHolder itemHolder
     */
    public static void bindClickListener(final BloodCompositionViewHolder dashStyleHolder) {
        Logger.t("BloodCompositionViewHolder").e("【【【【【【血液成分設置點擊事件】】】】】】");
        // The holder itself is the listener, and onClick below handles the tap. Without this call,
        // taps on the card do nothing.
        dashStyleHolder.mLayout.setOnClickListener(dashStyleHolder);

    }

    @Override
    public final void onClick(View view) {
        // A second tap that comes too soon after the first returns here without opening another
        // screen.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        } else {
            // Any exception while building or starting the intent is printed and swallowed, so a
            // failed launch leaves the card as it was.
            try {
                Intent intent = new Intent(activity, BloodCompositionHistoryActivity.class);
                // The "day" extra carries title, the same day string used for the database query.
                intent.putExtra("day", title);
                activity.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
