/*
 * Lists the watch's health reminders as toggle rows. Each time the screen resumes with needReload
 * set, it asks the HealthRemindHandler singleton to read all reminder types and shows a loading
 * dialog. Replies arrive as "health_remind_operate" broadcasts, whose bytes go back to the handler
 * along with this activity as its IHealthRemindListener. The handler then calls the read, report,
 * setting or failure callbacks. remindList holds the reminder models, and refreshItems rebuilds
 * displayItems from it for the adapter.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.ListItemType;
import com.evmero.zaltevia.adapter.RecleViewBaseAdapter;
import com.evmero.zaltevia.ble.readmanager.HealthRemindHandler;
import com.evmero.zaltevia.ble.readmanager.IHealthRemindListener;
import com.evmero.zaltevia.modle.HealthRemind;
import com.evmero.zaltevia.modle.HealthRemindType;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.CustomProgressDialog;

import java.util.ArrayList;

public class HealthRemindListActivity extends BaseActivity implements IHealthRemindListener {
    public final HealthRemindListActivity self = this;

    /**
     * Static, so it outlives this instance. onResume reads only while it is true, and onDestroy
     * sets it back to true so the next opening reloads.
     */
    public static boolean needReload = true;

    public RecyclerView recyclerView;
    public RecleViewBaseAdapter adapter;
    /**
     * This list is final and is the one handed to the adapter, so it is refilled in place rather
     * than replaced.
     */
    public final ArrayList<SettingItemContent> displayItems = new ArrayList<>(16);
    public final ArrayList<HealthRemind> remindList = new ArrayList<>();

    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_health_remind, null);
    }

    @Override
    public final void initData() {
        // The loading dialog must exist before onResume, which shows it.
        mLoadingDialog = new CustomProgressDialog(this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(healthRemindReceiver, new IntentFilter("health_remind_operate"));
        initHeadView(getString(R.string.ai_health_remind));
        remindList.clear();

        recyclerView = findViewById(R.id.rvHealthRemind);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecleViewBaseAdapter(self, displayItems);

        adapter.setBleItemOnclick(new HealthRemindItemClickListener(this));
        adapter.setToggleOnclick(new HealthRemindSwitchListener(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(self, 1, false));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both lists are emptied before the read so that the replies rebuild them from scratch.
        // The dialog stays up until loadFinished or a read failure.
        if (needReload) {
            remindList.clear();
            displayItems.clear();
            HealthRemindHandler.Companion.getInstance().readHealthRemind(HealthRemindType.ALL);
            mLoadingDialog.showNoTips();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        needReload = true;
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(healthRemindReceiver);
    }

    public final BroadcastReceiver healthRemindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("health_remind_operate")) {
                byte[] bytes = intent.getByteArrayExtra("ble_cmd");
                // The listener argument lets the handler report the decoded result through the
                // callbacks below.
                HealthRemindHandler.Companion.getInstance().handler(bytes, HealthRemindListActivity.this);
            }
        }
    };

    public final void refreshItems() {
        // Each row is rebuilt in remindList's arrival order as a toggle showing the type's icon,
        // name and on/off status.
        displayItems.clear();
        for (HealthRemind remind : remindList) {
            displayItems.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(remind.getRemindType().getImgRes())
                    .setContent0(remind.getRemindType().getName())
                    .setCheck(remind.getStatus())
                    .build());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onHealthRemindReadFailed() {
        ToastUtils.show("Health remind read failed!");
        dismissLoadingDialog();
    }

    @Override
    public final void onHealthRemindRead(HealthRemind healthRemind, boolean loadFinished) {
        // Duplicates are skipped when a reminder of the same type flag is already listed, so
        // repeated replies don't add rows.
        boolean contains = false;
        for (HealthRemind remind : remindList) {
            if (remind.remindType.getFlag() == healthRemind.remindType.getFlag()) {
                contains = true;
                break;
            }
        }
        if (!contains && !remindList.contains(healthRemind)) {
            remindList.add(healthRemind);
            refreshItems();
        }
        // The loading dialog closes on the last reply, even when that reply was a duplicate.
        if (loadFinished) {
            dismissLoadingDialog();
        }
    }

    @Override
    public final void onHealthRemindSettingSuccess(HealthRemind healthRemind) {
        ToastUtils.showDebug("健康提醒设置成功：" + healthRemind);
        ToastUtils.show(R.string.command_setting_success);
    }

    @Override
    public final void onHealthRemindSettingFailed(HealthRemindType remindType) {
        ToastUtils.showDebug("健康提醒设置失败：" + remindType);
        ToastUtils.show(R.string.command_setting_fail);
    }

    @Override
    public final void onHealthRemindReport(HealthRemind healthRemind) {
        ToastUtils.showDebug("健康提醒读上报" + healthRemind.toString());
        // The report is copied field by field into the listed entry with the same type. An
        // unlisted type adds no row, although the list is still redrawn.
        for (int i = 0; i < remindList.size(); i++) {
            if (remindList.get(i).getRemindType() == healthRemind.getRemindType()) {
                remindList.get(i).interval = healthRemind.interval;
                remindList.get(i).startTime = healthRemind.startTime;
                remindList.get(i).endTime = healthRemind.endTime;
                remindList.get(i).status = healthRemind.status;
                break;
            }
        }
        refreshItems();
    }

    @Override
    public final void onHealthRemindReportFailed() {
        ToastUtils.showDebug("健康提醒上报失败");
    }

    @Override
    public final void functionNotSupport() {
        ToastUtils.show(R.string.unsupport_function);
    }
}
