/*
 * Shows one day's body composition records in two collapsible lists with their counts, and lets
 * the user change the day, open a record, start a new test or share a screenshot. The `date` field
 * drives the screen: initData reads it from the "day" extra, the arrow buttons and the calendar
 * popup change it, and every change calls loadData. loadData hands the database read to
 * LoadDataTask on a pool thread, which posts the result back to the UI thread and refills
 * `appList` and `deviceList` in place. The screen reloads in onResume, after a deletion, and when
 * a save broadcast arrives for the displayed date.
 */
package com.evmero.zaltevia.activity.history;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.detect.BodyComponentDetailActivity;
import com.evmero.zaltevia.activity.connected.detect.BodyComponentDetectActivity;
import com.evmero.zaltevia.adapter.BodyComponentAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * Lint flags switching on R.id values because they may not be constants in library modules, and
 * onClick does exactly that; this annotation silences the warning for the class.
 */
@SuppressLint("NonConstantResourceId")
public class BodyComponentHistoryActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Gives the lambdas and the calendar popup an explicit reference to this activity.
     */
    public final BodyComponentHistoryActivity activity = this;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvAppTestCount)
    TextView tvAppTestCount;
    @BindView(R.id.tvDeviceTestCount)
    TextView tvDeviceTestCount;
    @BindView(R.id.tvDetect)
    TextView tvDetect;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.ivDayRight)
    ImageView ivDayRight;
    @BindView(R.id.ivDayLeft)
    ImageView ivDayLeft;
    @BindView(R.id.rvDeviceTest)
    RecyclerView rvDeviceTest;
    @BindView(R.id.rvAppTest)
    RecyclerView rvAppTest;
    @BindView(R.id.ivAppArrow)
    ImageView ivAppArrow;
    @BindView(R.id.ivDeviceArrow)
    ImageView ivDeviceArrow;
    @BindView(R.id.clAppTest)
    View clAppTest;
    @BindView(R.id.clDeviceTest)
    View clDeviceTest;
    @BindView(R.id.llTotalHistory)
    View llTotalHistory;
    @BindView(R.id.llBodyComponentHead)
    LinearLayout headLayout;
    @BindView(R.id.nslBodyComponent)
    NestedScrollView nslBodyComponent;
    @BindView(R.id.vDateLayout)
    View vDateLayout;
    public BodyComponentAdapter appAdapter;
    public BodyComponentAdapter deviceAdapter;
    public LinearLayoutManager appLayoutManager;
    public LinearLayoutManager deviceLayoutManager;
    /**
     * These are the backing lists handed to the two adapters. They are final so the adapters
     * always hold the same instances, and LoadDataTask clears and refills them in place before
     * notifying.
     */
    public final ArrayList<BodyComponentBean> appList = new ArrayList<>();
    public final ArrayList<BodyComponentBean> deviceList = new ArrayList<>();
    public View rootView;
    /**
     * The displayed day as text. It is compared by equals against DateUtil.getToday and
     * getYesterday, so it must use the same format DateUtil produces.
     */
    public String date;
    public CalendarPopView calendarPopView;
    /**
     * Time of the last accepted share click in milliseconds; it starts at 0 so the first click
     * always passes the 2000 ms check.
     */
    public long lastClickTime = 0L;

    /**
     * 加载数据
     */
    public final void loadData(String date, boolean isQuicklyLoad) {
        // A quick load shows a loading dialog that closes itself after 300 ms, but only when the
        // calendar reports data for that date. A non-quick load shows no dialog.
        if (isQuicklyLoad) {
            if (calendarPopView.isHaveData(date)) {
                mLoadingDialog.showNoTipsWithDismiss(300L);
            }
        }
        // The screen itself is updated by LoadDataTask on the next line, which reads both record
        // types and posts them back through runOnUiThread.
        HBThreadPools.getInstance().executeWitSmartCall(new DataLoadCall(date));
        HBThreadPools.getInstance().execute(new LoadDataTask(this, date));
    }

    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("BODY_COMPOSITION_TYPE");
    }

    @Override
    public final void initData() {
        initTitleBarContent(getString(R.string.ai_body_composition));
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        this.mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_body_component));

        // The "day" extra is required here because equals is called on it two lines below.
        date = getIntent().getStringExtra("day");
        tvDate.setText(date);
        // When today is opened, no later day exists, so the next-day arrow starts greyed out and
        // disabled.
        if (date.equals(DateUtil.getToday())) {
            ivDayRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDayRight.setEnabled(false);
        }
        appLayoutManager = new LinearLayoutManager(this);
        appLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAppTest.setLayoutManager(appLayoutManager);
        //固定大小
        rvAppTest.setHasFixedSize(true);
        appAdapter = new BodyComponentAdapter(this, appList);
        rvAppTest.setAdapter(appAdapter);

        deviceLayoutManager = new LinearLayoutManager(this);
        deviceLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceTest.setLayoutManager(deviceLayoutManager);
        //固定大小
        rvDeviceTest.setHasFixedSize(true);
        deviceAdapter = new BodyComponentAdapter(this, deviceList);
        rvDeviceTest.setAdapter(deviceAdapter);

        // Both lists are still empty at this point. Rows first appear when onResume calls
        // loadData.
        appAdapter.notifyDataSetChanged();
        deviceAdapter.notifyDataSetChanged();

        tvDate.setOnClickListener(this);
        tvDetect.setOnClickListener(this);
        ivDayRight.setOnClickListener(this);
        ivDayLeft.setOnClickListener(this);
        ivCalendar.setOnClickListener(this);
        ivAppArrow.setOnClickListener(this);
        ivDeviceArrow.setOnClickListener(this);
        findViewById(R.id.tvAppTestRecord).setOnClickListener(this);
        findViewById(R.id.tvDeviceTestRecord).setOnClickListener(this);

        // A tap in either list opens the detail page for the tapped bean; the position argument is
        // not used.
        appAdapter.listener = (position, bodyComponentBean) -> activity.startBodyComponentDetail(bodyComponentBean);
        deviceAdapter.listener = (position, bodyComponentBean) -> activity.startBodyComponentDetail(bodyComponentBean);
        // The popup is built once with the starting date. ivCalendar clicks reuse it and only
        // update its selected date.
        calendarPopView = new CalendarPopView(this, activity, date, 0, new BodyComponentListener(this, 0), CalendarPopView.DataType.BODY_COMPONENT);

        //注册监听IntentFilter监听action类型
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(SaveCompleteReceiver.COMPLET_SAVE_ACTION_BODYCOMPONENT);
        // This registration pairs with the unregisterReceiver call in onDestroy.
        instance.registerReceiver(saveReceiver, filter);
    }

    /**
     * 删除一项记录
     *
     * @param bo
     */
    public final void deleteOneItem(BodyComponentBean bo) {
        // The record is removed by its idType, and then the current day is reloaded as a quick
        // load so the counts and lists update.
        SqlHelperUtil.getInstance().deleteBodyComponentBean(bo, String.valueOf(bo.idType));
        loadData(date, true);
    }

    /**
     * Opens the detail page in viewing mode (IS_FROM_DETECT false), passing the bean's flag and
     * its idType as a string.
     */
    private void startBodyComponentDetail(BodyComponentBean bodyComponentBean) {
        Intent intent = new Intent(this, BodyComponentDetailActivity.class);
        intent.putExtra("IS_FROM_DETECT", false);
        intent.putExtra("FLAG", bodyComponentBean.BCFlag);
        intent.putExtra("DB_ID_TYPE", "" + bodyComponentBean.idType);
        startActivity(intent);
    }

    @Override
    public final View initVew() {
        // Inflated with no parent; the base activity places this root view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.activity_history_body_component, null);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDeviceTestRecord:
            case R.id.ivDeviceArrow:
                // Any state other than VISIBLE counts as hidden. In that case the list is shown
                // with the collapse icon; otherwise it is set to GONE with the expand icon. The
                // title text and the arrow share this branch.
                boolean goneDevice = rvDeviceTest.getVisibility() != View.VISIBLE;
                if (goneDevice) {
                    ivDeviceArrow.setImageResource(R.drawable.ecg_history_list_collapse);
                    rvDeviceTest.setVisibility(View.VISIBLE);
                } else {
                    ivDeviceArrow.setImageResource(R.drawable.ecg_history_list_expand);
                    rvDeviceTest.setVisibility(View.GONE);
                }
                break;
            case R.id.tvAppTestRecord:
            case R.id.ivAppArrow:
                boolean goneApp = rvAppTest.getVisibility() != View.VISIBLE;
                if (goneApp) {
                    ivAppArrow.setImageResource(R.drawable.ecg_history_list_collapse);
                    rvAppTest.setVisibility(View.VISIBLE);
                } else {
                    ivAppArrow.setImageResource(R.drawable.ecg_history_list_expand);
                    rvAppTest.setVisibility(View.GONE);
                }
                break;
            case R.id.ivCalendar:
                // The date is re-read from tvDate before opening so the popup highlights the day
                // currently on screen.
                date = tvDate.getText().toString();
                calendarPopView.setSelectDate(date);
                if (!calendarPopView.isShowing()) {
                    calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ivDayRight:
                // The check runs before the step forward: if the day is yesterday, the new day is
                // today, so the right arrow is disabled for any further step.
                if (date.equals(DateUtil.getYesterday())) {
                    ivDayRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                    ivDayRight.setEnabled(false);
                }
                date = DateUtil.getOffsetDate(date, 1);
                tvDate.setText(date);
                loadData(date, true);
                break;
            case R.id.ivDayLeft:
                // Stepping back always reaches a past day, so a disabled right arrow is turned
                // back on.
                date = DateUtil.getOffsetDate(date, -1);
                if (!ivDayRight.isEnabled()) {
                    ivDayRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                    ivDayRight.setEnabled(true);
                }
                tvDate.setText(date);
                loadData(date, true);
                break;
            case R.id.tvDetect:
                // A test can start only while a device is connected and AppSPUtil reports the
                // function as supported; otherwise the user gets a message or toast.
                if (ZalteViaApplication.isConnected()) {
                    if (AppSPUtil.isHaveBodyComponentFunction()) {
                        startActivity(new Intent(this, BodyComponentDetectActivity.class));
                    } else {
                        showMsg(R.string.unsupport_function);
                    }
                } else {
                    ToastUtils.show(R.string.command_ble_disconnect_toast);
                }
                break;
        }
    }

    /**
     * 创建广播，完成保存动作，更新本地ui显示
     */
    public final SaveCompleteReceiver saveReceiver = new SaveCompleteReceiver();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //解注册
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        // Unregisters the receiver that initData registered, so no broadcast reaches the destroyed
        // activity.
        instance.unregisterReceiver(saveReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.app_color_helper_body_component));
        // Reloads each time the activity comes back to the foreground, without the quick-load
        // dialog. The isEmpty check skips the load while no date is set.
        if (!TextUtils.isEmpty(date)) {
            loadData(date, false);
        }
    }

    /**
     * This is an inner class, so onReceive reads and reloads the outer activity's current `date`.
     */
    public final class SaveCompleteReceiver extends BroadcastReceiver {

        private static final String COMPLET_SAVE_ACTION_BODYCOMPONENT = "_SaveDataCompleteAction.BODY_COMPONENT";

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            String keyDate = intent.getStringExtra("_KEY_DATE");
            // A broadcast whose "_KEY_DATE" differs from the displayed day is ignored. Only the
            // body component save action triggers a quick reload.
            if (keyDate.equals(date)) {
                if (action.equals(COMPLET_SAVE_ACTION_BODYCOMPONENT)) {
                    loadData(BodyComponentHistoryActivity.this.date, true);
                }
            }
        }
    }

    @OnClick(R.id.head_img_right)
    public void onClickShare() {
        Logger.t("BodyComponentHistoryActivity").e("Click Share");
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within 2000 ms of the last accepted one are dropped. For example, with clicks at
        // t, t+1500 and t+2500 ms, the second is dropped and the third shares again. lastClickTime
        // moves only when a share runs.
        if (currentTimeMillis - lastClickTime > 2000) {
            // The bitmaps are built and shared on the UI thread.
            shareScreenshot(this);
            lastClickTime = currentTimeMillis;
        }
    }

    public static void shareScreenshot(BodyComponentHistoryActivity activity) {
        try {
            // The header and the date bar are combined first, then the full scroll content is
            // combined with that result, and the final bitmap is handed to ShareUtil. Any
            // exception is printed and the share is abandoned.
            Bitmap headLayoutBitmap = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap dateLayoutBitmap = BaseUtil.getViewBitmap(activity.vDateLayout);
            Bitmap headDateBitmap = BaseUtil.combineBitmap(headLayoutBitmap, dateLayoutBitmap);
            Bitmap scrollBitmap = BaseUtil.getNetScrollViewBitMap(activity.nslBodyComponent);
            Bitmap bitmap = BaseUtil.combineBitmap(headDateBitmap, scrollBitmap);
            ShareUtil share = new ShareUtil(activity);
            share.shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
