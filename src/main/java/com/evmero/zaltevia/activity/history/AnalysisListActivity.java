/*
 * Lists one day's analysis records for a single measurement kind, chosen by the "valueType" extra,
 * and lets the user step between days or pick one. initData sets the column headings, title and
 * header colour for that kind, then calls loadData, which swaps any previous background thread for
 * a new one running UiTaskRunnable for the chosen day. DetailAdapterUpdater is the runnable that
 * puts a loaded list into spo2hList and makes the activity its row listener. Tapping a row opens a
 * dialog of the entries originUtil returns for that row's time slot, with their maximum, minimum
 * and average. currentDate is the state that the arrows, calendar and loader all read and update.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.adapter.AnalysisDetailAdapter;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.CalendarPopView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.zaltevia.history.PickerItemClickDismissListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class AnalysisListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public final AnalysisListActivity self = AnalysisListActivity.this;
    @BindView(R.id.head_img_backlayout)
    RelativeLayout headImgBacklayout;
    @BindView(R.id.history_spo2h_list_layout)
    LinearLayout rootview;
    @BindView(R.id.spo2h_list_date_left)
    ImageView spo2hListDateLeft;
    @BindView(R.id.spo2h_list_date)
    TextView spo2hListDate;
    @BindView(R.id.spo2h_list_date_right)
    ImageView spo2hListDateRight;
    @BindView(R.id.spo2h_list_date_rela)
    RelativeLayout spo2hListDateRela;
    @BindView(R.id.spo2h_list_content_item_left)
    TextView spo2hListContentItemLeft;
    @BindView(R.id.spo2h_list_content_item_right)
    TextView spo2hListContentItemRigth;
    @BindView(R.id.spo2h_list)
    ListView spo2hList;
    @BindView(R.id.spo2h_list_content_item_center)
    TextView spo2hListContentItemCenter;
    @BindString(R.string.alalysis_tilte_item_averge)
    String strAve;
    @BindString(R.string.analysis_list_minvalue)
    String strMin;
    @BindString(R.string.analysis_list_maxvalue)
    String strMax;
    @BindString(R.string.title_item_breathbreak)
    String strBreahBreak;

    @BindString(R.string.alalysis_tilte_item_heart)
    String titleHeart;
    @BindString(R.string.alalysis_tilte_item_ratevaraive)
    String titleRateV;
    @BindString(R.string.alalysis_tilte_item_spo2h)
    String titleSpo2h;
    @BindString(R.string.alalysis_tilte_item_lowspo2h)
    String titleLowsp;
    @BindString(R.string.alalysis_tilte_item_breath)
    String titleBeath;
    @BindString(R.string.alalysis_tilte_item_sleep)
    String titleSleep;
    @BindString(R.string.analysis_list_time)
    String strTime;
    @BindString(R.string.analysis_list_timesquare)
    String titleTimeSquare;
    @BindString(R.string.analysis_list_addValue)
    String titleAddValue;
    @BindString(R.string.analysis_time_second)
    String timeSecond;
    @BindString(R.string.analysis_time_min)
    String timeMin;
    @BindString(R.string.alalysis_tilte_item_averge)
    String averge;

    @BindColor(R.color.ananly_backgroud_spo2h)
    int mSpo2hBackColor;
    @BindColor(R.color.ananly_backgroud_lowspo2h)
    int mLowspBackColor;
    @BindColor(R.color.ananly_backgroud_heart)
    int mHeartBackColor;
    @BindColor(R.color.ananly_backgroud_ratev)
    int mRatevBackColor;
    @BindColor(R.color.ananly_backgroud_sleep)
    int mSleepBackColor;
    @BindColor(R.color.ananly_backgroud_beath)
    int mBeathBackColor;
    public AnalysisDetailAdapter detailAdapter;
    public CalendarPopView calendarPopView;
    public Spo2hOriginUtil originUtil;
    public View contentView;
    public String currentDate;
    public String yesterday;
    /**
     * Measurement kind from the intent; compared with the *_VALUE_TYPE constants and passed to
     * both adapters and to originUtil.getDetailList.
     */
    public int valueType = 0;
    public boolean is24Hour = true;
    /**
     * Time in milliseconds of the last share that actually started; the starting 0 lets the first
     * click through.
     */
    public long lastShareClickTime=0L;

    /**
     * HEART_VALUE_TYPE shares the value 0 with the default, so an intent without "valueType" opens
     * the heart list. BP_VALUE_TYPE (1) is the case that shows the sleep title and colour.
     */
    public static final int DEFAULT_VALUE_TYPE = 0;
    public static final int HEART_VALUE_TYPE=0;
    public static final int RATEV_VALUE_TYPE=2;
    public static final int SPO2H_VALUE_TYPE=5;
    public static final int BP_VALUE_TYPE = 1;
    public static final int LOWSPO2H_VALUE_TYPE=4;
    public static final int BEATH_VALUE_TYPE=3;

    public Thread loadThread;

    /**
     * Thread.interrupt only sets the old thread's interrupt flag, so a previous load is asked to
     * stop but is not forcibly ended. The field then points at the new thread, so only the latest
     * load can be interrupted on the next call.
     */
    public final void loadData(String today) {
        if (loadThread != null) {
            loadThread.interrupt();
        }
        loadThread = new Thread(new UiTaskRunnable(10, AnalysisListActivity.this, today));
        loadThread.start();
    }

    /**
     * Initial value only; initData overwrites it for each handled valueType, and onResume applies
     * it to the status bar.
     */
    public int headBackColor = mLowspBackColor;

    @Override
    public final View initVew() {
        return contentView = LayoutInflater.from(self).inflate(R.layout.activity_history_spo2h_list, null);
    }

    @Override
    public final void initData() {
        AppSPUtil.isAllDaySPO2();
        Intent intent = getIntent();
        valueType = intent.getIntExtra("valueType", DEFAULT_VALUE_TYPE);
        // Only the SPO2H kind (5) shows the centre column, whose heading is set further down to
        // the breath-break time label.
        if (valueType == 5) {
            spo2hListContentItemCenter.setVisibility(View.VISIBLE);
        } else {
            spo2hListContentItemCenter.setVisibility(View.GONE);
        }
        // Every handled kind puts the time-span heading on the left; the right heading carries the
        // unit, e.g. RATEV gives the average label followed by "(ms)". Unmatched values skip
        // initHeadView and leave headBackColor unchanged.
        switch (valueType) {
            default:
                break;
            case HEART_VALUE_TYPE://心率
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(averge + "(pi)");
                initHeadView(titleHeart);
                headBackColor = mHeartBackColor;
                break;
            case LOWSPO2H_VALUE_TYPE://低氧
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(titleAddValue + timeSecond);
                headBackColor = mLowspBackColor;
                initHeadView(titleLowsp);
                break;
            case SPO2H_VALUE_TYPE://血氧
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(averge + "(%)");
                headBackColor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
                initHeadView(titleSpo2h);
                break;

            case RATEV_VALUE_TYPE://变异率
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(averge + "(ms)");
                headBackColor = mRatevBackColor;
                initHeadView(titleRateV);
                break;
            case BP_VALUE_TYPE://睡眠
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(titleAddValue);
                headBackColor = mSleepBackColor;
                initHeadView(titleSleep);
                break;

            case BEATH_VALUE_TYPE://呼吸
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(averge + timeMin);
                headBackColor = mBeathBackColor;
                initHeadView(titleBeath);
                break;
        }
        //关闭分享功能
        baseImgRight.setVisibility(View.INVISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // SPO2H registers the header's background attribute through dynamicAddView so it can
        // follow the skin; the other kinds get a fixed colour.
        if (valueType == SPO2H_VALUE_TYPE) {
            headBackColor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
            dynamicAddView(mHeadLayout, "background", R.color.ananly_backgroud_spo2h);
        }else{
            mHeadLayout.setBackgroundColor(headBackColor);
        }
        // The "day" extra is required, since equals on a null currentDate would throw. When it is
        // today, the right arrow is disabled and greyed so no later day can be opened.
        currentDate = getIntent().getStringExtra("day");
        if (currentDate.equals(DateUtil.getToday())) {
            spo2hListDateRight.setEnabled(false);
            spo2hListDateRight.setImageResource(R.drawable.analysis_arrow_right_gray);
        }
        spo2hListDate.setText(currentDate);
        spo2hListContentItemCenter.setText(strBreahBreak + "(" + strTime + ")");
        // Captured once here; onClickRight compares against it to know when the next step lands on
        // today.
        yesterday = DateUtil.getYesterday();
        SpUtil.getBoolean(self, "ble_is_binder", true);
        // 0 means the device uses 24-hour time and 1 means 12-hour; only the boolean is kept, and
        // it is passed to both adapters.
        int byType = DateFormat.is24HourFormat(self)?0:1;
        is24Hour = (byType == 0);
        SpUtil.getString(self, "ble_last_connect_address", "");

        loadData(currentDate);
        // Built after the first load with the starting date; onClickClendar moves its selection to
        // currentDate before each show.
        calendarPopView = new CalendarPopView(self, self, currentDate, 0, new AnalysisListDateListener(self), CalendarPopView.DataType.ANALYSIS);
    }

    @OnClick(R.id.spo2h_list_date_rela)
    public void onClickClendar() {
        calendarPopView.setSelectDate(currentDate);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.spo2h_list_date_left)
    public void onClickLeft() {
        // Steps back one day; the new day is before today, so a disabled right arrow is switched
        // back on.
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!spo2hListDateRight.isEnabled()) {
            spo2hListDateRight.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right));
            spo2hListDateRight.setEnabled(true);
        }
        spo2hListDate.setText(currentDate);
        loadData(currentDate);
    }


    @OnClick(R.id.spo2h_list_date_right)
    public void onClickRight() {
        // The check runs before the date moves: if yesterday is shown, this step reaches today, so
        // the arrow is disabled and greyed first. For example, with yesterday shown, one tap shows
        // today and further taps are blocked.
        if (currentDate.equals(yesterday)) {
            spo2hListDateRight.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right_gray));
            spo2hListDateRight.setEnabled(false);
        }
        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        spo2hListDate.setText(currentDate);
        loadData(currentDate);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row time from the main list adapter, which DetailAdapterUpdater installed.
        float selectTime = detailAdapter.getItemTime(position);
        if (valueType == SPO2H_VALUE_TYPE) {
            //如果是KH的血氧系列的全天监控，则在5做一个标志位，不显示弹框，直接提示用户
            int functionvalue = SpUtil.getInt(self, "_FUNCTION_VALUE_SPO", 1);
            // A stored value of 5 ends the tap here with only a debug toast.
            if (functionvalue == 5) {
                ToastUtils.showDebug("KH系列 血氧05标志位，不显示弹框");
                return;
            }
        }
        // The slot width is 10, or 30 when all-day SPO2 is on. The cast applies to selectTime
        // before the integer division, so 125.0 gives slot 12 with width 10 and slot 4 with width
        // 30.
        int time_unit=10;
        if (AppSPUtil.isAllDaySPO2()) {
            time_unit=30;
        }
        int posion = (int) selectTime / time_unit;
        Logger.t("AnalysisListActivity").e("---------------------开始位置 = " + posion);
        List<Map<String, Float>> detailList = originUtil.getDetailList(valueType, posion);
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setIcon(0);
        builder.setTitle("");
        View view1 = getLayoutInflater().inflate(R.layout.activity_history_spo2h_dialoglist, null);
        TextView averge = (TextView) view1.findViewById(R.id.diglog_average);
        //根据detailList计算得到平均数
        float tmpvalue = 0;
        float ave = 0;
        float max = 0;
        float min = 0;
        // The first entry seeds max and min and later ones widen them; every value is added to the
        // sum used for the average.
        for (int i = 0, size = detailList.size(); i < size; i++) {
            tmpvalue = detailList.get(i).get("value");
            if (i == 0) {
                max = tmpvalue;
                min = max;
            } else {
                if (max < tmpvalue) {
                    max = tmpvalue;
                }
                if (min > tmpvalue) {
                    min = tmpvalue;
                }
            }
            ave += tmpvalue;
        }
        ave = ave / detailList.size();
        // The average is rounded to one decimal with HALF_UP and then truncated by the int cast,
        // so 97.96 shows 98 but 97.94 shows 97. Max and min are only truncated.
        BigDecimal b = new BigDecimal(ave);
        double format = b.setScale(1, RoundingMode.HALF_UP).doubleValue();
        averge.setText(strMax + "=" + (int) max + "," + strMin + "=" + (int) min + "," + strAve + "=" + (int) format);

        builder.setView(view1);
        ListView listView = (ListView) view1.findViewById(R.id.history_spo2h_dialog_list);
        // Unlike the main list, this adapter gets false as its last argument and has time
        // intervals turned off.
        AnalysisDetailAdapter adapter = new AnalysisDetailAdapter(self, detailList, is24Hour, valueType,false);
        adapter.isNeedShowTimeInterval = false;
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        AlertDialog showDialog = builder.show();
        // The listener needs the dialog instance that builder.show() returns, so it is attached
        // only after the dialog is shown.
        AdapterView.OnItemClickListener listener = new PickerItemClickDismissListener(showDialog);
        listView.setOnItemClickListener(listener);
    }

    /**
     * Installs a loaded list as the main list's adapter. It changes views, so it has to run on the
     * UI thread. It also replaces detailAdapter, which onItemClick reads row times from.
     */
    public static final class DetailAdapterUpdater implements Runnable {

        public final AnalysisListActivity activity;
        public final List list;

        /**
         * Holds the activity and the list that its detail list shows when run.
         *
         * @param activity to be updated with the List.
         * @param list     the value to update the activity with.
         */
        public DetailAdapterUpdater(AnalysisListActivity activity, List list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public final void run() {
            activity.detailAdapter = new AnalysisDetailAdapter(activity.self, list, activity.is24Hour, activity.valueType,true);
            activity.spo2hList.setAdapter(activity.detailAdapter);
            // The activity becomes the row click handler only once there is an adapter to read
            // times from.
            activity.spo2hList.setOnItemClickListener(activity);
            activity.detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Applies the header colour chosen in initData to the status bar each time the screen
        // returns.
        BaseUtil.setWindowStatusColor(this, headBackColor);
    }

    @OnClick(R.id.base_img_right)
    public void onClick() {
        Logger.t("AnalysisListActivity").e("Click Share");
        long currentTime = System.currentTimeMillis();
        // Taps within 2000 ms of the last started share are ignored. For example, a tap 1500 ms
        // after a share started does nothing. The timestamp moves only when a share starts, so the
        // first tap more than 2000 ms after it goes through.
        if ((currentTime - lastShareClickTime) > 2000) {
            new Thread(new AnalysisListShareRunnable(this)).start();
            lastShareClickTime = currentTime;
        }
    }
}
