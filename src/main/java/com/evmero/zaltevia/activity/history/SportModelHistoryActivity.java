/*
 * Shows a sport-mode detail screen with summary text views and three line charts (step, rate,
 * sport). A three-button toggle switches the step chart between steps, distance and kcal. onCreate
 * reads the crc intent extra before the base onCreate runs. initData builds a marker view and a
 * SportModelChartUtil for each chart, registers this activity as touch listener on the scroll view
 * and the charts, and starts a background thread running SportModelHeadUpdater. onTouch divides
 * each gesture between the charts and the enclosing scroll view, and a long vertical drag gives
 * control back to the scroll view.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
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
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SportModelChartUtil;
import app.logging.StringFormatter;

public class SportModelHistoryActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Reference to this activity used wherever a Context or the activity is needed, including the
     * background updater thread.
     */
    public final SportModelHistoryActivity selfRef = this;
    @BindView(R.id.scrollView_sportmodel_history)
    ScrollView mScrollView;
    @BindView(R.id.sport_model_history_step)
    LineChart chartViewStep;
    @BindView(R.id.sport_model_history_rate)
    LineChart chartViewRate;
    @BindView(R.id.sport_model_history_sport)
    LineChart chartViewSport;
    //head
    @BindColor(R.color.app_color_helper_four)
    int bpHeadBackColor;
    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;
    @BindView(R.id.sport_model_date)
    TextView tvDate;
    /**
     * Y of the last ACTION_DOWN on a chart, in that view's coordinates; onTouch measures vertical
     * drag distance from it.
     */
    public float touchStartY = 0;
    //data
    @BindView(R.id.sport_model_step)
    TextView tvStep;
    @BindView(R.id.sport_model_stepunit)
    TextView tvStepUnit;
    @BindView(R.id.sport_model_sportunit)
    TextView tvSportUnit;
    @BindView(R.id.sport_model_sporttime)
    TextView tvSportTime;
    @BindView(R.id.sport_model_kcal)
    TextView tvKcal;
    @BindView(R.id.sport_model_distance)
    TextView tvDistanced;
    @BindView(R.id.sport_model_peisu)
    TextView tvPace;
    @BindView(R.id.sport_model_but_step)
    TextView tvButStep;
    @BindView(R.id.sport_model_but_kcal)
    TextView tvButKcal;
    @BindView(R.id.sport_model_but_dis)
    TextView tvButDis;
    @BindView(R.id.sport_model_step_title)
    TextView tvSportTitle;
    @BindView(R.id.sport_model_averate)
    TextView tvAverate;
    @BindView(R.id.sport_model_oxgensporttime)
    TextView tvOxgenSportTime;
    @BindView(R.id.sport_model_pausetime)
    TextView tvPauseTime;
    @BindView(R.id.sport_model_pasuecount)
    TextView tvPauseCount;
    /**
     * Read from BaseUtil in initData; when the distance button is chosen it selects the mile or km
     * label and the chart helper's inch flag.
     */
    public boolean inchUnit = false;
    //chart marker
    public SportModelMarkerView stepMarkerView;
    public SportModelMarkerView rateMarkerView;
    public SportModelMarkerView sportMarkerView;
    public SportModelChartUtil stepChartUtil;
    public SportModelChartUtil sportChartUtil;
    public SportModelChartUtil rateChartUtil;
    /**
     * Taken from the "crc" intent extra and set to 0 when the extra is absent.
     */
    public int crc;
    /**
     * Background worker started by initData; if one already exists it is interrupted before being
     * replaced.
     */
    public Thread loadThread;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.white)
    int colorWhite;
    /**
     * Second-line color applied by setTwoLineText.
     */
    @BindColor(R.color.sport_model_chartview_tv)
    int colorRed;
    /**
     * Text color for the unselected toggle buttons; the selected one gets white.
     */
    @BindColor(R.color.fgm_viewpager_head)
    int sportbut;
    //strings
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrBurns;
    @BindString(R.string.register_goalsetting_step)
    String mStrStep;
    @BindString(R.string.fgm_fitness_km)
    String mUnitkm;
    @BindString(R.string.minute)
    String mUnitMinute;
    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;
    @BindString(R.string.sport_model_item_sportime)
    String mStrSportTime;
    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;
    /**
     * Literal unit label for the distance toggle in inch mode; the km label comes from a string
     * resource.
     */
    public final String mileUnitStr = "mile";
    /**
     * Series for the step chart toggle; each starts null and is handed unchanged to
     * updateChartView by onSelectStep.
     */
    public int[] stepData = null;
    public int[] distanceData = null;
    public int[] kcalData = null;
    public int[] rateData = null;
    public int[] sportData = null;

    /**
     * Builds firName, a newline and then scrName, and colors everything from the newline to the
     * end with colorRed. Example: "12" and "km" give "12\nkm" with start 2 and end 5, so the
     * newline and "km" are red.
     */
    public final void setTwoLineText(TextView tv, String firName, String scrName) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        // Concatenating with "" turns a null firName into the text "null" instead of throwing.
        style.append("" + firName);
        int start = style.length();
        style.append("\n" + scrName);
        int end = style.length();
        style.setSpan(new ForegroundColorSpan(colorRed), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        // The right header image gets the share icon but stays invisible.
        baseImgRight.setVisibility(View.INVISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        inchUnit = BaseUtil.isOpenLengthInch(selfRef);
        rateMarkerView = new SportModelMarkerView(selfRef);
        stepMarkerView = new SportModelMarkerView(selfRef);
        sportMarkerView = new SportModelMarkerView(selfRef);
        // Each helper is bound to one chart and its own marker view.
        rateChartUtil = new SportModelChartUtil(selfRef, chartViewRate, rateMarkerView);
        stepChartUtil = new SportModelChartUtil(selfRef, chartViewStep, stepMarkerView);
        sportChartUtil = new SportModelChartUtil(selfRef, chartViewSport, sportMarkerView);

        // One listener serves the scroll view and all three charts, and onTouch tells them apart
        // by view id.
        mScrollView.setOnTouchListener(this);
        chartViewRate.setOnTouchListener(this);
        chartViewStep.setOnTouchListener(this);
        chartViewSport.setOnTouchListener(this);
        // A thread left over from an earlier initData call is interrupted before a new one is
        // started.
        if (null != loadThread) {
            loadThread.interrupt();
        }
        loadThread = new Thread(new SportModelHeadUpdater(selfRef));
        loadThread.start();
    }

    @Override
    public final View initVew() {
        LayoutInflater from = LayoutInflater.from(selfRef);
        View view = from.inflate(R.layout.sport_model_history, null);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra is read before super.onCreate, so crc is already set when the base class's
        // creation steps run.
        crc = intent.getIntExtra("crc", 0);
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles all three toggle buttons. The pressed button gets white text and a press background,
     * and the other two get the sportbut color and normal backgrounds. The step chart is then
     * redrawn with the chosen series and mode, and tvStepUnit shows "unit/" followed by the minute
     * label.
     */
    @OnClick({R.id.sport_model_but_step, R.id.sport_model_but_dis, R.id.sport_model_but_kcal})

    public void onSelectStep(View v) {
        switch (v.getId()) {
            case R.id.sport_model_but_step:
                tvSportTitle.setText(mStrStep);
                tvButStep.setTextColor(white);
                // Each direct setTextColor or setBackgroundResource call is paired with a
                // dynamicAddView call that carries the same attribute name and resource id; keep
                // the pairs matching when editing.
                dynamicAddView(tvButStep, "textColor", R.color.white);
                tvButStep.setBackgroundResource(R.drawable.sportmodel_shape_left_press);
                dynamicAddView(tvButStep, "background", R.drawable.sportmodel_shape_left_press);
                tvButDis.setTextColor(sportbut);
                dynamicAddView(tvButDis, "textColor", R.color.fgm_viewpager_head);
                tvButDis.setBackgroundResource(R.drawable.sportmodel_shape_middle_normal);
                dynamicAddView(tvButDis, "background", R.drawable.sportmodel_shape_middle_normal);
                tvButKcal.setTextColor(sportbut);
                dynamicAddView(tvButKcal, "textColor", R.color.fgm_viewpager_head);
                tvButKcal.setBackgroundResource(R.drawable.sportmodel_shape_right_normal);
                dynamicAddView(tvButKcal, "background", R.drawable.sportmodel_shape_right_normal);
                // Steps are drawn with defaultMode (0) on the shared step chart helper.
                stepChartUtil.updateChartView(stepData, defaultMode);
                StringFormatter.setText(new StringBuilder().append(mUnitStep).append("/"), mUnitMinute,
                        tvStepUnit);
                break;
            case R.id.sport_model_but_kcal:
                tvSportTitle.setText(mStrBurns);
                tvButStep.setTextColor(sportbut);
                dynamicAddView(tvButStep, "textColor", R.color.fgm_viewpager_head);
                tvButStep.setBackgroundResource(R.drawable.sportmodel_shape_left_normal);
                dynamicAddView(tvButStep, "background", R.drawable.sportmodel_shape_left_normal);
                tvButDis.setTextColor(sportbut);
                dynamicAddView(tvButDis, "textColor", R.color.fgm_viewpager_head);
                tvButDis.setBackgroundResource(R.drawable.sportmodel_shape_middle_normal);
                dynamicAddView(tvButDis, "background", R.drawable.sportmodel_shape_middle_normal);
                tvButKcal.setTextColor(white);
                dynamicAddView(tvButKcal, "textColor", R.color.white);
                tvButKcal.setBackgroundResource(R.drawable.sportmodel_shape_right_press);
                dynamicAddView(tvButKcal, "background", R.drawable.sportmodel_shape_right_press);
                // The kcal series reuses the step chart helper, with kcalMode (2).
                stepChartUtil.updateChartView(kcalData, kcalMode);
                StringFormatter.setText(new StringBuilder().append(mUnitkcal).append("/"), mUnitMinute,
                        tvStepUnit);
                break;
            case R.id.sport_model_but_dis:
                tvSportTitle.setText(mStrDistance);
                tvButStep.setTextColor(sportbut);
                dynamicAddView(tvButStep, "textColor", R.color.fgm_viewpager_head);
                tvButStep.setBackgroundResource(R.drawable.sportmodel_shape_left_normal);
                dynamicAddView(tvButStep, "background", R.drawable.sportmodel_shape_left_normal);
                tvButDis.setTextColor(white);
                dynamicAddView(tvButDis, "textColor", R.color.white);
                tvButDis.setBackgroundResource(R.drawable.sportmodel_shape_middle_press);
                dynamicAddView(tvButDis, "background", R.drawable.sportmodel_shape_middle_press);
                tvButKcal.setTextColor(sportbut);
                dynamicAddView(tvButKcal, "textColor", R.color.fgm_viewpager_head);
                tvButKcal.setBackgroundResource(R.drawable.sportmodel_shape_right_normal);
                dynamicAddView(tvButKcal, "background", R.drawable.sportmodel_shape_right_normal);
                // In both branches setInch runs before updateChartView, so the flag is already set
                // when the distance series is drawn with distanceMode (1).
                if (inchUnit) {
                    StringFormatter.setText(new StringBuilder().append(mileUnitStr).append("/"),
                            mUnitMinute, tvStepUnit);
                    stepChartUtil.setInch(true);
                } else {
                    stepChartUtil.setInch(false);
                    StringFormatter.setText(new StringBuilder().append(mUnitkm).append("/"), mUnitMinute,
                            tvStepUnit);
                }
                stepChartUtil.updateChartView(distanceData, distanceMode);
                break;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A touch on the scroll view itself only re-enables the three charts, and only when the
        // gesture ends.
        if (v.getId() == R.id.scrollView_sportmodel_history) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                chartViewStep.setEnabled(true);
                chartViewRate.setEnabled(true);
                chartViewSport.setEnabled(true);
            }
            return false;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // For chart touches, the scroll view is asked not to intercept, so the chart receives
            // the drag.
            mScrollView.requestDisallowInterceptTouchEvent(true);
        } else {
            mScrollView.requestDisallowInterceptTouchEvent(true);
            // DOWN records the starting Y and each MOVE is compared against it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Example: DOWN at y=100 then MOVE at y=450 gives offY 350, which is over 300, so
                // the charts are disabled until the scroll view sees ACTION_UP. A MOVE at y=350
                // gives offY 250, and the chart keeps the gesture. Because offY is absolute,
                // upward drags count the same as downward ones.
                float offY = Math.abs(event.getY() - touchStartY);
                // a long vertical drag hands scrolling back to the scroll view
                if (offY > 300) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                    chartViewStep.setEnabled(false);
                    chartViewRate.setEnabled(false);
                    chartViewSport.setEnabled(false);
                }
            }
        }
        return false;
    }

    /**
     * Mode values passed to SportModelChartUtil.updateChartView are 0 for steps, 1 for distance
     * and 2 for kcal; rateMode and sportMode hold the same values 3 and 4 as modeThree and
     * modeFour.
     */
    public static final int defaultMode = 0;
    /** Chart types of the rate and sport charts: plotted as raw values (SportModelChartUtil). */
    public final int modeThree = 3, modeFour = 4;
    public final int distanceMode = 1;
    public final int kcalMode = 2;
    public final int rateMode = 3;
    public final int sportMode = 4;
}
