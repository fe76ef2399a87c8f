/*
 * Fills the home-screen step card for one day. setTitleAndRefresh reads that day's half-hour
 * records from the database on the shared thread pool and posts bindData to the UI thread.
 * bindData spreads the records over 48 half-hour slots for the bar view and shows the largest slot
 * count as the headline number. It starts the bar-growth animation when any slot is non-zero.
 * refresh applies skin colours to the texts and the icon again, and a tap opens the step history
 * for the same day.
 */
package com.evmero.zaltevia.activity.homehold;

import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.SportHistroyActivity;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.SportBarView;

import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.dispatch.BaseHolder;
import app.logging.StringFormatter;

public class SportViewHolder extends BaseHolder {
    @BindView(R.id.fragment_home_lastsport)
    TextView mLargestSprotTv;

    @BindView(R.id.fragment_home_sport_tv1)
    TextView mLargestSprotTv1;
    @BindView(R.id.fragment_home_sport_tv2)
    TextView mLargestSprotTv2;
    @BindView(R.id.fragment_home_sport_tv3)
    TextView mLargestSprotTv3;
    @BindView(R.id.fgm_headimg_sport)
    ImageView mImgSport;
    @BindView(R.id.fragment_home_sport)
    LinearLayout mLayout;
    @BindView(R.id.fragment_home_lastlay_sport)
    LinearLayout mSporLasterLay;
    @BindView(R.id.fragment_home_sportview)
    SportBarView sportBarView;

    /**
     * Animates the bar view's barAnimaProgress property from 0 to 1 over 1000 ms on an
     * accelerating curve. ObjectAnimator reaches the property through a setter on SportBarView
     * that it finds by name, so renaming that setter stops the animation. The animator is created
     * once and started again by each bindData call that has data.
     */
    public final ObjectAnimator barAnimator;

    public SportViewHolder(View view) {
        super(view);
        // sportBarView is used right after super(view), so the view binding has to be complete by
        // then.
        barAnimator = ObjectAnimator.ofFloat(sportBarView, "barAnimaProgress", 0.0f, 1.0f)
                .setDuration(1000);
        barAnimator.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 绑定数据
     */
    public static void bindData(SportViewHolder holder, List<HalfHourRate> rateDatasEntry, boolean animated) {
        holder.mLayout.setOnClickListener(holder);
        Logger.t("SportViewHolder").i(StringFormatter.appendList(rateDatasEntry, new StringBuilder("sport view holder onNext:")));
        // One slot for each half hour of the day, 48 in all; slots without a record stay 0.
        int[] sportDatas = new int[48];
        // This keeps the largest single record, not a sum: records of 300, 1200 and 500 steps give
        // 1200.
        int sportTotal = 0;
        int headColor = SkinResourcesUtils.getColor(R.color.app_color_helper_one);
        holder.sportBarView.setNullPaintColor(headColor);
        if (!rateDatasEntry.isEmpty()) {
            holder.mSporLasterLay.setVisibility(View.VISIBLE);
            int size = rateDatasEntry.size();
            for (int i = 0; i < size; i++) {
                TimeBean time = rateDatasEntry.get(i).getTime();
                if (time != null) {
                    // Dividing by 30 picks the slot: 825 gives slot 27. The value must be below
                    // 1440 to fit the array, and a later record for the same slot overwrites an
                    // earlier one.
                    int HMToMinutes = time.getHMValue();
                    int stepCount = rateDatasEntry.get(i).getStepValue();
                    if (stepCount > sportTotal) sportTotal = stepCount;
                    sportDatas[HMToMinutes / 30] = stepCount;
                }
            }
            // Becomes true as soon as any slot is non-zero, so records that exist but all hold 0
            // steps take the no-data branch below.
            boolean hasValue = false;
            for (int i = 0; i < 48; i++) {
                int intdata = sportDatas[i];
                if (intdata == 0) hasValue = false;
                else {
                    hasValue = true;
                    break;
                }
            }
            if (hasValue) {//有值的情况下
                holder.sportBarView.setSportData(sportDatas, animated);
                //步数
                SqlHelperFunctions.setTextConcatIntString(sportTotal, "", holder.mLargestSprotTv);

                // The shared animator is started 200 ms after each bind that has data.
                ObjectAnimator mAnim = holder.barAnimator;
                mAnim.setStartDelay(200);
                mAnim.start();
            } else {//表示没有数据,那么不展开
                SqlHelperFunctions.setTextConcatIntString(sportTotal, "", holder.mLargestSprotTv);
                holder.sportBarView.setSportData(null, animated);
                holder.mSporLasterLay.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no records at all, the headline shows 0 and the bar view gets null data.
            holder.mLargestSprotTv.setText("0");
            holder.sportBarView.setSportData(null, animated);
            holder.mSporLasterLay.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void setTitleAndRefresh(String title, boolean animated) {
        super.setTitleAndRefresh(title, animated);
        // Returns early when the holder has no activity or its views are unbound, so nothing is
        // queued.
        if (activity == null || mLayout == null) return;
        HBThreadPools.getInstance().execute(() -> {
            List<HalfHourRate> list = SqlHelperUtil.getInstance().getHalfHourRateListData(title);
            // A null result becomes an empty list, which bindData shows as the 0-steps state. The
            // list is read on the worker thread and only handed to the UI thread.
            activity.runOnUiThread(() -> bindData(this, list != null ? list : new java.util.ArrayList<>(), animated));
        });
    }

    @Override
    public final void refresh() {
        // Skipped when the holder has no fragment, since every text colour below goes through it.
        if (fragment == null) return;
        fragment.dynamicAddView(mLargestSprotTv, "textColor", R.color.app_color_helper_one);
        
        fragment.dynamicAddView(mLargestSprotTv1, "textColor", R.color.app_color_helper_one);
        fragment.dynamicAddView(mLargestSprotTv2, "textColor", R.color.app_color_helper_one);
        fragment.dynamicAddView(mLargestSprotTv3, "textColor", R.color.app_color_helper_one);

        // The step icon is tinted right away with the same skin colour that the texts use.
        int color = SkinResourcesUtils.getColor(R.color.app_color_helper_one);
        ImageUtils.setTintColor(appContext,
                mImgSport, R.drawable.fgm_home_steps, color);
    }

    @Override
    public final void onClick(View v) {
        // Fast repeated taps are ignored, and a failure to start the history screen is printed and
        // swallowed.
        if (DoubleClickCheckUtil.isFastDoubleClick()) return;
        try {
            Intent intent = new Intent(activity, SportHistroyActivity.class);
            intent.putExtra("day", title);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
