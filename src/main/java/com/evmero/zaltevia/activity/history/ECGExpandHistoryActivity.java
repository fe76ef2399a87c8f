/*
 * Shows one day's ECG and PTT test records as an expandable list, lets the user step a day back or
 * forward or pick a day from a calendar popup, and offers share and start-detection buttons. The
 * day string, first read from the intent extra "day", drives every load. onResume binds a fresh
 * adapter to the shared groupList and calls loadData, which clears that list and starts an
 * EcgHistoryLoader thread on it; RefreshRunnable later reads the same list and adapter to update
 * the count and expand groups. A child click opens a detail screen chosen by the group's type and
 * the item's test model. The static helpers turn database rows into sorted list items with a time
 * range and heart, QT and HRV values.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgDetect_1182_5515_Activity;
import com.evmero.zaltevia.activity.connected.detect.EcgG01DetectActivity;
import com.evmero.zaltevia.adapter.EcgExpandableListAdapter;
import com.evmero.zaltevia.httputil.EcgGroupBean;
import com.evmero.zaltevia.httputil.EcgItemsBean;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgItemShowType;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.EcgUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.view.CalendarPopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also serves as the child-click listener of its own list, so the group and child positions it
 * receives index straight into groupList.
 */
public class ECGExpandHistoryActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    public static final int DEFAULT_INT = 0;

    /**
     * Alias of the activity, passed wherever a Context or owner is needed.
     */
    public final ECGExpandHistoryActivity self = this;
    public final String titleText = "ECG";

    @BindView(R.id.history_ecg_date)
    TextView ecgDateTv;

    @BindView(R.id.ptt_nestedscrool)
    NestedScrollView nestedScrollView;

    @BindView(R.id.ecg_top_left)
    ImageView imageLeft;
    @BindView(R.id.ecg_top_right)
    ImageView imageRight;

    @BindView(R.id.ecg_detect)
    TextView ecgDetectTv;

    @BindView(R.id.ecg_list_history_size)
    TextView ecgSizeTv;

    @BindView(R.id.linear_head_ptt)
    LinearLayout headLayout;

    @BindView(R.id.ecg_expand_list)
    ExpandableListView mExpandableListView;

    public View rootView;

    public String dateStr;
    public CalendarPopView datePopView;

    public EcgExpandableListAdapter adapter;
    public int headColor;

    /**
     * Time in milliseconds of the last accepted share tap. It starts at 0, so the first tap always
     * passes the 2000 ms gap check.
     */
    public long lastShareTime = 0;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.unsupport_function)
    String unSupport;

    @BindString(R.string.gps_delete_record)
    String mStrContent;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.ai_delete_data)
    String mStrDelete;
    @BindString(R.string.multialarm_delete_success)
    String mStrDeleteSuccess;
    @BindString(R.string.ai_start_test_btn_title)
    String mStrStart;

    /**
     * The current background loader. Each load replaces it and interrupts the previous one.
     */
    public Thread loadThread;
    /**
     * Raw list of EcgGroupBean shared by the adapter, the loader thread, RefreshRunnable and
     * onChildClick. loadData clears it before each new load.
     */
    public final ArrayList groupList = new ArrayList();

    public boolean dataLoaded = false;


    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("ecg_function_int");
    }

    @Override
    public final void initData() {
        BaseUtil.anchorPoint("ECGExpandHistoryActivity,initData");
        initTitleBarContent(titleText);
        // The right-hand title-bar image becomes the share button handled by onClick().
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        headColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(headColor);

        // The day is compared with DateUtil.getToday() and shifted with DateUtil.getOffsetDate as
        // a string, so it must be in the same format those helpers use.
        dateStr = getIntent().getStringExtra("day");
        ecgDateTv.setText(dateStr);

        //如果是今天
        if (dateStr.equals(DateUtil.getToday())) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            imageRight.setEnabled(false);
        }

        ecgDetectTv.setText(mStrStart);

        //日历
        datePopView = new CalendarPopView(this, self, dateStr, 0,
                new EcgDateListener(this), CalendarPopView.DataType.ECG);

    }


    @Override
    public final View initVew() {
        rootView = LayoutInflater.from(self).inflate(R.layout.activity_history_ecg_expand, null);
        registerForContextMenu(rootView);
        return rootView;
    }


    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // The cast holds because groupList only ever backs this adapter's groups.
        EcgGroupBean groupBean = (EcgGroupBean) groupList.get(groupPosition);
        EcgItemShowType type = groupBean.getType();

        EcgItemsBean ecgItemsBean = groupBean.getEcgItemsBeanList().get(childPosition);
        String flag = ecgItemsBean.getFlag();
        int testModel = ecgItemsBean.getTestModel();

        Logger.t("ECGExpandHistoryActivity").e("ecg类型===》》》》》  " + testModel);
        switch (type) {
            case PTT_TEST:

                Intent pttIntent = null;
                // Newer builds of either flavor choose the PTT result screen by ecgType, while
                // older builds always use the old screen. For example, a China-flavor build with
                // code 10316 and ecgType 2 opens PTTResultNewActivity; with ecgType 3 it opens
                // PTTResultOldActivity.
                if ((ZalteViaApplication.isChinaFlavor() && SystemUtil.INSTANCE.getAppVersionCode() > 10315)
                        || (ZalteViaApplication.isLiteFlavor() && SystemUtil.INSTANCE.getAppVersionCode() > 60)) {
                    if (ecgItemsBean.ecgType == 1 || ecgItemsBean.ecgType == 3) {
                        pttIntent = new Intent(this, PTTResultOldActivity.class);
                    } else {
                        pttIntent = new Intent(this, PTTResultNewActivity.class);
                    }
                } else {
                    pttIntent = new Intent(this, PTTResultOldActivity.class);
                }
                // The flag identifies the stored record that the result screen should show.
                pttIntent.putExtra("flag", flag);
                pttIntent.putExtra("isComplete", true);
                startActivity(pttIntent);


                break;
            case DEVICE_AUTO_TEST_HAVE_DISEASE:
            case APP_HANDLER_TEST:
            case DEVICE_HANDLE_TEST:

                // Test models 2, 4 and 5 go to the G01 detail screen. Any other model opens the
                // diagnosis screen if EcgUtils treats it as multi-diagnosis, and the plain detail
                // screen otherwise. Groups of any other type ignore child clicks.
                if (testModel == 2 || testModel == 4 || testModel == 5) {

                    Intent ecgIntent = new Intent(this, EcgDetailG01Activity.class);
                    ecgIntent.putExtra("flag", flag);
                    startActivity(ecgIntent);
                } else {

                    if (EcgUtils.isEcgMultipleDiagnoses(testModel)) {
                        Intent intent = new Intent(this, EcgDetailG01DiagnosisActivity.class);
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, EcgDetailActivity.class);
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    }

                }
                break;
            default:
                break;
        }

        // Returning false reports the click as not consumed to ExpandableListView.
        return false;
    }

    @OnClick(R.id.base_img_right)
    public void onClick() {
        Logger.t("ECGExpandHistoryActivity").e("Click Share");
        long t = System.currentTimeMillis();
        // Debounce: with a tap accepted at 10000 ms, a tap at 11500 ms is ignored and one at 12001
        // ms runs. run() is called directly, so the task executes on the UI thread before
        // returning.
        if (t - lastShareTime > 2000) {
            new ECGShareTask(this).run();
            lastShareTime = t;
        }
    }

    /**
     * 日历
     */
    @OnClick(R.id.history_ecg_date)
    public void onClickClendar() {
        // The label is the source of truth here because the arrows update it. dateStr is re-synced
        // from it before the calendar is positioned.
        String currentDate = ecgDateTv.getText().toString();
        dateStr = currentDate;

        datePopView.setSelectDate(dateStr);

        // Avoids showing the popup a second time while it is already open.
        if (!datePopView.isShowing()) {
            datePopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

    }


    @OnClick(R.id.ecg_top_left)
    public void onClickLeft() {
        // Any earlier day has a next day, so stepping back always re-enables the forward arrow.
        dateStr = DateUtil.getOffsetDate(dateStr, -1);
        if (!imageRight.isEnabled()) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            imageRight.setEnabled(true);
        }
        ecgDateTv.setText(dateStr);
        loadData(dateStr, true);
    }

    @OnClick(R.id.ecg_top_right)
    public void onClickRight() {
        // The check runs before the shift: when the current day is yesterday, the step lands on
        // today, so the arrow is disabled to stop further moves forward.
        if (dateStr.equals(DateUtil.getYesterday())) {
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            imageRight.setEnabled(false);
        }
        dateStr = DateUtil.getOffsetDate(dateStr, +1);
        ecgDateTv.setText(dateStr);
        loadData(dateStr, true);
    }

    // 后台线程加载指定日期的数据
    public final void loadData(String dateStr, boolean isClick) {

        // The loading dialog appears only for user-driven day changes, and only when the calendar
        // reports data for that day. Loads from onResume pass false and show nothing.
        if (isClick && datePopView.isHaveData(dateStr)) {
            mLoadingDialog.showNoTipsWithDismiss(300);
        }
        // Cleared on the UI thread before the new loader starts, so the new thread fills an empty
        // list rather than adding to the previous day's groups.
        groupList.clear();
        if (loadThread != null) {
            // interrupt() only sets the old thread's flag. That thread stops early only if the
            // loader checks it, so it may still run to the end.
            loadThread.interrupt();
        }
        loadThread = new Thread(new EcgHistoryLoader(this, dateStr));
        loadThread.start();
    }


    @OnClick(R.id.ecg_detect)
    public void onDetect() {
        //如果没连接 提示
        if (!SpUtil.getBoolean(self, "ble_is_connect_device_success", false)) {
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isEcgDevice = SpUtil.getBoolean(self, "ecg_function", false);
        if (isEcgDevice) {
            // The stored device ECG type picks the detection screen. Types that match none of the
            // three checks fall back to EcgDetectActivity.
            int type = SpUtil.getInt(self, "ecg_function_int", 0);
            //detect
            if (EcgUtils.isEcgDetectG_3220_5515(type)) {
                Logger.t("ECGExpandHistoryActivity").i("EcgDetectG01Activity");
                startActivity(new Intent(this, EcgG01DetectActivity.class));
            } else if (EcgUtils.isEcgDetect_initial(type)) {
                Logger.t("ECGExpandHistoryActivity").i("EcgDetectActivity");
                startActivity(new Intent(this, EcgDetectActivity.class));
            } else if (EcgUtils.isEcgDetect_1182_5515(type)) {
                Logger.t("ECGExpandHistoryActivity").i("EcgDetectE_1182_5515Activity");
                startActivity(new Intent(this, EcgDetect_1182_5515_Activity.class));
            } else {
                startActivity(new Intent(this, EcgDetectActivity.class));
            }
        } else {
            Toast.makeText(self, unSupport, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, headColor);

        // A new adapter is bound on every resume, and the day is reloaded. Returning from a detail
        // screen therefore refreshes the list, and the count shows 0 until the loader reports.
        adapter = new EcgExpandableListAdapter(self, groupList);
        mExpandableListView.setAdapter(adapter);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setDivider(null);
        mExpandableListView.setChildIndicator(null);
        mExpandableListView.setOnChildClickListener(this);

        adapter.notifyDataSetChanged();
        ecgSizeTv.setText("0");
        loadData(dateStr, false);
    }

    /**
     * 组装ecgdetail数据
     */
    public final static ArrayList<EcgItemsBean> toItemBeans(List<EcgResultSql> list) {

        ArrayList<EcgItemsBean> ecgList = new ArrayList<>();
        if (list.isEmpty()) {
            return ecgList;
        }
        Collections.sort(list);

        for (EcgResultSql res : list) {
            String ecgFlag = res.getEDBFlag();
            TimeBean startTimeBean = res.getTimeBean();
            TimeBean endTimeBean = res.getEndTimeBean();
            //  格式+短线+结束
            String time = startTimeBean.getClockAndSecond() + "-" + endTimeBean.getClockAndSecond();

            if (!DateFormat.is24HourFormat(ZalteViaApplication.instance)) {
                time = startTimeBean.get12HourClockAndSecond() + "-" + endTimeBean.get12HourClockAndSecond();
            }

            int[] result8 = res.getResult8();

            int aveHeart = 0;
            int aveHrv = 0;
            int aveQT = 0;
            if (res.getAveHeart() == 0) {
                int[] heart = res.getEcgDetectHearts();
                int[] qts = res.getEcgDetectQtcs();
                int[] hrvs = res.getEcgDetectHrvs();
                if (heart != null && heart.length >= 1) {
                    aveHeart = heart[heart.length - 1];
                }
                if (qts != null && qts.length >= 1) {
                    aveQT = qts[qts.length - 1];
                }
                if (hrvs != null && hrvs.length >= 1) {
                    aveHrv = hrvs[hrvs.length - 1];
                }
            } else {
                aveHeart = res.getAveHeart();
                aveQT = res.getAveQT();
                aveHrv = res.getAveHrv();
            }

            int frequency = res.getFrequency();
            int testModel = res.getEcgmodel();

            EcgItemsBean ecg = new EcgItemsBean(ecgFlag, time, aveHeart, aveQT, aveHrv, result8, frequency, testModel);
            ecg.setStartTime(startTimeBean);
            // ecgType gets the same model value as testModel; the PTT branch of onChildClick reads
            // it.
            ecg.ecgType = res.getEcgmodel();
            ecgList.add(ecg);
        }

        return ecgList;

    }

    /**
     * 组装ecgdiagnosis数据
     */
    public final static ArrayList<EcgItemsBean> toDiagnosisItemBeans(List<EcgDiagnosisSql> list) {

        ArrayList<EcgItemsBean> ecgList = new ArrayList<>();
        if (list.isEmpty()) {
            return ecgList;
        }
        Collections.sort(list);

        for (EcgDiagnosisSql res : list) {
            String ecgFlag = res.getEDBFlag();
            TimeBean startTimeBean = res.getTimeBean();
            TimeBean endTimeBean = res.getEndTimeBean();
            //  格式+短线+结束
            String time = startTimeBean.getClockAndSecond() + "-" + endTimeBean.getClockAndSecond();

            if (!DateFormat.is24HourFormat(ZalteViaApplication.instance)) {
                time = startTimeBean.get12HourClockAndSecond() + "-" + endTimeBean.get12HourClockAndSecond();
            }


            int aveHeart = 0;
            int aveHrv = 0;
            int aveQT = 0;
            if (res.getAveHeart() == 0) {
                int[] heart = res.getEcgDetectHearts();
                int[] qts = res.getEcgDetectQtcs();
                int[] hrvs = res.getEcgDetectHrvs();
                if (heart != null && heart.length >= 1) {
                    aveHeart = heart[heart.length - 1];
                }
                if (qts != null && qts.length >= 1) {
                    aveQT = qts[qts.length - 1];
                }
                if (hrvs != null && hrvs.length >= 1) {
                    aveHrv = hrvs[hrvs.length - 1];
                }
            } else {
                aveHeart = res.getAveHeart();
                aveQT = res.getAveQT();
                aveHrv = res.getAveHrv();
            }

            int frequency = res.getFrequency();
            int testModel = res.getEcgmodel();

            EcgItemsBean ecg = new EcgItemsBean(ecgFlag, time, aveHeart, aveQT, aveHrv, res.getResult8(), frequency, testModel);
            ecg.setStartTime(startTimeBean);
            ecg.ecgType = res.getEcgmodel();
            ecgList.add(ecg);
        }

        return ecgList;

    }


}
