/*
 * Shows one day's blood-pressure readings on a card: a BPView chart plus a line for the reading at
 * the chart's end. setTitleAndRefresh queries BPBean rows for a date on the HBThreadPools pool,
 * then posts bindBpData back to the UI thread. bindBpData removes duplicates, sorts, keeps at most
 * 20 entries and reverses them before charting. A click, filtered by DoubleClickCheckUtil, opens
 * BPHistoryActivity with the holder's title as the "day" extra. Calls do nothing until activity is
 * set.
 */
package com.evmero.zaltevia.activity.homehold;

import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.BPHistoryActivity;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.BPView;

import app.dispatch.BaseHolder;
import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BpViewHolder extends BaseHolder implements View.OnClickListener {


    @BindView(R.id.fragment_home_lay_bp)
    LinearLayout mBpLinerview;
    @BindView(R.id.fragment_home_lastlay_bp)
    LinearLayout mBPLasterLay;
    @BindView(R.id.fragment_home_lasterbp_time)
    TextView mLaterBpTimeTv;
    @BindView(R.id.fragment_home_lasterbp)
    TextView mLaterBpTv;
    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;
    @BindView(R.id.fragment_home_bpview)
    BPView bpView;


    /**
     * isTimeFormat24 picks getClock or getClock12 for each label. A null or empty list clears the
     * chart with nulls and hides the last-reading row.
     */
    public static void bindBpData(final BpViewHolder bpViewHolder, List bpBeens, boolean isTimeFormat24) {
        bpViewHolder.mBpLinerview.setOnClickListener(bpViewHolder);
        bpViewHolder.bpView.isDrawLine(false);
        if (bpBeens != null && !bpBeens.isEmpty()) {
            //remove repeat.

            List<BPBean> bpBeen = bpBeens;
            // Duplicates are dropped with contains, so equality comes from BPBean.equals and the
            // first occurrence is kept. The check rescans the new list for every element.
            bpBeens = new ArrayList();
            for (BPBean bp : bpBeen) {
                if (!bpBeens.contains(bp)) {
                    bpBeens.add(bp);
                }
            }

            bpViewHolder.mBPLasterLay.setVisibility(View.VISIBLE);
            // Sorting uses BPBean's natural order, and only the first 20 sorted entries are
            // charted. For example, 35 readings give size 20, using indices 0 to 19.
            Collections.sort(bpBeens);
            int size = bpBeens.size();
            if (size > 20) {
                size = 20;
            }
            int[] highs = new int[size];
            int[] lows = new int[size];
            String[] times = new String[size];
            for (int i = 0; i < size; i++) {
                BPBean bean = (BPBean) bpBeens.get(i);
                highs[i] = bean.getHighValue();
                lows[i] = bean.getLowValue();
                if (isTimeFormat24) {
                    times[i] = bean.getTime().getClock();
                } else {
                    times[i] = bean.getTime().getClock12();
                }
            }
            BaseUtil.reverseInt(highs);
            BaseUtil.reverseInt(lows);
            BaseUtil.reverseStr(times);
            bpViewHolder.bpView.setBPdata(highs, lows, times);

            StringFormatter.setText(new StringBuilder().append(bpViewHolder.mStrLaster).append(""), times[size - 1], bpViewHolder.mLaterBpTimeTv);
            // The high value followed by "/" is passed as a prefix, with the low value and the
            // "mmHg" unit, to SqlHelperFunctions.setInfo, which fills mLaterBpTv.
            SqlHelperFunctions.setInfo(new StringBuilder().append(highs[size - 1]).append("/"), lows[size - 1], "mmHg", bpViewHolder.mLaterBpTv);
        } else {
            bpViewHolder.bpView.setBPdata(null, null, null);

            bpViewHolder.mBPLasterLay.setVisibility(View.GONE);
        }
    }

    /**
     * This card has nothing to redraw on refresh.
     */
    @Override
    public final void refresh() {

    }

    @Override
    public final void setTitleAndRefresh(final String ymd, final boolean flag) {
        super.setTitleAndRefresh(ymd, flag);
        if (activity == null) {
            return;
        }
        // The database read runs off the main thread, and the views are touched only inside
        // runOnUiThread. flag is passed through as isTimeFormat24.
        HBThreadPools.getInstance().execute(() -> {
            List<BPBean> list = SqlHelperUtil.getInstance().getBpList(ymd);
            activity.runOnUiThread(() -> bindBpData(this, list, flag));
        });
    }

    @Override
    public final void onClick(View view) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        // Any exception while starting the history screen is printed and swallowed, so a click
        // cannot crash the card.
        try {
            Intent intent = new Intent(activity, BPHistoryActivity.class);
            intent.putExtra("day", title);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public BpViewHolder(View convertView) {
        super(convertView);
    }

}
