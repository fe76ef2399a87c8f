/*
 * Shows one day's SpO2 analysis report and lets the user move between days. initVew inflates the
 * layout into rootView. initData sets up the header and static range texts, reads the day from the
 * launching intent and calls loadData. loadData runs a DataQueryTask on a new thread, and its
 * DataLoadedTask fills the summary views back on the UI thread. The left arrow, the right arrow
 * and the calendar popup all change currentDate, update the date label and reload. The right arrow
 * is disabled whenever the shown day is today.
 */
package com.evmero.zaltevia.activity.history;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import callback.DateSelectListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.view.CalendarPopView;

public class AnalysisRepoActivity extends BaseActivity
{
    /**
     * Activity reference passed where a Context or owner is needed, such as to the calendar popup
     * and the inflater.
     */
    public final AnalysisRepoActivity selfRef = this;
    @BindView(R.id.analysis_date)
    TextView mDateTv;
    @BindView(R.id.analysis_date_left)
    ImageView mDayLeftImg;
    @BindView(R.id.analysis_date_right)
    ImageView mDayRightImg;
    @BindView(R.id.breathbreak_time)
    TextView mBreathBreakTime;
    @BindView(R.id.breathbreak_time_count)
    TextView mBreathBreakTimeCount;
    @BindView(R.id.analysis_ave_beath)
    TextView mAveBeath;
    @BindView(R.id.analysis_ave_heart)
    TextView mAveHeart;
    @BindView(R.id.analysis_ave_lowspo2h)
    TextView mAveLpo2h;
    @BindView(R.id.analysis_ave_ratev)
    TextView mAvelpRatev;
    @BindView(R.id.analysis_ave_sleep)
    TextView mAvelpSleep;
    @BindView(R.id.analysis_ave_spo2h)
    TextView mAveSpo2h;

    @BindView(R.id.analysis_high_beath)
    TextView mHighBeath;
    @BindView(R.id.analysis_high_heart)
    TextView mHighHeart;
    @BindView(R.id.analysis_high_lowspo2h)
    TextView mHighLpo2h;
    @BindView(R.id.analysis_high_ratev)
    TextView mHighRatev;
    @BindView(R.id.analysis_high_sleep)
    TextView mHighlpSleep;
    @BindView(R.id.analysis_high_spo2h)
    TextView mHighSpo2h;
    @BindView(R.id.analysis_repo_item_beath)
    TextView mItemBeath;
    @BindView(R.id.analysis_repo_item_sleep)
    TextView mItemSleep;

    @BindString(R.string.analysis_repo_title)
    String mStrHeadTitle;
    @BindString(R.string.alalysis_state_calm)
    String stateCalm;
    @BindString(R.string.alalysis_state_mulmulsport)
    String stateMulMulSport;
    @BindString(R.string.alalysis_state_mulsport)
    String stateMulSport;
    @BindString(R.string.analysis_time_min)
    String timeMin;

    /**
     * Set in initData from the system setting; read by DataLoadedTask when formatting break times.
     */
    public boolean is24HourFormat;
    /**
     * Replaced in initData by the intent's "day" extra and later by navigation. The date strings
     * are compared with DateUtil.getToday and getYesterday, so they must share that format.
     */
    public String currentDate = DateUtil.getToday();
    public int statusBarColor;
    /**
     * Replaced on each load that returns rows; null until the first such load.
     */
    public Spo2hOriginUtil spo2hOriginUtil;
    @BindColor(R.color.analysis_breath_arrowColor)
    int colorRed;
    @BindColor(R.color.white)
    int colorWhite;
    /**
     * Thread of the most recent load; replaced on every loadData call.
     */
    public Thread loadThread;

    /**
     * Trend types for setValueWithTrend. Only abnormalIndicator (1) draws an up arrow, and only
     * type 0 is white, so -1 gives a red down arrow.
     */
    public final int normalIndicator = -1;
    public final int abnormalIndicator = 1;

    public final String downArrow = "\u2193";
    public final String upArrow = "\u2191";

    // Shows the value followed by an up or down arrow; the arrow is white for type 0 and red otherwise.
    public final void setValueWithTrend(TextView v, int value, int type) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        StringBuilder stringBuilder;

        stringBuilder = new StringBuilder();
        stringBuilder.append(value);
        sb.append(stringBuilder.toString());
        // The offset marks where the arrow starts, so the color span covers only the arrow and not
        // the number.
        int offset = sb.length();

        if (type == abnormalIndicator) {
            sb.append(upArrow);
        }
        else {
            sb.append(downArrow);
        }

        if (type == 0) {
            sb.setSpan(new ForegroundColorSpan(colorWhite), offset, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            sb.setSpan(new ForegroundColorSpan(colorRed), offset, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        v.setText(sb);
    }

    public View rootView;

    public final void loadData(String date) {
        // An earlier load thread is sent an interrupt request before the reference is replaced by
        // the new thread.
        if (loadThread != null) {
            loadThread.interrupt();
        }
        loadThread = new Thread(new AnalysisRepoActivity$DataQueryTask(this, date));
        loadThread.start();
    }

    @OnClick(2131296397)
    public void clendar() {
        // The popup opens on currentDate. Only a non-empty selected date is acted on; an empty one
        // leaves everything unchanged.
        CalendarPopView view = new CalendarPopView(this, this.selfRef, this.currentDate,
                0, new DateSelectListener() {
            @Override
            public final void onDateSelected(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // Selecting today disables the right arrow, because there is no later day. Any
                    // other date re-enables it.
                    if (!s.equals(DateUtil.getToday())) {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                        mDayRightImg.setEnabled(true);
                    } else {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                        mDayRightImg.setEnabled(false);
                    }

                    currentDate = s;
                    mDateTv.setText(currentDate);
                    loadData(currentDate);
                }
            }
        }, CalendarPopView.DataType.ANALYSIS);
        // rootView is set by initVew, which must have run before the popup can be anchored to it.
        view.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    @Override
    public final void initData() {
        // Called for its effect on the share JPEG file location; its return value is not used.
        new FileUtilQ(this.selfRef).get_pack_files_hbands_share_jpeg();
        initHeadView(mStrHeadTitle);
        // The share icon is set but kept invisible.
        baseImgRight.setVisibility(View.INVISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        statusBarColor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
        mHeadLayout.setBackgroundColor(statusBarColor);
        mItemBeath.setText("18-26\n" + timeMin);
        mItemSleep.setText("≤20\n(" + stateCalm + ")\n\n20-50\n(" + stateMulSport + ")\n\n50-80\n(" + stateMulMulSport + ")");
        is24HourFormat = DateFormat.is24HourFormat(this.selfRef);
        // The launching intent must carry a "day" extra. Without it currentDate is null and the
        // equals call below throws.
        currentDate = getIntent().getStringExtra("day");
        if (currentDate.equals(DateUtil.getToday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mDateTv.setText(currentDate);
        loadData(currentDate);
    }

    @Override
    public final View initVew() {
        // Inflated with no parent; the result is kept in rootView to anchor the calendar popup.
        rootView = LayoutInflater.from(selfRef).inflate(R.layout.activity_analysis, null);
        return rootView;
    }

    @OnClick(R.id.analysis_date_left)
    public void onClickLeft() {
        // Steps one day back. Any earlier day has a later day, so the right arrow is re-enabled if
        // it was disabled.
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(currentDate);
        loadData(currentDate);
    }

    @OnClick(R.id.analysis_date_right)
    public void onClickRight() {
        // The check runs before the step. For example, if currentDate is yesterday, the step moves
        // to today, so the right arrow is disabled first.
        if (currentDate.equals(DateUtil.getYesterday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right_gray));
            mDayRightImg.setEnabled(false);
        }

        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        mDateTv.setText(currentDate);
        loadData(currentDate);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the header color set in initData to the window status bar each time the
        // activity resumes.
        BaseUtil.setWindowStatusColor(this, statusBarColor);
    }
}
