/*
 * Shows one day's manual meto measurements in a list and lets the user move between days with
 * arrows or a calendar popup, or share a screenshot. initData reads the date from the intent, sets
 * up the header, colours and calendar, and builds the list in initView before calling
 * loadDataByDate. loadDataByDate queries the database on a pool thread and, in onDo, refills
 * metoList, which the adapter shares. It also toggles the empty-state views and dismisses the
 * loading dialog. A generation counter keeps a late result from an older request from overwriting
 * the list for a newer date.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.scan.UiActionRunnable;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.MetoManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.CalendarPopView;

import java.util.ArrayList;
import java.util.List;

public class MetoMeasurementHistoryActivity extends BaseActivity {

    /**
     * Zero until initData reads the skin colour, and onResume applies whatever value it holds at
     * that point.
     */
    public int themeColor = 0x00;

    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.clLabels)
    View clLabels;
    @BindView(R.id.rvMetoManualMeasurement)
    RecyclerView rvMetoManualMeasurement;
    @BindView(R.id.clCharts)
    ConstraintLayout clCharts;

    public MetoManualMeasurementAdapter adapter = null;
    /**
     * The adapter holds this same list instance, so clearing and refilling it and then notifying
     * the adapter is enough to update the rows.
     */
    public final ArrayList<MetoManualData> metoList = new ArrayList<>();
    public LinearLayoutManager layoutManager = null;

    /**
     * Each loadDataByDate call increments this counter. A result is applied only if its generation
     * still equals it, so only the newest request replaces the list.
     */
    private int loadGeneration = 0;

    /**
     * The time of the last accepted share tap, in milliseconds. It is zero at start, so the first
     * tap always passes the throttle.
     */
    public long lastShareTime = 0;
    public Bitmap shareBitmap;
    public String currentDate;// 当前日期
    public String yesterdayDate;// 昨天的日期，用来禁止昨天+1日期的点击
    public CalendarPopView calendarPopView;// 选择日期 的日历

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_meto_measurement_history,null);
    }

    @Override
    public void initData() {
        // The intent must carry a "date" extra, because the equals call below throws if
        // currentDate is null.
        currentDate = getIntent().getStringExtra("date");
        yesterdayDate = DateUtil.getYesterday();

        //如果当前时间是今天的时间则 关闭 +1的图标
        if (currentDate.equals(DateUtil.getToday())) {
            // Today cannot be stepped forward from, so the right arrow starts disabled and grey.
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        tvDate.setText(currentDate);

        /** 初始化View的背景色 */
        themeColor = SkinResourcesUtils.getColor(R.color.app_color_meto);
        mHeadLayout.setBackgroundColor(themeColor);
        clCharts.setBackgroundColor(themeColor);

        /** 初始化标题并显示分享按钮 */
        initHeadView("手动测量数据");
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        Logger.t("-梅脱手动测量-").e("-initData-: 当前日期 = " + currentDate);
        // The calendar starts on currentDate, and selections made in it are handled by
        // MetoDateSelectListener.
        calendarPopView = new CalendarPopView(this, this
                , currentDate
                , 0
                , new MetoDateSelectListener(this)
                , CalendarPopView.DataType.METO_MANUAL_MEASUREMENT
        );
        // initView must run before loadDataByDate, because the load's onDo calls
        // adapter.notifyDataSetChanged.
        initView();
        loadDataByDate(currentDate);
    }

    private void initView() {

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvMetoManualMeasurement.setLayoutManager(layoutManager);
        rvMetoManualMeasurement.setHasFixedSize(true);
        rvMetoManualMeasurement.setFocusable(false);
        rvMetoManualMeasurement.setNestedScrollingEnabled(false);
        rvMetoManualMeasurement.addItemDecoration(new DividerItemDecoration(
                this,
                1,
                true
        ));

        MetoManualMeasurementAdapter metoAdapter = new MetoManualMeasurementAdapter();
        metoAdapter.items = metoList;
        // The 24-hour setting is copied once here, so a later change to is24HourModel does not
        // reach the adapter.
        metoAdapter.is24Hour = is24HourModel;
        adapter = metoAdapter;
        rvMetoManualMeasurement.setAdapter(metoAdapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.baseImgRight)
    public void onClick() {
        Logger.t("-梅脱手动测量-").e("Click Share");
        long currTime = System.currentTimeMillis();
        // Taps less than 2000 ms apart are ignored. For example, taps at 0, 1500 and 2100 ms start
        // shares at 0 and 2100 only, because lastShareTime is updated only on accepted taps.
        if (currTime - lastShareTime > 2000) {
            // The screenshot is taken on the tapping thread before the new thread starts, so the
            // shared image matches the screen at the moment of the tap.
            shareBitmap = BaseUtil.getViewBitmap(rootView);
            new Thread(new UiActionRunnable(29, this)).start();
            lastShareTime = currTime;
        }
    }

    /**
     * Shares the bitmap stored by the last accepted tap. Exceptions are printed and swallowed, so
     * a failed share leaves the screen as it is.
     */
    public static void shareRootView(MetoMeasurementHistoryActivity activity) {
        try {
            Bitmap shareBitmap = activity.shareBitmap;
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(shareBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-------------------------------------------------------------------------------------------*/
    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        // The date is reread from the label so that the popup opens on the date currently shown.
        // The popup is not shown a second time if it is already open.
        if (calendarPopView == null) return;
        currentDate = tvDate.getText().toString();
        calendarPopView.setSelectDate(currentDate);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        // Stepping back always leaves a date before today, so the right arrow is re-enabled if it
        // was off.
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }

        tvDate.setText(currentDate);

        Logger.t("-梅脱手动测量-").e("Index: 0 "
                + "日期 = " + currentDate);

        loadDataByDate(currentDate);
    }

    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // This check runs before the step. When the shown date is yesterday, the step lands on
        // today, so the arrow is disabled ahead of time.
        if (currentDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }

        currentDate = DateUtil.getOffsetDate(currentDate, 1);

        tvDate.setText(currentDate);

        Logger.t("-梅脱手动测量-").e("Index: 0 "
                + "日期 = " + currentDate);

        loadDataByDate(currentDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, themeColor);
    }

    /**
     * 根据 日期来更新当前数据
     */
    public final void loadDataByDate(final String date) {

        // Each call shows the dialog, and each completed load posts its own dismiss 300 ms after
        // its views are updated.
        mLoadingDialog.show("");
        final int generation = ++loadGeneration;
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {

            @Override
            public Object doBackground() {
                // The count is only logged; the rows come from getMetoBean below, and the loop
                // over them requires a non-null list.
                int count = SqlHelperUtil.getInstance().getMetoManualDataCount(date);
                Logger.t("-梅脱手动测量-").e("梅脱条数: " + count);

                List<MetoManualData> metoManualDataList = SqlHelperUtil.getInstance().getMetoBean(date);
                for (MetoManualData metoBean : metoManualDataList) {
                    Logger.t("-梅脱手动测量-").e("手动测量压力: " + metoBean.toString());
                }
                return metoManualDataList;
            }

            @Override
            public void onDo(Object isFin1) {
                @SuppressWarnings("unchecked")
                List<MetoManualData> loaded = (List<MetoManualData>) isFin1;
                // A stale result is dropped, but the notify and the visibility toggles below still
                // run against the current metoList.
                if (generation == loadGeneration) {
                    metoList.clear();
                    if (loaded != null) {
                        metoList.addAll(loaded);
                    }
                }
                adapter.notifyDataSetChanged();

                // An empty day hides the labels and the list and shows the empty image and text
                // instead.
                if (metoList.isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.VISIBLE);
                    clLabels.setVisibility(View.INVISIBLE);
                    rvMetoManualMeasurement.setVisibility(View.INVISIBLE);
                } else {
                    ivEmpty.setVisibility(View.INVISIBLE);
                    tvNoData.setVisibility(View.INVISIBLE);
                    clLabels.setVisibility(View.VISIBLE);
                    rvMetoManualMeasurement.setVisibility(View.VISIBLE);
                }
                // 数据库查询完成，延时关闭加载框
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                mLoadingDialog.dismiss();
                            }
                        },
                        300
                );
            }
        });
    }

}
