/*
 * Runs the home-screen temperature card. setTitleAndRefresh loads the chosen day's temperature
 * records on the shared thread pool and reads the unit setting there. It then posts a
 * TemptureViewUpdater to the UI thread with the records, the animated flag and that unit flag. A
 * tap opens the temperature history for the same day, and refresh does nothing for this card.
 */
package com.evmero.zaltevia.activity.homehold;

import java.util.List;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.TemptureHistoryActivity;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.TemptureView;

import app.dispatch.BaseHolder;

public class TemptureViewHolder extends BaseHolder {

    @BindView(R.id.fragment_home_lastlay_tempture)
    LinearLayout mLayoutLast;
    @BindView(R.id.fragment_home_tempture_last)
    TextView tvLastTime;
    @BindView(R.id.fragment_home_tempture)
    LinearLayout mLayout;
    @BindView(R.id.fragment_home_lasttempture_value)
    TextView mLasterTemptureValueTv;
    @BindView(R.id.fragment_home_view_tempture)
    TemptureView mTemptureView;

    @BindColor(R.color.app_color_helper_tempture)
    int mTemptureColor;
    @BindString(R.string.tempture_unit_c)
    String mStrUnitC;
    @BindString(R.string.tempture_unit_f)
    String mStrUnitF;
    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLast;
    /**
     * Passed to BaseUtil.getTemptureStr as its isC (true: the stored Celsius value as it is), despite the name; set
     * with each load from the unit the label follows.
     */
    public boolean useFahrenheit;

    public TemptureViewHolder(View view) {
        super(view);
    }


    @Override
    public final void refresh() {
    }

    @Override
    public final void setTitleAndRefresh(String title, boolean animated) {
        super.setTitleAndRefresh(title, animated);
        // Nothing is queued while the holder has no activity or its layout is unbound.
        if (activity == null || mLayout == null)
            return;
        HBThreadPools.getInstance().execute(() -> {
            List<TemptureBean> list = SqlHelperUtil.getInstance().getTemptureBeanDailyListData(title);
            // The unit flag is written to the field from the worker thread and is also passed to
            // the updater, so the updater receives the value read during this load.
            useFahrenheit = AppSPUtil.isTempUnitC();
            activity.runOnUiThread(new TemptureViewUpdater(this, animated, useFahrenheit, list));
        });
    }

    @Override
    public final void onClick(View v) {
        // Fast repeated taps are dropped, and a failed start of the history screen is printed and
        // swallowed.
        if (DoubleClickCheckUtil.isFastDoubleClick()) return;
        try {
            Intent intent = new Intent(activity, TemptureHistoryActivity.class);
            intent.putExtra("day", title);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
