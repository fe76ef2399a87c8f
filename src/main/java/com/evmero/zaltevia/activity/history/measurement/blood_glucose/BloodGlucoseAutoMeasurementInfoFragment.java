/*
 * Shows one day's automatic blood glucose readings in an expandable list of slotCount slots, and
 * shows empty-state views when the day has none. onCreateView inflates and binds the layout once
 * and reads the date and risk flag from the arguments. It also sets the mmol/L or mg/dL label,
 * builds the adapter over dataItems and groupedData, and passes the fragment and date to a pooled
 * background task. loadBloodGlucoseData replaces beanList with the day's database rows, toggles
 * the empty-state views and posts a UI-thread action. resetBloodGlucoseDataUi sorts beanList,
 * regroups it into the lists the adapter already holds, and updates the no-data views.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bloodglucose.GlucoseRiskSubscriber;
import bloodglucose.HalfHourKeyFunc;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.thread.PictureThreadUtils;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.adapter.BloodGlucoseExpandListAdapter;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodGlucoseDataItem;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.NonScrollExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

import app.scan.UiActionRunnable;

public class BloodGlucoseAutoMeasurementInfoFragment extends Fragment {

    public static final int ZERO_VALUE = 0;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.rvBloodGlucose)
    NonScrollExpandableListView rvBloodGlucose;
    @BindString(R.string.alalysis_tilte_item_averge)
    String averge;
    @BindView(R.id.tvBGValue)
    TextView tvBGValue;
    @BindView(R.id.clListLabels)
    View clListLabels;
    public Context context;
    /**
     * Raw list of BloodGlucoseBean rows for the shown day, created in onCreateView and filled
     * without duplicates by loadBloodGlucoseData. resetBloodGlucoseDataUi sorts it in place, so
     * its elements must be Comparable.
     */
    public ArrayList beanList;
    /**
     * Cached root view, so the layout is inflated, bound and loaded only once per fragment
     * instance.
     */
    public View contentView;
    public String date;
    public boolean use24Hour = true;
    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.vLine2)
    View vLine2;

    public BloodGlucoseExpandListAdapter adapter;
    //是否是mmol/L为单位值true,mg/dL为单位值false
    public boolean isMmolUnit = true;
    /**
     * The initial capacity matches slotCount. The adapter receives this same list, so clearing and
     * refilling it in place changes what the adapter shows.
     */
    public final ArrayList<BloodGlucoseDataItem> dataItems = new ArrayList<>(48);
    //已分组的数据
    public final LinkedList<List<BloodGlucoseBean>> groupedData = new LinkedList<>();

    //是否是血糖风险评估
    public boolean isRiskAssessment = false;

    /**
     * Fixed at 48 in the constructor; it sizes groupedData and the per-slot sumList and timeList
     * arrays.
     */
    public final int slotCount;

    public BloodGlucoseAutoMeasurementInfoFragment() {
        slotCount = 48;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The date is read before the cache check, so a reused contentView still picks up the
        // current "_DATE_" argument.
        if (getArguments() != null) {
            date = getArguments().getString("_DATE_");
        }
        // Later calls skip inflation, binding and the load task, and return the cached view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.framgment_auto_measuement_blood_glucose, null);
            ButterKnife.bind(this, contentView);
            if (getArguments() != null) {
                date = getArguments().getString("_DATE_");
                // The current value false is the default when the argument is absent.
                isRiskAssessment = getArguments().getBoolean("isBloodGlucoseRisk", isRiskAssessment);
            }
            // The unit is read once when the view is built; changing the setting later does not
            // relabel a cached view.
            isMmolUnit = AppSPUtil.isBloodGlucoseUnit_mmol_L();
            String bloodGlucoseUnit = isMmolUnit ? "mmol/L" : "mg/dL";
            tvBGValue.setText("(" + bloodGlucoseUnit + ")");
            solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
            Color.parseColor("#3B479E");
            DateUtil.getYesterday();
            SpUtil.getBoolean(this.context, "ble_is_binder", true);
            use24Hour = DateFormat.is24HourFormat(this.context);
            SpUtil.getString(this.context, "ble_last_connect_address", "");
            beanList = new ArrayList();
            use24Hour = DateFormat.is24HourFormat(this.context);

            // The adapter shares dataItems and groupedData, so regroupData can refresh it without
            // creating a new adapter.
            adapter = new BloodGlucoseExpandListAdapter(dataItems, groupedData,
                    use24Hour, this.context, isRiskAssessment);
            // A null indicator removes the list's default expand/collapse arrow.
            rvBloodGlucose.setGroupIndicator(null);
            rvBloodGlucose.setAdapter(adapter);
            // Work is started on a pooled thread with the fragment and the current date; 28 is the
            // task code given to UiTaskRunnable.
            HBThreadPools.getInstance().execute(new UiTaskRunnable(28, this, date));
        }
        // A cached view can still be attached to the parent from an earlier onCreateView. Removing
        // it avoids the IllegalStateException Android raises when a child that already has a
        // parent is added again.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The context is cleared on detach, and onCreateView relies on it for SpUtil, DateFormat
        // and the adapter.
        context = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The steps must run in order: sort beanList, regroup it into the adapter's lists, then derive
     * the point list. The cast assumes beanList holds only BloodGlucoseBean.
     */
    public static void resetBloodGlucoseDataUi(BloodGlucoseAutoMeasurementInfoFragment fragment) {
        for (BloodGlucoseBean bgb : (ArrayList<BloodGlucoseBean>) fragment.beanList) {
            Logger.t("-血氧自动测量-").e("@@@###" + bgb.toString());
        }
        // Sorted before regrouping, so each slot's group receives its rows in the bean's natural
        // order.
        Collections.sort(fragment.beanList);
        //原始数据按照范围和Hm值重新分组
        fragment.regroupData();
        // Built from beanList and sorted separately. Its emptiness, not groupedData's, decides the
        // no-data text and the first divider.
        ArrayList<BloodGlucose> bloodGlucose = fragment.buildGlucoseList();
        Collections.sort(bloodGlucose);
        //没有数据隐藏
        fragment.tvNoData.setVisibility(bloodGlucose.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.vLine1.setVisibility(bloodGlucose.isEmpty() ? View.GONE : View.VISIBLE);
        if (!bloodGlucose.isEmpty()) {
            Logger.t("-血氧自动测量-").e("@@@-----------------------------------------");
            // Rebuilt only for logging, so these lines follow beanList's order rather than the
            // sorted list.
            for (BloodGlucose bgb : fragment.buildGlucoseList()) {
                Logger.t("-血氧自动测量-").e("resetBloodGlucoseDataUI@@@" + bgb.toString());
            }
            Logger.t("-血氧自动测量-").e("@@@-----------------------------------------");
        }
        //相邻10分钟且血糖分级相同的数据分组并打印
        fragment.logRiskGroups();
    }

    /**
     * Reads every row for date through SqlHelperUtil. Both branches clear beanList, so rows from
     * the previous date never survive. Both branches end by posting UiActionRunnable 22 to the UI
     * thread.
     */
    public static void loadBloodGlucoseData(BloodGlucoseAutoMeasurementInfoFragment fragment, String date) {
        List<BloodGlucoseBean> dailyList = SqlHelperUtil.getInstance().getBloodGlucoseDailyListData(date);
        if (dailyList != null && !dailyList.isEmpty()) {
            fragment.beanList.clear();
            fragment.clListLabels.setVisibility(View.VISIBLE);
            fragment.vLine1.setVisibility(View.VISIBLE);
            fragment.ivEmpty.setVisibility(View.GONE);
            fragment.vLine2.setVisibility(View.VISIBLE);
            // The risk flag comes from the first row only, and is written to both the fragment and
            // the adapter so they use the same mode.
            boolean isRisk = fragment.isRiskAssessment = ZalteViaApplication.isDeviceHaveBGRiskAssessment(dailyList.get(0));
            fragment.adapter.isBloodGlucoseRisk = isRisk;
            for (BloodGlucoseBean bgb : dailyList) {
                Logger.t("-血氧自动测量-")
                        .v(app.logging.StringFormatter.builder("resetBloodGlucoseDataUI = ", date, " 血糖 = ")
                        .append(bgb.toString()).toString());
                // contains uses equals, so repeated rows from the query are added once.
                if (!fragment.beanList.contains(bgb)) {
                    fragment.beanList.add(bgb);
                }
            }
            Printer printer = Logger.t("-血氧自动测量-");
            StringBuilder builder = app.logging.StringFormatter.builder("加载血糖数据：时间：",
                    date, ", 数据库 size = ");
            printer.e(app.logging.StringFormatter.appendList(fragment.beanList, builder));
            // beanList has at least one row here because dailyList is non-empty. Max and min start
            // at the first value. Example: values 500, 620 and 580 give max 620, min 500 and sum
            // 1700, and the int division gives an average of 566, not 566.67.
            int max = ((BloodGlucoseBean) fragment.beanList.get(0)).bloodGlucose;
            Iterator iterator = fragment.beanList.iterator();
            int min = max;
            int sum = 0;
            while (iterator.hasNext()) {
                BloodGlucoseBean bgb = (BloodGlucoseBean) iterator.next();
                Logger.t("-血氧自动测量-")
                        .e(app.logging.StringFormatter.builder("resetBloodGlucoseDataUI = ", date, ", bgb = ")
                        .append(bgb.toString()).toString());
                int value = bgb.bloodGlucose;
                // Ties simply reassign the same value, so the non-strict comparison does not
                // change the result.
                if (max <= value) {
                    max = value;
                }
                if (min >= value) {
                    min = value;
                }
                sum += value;
            }
            int average = sum / fragment.beanList.size();
        } else {
            fragment.beanList.clear();
            fragment.ivEmpty.setVisibility(View.VISIBLE);
            fragment.tvNoData.setVisibility(View.VISIBLE);
            fragment.clListLabels.setVisibility(View.INVISIBLE);
            fragment.vLine1.setVisibility(View.INVISIBLE);
            fragment.vLine2.setVisibility(View.INVISIBLE);
        }
        // Posted in both branches, so the UI action also runs for a day with no rows.
        PictureThreadUtils.runOnUiThread(new UiActionRunnable(22, fragment));
    }

    /** Shows another day, for the measurement history screen's date change. */
    public final void updateByDate(String date, ArrayList<BloodGlucoseBean> list) {
        // The new date is stored on the fragment, then the day's rows are read on the caller's
        // thread, replacing beanList.
        this.date = date;
        loadBloodGlucoseData(this, date);
    }

    /**
     * 重新分组数据
     */
    public final void regroupData() {
        // Both shared lists are cleared first, so repeated calls do not append to the previous
        // day's groups.
        groupedData.clear();
        dataItems.clear();
        // Fresh per-slot accumulators for each call, handed to the subscriber together with the
        // fragment.
        float[] sumList = new float[slotCount];
        float[] timeList = new float[slotCount];
        for (int i = 0; i < slotCount; i++) {
            // Every slot gets a position even if no reading falls in it. The placeholder is the
            // immutable EMPTY_LIST, so slots must be replaced, not added to.
            groupedData.add(Collections.EMPTY_LIST);
        }
        // With no scheduler given, Observable.from emits beanList synchronously on the calling
        // thread, so the emission into the subscriber has run before this method returns.
        Observable.from(beanList)
                .groupBy(new HalfHourKeyFunc())
                .subscribe(new GlucoseRiskSubscriber(BloodGlucoseAutoMeasurementInfoFragment.this, sumList, timeList));
    }

    //相邻10分钟且血糖分级相同的数据分为一组并打印
    public final void logRiskGroups() {
        // The method works on a fresh sorted point list and only logs; no fragment state is
        // changed.
        ArrayList<BloodGlucose> bloodGlucosesList = buildGlucoseList();
        Collections.sort(bloodGlucosesList);
        ArrayList<List<BloodGlucose>> result = new ArrayList<>();
        int i;
        for (i = 0; i < bloodGlucosesList.size(); i++) {
            BloodGlucose bloodGlucose = bloodGlucosesList.get(i);
            if (i == 0) {
                //第1个（离散点）不算同级，应归为新的一个分组
                List<BloodGlucose> innerList = new ArrayList<>();
                innerList.add(bloodGlucose);
                result.add(innerList);
            } else {
                List<BloodGlucose> orderLastInnerList = (List<BloodGlucose>) SqlHelperFunctions.getFromEnd(result, 1);
                BloodGlucose orderLast = orderLastInnerList.get(orderLastInnerList.size() - 1);
                //和相邻的上一个数据间隔时间是10分钟，并且血糖级别相等，合为一组
                boolean isSameGroup = bloodGlucose.time - orderLast.time == 10 && bloodGlucose.level == orderLast.level;
                if (isSameGroup) {
                    orderLastInnerList.add(bloodGlucose);
                } else {
                    List<BloodGlucose> innerList = new ArrayList<>();
                    innerList.add(bloodGlucose);
                    result.add(innerList);
                }
            }
        }
        // For each group, the first and last members' times are logged, then every member.
        for (i = 0; i < result.size(); i++) {
            List<BloodGlucose> orderResult = result.get(i);
            Logger.t("-血氧自动测量--血糖风险评估").e("===> 时间：" + orderResult.get(0).timeStr() + " - "
                    + orderResult.get(orderResult.size() - 1).timeStr());
            for (int j = 0; j < orderResult.size(); j++) {
                Logger.t("-血氧自动测量--血糖风险评估").v("===========> " + orderResult.get(j).toString());
            }
        }
    }

    /**
     * Each bean becomes one point: the value divided by 100 (for example 580 becomes 5.8f), at the
     * time from getHMValue. Only beans of type 5 copy riskLevel into level.
     */
    public final ArrayList<BloodGlucose> buildGlucoseList() {
        ArrayList<BloodGlucose> bloodGlucoseList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            BloodGlucoseBean itemData = (BloodGlucoseBean) beanList.get(i);
            BloodGlucose bloodGlucose = new BloodGlucose(itemData.bloodGlucose / 100.0f,
                    itemData.getTime().getHMValue());
            if (itemData.getBloodGlucoseType() == 5) {
                bloodGlucose.level = itemData.riskLevel;
            }
            bloodGlucoseList.add(bloodGlucose);
        }
        // A lone reading that is not of the risk type gets a second point at the same time, 0.5
        // higher (5.8 and 6.3 for 580). Callers therefore see two entries, not one.
        if (bloodGlucoseList.size() == 1) {
            BloodGlucoseBean itemData = (BloodGlucoseBean) beanList.get(0);
            if (!itemData.isBloodGlucoseRiskType()) {
                bloodGlucoseList.add(new BloodGlucose(itemData.bloodGlucose / 100.0f + 0.5f,
                        itemData.getTime().getHMValue()));
            }
        }
        return bloodGlucoseList;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
