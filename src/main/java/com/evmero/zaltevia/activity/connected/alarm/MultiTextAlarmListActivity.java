/*
 * Shows the device's text alarms as one list, with repeating alarms and one-time alarms in
 * separate sections, and sends taps to the alarm settings screen. On resume it registers with the
 * TextAlarmHandler singleton, empties its bean collections and starts a new background refresh.
 * Handler callbacks later post AlarmListRefresher or AlarmResultRunnable tasks. refreshList splits
 * alarmBeans into the two groups, reserves the lowest free alarm id from 1 to 10 for a new alarm,
 * loads a scene TypedArray and appends header and alarm rows to listItems, which the adapter reads
 * directly. onDestroy removes the listener and recycles the TypedArray.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.Intent;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.TextAlarmAdapter;
import com.evmero.zaltevia.ble.readmanager.TextAlarmHandler;
import com.evmero.zaltevia.modle.EMultiAlarmOperate;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.TextAlarmData;
import com.evmero.zaltevia.modle.TextAlarmItem;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.SpUtil;

import app.task.AlarmListRefresher;
import app.task.AlarmResultRunnable;

import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class MultiTextAlarmListActivity extends BaseActivity implements View.OnClickListener, RecycleItemClickListener, ToggleClickCallback, TextAlarmHandler.ITextAlarmDataListener {

    private static final String TAG = "MultiTextAlarmListActivity";
    /**
     * Fallback for the "multi_alarm_type" preference; since it matches no type code,
     * obtainSceneArray gives the gongban array for it.
     */
    public static final int DEFAULT_ALARM_TYPE = 0;

    public final MultiTextAlarmListActivity activity = this;
    @BindView(R.id.multialarm_no_data)
    TextView mAlarmNodataTv;
    @BindView(R.id.ivAlarmEmpty)
    ImageView ivAlarmEmpty;
    @BindView(R.id.multialarm_list)
    RecyclerView mMultiAlarmRecycleView;
    @BindString(R.string.head_title_alarm)
    String mStrHeadTitle;
    @BindString(R.string.multialarm_single_remind)
    String singleAlarm;
    @BindString(R.string.multialarm_repeat_remind)
    String looperAlarm;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.multialarm_over_count)
    String mStrOverCount;
    @BindString(R.string.command_setting_success)
    String mStrSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrSettingFail;
    @BindString(R.string.multialarm_delete_success)
    String mStrDeleteSuccess;
    @BindString(R.string.multialarm_delete_fail)
    String mStrDeleteFail;
    @BindString(R.string.multialarm_everyday)
    String mMultiEveryDay;
    @BindString(R.string.multialarm_1)
    String mMultiString1;
    @BindString(R.string.multialarm_2)
    String mMultiString2;
    @BindString(R.string.multialarm_3)
    String mMultiString3;
    @BindString(R.string.multialarm_4)
    String mMultiString4;
    @BindString(R.string.multialarm_5)
    String mMultiString5;
    @BindString(R.string.multialarm_6)
    String mMultiString6;
    @BindString(R.string.multialarm_7)
    String mMultiString7;

    /**
     * Codes compared with the stored "multi_alarm_type" preference in obtainSceneArray to pick a
     * scene array.
     */
    public final int typeJiamei = 1;
    public final int typeGongban = 2;
    public final int typeGongban2 = 3;
    public final int typeOther = 4;
    /**
     * Source list for a refresh: refreshList shows the empty view when it is empty, and onClick
     * checks its size against the cap of 10.
     */
    public final ArrayList<MultiTextAlarmBean> alarmBeans = new ArrayList<>();
    public final ArrayList<MultiTextAlarmBean> singleAlarmBeans = new ArrayList<>();
    public final ArrayList<MultiTextAlarmBean> repeatAlarmBeans = new ArrayList<>();
    /**
     * The adapter holds this same list, so rows added here appear once notifyDataSetChanged is
     * called.
     */
    public final ArrayList<TextAlarmItem> listItems = new ArrayList<>();
    /**
     * Ids of the loaded alarms, plus the id that reloadAlarmData reserves for the next new alarm.
     */
    public final HashSet<Integer> existAlarmIds = new HashSet<>();
    public final ReentrantLock listLock = new ReentrantLock();
    public final ReentrantLock dataLock = new ReentrantLock();
    public boolean enabled = true;
    public TypedArray sceneArray;
    /**
     * Kept so the next onResume can interrupt the previous refresh before it starts another.
     */
    public Thread refreshThread;
    public TextAlarmAdapter adapter;
    /**
     * Stays -1 until reloadAlarmData finds a free id; onClick passes it as "alarmsid" to the
     * settings screen.
     */
    public int alarmIdForAdd = -1;
    /**
     * True only when ids 1 to 10 were all taken at the last reload.
     */
    public boolean idsFull = false;

    @Override
    public final void initData() {
        Logger.t(TAG).i("initData");

        initHeadView(mStrHeadTitle);
        baseImgRight.setImageResource(R.drawable.multi_alarm_add);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setOnClickListener(new AddAlarmClickListener(this));

        setupRecyclerView();
    }

    @Override
    public final View initVew() {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.activity_multialarm_list, null);
        Logger.t(TAG).i("initVew");
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registering before the refresh starts means handler results from it reach
        // onAlarmDataChangeListListener on this instance.
        TextAlarmHandler.getInstance().setTextAlarmActionListener(this);
        Logger.t(TAG).e("onResume -> 更新闹钟列表");

        // Clearing existAlarmIds here lets the next reload reserve a free id from scratch.
        clearCollections();
        if (refreshThread != null) refreshThread.interrupt();

        // Code 2 runs on a new thread; onAlarmDataChangeListListener posts the same runnable type
        // with codes 0 and 1 on the UI thread.
        refreshThread = new Thread(new AlarmResultRunnable(this, 2));
        refreshThread.start();
    }

    public final void clearCollections() {
        // 统一清空集合
        if (alarmBeans != null && !alarmBeans.isEmpty()) alarmBeans.clear();
        if (singleAlarmBeans != null && !singleAlarmBeans.isEmpty()) singleAlarmBeans.clear();
        if (repeatAlarmBeans != null && !repeatAlarmBeans.isEmpty()) repeatAlarmBeans.clear();
        if (existAlarmIds != null && !existAlarmIds.isEmpty()) existAlarmIds.clear();
    }

    /**
     * Synchronized on the activity. Any exception is printed, not thrown, so the groups can be
     * left partly filled.
     */
    public final synchronized void reloadAlarmData() {
        Logger.t(TAG).i("setMultiAlarmData size=" + alarmBeans.size());
        try {
            // 清空数据
            repeatAlarmBeans.clear();
            singleAlarmBeans.clear();

            for (MultiTextAlarmBean bean : alarmBeans) {

                // 填充alarmId
                existAlarmIds.add(bean.getAlarmId());

                // Status 0 puts the bean in the one-time group; any other value puts it in the
                // repeat group.
                int i = bean.getRepeatIntStatus();
                if (i == 0) {// 单次
                    if (!singleAlarmBeans.contains(bean)) {
                        boolean isExistSimilar = false;
                        // Within a group only the first bean for each alarmId is kept. An id whose
                        // beans differ in repeat status can still appear in both groups.
                        for (MultiTextAlarmBean similarBean : singleAlarmBeans) {
                            if (similarBean.alarmId == bean.alarmId) {
                                isExistSimilar = true;
                                break;
                            }
                        }
                        if (!isExistSimilar) {
                            singleAlarmBeans.add(bean);
                        }
                    }
                } else { // 重复
                    if (!repeatAlarmBeans.contains(bean)) {
                        boolean isExistSimilar = false;
                        for (MultiTextAlarmBean similarBean : repeatAlarmBeans) {
                            if (similarBean.alarmId == bean.alarmId) {
                                isExistSimilar = true;
                                break;
                            }
                        }
                        if (!isExistSimilar) {
                            repeatAlarmBeans.add(bean);
                        }
                    }
                }
            }

            // Set.add returns true only for an id not already present, and it also reserves that
            // id. Example: with ids {1, 2, 4}, the checks for 1 and 2 fail and set idsFull, then 3
            // is added, idsFull is cleared and alarmIdForAdd becomes 3.
            for (int i = 1; i <= 10; i++) {
                boolean add = existAlarmIds.add(i);
                if (add) {
                    idsFull = false;
                    alarmIdForAdd = i;
                    break;
                }

                // Set after each taken id, so it stays true only when all ten are taken;
                // alarmIdForAdd then keeps its previous value.
                idsFull = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 gives the jiamei array and type 3 the gongban2 array; 2, 4 and every other value give
     * the gongban array. The caller owns the result and must recycle it.
     */
    public final TypedArray obtainSceneArray() {
        final int alarmType = SpUtil.getInt(activity, "multi_alarm_type", DEFAULT_ALARM_TYPE);
        if (alarmType == typeJiamei) {
            return getResources().obtainTypedArray(R.array.multi_alarm_scene_jiamei_select);
        } else if (alarmType == typeGongban) {
            return getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_select);
        } else if (alarmType == typeGongban2) {
            return getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban2_select);
        } else if (alarmType == typeOther) {
            return getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_select);
        } else {// default
            return getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_select);
        }
    }

    /**
     * 设置recycleview
     */
    public final void setupRecyclerView() {
        // The null check means the adapter and layout are built once per instance, even though
        // refreshList calls this on every refresh.
        if (adapter == null) {
            adapter = new TextAlarmAdapter(activity, listItems);
            adapter.setBleItemOnclick(this);
            adapter.setToggleOnclick(this);
            mMultiAlarmRecycleView.setAdapter(adapter);

            // Both branches install the same layout manager.
            if (DateFormat.is24HourFormat(activity)) {
                mMultiAlarmRecycleView.setLayoutManager(new LinearLayoutManager(activity));
            } else {
                mMultiAlarmRecycleView.setLayoutManager(new LinearLayoutManager(activity));
            }

            mMultiAlarmRecycleView.setHasFixedSize(true); // 布局不发生变化，提升效率？
            // 设置Item增加、移除动画
            mMultiAlarmRecycleView.setItemAnimator(new DefaultItemAnimator());

            // 添加分割线
            mMultiAlarmRecycleView.addItemDecoration(new DividerItemDecoration(activity,
                    1, true));
        }
    }

    // ----- 集合操作 ----- //

    public final void addRepeatItems() {
        // add repeat items.
        boolean repeatEmpty = repeatAlarmBeans.isEmpty();

        // A section header is added only when the group has at least one alarm.
        if (!repeatEmpty) {
            listItems.add(TextAlarmItem.createTitleItem(looperAlarm));
        }
        for (MultiTextAlarmBean multiAlarmBean : repeatAlarmBeans) {
            listItems.add(TextAlarmItem.createAlarmItem(multiAlarmBean));
        }
    }

    public final void addSingleItems() {
        // add single items.
        boolean singleEmpty = singleAlarmBeans.isEmpty();

        if (!singleEmpty) {
            listItems.add(TextAlarmItem.createTitleItem(singleAlarm));
        }
        for (MultiTextAlarmBean multiAlarmBean : singleAlarmBeans) {
            Logger.t(TAG).e(SqlHelperFunctions.appendBeanString(multiAlarmBean, new StringBuilder("--MultiTextAlarmBean--  multiAlarmBean = ")));
            listItems.add(TextAlarmItem.createAlarmItem(multiAlarmBean));
        }
    }

    /**
     * 刷新数据
     */
    public final void refreshList() {
        // The lock is released in finally, so an exception while the list is rebuilt cannot leave
        // it held.
        listLock.lock();
        try {
            setupRecyclerView();
            // The empty branch only notifies the adapter; listItems is left as it was.
            if (alarmBeans == null || alarmBeans.isEmpty()) {
                //空视图
                Logger.t(TAG).e("空视图===> VISIBLE");
                adapter.notifyDataSetChanged();

                mAlarmNodataTv.setVisibility(View.VISIBLE);
                ivAlarmEmpty.setVisibility(View.VISIBLE);
            } else {
                mAlarmNodataTv.setVisibility(View.INVISIBLE);
                ivAlarmEmpty.setVisibility(View.INVISIBLE);
                Logger.t(TAG).e("空视图===> INVISIBLE");

                reloadAlarmData();
                // The previous array is recycled before it is replaced, so only one is held at a
                // time.
                if (sceneArray != null) {
                    sceneArray.recycle();
                }
                sceneArray = obtainSceneArray();
                // Repeat rows are added before one-time rows, so the repeat section comes first on
                // screen.
                addRepeatItems();
                addSingleItems();

                adapter.notifyDataSetChanged();
            }
        } finally {
            listLock.unlock();
        }
    }

    @Override
    public void onClick(View v) {
        // This counts beans, not distinct ids, so duplicate beans count toward the limit of 10.
        if (alarmBeans.size() >= 10) {
            Toast.makeText(activity, mStrOverCount, Toast.LENGTH_SHORT).show();
            return;
        }

        Logger.t(TAG).i("mAlarmIdsForAdd=" + alarmIdForAdd + ",mExistAlarmIds.size()=" + existAlarmIds.size());
        // Opening the editor is refused while either of these global flags shows the device is
        // busy.
        if ((!MainActivity.isReadTenMinuteData && !ZalteViaApplication.isDetectDisEnable())) {
            Intent intent = new Intent(this, MultiTextAlarmSettingActivity.class);
            // This is -1 if no reload has reserved an id yet.
            intent.putExtra("alarmsid", alarmIdForAdd);
            startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.command_ble_device_isreading,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void OnRecycleViewClick(int position) {
        // Reads the stored connection flag; when it is false, the screen shows a toast and closes
        // instead of opening the editor.
        if (!SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {
            Toast.makeText(activity, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Stale positions and rows with no bean are ignored.
        if (position >= listItems.size()) return;
        MultiTextAlarmBean textAlarmBean = listItems.get(position).textAlarmBean;
        if (textAlarmBean == null) return;
        int alarmId = textAlarmBean.getAlarmId();

        Logger.t(TAG).i("position=" + position + ",alarms id=" + alarmId);

        Intent intent = new Intent(MultiTextAlarmListActivity.this, MultiTextAlarmSettingActivity.class);
        intent.putExtra("alarmsid", alarmId);
        startActivity(intent);
    }

    @Override
    public final void onToggleChanged(int position, boolean flag) {
        if (position >= listItems.size()) return;
        TextAlarmItem moreAlarmItem = listItems.get(position);
        MultiTextAlarmBean textAlarmBean = moreAlarmItem.textAlarmBean;
        if (textAlarmBean == null) return;

        int alarmId = textAlarmBean.getAlarmId();
        // The bean is changed in place, so the list row keeps the new state before the device
        // answers.
        moreAlarmItem.textAlarmBean.setOpen(flag);

        Logger.t(TAG).i("position=" + position + ",alarms id=" + alarmId + ",flag=" + flag);
        TextAlarmHandler.getInstance().settingTextAlarm(moreAlarmItem.textAlarmBean, (byte) -1);
        // The dialog closes after 2500 ms, or sooner when a handler callback calls
        // dismissLoadingDialog.
        mLoadingDialog.showNoTips();
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 2500);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).i("onDestroy");
        if (sceneArray != null) {
            sceneArray.recycle();
            sceneArray = null;
        }
        // Unregistering stops handler callbacks from reaching a destroyed activity.
        TextAlarmHandler.getInstance().removeListener();
    }

    @Override
    public final void onAlarmDataChangeListListener(TextAlarmData textAlarmData) {
        Logger.t(TAG).e("-onAlarmDataChangeListListener-  textAlarmData = " + textAlarmData.toString());
        EMultiAlarmOperate operate = textAlarmData.getOperate();
        // Any callback closes the loading dialog, including the one opened by a toggle.
        dismissLoadingDialog();

        //  读取列表
        if (operate == EMultiAlarmOperate.READ_SUCCESS ||
                operate == EMultiAlarmOperate.READ_SUCCESS_SAME_CRC ||
                operate == EMultiAlarmOperate.READ_SUCCESS_SAVE ||
                operate == EMultiAlarmOperate.ALARM_REPORT) {
            // Read results and device reports trigger a rebuild 200 ms later on the application's
            // UI handler.
            ZalteViaApplication.instance.uiHandler.postDelayed(new AlarmListRefresher(this), 200);
        }

        // 单个闹钟设置变更回调,重新刷新界面
        if (operate == EMultiAlarmOperate.DEVICE_ALARM_MODIFY) {
            List<MultiTextAlarmBean> multiAlarmBeanList = textAlarmData.getMultiTextAlarmBeanList();
            for (MultiTextAlarmBean bean : multiAlarmBeanList) {
                Logger.t(TAG).e(SqlHelperFunctions.appendBeanString(bean, new StringBuilder("^^^^^^^^^^^^^^ bean = ")));
            }
            ZalteViaApplication.instance.uiHandler.postDelayed(new AlarmListRefresher(this), 200);
        }

        //  设置列表-设置成功
        if (operate == EMultiAlarmOperate.SETTING_SUCCESS) {
            // Codes 0 and 1 send the setting success and failure results to the UI thread.
            runOnUiThread(new AlarmResultRunnable(this, 0));
        }

        //  设置列表-设置失败
        if (operate == EMultiAlarmOperate.SETTING_FAIL) {
            runOnUiThread(new AlarmResultRunnable(this, 1));
        }
    }
}
