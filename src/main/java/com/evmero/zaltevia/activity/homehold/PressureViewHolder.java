/*
 * Shows the day's pressure readings on the home screen. setTitleAndRefresh reads the day's
 * PressureBean list on a pool thread and passes it to showData on the UI thread. The list travels
 * inside the lambda rather than through a field. showData sets the empty state and shows the last
 * value with its time. It then groups a copy of the list with PressureTimeMapper and passes the
 * groups to a PressureSubscriber, which gets a fresh list and the clock flag. A tap opens the
 * pressure history for the same day.
 */
package com.evmero.zaltevia.activity.homehold;

import app.zaltevia.history.PressureTimeMapper;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.PressureHistoryActivity;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.PressureView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import app.dispatch.BaseHolder;
import app.task2.RunnableDispatcher;

public class PressureViewHolder extends BaseHolder {
    @BindView(R.id.llPressureLastValue)
    LinearLayout llPressureLastValue;
    @BindView(R.id.llPressure)
    LinearLayout mLayout;
    @BindView(R.id.tvLastPressure)
    TextView tvLastPressure;
    @BindView(R.id.tvLastTestTime)
    TextView tvLastTestTime;
    @BindView(R.id.tvPressure)
    TextView tvPressure;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.pressureView)
    PressureView pressureView;

    /**
     * Holds the day most recently passed to setTitleAndRefresh.
     */
    public String date;

    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;

    /**
     * Makes the whole card layout call this holder's onClick.
     */
    public static void bindClickListener(PressureViewHolder pressureViewHolder) {
        pressureViewHolder.mLayout.setOnClickListener(pressureViewHolder);
    }

    public PressureViewHolder(View view) {
        super(view);
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void setTitleAndRefresh(String title, boolean is24Hour) {
        super.setTitleAndRefresh(title, is24Hour);
        date = title;
        HBThreadPools.getInstance().execute(() -> {
            List<PressureBean> list = SqlHelperUtil.getInstance().getPressureBeanDailyListData(title);
            // The activity is checked after the query, and the layout inside the UI task, so a
            // holder whose views were cleared in the meantime skips showData.
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (mLayout != null) {
                        showData(this, list, is24Hour);
                    }
                });
            }
        });
        // This is queued immediately, without waiting for the query, so its order relative to
        // showData is not fixed.
        if (activity != null && mLayout != null) {
            Runnable mRunnable = new RunnableDispatcher(8, this);
            activity.runOnUiThread(mRunnable);
        }
    }

    public static void showData(PressureViewHolder pressureViewHolder, List results, boolean use24Hour) {
        // A null list counts as no data; the raw List is used as PressureBean entries without a
        // type check.
        List<PressureBean> listPressure = results == null ? new ArrayList<>() : results;

        //没有数据
        pressureViewHolder.tvNoData.setVisibility(listPressure.isEmpty() ? View.VISIBLE : View.GONE);
        pressureViewHolder.pressureView.setVisibility(listPressure.isEmpty() ? View.GONE : View.VISIBLE);
        pressureViewHolder.llPressureLastValue.setVisibility(listPressure.isEmpty() ? View.GONE : View.VISIBLE);
        if (listPressure.isEmpty()) {
            pressureViewHolder.tvLastTestTime.setText("");
        } else {
            //最后一个值
            PressureBean lastPressure = listPressure.get(listPressure.size() - 1);
            if (use24Hour) {
                pressureViewHolder.tvLastTestTime.setText(MessageFormat.format("{0}{1}", pressureViewHolder.mStrLaster, lastPressure.getTime().getClock()));
            } else {
                pressureViewHolder.tvLastTestTime.setText(MessageFormat.format("{0}{1}", pressureViewHolder.mStrLaster, lastPressure.getTime().getClock12()));
            }
            pressureViewHolder.tvPressure.setVisibility(View.VISIBLE);
            // The number is shown as-is, with no unit appended.
            pressureViewHolder.tvLastPressure.setText(String.valueOf(lastPressure.getPressure()));

            // A fresh dailyValues list and a shallow copy of the readings are passed on, so the
            // subscriber does not work on the query's own list.
            ArrayList dailyValues = new ArrayList();
            Observable.from(new ArrayList<>(listPressure))
                    .groupBy(new PressureTimeMapper())
                    .subscribe(new PressureSubscriber(pressureViewHolder, dailyValues, use24Hour));
        }

    }

    @Override
    public final void onClick(View v) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        } else {
            try {
                // The history screen gets the day under the "day" key; quick repeated taps are
                // dropped, and a failed start is only logged.
                Intent pressureIntent = new Intent(activity, PressureHistoryActivity.class);
                pressureIntent.putExtra("day", title);
                activity.startActivity(pressureIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
