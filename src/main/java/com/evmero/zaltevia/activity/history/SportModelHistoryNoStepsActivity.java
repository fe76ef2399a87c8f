/*
 * Builds the detail screen for one recorded sport session that shows rate, step and sport line
 * charts without a step summary. initData reads the "crc" intent extra, builds one
 * SportModelMarkerView and SportModelChartUtil per chart, and hands the activity and crc to a
 * SportModelNoStepsUpdater that runs on its own worker thread. The public chart utils, markers,
 * text views and data arrays are the state that other code fills in. onTouch lets a chart keep a
 * touch until the finger moves far enough vertically, then hands the gesture back to the enclosing
 * ScrollView.
 */
package com.evmero.zaltevia.activity.history;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SportModelChartUtil;

public class SportModelHistoryNoStepsActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Used when the launching intent carries no "crc" extra.
     */
    public static final int defaultCrc = 0;

    /**
     * Self-reference used wherever a Context or BaseActivity is needed, including the marker and
     * chart util constructors.
     */
    public final SportModelHistoryNoStepsActivity activity = this;

    public SportModelChartUtil chartUtilStep;
    public SportModelChartUtil chartUtilRate;
    public SportModelChartUtil chartUtilSport;

    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;
    @BindString(R.string.minute)
    String mUnitMinute;
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;
    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;
    @BindString(R.string.fgm_fitness_km)
    String mUnitkm;
    @BindString(R.string.sport_model_item_sportime)
    String mStrSportTime;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;
    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;
    @BindString(R.string.ai_kcal)
    String mStrKcal;

    @BindColor(R.color.app_color_helper_four)
    int bpHeadBackColor;
    @BindColor(R.color.sport_model_chartview_tv)
    int colorRed;
    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.fgm_viewpager_head)
    int sportbut;

    @BindView(R.id.sport_model_history_step)
    LineChart chartViewStep;
    @BindView(R.id.sport_model_history_rate)
    LineChart chartViewRate;
    @BindView(R.id.sport_model_history_sport)
    LineChart chartViewSport;

    @BindView(R.id.sport_model_kcal)
    TextView tvKcal;
    @BindView(R.id.sport_model_date)
    TextView tvDate;
    @BindView(R.id.sport_model_sporttime)
    TextView tvSportTime;
    @BindView(R.id.sport_model_oxgensporttime)
    TextView tvOxgenSportTime;
    @BindView(R.id.sport_model_averate)
    TextView tvAverate;
    @BindView(R.id.sport_model_pausetime)
    TextView tvPauseTime;
    @BindView(R.id.sport_model_pasuecount)
    TextView tvPauseCount;

    @BindView(R.id.sport_model_stepunit)
    TextView tvStepUnit;
    @BindView(R.id.sport_model_sportunit)
    TextView tvSportUnit;

    /**
     * One marker per chart, each created in initData before the chart util that receives it.
     */
    public SportModelMarkerView markerRate;
    public SportModelMarkerView markerStep;
    public SportModelMarkerView markerSport;

    /**
     * Only one loader should run at a time, so initData interrupts any earlier thread before
     * replacing it and onDestroy interrupts and clears it.
     */
    public Thread workerThread;

    /**
     * Y position of the last ACTION_DOWN on a chart; onTouch measures vertical travel from here.
     */
    public float touchStartY = 0;
    @BindView(R.id.scrollView_sportmodel_history)
    ScrollView mScrollView;

    /**
     * Type codes numbered 2 to 4; nothing in this class reads them.
     */
    public final int typeRate = 2;
    public final int typeStep = 3;
    public final int typeSport = 4;

    /**
     * These stay null until something assigns them.
     */
    public int rateData[] = null;
    public int stepData[] = null;
    public int sportData[] = null;

    /**
     * Puts the two strings on separate lines and colors only the second line with colorRed. The
     * span starts at the length after the first string, so it covers the newline and the second
     * string. With "12" and "min", start is 2 and the span runs from 2 to 6.
     */
    public final void setTwoLineText(TextView tv, String firstLineString, String secondLineString) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("" + firstLineString);
        int start = builder.length();
        builder.append("\n" + secondLineString);
        builder.setSpan(new ForegroundColorSpan(colorRed), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    @Override
    public final View initVew() {
        View view = LayoutInflater.from(activity).inflate(R.layout.sport_model_history_nostep, null);
        return view;
    }

    @Override
    public final void initData() {
        // mStrHeadTitle is filled by the view binding, so the binding must have run before this
        // call.
        this.initHeadView(mStrHeadTitle);
        this.baseImgRight.setVisibility(View.INVISIBLE);
        this.baseImgRight.setImageResource(R.drawable.app_share);

        BaseUtil.isOpenLengthInch(activity);

        // Falls back to defaultCrc (0) when the extra is missing.
        int crc = getIntent().getIntExtra("crc", defaultCrc);

        markerRate = new SportModelMarkerView(activity);
        markerStep = new SportModelMarkerView(activity);
        markerSport = new SportModelMarkerView(activity);

        // Each util is given its chart and the marker created just above, so the markers must
        // exist first.
        chartUtilRate = new SportModelChartUtil(activity, chartViewRate, markerRate);
        chartUtilStep = new SportModelChartUtil(activity, chartViewStep, markerStep);
        chartUtilSport = new SportModelChartUtil(activity, chartViewSport, markerSport);

        // The scroll view and all three charts share this activity as their listener; onTouch
        // tells them apart by view id.
        mScrollView.setOnTouchListener(this);

        chartViewRate.setOnTouchListener(this);
        chartViewStep.setOnTouchListener(this);
        chartViewSport.setOnTouchListener(this);

        if (workerThread != null) {
            workerThread.interrupt();
        }
        // The updater receives this activity and the crc.
        workerThread = new Thread(new SportModelNoStepsUpdater(this, crc));
        workerThread.start();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int crc = getIntent().getIntExtra("crc", defaultCrc);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The thread is interrupted and dropped before the base teardown runs.
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // An ACTION_UP on the scroll view re-enables the charts that a long vertical drag turned
        // off. Returning false leaves normal scrolling in place.
        if (v.getId() == R.id.scrollView_sportmodel_history) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                chartViewStep.setEnabled(true);

                chartViewRate.setEnabled(true);

                chartViewSport.setEnabled(true);
            }
            return false;
        }
        int action = event.getAction();
        // Every branch returns false, so the chart still gets the event for its own highlighting
        // and dragging.
        if (action == MotionEvent.ACTION_UP) {
            mScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        }
        // Each event on a chart asks the ScrollView not to intercept, so small drags stay with the
        // chart.
        mScrollView.requestDisallowInterceptTouchEvent(true);
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // A vertical drag of more than 300 px hands the gesture back to the ScrollView. For
            // example, a down at y=100 followed by a move to y=450 gives 350, so the charts turn
            // off until the scroll view's next ACTION_UP.
            if (Math.abs(event.getY() - touchStartY) > 300) {
                mScrollView.requestDisallowInterceptTouchEvent(false);
                chartViewStep.setEnabled(false);
                chartViewRate.setEnabled(false);
                chartViewSport.setEnabled(false);
                return false;
            }
        }

        return false;
    }

}
