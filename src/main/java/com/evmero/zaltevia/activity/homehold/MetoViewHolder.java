/*
 * Shows the day's MET readings on the home screen. setTitleAndRefresh loads the day's MetoBean
 * list into metoBeans on a pool thread, then posts showData to the UI thread. showData toggles the
 * empty state and writes the latest reading. It then groups the list with MetoBeanTimeMapper and
 * passes the groups to HistoryGroupSubscriber, which receives the holder. dailyValues and
 * hourlyValues are cleared before each grouping, so they start empty for every new list. A tap
 * opens the MET history for the same day.
 */
package com.evmero.zaltevia.activity.homehold;

import app.zaltevia.history.MetoBeanTimeMapper;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.MetoHistoryActivity;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.MetoView;

import java.text.MessageFormat;
import java.util.ArrayList;

import rx.Observable;

import app.dispatch.BaseHolder;
import app.dispatch.HistoryGroupSubscriber;
import app.task2.RunnableDispatcher;

public class MetoViewHolder extends BaseHolder {
    @BindView(R.id.llMetoLastValue)
    LinearLayout llMetoLastValue;
    @BindView(R.id.metoView)
    MetoView metoView;
    @BindView(R.id.llMeto)
    LinearLayout mLayout;
    @BindView(R.id.tvLastMeto)
    TextView tvLastMeto;
    @BindView(R.id.tvLastTestTime)
    TextView tvLastTestTime;
    @BindView(R.id.tvMeto)
    TextView tvMeto;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    public String date;
    public boolean use24Hour;

    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;

    /**
     * Written on the pool thread and read by showData on the UI thread; it stays null until the
     * first load finishes.
     */
    public ArrayList<MetoBean> metoBeans;
    public ArrayList dailyValues = new ArrayList();
    public ArrayList<MetoView.SportValueData> hourlyValues = new ArrayList<>();
    public ArrayList<MetoView.SportValueData> cachedValues = new ArrayList<>();

    /**
     * Routes taps on the whole card layout to this holder's onClick.
     */
    public static void bindClickListener(MetoViewHolder metoViewHolder) {
        metoViewHolder.mLayout.setOnClickListener(metoViewHolder);
    }

    public MetoViewHolder(View view) {
        super(view);
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void setTitleAndRefresh(String title, boolean is24Hour) {
        super.setTitleAndRefresh(title, is24Hour);
        date = title;
        // Without an activity or a bound layout, nothing is loaded or posted and the card keeps
        // its current content.
        if (activity != null && mLayout != null) {
            HBThreadPools.getInstance().execute(() -> {
                metoBeans = (ArrayList<MetoBean>) SqlHelperUtil.getInstance().getMetoBeanDailyListData(title);
                activity.runOnUiThread(() -> showData(this, is24Hour));
            });
            // The dispatcher is posted right away, without waiting for the background load, so it
            // may run before showData does.
            Runnable mRunnable = new RunnableDispatcher(5, this);
            activity.runOnUiThread(mRunnable);
        }
    }

    public static void showData(MetoViewHolder metto, boolean use24Hour) {
        ArrayList<MetoBean> metoBeans = metto.metoBeans;
        metto.use24Hour = use24Hour;
        try {
            // A null result is treated as an empty day, which shows tvNoData and hides the chart
            // and the latest value.
            if (metoBeans == null) {
                metoBeans = new ArrayList<>();
            }
            metto.tvNoData.setVisibility(metoBeans.isEmpty() ? View.VISIBLE : View.GONE);
            metto.metoView.setVisibility(metoBeans.isEmpty() ? View.GONE : View.VISIBLE);
            metto.llMetoLastValue.setVisibility(metoBeans.isEmpty() ? View.GONE : View.VISIBLE);
            if (metoBeans.isEmpty()) {
                metto.tvLastTestTime.setText("");
            } else {
                    /* 清空记录 */
                metto.dailyValues.clear();
                metto.hourlyValues.clear();

                // The last element in the order returned by the query is shown as the latest
                // reading; with three beans that is index 2.
                metto.showLastValue(metoBeans.get(metoBeans.size() - 1), use24Hour);

                Observable.from(metoBeans)
                        .groupBy(new MetoBeanTimeMapper())
                        .subscribe(new HistoryGroupSubscriber(metto));
            }

        } catch (Exception e) {
            // A failure partway through is only logged, so the views keep whatever state they had
            // reached.
            e.printStackTrace();
        }

    }

    public final void showLastValue(MetoBean metoBean, boolean use24Hour) {
        // The flag picks the 24-hour or 12-hour clock text, which is placed after the mStrLaster
        // prefix.
        if (use24Hour) {
            tvLastTestTime.setText(MessageFormat.format("{0}{1}", mStrLaster, metoBean.getTime().getClock()));
        } else {
            tvLastTestTime.setText(MessageFormat.format("{0}{1}", mStrLaster, metoBean.getTime().getClock12()));
        }
        tvMeto.setVisibility(View.VISIBLE);
        // The value gets a "MET" suffix, so a meto of 3 reads "3MET".
        tvLastMeto.setText(metoBean.getMeto() + "MET");
    }

    @Override
    public final void onClick(View v) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        } else {
            try {
                Intent mettoIntent = new Intent(activity, MetoHistoryActivity.class);
                mettoIntent.putExtra("day", title);
                activity.startActivity(mettoIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
