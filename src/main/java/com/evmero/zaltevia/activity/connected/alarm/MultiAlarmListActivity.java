/*
 * Shows the connected device's stored alarms in two sections, repeating and one-time, and lets the
 * user add, open or switch alarms. Each onResume, and each finished alarm broadcast, calls
 * reloadAlarms. It reads the alarms on a loader thread, then rebuilds listItems, existingAlarmIds,
 * idsFull and nextAlarmId on the UI thread. The adapter draws listItems directly, so that list
 * changes only on the UI thread, followed by notifyDataSetChanged. Row clicks open
 * MultiAlarmSettingActivity with the row's alarm id. The header add button opens it with
 * nextAlarmId. Switches hand the id and new state to a MultiAlarmTask on the thread pool.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.evmero.zaltevia.adapter.ListItemType;
import com.evmero.zaltevia.adapter.RecleViewBaseAdapterAlarm;
import com.evmero.zaltevia.ble.readmanager.MultiAlarmHandler;
import com.evmero.zaltevia.ble.readmanager.MultiAlarmTask;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the click listener of the header add button and as the adapter's row-click and switch
 * callback; initData registers all three.
 */
public class MultiAlarmListActivity extends BaseActivity
        implements View.OnClickListener, RecycleItemClickListener, ToggleClickCallback {

    /**
     * Alias of this, used as the Context inside the inner runnables and the receiver.
     */
    public final MultiAlarmListActivity self = this;
    public static final int ZERO = 0;
    @BindView(R.id.multialarm_no_data)
    TextView mAlarmNodataTv;
    @BindView(R.id.ivAlarmEmpty)
    ImageView ivAlarmEmpty;
    @BindView(R.id.multialarm_list)
    RecyclerView mMultiAlarmRecycleView;
    /**
     * List from the latest finished load; clearLists empties it in place at the start of the next
     * reload.
     */
    public List<MultiAlarmBean> alarmBeans = null;
    public RecleViewBaseAdapterAlarm adapter;
    /**
     * Alarms whose getRepeatIntStatus is 0, rebuilt on each non-empty load and shown under the
     * one-time title.
     */
    public final ArrayList<MultiAlarmBean> singleAlarms = new ArrayList<>();

    /**
     * All other alarms, shown first under the repeat title.
     */
    public final ArrayList<MultiAlarmBean> repeatAlarms = new ArrayList<>();

    /**
     * The same list object the adapter was built with in initData, so rows are cleared and added
     * here and the adapter is then notified, never replaced.
     */
    public final ArrayList<SettingItemContent> listItems = new ArrayList<>();
    @BindString(R.string.head_title_alarm)
    String mStrHeadTitle;
    //定义的一些类型
    public final int typeJiamei = 1;
    public final int typeGongban = 2;
    public final int typeGongban2 = 3;
    public final int typeOther = 4;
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
    //便于删除添加时候，计算后面是一个空闲的位置，确保上限，适配不同计划闹钟、数量
    public final HashSet<Integer> existingAlarmIds = new HashSet<>();

    /**
     * Both are set by every finished load in reloadAlarms. Until the first load has finished,
     * idsFull stays false and nextAlarmId stays -1.
     */
    public boolean idsFull = false;
    public int nextAlarmId = -1;

    /**
     * Icon array chosen by the stored multi_alarm_type; replaced on every non-empty load and
     * recycled before each replacement and in onDestroy.
     */
    public TypedArray sceneIcons;
    /**
     * Read once in initData; it decides whether rows show getClock or getClock12.
     */
    public boolean is24Hour = true;


    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_multialarm_list, null);

    }

    @Override
    public final void initData() {
        Logger.t("MultiAlarmListActivity").i("initData");
        initHeadView(mStrHeadTitle);

        //设置栏目接收广播
        LocalBroadcastManager helper = LocalBroadcastManager.getInstance(this);
        // Only the local multi_alarm_operate action reaches alarmReceiver; onDestroy unregisters
        // it.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("multi_alarm_operate");
        helper.registerReceiver(alarmReceiver, localIntentFilter);

        // The header's right image acts as the add button, handled by onClick.
        baseImgRight.setImageResource(R.drawable.multi_alarm_add);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setOnClickListener(this);

        is24Hour = DateFormat.is24HourFormat(self);
        // The adapter reads listItems, which reloadAlarms fills; clicks and switch changes come
        // back through OnRecycleViewClick and onToggleChanged.
        adapter = new RecleViewBaseAdapterAlarm(self, listItems);
        mMultiAlarmRecycleView.setLayoutManager(new LinearLayoutManager(self));
        adapter.setBleItemOnclick(this);
        adapter.setToggleOnclick(this);
        mMultiAlarmRecycleView.setHasFixedSize(true);
        mMultiAlarmRecycleView.setAdapter(adapter);
        mMultiAlarmRecycleView.setItemAnimator(new DefaultItemAnimator());
        mMultiAlarmRecycleView.addItemDecoration(new DividerItemDecoration(self, 1, true));

    }

    @Override
    public void onClick(View v) {
        // True after the last finished load found ids 1 to 20 all taken, so no new alarm can be
        // added.
        if (idsFull) {
            Logger.t("MultiAlarmListActivity").i("mAlarmIdsForAdd FULL=" + existingAlarmIds.size());
            Toast.makeText(self, mStrOverCount, Toast.LENGTH_SHORT).show();
        } else {
            Logger.t("MultiAlarmListActivity").i("mAlarmIdsForAdd=" + nextAlarmId + ",mExistAlarmIds.size()=" + existingAlarmIds.size());
            // Adding is refused while either of these app-wide flags is set.
            if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                Toast.makeText(self, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            } else {
                // The free id reserved by the last load, passed to the setting screen under the
                // alarmsid extra, the same key row clicks use.
                int alarmsid = nextAlarmId;
                Intent intent = new Intent(self, MultiAlarmSettingActivity.class);
                intent.putExtra("alarmsid", alarmsid);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void OnRecycleViewClick(int position) {
        // Without the stored connection flag, the screen shows the disconnect toast and closes
        // itself, so no row can be opened.
        if (!SpUtil.getBoolean(self, "ble_is_connect_device_success", false)) {
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Ignores positions beyond the list, for example from a click that came after a reload
        // shortened it.
        if (position >= listItems.size()) {
            return;
        }

        SettingItemContent itemContent = listItems.get(position);
        ListItemType type = itemContent.getItemType();
        // Only alarm rows carry an alarm id; title rows fall through and do nothing.
        if (type == ListItemType.ITEM_TOGGLE || type == ListItemType.ITEM_2CONTENT) {//才可以操作点击
            int alarmsid = itemContent.getAlarmId();
            Logger.t("MultiAlarmListActivity").i("position=" + position + ",alarms id=" + alarmsid);
            Intent intent = new Intent(self, MultiAlarmSettingActivity.class);
            intent.putExtra("alarmsid", alarmsid);
            startActivity(intent);
        }
    }

    @Override
    public final void onToggleChanged(int position, boolean flag) {
        if (position >= listItems.size()) {
            return;
        }
        SettingItemContent itemContent = listItems.get(position);
        ListItemType type = itemContent.getItemType();
        if (type == ListItemType.ITEM_TOGGLE || type == ListItemType.ITEM_2CONTENT) {//才可以操作点击
            int alarmsid = itemContent.getAlarmId();
            Logger.t("MultiAlarmListActivity").i("position=" + position + ",alarms id=" + alarmsid + ",flag=" + flag);
            // Passes the alarm id and the new switch state to the pool; this method itself does
            // not change listItems.
            HBThreadPools.getInstance().execute(new MultiAlarmTask(self, alarmsid, flag));
        }
    }

    /**
     * The current load. reloadAlarms interrupts the previous one, and a load's UI step runs only
     * while this field still points at that load's thread.
     */
    public Thread loadThread;

    //直接从数据库获取计划闹钟，添加到列表
    public final void reloadAlarms() {
        Logger.t("MultiAlarmListActivity").e("blemanager 更新闹钟列表");
        // Runs right away on the caller, so the list stays empty until the new load posts its
        // result.
        clearLists();
        if (loadThread != null) {
            // The identity check in the UI step, not this interrupt, keeps an older load from
            // writing to the lists.
            loadThread.interrupt();
        }
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the database read runs on the loader thread; all list building below
                // happens on the UI thread, from the list this load read, and only for the
                // latest load (a newer one interrupted this one).
                final Thread thisLoad = Thread.currentThread();
                final List<MultiAlarmBean> loaded = SqlHelperUtil.getInstance().getMultiAlarmListbyMac();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadThread != thisLoad) {
                            return;
                        }
                        // The loaded list is kept, so the next clearLists empties this same list.
                        alarmBeans = loaded;
                        if (null != alarmBeans && !alarmBeans.isEmpty()) {
                            mAlarmNodataTv.setVisibility(View.GONE);
                            ivAlarmEmpty.setVisibility(View.GONE);
                            Logger.t("MultiAlarmListActivity").i("setMultiAlarmData size=" + alarmBeans.size());
                            repeatAlarms.clear();
                            singleAlarms.clear();
                            listItems.clear();
                            existingAlarmIds.clear();
                            // Every stored id goes into existingAlarmIds before the search for a
                            // free id.
                            for (MultiAlarmBean alarmsBean : alarmBeans) {
                                existingAlarmIds.add(alarmsBean.getAlarmId());
                                if (alarmsBean.getRepeatIntStatus() == 0) {
                                    singleAlarms.add(alarmsBean);
                                } else {
                                    repeatAlarms.add(alarmsBean);
                                }
                            }
                            // Finds the lowest free id from 1 to 20. add returns false for a taken
                            // id, so idsFull stays true until a free id turns up; that id is added
                            // to the set and becomes nextAlarmId. Example: stored ids 1, 2, 4 make
                            // i=1 and i=2 fail, i=3 succeeds, so idsFull is false and nextAlarmId
                            // is 3. With all 20 taken, idsFull ends true and nextAlarmId keeps its
                            // earlier value.
                            for (int i = 1; i <= 20; i++) {
                                if (existingAlarmIds.add(i)) {
                                    idsFull = false;
                                    nextAlarmId = i;
                                    break;
                                } else {
                                    idsFull = true;
                                }
                            }
                            // A TypedArray has to be recycled once it is no longer used, so the
                            // previous one is released before a new one is obtained.
                            if (sceneIcons != null) {
                                sceneIcons.recycle();
                            }
                            // Types 1 and 3 have their own icon arrays; type 2, type 4 and any
                            // other value, 0 included, use the gongban array.
                            int type = SpUtil.getInt(self, "multi_alarm_type", ZERO);
                            if (type == typeJiamei) {
                                sceneIcons = getResources().obtainTypedArray(R.array.multi_alarm_scene_jiamei_select);
                            } else if (type == typeGongban) {
                                sceneIcons = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_select);
                            } else if (type == typeGongban2) {
                                sceneIcons = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban2_select);
                            } else if (type == typeOther) {
                                sceneIcons = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_select);
                            } else {
                                sceneIcons = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_select);
                            }

                            // Repeating rows come first, then one-time rows; each title row is
                            // added only when its section has alarms.
                            if (!repeatAlarms.isEmpty()) {
                                SettingItemContent head = new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TITLE).setTitle(looperAlarm).build();
                                listItems.add(head);
                            }

                            for (MultiAlarmBean multiAlarmBean : repeatAlarms) {

                                TimeBean timeBean = new TimeBean();
                                timeBean.setHour(multiAlarmBean.getAlarmHour());
                                timeBean.setMinute(multiAlarmBean.getAlarmMinute());
                                String alarm = timeBean.getClock();
                                if (!is24Hour) {
                                    alarm = timeBean.getClock12();
                                }
                                String status = multiAlarmBean.getRepeatStatus();
                                // getScene indexes sceneIcons, and a slot holding no resource
                                // falls back to mulit_alarm_select. A mask of seven 1s shows the
                                // everyday text. Any other 7-character mask goes through chongfu,
                                // and a mask of any other length shows an empty text.
                                SettingItemContent itemContent = new SettingItemContent.Builder()
                                        .setItemType(ListItemType.ITEM_TOGGLE)
                                        .setImg(sceneIcons.getResourceId(multiAlarmBean.getScene(), R.drawable.mulit_alarm_select))
                                        .setAlarmId(multiAlarmBean.getAlarmId())
                                        .setContent0(alarm)
                                        .setContent0_1(status.equals("1111111")
                                                ? mMultiEveryDay :
                                                (status.length() == 7
                                                        ? chongfu(status) : ""))
                                        .setCheck(multiAlarmBean.isOpen())
                                        .build();
                                listItems.add(itemContent);
                            }

                            if (!singleAlarms.isEmpty()) {
                                SettingItemContent head = new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TITLE).setTitle(singleAlarm).build();
                                listItems.add(head);
                            }

                            for (MultiAlarmBean multiAlarmBean : singleAlarms) {
                                TimeBean timeBean = new TimeBean();
                                timeBean.setHour(multiAlarmBean.getAlarmHour());
                                timeBean.setMinute(multiAlarmBean.getAlarmMinute());
                                String alarm = timeBean.getClock();
                                if (!is24Hour) {
                                    alarm = timeBean.getClock12();
                                }
                                // One-time rows use ITEM_2CONTENT. They show getUnRepeatDate as
                                // the second text and an empty third text, and set no switch
                                // state.
                                SettingItemContent itemContent = new SettingItemContent.Builder()
                                        .setItemType(ListItemType.ITEM_2CONTENT)
                                        .setImg(sceneIcons.getResourceId(multiAlarmBean.getScene(), R.drawable.mulit_alarm_select))
                                        .setAlarmId(multiAlarmBean.getAlarmId())
                                        .setContent0(alarm)
                                        .setContent0_1(multiAlarmBean.getUnRepeatDate())
                                        .setContent1("")
                                        .build();
                                listItems.add(itemContent);
                            }
                            // A single notify after all rows of both sections are in place.
                            adapter.notifyDataSetChanged();

                        } else {
                            // The adapter is still notified here, because listItems was already
                            // cleared. With no stored alarms, id 1 is the lowest free id.
                            existingAlarmIds.add(1);
                            idsFull = false;
                            nextAlarmId = 1;
                            adapter.notifyDataSetChanged();
                            mAlarmNodataTv.setVisibility(View.VISIBLE);
                            ivAlarmEmpty.setVisibility(View.VISIBLE);
                            Logger.t("MultiAlarmListActivity").e("blemanager 更新闹钟列表----------------居然是空？？");
                        }
                    }
                });
            }
        });
        loadThread.start();
    }


    // Builds the weekday text of a 7-character repeat mask, last character first
    private String chongfu(String chongfu) {
        StringBuffer buffer = new StringBuffer();
        char[] chars = chongfu.toCharArray();
        // Walks from index 6 down to 0, and only '1' characters add text: index 6 gives
        // mMultiString1 and index 0 gives mMultiString7, each followed by a space. Example:
        // "1000001" yields mMultiString1, a space, mMultiString7 and a trailing space.
        for (int i = 6; i >= 0; i--) {
            if (chars[i] == '1') {
                String times = "";
                switch (i) {
                    case 0:
                        times = mMultiString7 + " ";
                        break;
                    case 1:
                        times = mMultiString6 + " ";
                        break;
                    case 2:
                        times = mMultiString5 + " ";
                        break;
                    case 3:
                        times = mMultiString4 + " ";
                        break;
                    case 4:
                        times = mMultiString3 + " ";
                        break;
                    case 5:
                        times = mMultiString2 + " ";
                        break;
                    case 6:
                        times = mMultiString1 + " ";
                        break;
                }
                buffer.append(times);
            }
        }
        return buffer.toString();
    }

    //接收闹钟等命令的返回，用来刷新数据
    public final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("multi_alarm_operate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                // Frames that meet this test end at the return below and are never passed to
                // MultiAlarmHandler.
                if (data.length == 20 && data[4] == 0x02) {//读取状态
                    //1.>0，总包=当前包，停止
                    byte d2 = data[2];
                    byte d3 = data[3];
                    // A zero byte 2 never triggers a reload. Example: bytes 2 and 3 both equal to
                    // 3 schedule one reload; 2 and 3 schedule nothing.
                    if (d2 != 0x00 && d2 == d3) {//停止读取，刷新列表
                        Logger.t("MultiAlarmListActivity").e("闹钟当前包,总包一致，读取结束");
                        // The reload is posted to the main looper 600 ms later, so reloadAlarms
                        // still runs on the UI thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reloadAlarms();
                            }
                        }, 600);
                    }
                    return;
                }
                Logger.t("MultiAlarmListActivity").e("DATA=" + Arrays.toString(data));
                // Every other frame is decoded by a new MultiAlarmHandler. The two success results
                // reload the list and show a toast, the two failure results only show a toast, and
                // any other result is ignored.
                MultiAlarmHandler.MultiAlarmOperate multiAlarmOperate = new MultiAlarmHandler(self).handlerMultiAlarm(data);
                switch (multiAlarmOperate) {
                    case SETTING_FAIL:
                        Toast.makeText(self, mStrSettingFail, Toast.LENGTH_SHORT).show();
                        break;
                    case SETTING_SUCCESS:
                        Toast.makeText(self, mStrSettingSuccess, Toast.LENGTH_SHORT).show();
                        reloadAlarms();
                        Logger.t("MultiAlarmListActivity").e("setting success");
                        break;
                    case CLEAR_SUCCESS:
                        reloadAlarms();
                        Logger.t("MultiAlarmListActivity").e("clear success");
                        Toast.makeText(self, mStrDeleteSuccess, Toast.LENGTH_SHORT).show();
                        break;
                    case CLEAR_FAIL:
                        Toast.makeText(self, mStrDeleteFail, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    //清空数据
    public final void clearLists() {
        // Each collection is emptied in place; the adapter is notified only when rows were
        // actually removed.
        if (null != alarmBeans && alarmBeans.size() > 0) {
            alarmBeans.clear();
        }
        if (null != singleAlarms && singleAlarms.size() > 0) {
            singleAlarms.clear();
        }
        if (null != repeatAlarms && repeatAlarms.size() > 0) {
            repeatAlarms.clear();
        }
        if (null != listItems && listItems.size() > 0) {
            listItems.clear();
            adapter.notifyDataSetChanged();
        }

        if (null != existingAlarmIds && existingAlarmIds.size() > 0) {
            existingAlarmIds.clear();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.t("MultiAlarmListActivity").i("onDestroy");
        // Removes the receiver registered in initData, so later broadcasts no longer reach this
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmReceiver);
        // Releases the last icon array obtained by reloadAlarms.
        if(sceneIcons != null){
            sceneIcons.recycle();
            sceneIcons = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible again, for example when the setting screen
        // closes, so the list is read from the database anew.
        reloadAlarms();
    }
}
