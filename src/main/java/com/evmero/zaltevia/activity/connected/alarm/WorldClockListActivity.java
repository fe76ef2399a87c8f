/*
 * Shows the world clocks stored on the connected device and lets the user add, delete and reorder
 * them. initData wires the views, registers a WorldClockHandler listener, asks the handler to read
 * the clocks and starts a one-second timer for the local time display. Listener callbacks that
 * change the list refill clockList in place from the handler's data, because the adapter was built
 * on that same list object. They then refresh the empty state and the adapter. Drag moves swap
 * clockList locally and send the matching move to the handler at once, while a deleted clock stays
 * listed until the handler reports DELETE success.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.WorldClockAdapter;
import com.evmero.zaltevia.ble.readmanager.WorldClockHandler;
import com.evmero.zaltevia.modle.WorldClock;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CustomProgressDialog;

import listener.RecycleItemClickListener;

import app.task.ActivityTask;
import app.task.WorldClockTimerTask;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class WorldClockListActivity extends BaseActivity implements RecycleItemClickListener {

    public static final int INITIAL_FLAG;

    static {
        INITIAL_FLAG = 0;
        Locale locale = Locale.US;
        new SimpleDateFormat("hh:mm:ss", locale);
        new SimpleDateFormat("HH:mm:ss", locale);
        // lastAddClickTime is static, so the 800 ms add-button window in toAdd carries over
        // between instances of this activity; starting at 0 lets the first tap through because
        // elapsedRealtime counts from boot.
        lastAddClickTime = 0L;
    }

    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.tvSortTips)
    TextView tvSortTips;
    @BindView(R.id.tvOtherTime)
    TextView tvOtherTime;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvClockName)
    TextView tvClockName;
    @BindView(R.id.tvClockInfo)
    TextView tvClockInfo;
    @BindView(R.id.rvWorldClock)
    RecyclerView recyclerView;
    @BindView(R.id.vHeader)
    RelativeLayout mHomeLayout;
    @BindString(R.string.please_contact)
    String strWorldContact;


    /**
     * Tag prefix for Logger; drag logging appends "-[MOVE]" and add logging appends "-[ADD]".
     */
    public final String logTag = "WorldClockListActivity";
    /**
     * Raw list of WorldClock items. The adapter is constructed on this exact object, so updates
     * clear and refill it rather than assigning a new list, and notifyDataSetChanged then shows
     * the new contents.
     */
    public final ArrayList clockList = new ArrayList();

    public WorldClockAdapter adapter;
    public Context appContext;
    public boolean is24HourFormat;
    public CustomProgressDialog progressDialog;
    /**
     * Chooses what a DELETE success does next: true runs reloadClocks, false only closes the
     * progress dialog; OnRecycleViewClick sets it to false before each delete.
     */
    public boolean isDeleting = false;
    /**
     * Scheduled once in initData with a 1000 ms period and cancelled in onDestroy; a cancelled
     * TimerTask cannot be scheduled again.
     */
    public final ClockTickTask tickTask = new ClockTickTask();

    /**
     * Runs on the Timer's background thread, so it touches no views itself and posts its work to
     * the UI thread: WorldClockTimerTask with code 0 on every tick and, when the current second is
     * 0, a second one with code 1.
     */
    public final class ClockTickTask extends TimerTask {
        public final WorldClockListActivity activity = WorldClockListActivity.this;

        @Override
        public final void run() {
            runOnUiThread(new WorldClockTimerTask(this, 0));
            // The seconds come from the current time, not from tvTime, so this thread does not
            // read the view.
            if (Calendar.getInstance().get(Calendar.SECOND) == 0) {
                runOnUiThread(new WorldClockTimerTask(this, 1));
            }
        }
    }
    /**
     * Its thread runs tickTask; after onDestroy cancels it, this Timer accepts no more tasks.
     */
    public final Timer timer = new Timer();
    /**
     * -1 means no drag in progress. onMove records the first source position and the latest
     * target, and onSelectedChanged resets both when the drag ends; they are only logged.
     */
    public int dragStartPosition = -1, dragEndPosition = -1;
    public static long lastAddClickTime;
    /**
     * Drag-to-reorder support, attached to the RecyclerView in initData after the adapter is set.
     */
    public final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
            int absoluteAdapterPosition2 = target.getAbsoluteAdapterPosition();
            if (dragStartPosition == -1) {
                dragStartPosition = absoluteAdapterPosition;
            }
            dragEndPosition = absoluteAdapterPosition2;
            Logger.t(logTag + "-[MOVE]").i("onMove:adapterPosition=" + absoluteAdapterPosition + ",targetAdapterPosition=" + absoluteAdapterPosition2);
            // The swap happens before the reads, so fromClock is the clock now sitting at the
            // source index. Example: [A, B, C] with a move from 0 to 1 becomes [B, A, C], logging
            // B as from and A as to.
            Collections.swap(clockList, absoluteAdapterPosition, absoluteAdapterPosition2);
            WorldClock fromClock = (WorldClock) clockList.get(absoluteAdapterPosition);
            WorldClock toClock = (WorldClock) clockList.get(absoluteAdapterPosition2);
            Logger.t(logTag + "-[MOVE]").i("from => " + absoluteAdapterPosition + "-" + fromClock.toString());
            Logger.t(logTag + "-[MOVE]").i("to => " + absoluteAdapterPosition2 + "-" + toClock.toString());
            // The handler takes 1-based positions, so adapter positions 0 and 1 are sent as 1 and
            // 2. Each onMove call sends its own command, so a drag across several rows sends
            // several moves while the row is still held.
            WorldClockHandler.Companion.getInstance().moveWorldClock(absoluteAdapterPosition + 1, absoluteAdapterPosition2 + 1);
            adapter.notifyItemMoved(absoluteAdapterPosition, absoluteAdapterPosition2);
            return true;
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            Logger.t(logTag).i("onSwiped");
            clockList.remove(viewHolder.getAdapterPosition());
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }

        @Override
        public final float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // The dragged row must cover 90 percent of a neighbour before ItemTouchHelper counts
            // it as over that target and calls onMove.
            return 0.9f;
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Logger.t(logTag).i("getMovementFlags");
            // Drag is UP | DOWN. Swipe flags are 0, so this callback allows no swipe direction.
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
            super.onSelectedChanged(viewHolder, i);
            Logger.t(logTag).i("onSelectedChanged:" + i);
            // State 0 is ItemTouchHelper.ACTION_STATE_IDLE, reached when the dragged row is
            // released, so the recorded drag range is logged and cleared here.
            if (i == 0) {
                Logger.t(logTag).i("onSelectedChanged:" + i + ",mFirstAdapterPosition=" + dragStartPosition + ",mLastAdapterPosition=" + dragEndPosition);
                dragStartPosition = -1;
                dragEndPosition = -1;
            }
        }
    });
    public WorldClock pendingAddClock = null;
    public WorldClock pendingDeleteClock = null;

    /**
     * Switches between the empty placeholder (image and text) and the list hints (sort tips and
     * other-time label), and enables the add button only while fewer than 10 clocks exist; called
     * after each refill of clockList.
     */
    public static void updateEmptyState(WorldClockListActivity activity) {
        activity.ivEmpty.setVisibility(activity.clockList.isEmpty() ? View.VISIBLE : View.GONE);
        activity.tvEmpty.setVisibility(activity.clockList.isEmpty() ? View.VISIBLE : View.GONE);
        activity.tvEmpty.setText(activity.getString(R.string.ai_worldcolck_no_world_clock) + "\n" + activity.getString(R.string.ai_worldcolck_click_to_add));
        activity.tvSortTips.setVisibility(!activity.clockList.isEmpty() ? View.VISIBLE : View.GONE);
        activity.tvOtherTime.setVisibility(!activity.clockList.isEmpty() ? View.VISIBLE : View.GONE);
        activity.btnAdd.setEnabled(activity.clockList.size() < 10);
    }

    /**
     * Returns the smallest id from 1 to 9 not used by any clock in the list, or -1 once it holds
     * 10 or more. Example: ids {1, 2, 4} give 3. If all of 1 to 9 are taken with fewer than 10
     * clocks, the loop finds nothing and size + 1 is returned, e.g. 10 for nine clocks.
     */
    public static int findFreeClockId(ArrayList list) {
        if (list.size() >= 10) {
            return -1;
        }
        for (int i2 = 1; i2 < 10; i2++) {
            Iterator it = list.iterator();
            boolean isIdUsed = false;
            while (it.hasNext()) {
                if (i2 == ((WorldClock) it.next()).getId()) {
                    isIdUsed = true;
                }
            }
            if (!isIdUsed) {
                return i2;
            }
        }
        return list.size() + 1;
    }

    /**
     * Submits ActivityTask with code 1 to the shared HBThreadPools pool, so its work runs off the
     * UI thread; it follows add result 101, ADD success, and DELETE success with isDeleting set.
     */
    public final void reloadClocks() {
        HBThreadPools.getInstance().execute(new ActivityTask(1, this));
    }

    /**
     * Locale.US keeps the digits ASCII. The AM/PM suffix is built from HOUR_OF_DAY rather than
     * from the locale, so it is always "AM" or "PM".
     */
    public final void updateTimeDisplay() {
        // Example at 13:05:09: 24-hour mode shows "13:05:09"; 12-hour mode formats hh as
        // "01:05:09" and appends " PM" because HOUR_OF_DAY 13 is not below 12.
        if (is24HourFormat) {
            tvTime.setText(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
        } else {
            tvTime.setText(new StringBuilder().append(new SimpleDateFormat("hh:mm:ss", Locale.US).format(new Date())).append(" ")
                .append(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM")
                .toString());
        }
    }

    @OnClick({R.id.btnAdd})
    public void toAdd() {
        // The limit check comes before the debounce, so a full list shows the limit toast on every
        // tap and never updates lastAddClickTime.
        if (this.clockList.size() >= 10) {
            ToastUtils.show(R.string.ai_worldcolck_limit_reminder);
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // SystemClock.elapsedRealtime is unaffected by wall-clock changes. Example: a tap at 5000
        // ms is accepted, one at 5600 ms is ignored (600 ms), and one at 5900 ms is accepted
        // because 900 ms have passed since the last accepted tap.
        if (elapsedRealtime - lastAddClickTime < 800) {
            return;
        }
        lastAddClickTime = elapsedRealtime;
        // Request code 1115; onActivityResult ignores the request code and reacts only to result
        // code 101.
        startActivityForResult(new Intent(this, WorldClockTimeZoneListActivity.class), 1115);
    }

    @Override
    public final void initData() {
        // Read before updateTimeDisplay runs below, since that method picks its format from this
        // flag.
        this.is24HourFormat = DateFormat.is24HourFormat(this);
        ZalteViaApplication.instance.initTimeZoneData();
        initHeadView(getString(R.string.ai_worldcolck_title));
        dynamicAddView(this.mHomeLayout, "background", R.color.app_background);
        // isChangeBg picks the themed button drawable; it reads appContext, which initVew sets.
        if (BaseUtil.isChangeBg(this.appContext)) {
            this.btnAdd.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.login_buttons_them1));
        } else {
            this.btnAdd.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.login_buttons));
        }

        TimeZone defTimeZone = TimeZone.getDefault();
        defTimeZone.getID();
        String timeZoneDisplayName = defTimeZone.getDisplayName();
        TextView textView = this.tvClockInfo;
        Object[] objArr = new Object[2];
        // raw offset of the default time zone in minutes, shown as "+hh:mm" / "-hh:mm"
        int offsetMinutes = TimeZone.getDefault().getRawOffset() / 1000 / 60;
        // Example: a raw offset of -12600000 ms gives -210 minutes, sign "-", 210 / 60 = 3 and 210
        // % 60 = 30, so the label reads "GMT -03:30 | " plus the zone's display name; daylight
        // saving is not included in a raw offset.
        String sign = offsetMinutes >= 0 ? "+" : "-";
        int absMinutes = Math.abs(offsetMinutes);
        objArr[0] = sign + String.format(Locale.US, "%02d:%02d", absMinutes / 60, absMinutes % 60);
        objArr[1] = timeZoneDisplayName;
        textView.setText(MessageFormat.format("GMT {0} | {1}", objArr));
        updateTimeDisplay();

        // The dialog exists before the handler listener is registered, and every callback path may
        // close it.
        this.progressDialog = new CustomProgressDialog(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given clockList itself and this activity, which implements
        // RecycleItemClickListener.
        this.adapter = new WorldClockAdapter(this.clockList, this);
        this.adapter.setRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        WorldClockHandler.Companion.getInstance().setListener(new WorldClockHandler.OnWorldClockOptListener() {
            @Override
            public final void onWorldClockOptFailed(WorldClockHandler.OnWorldClockOptListener.WorldClockOpt opt) {
                Logger.t(logTag).i("世界时钟操作失败 opt = " + opt);
                progressDialog.disMissDialog();
            }

            @Override
            public final void onWorldClockOptSuccess(WorldClockHandler.OnWorldClockOptListener.WorldClockOpt op, int i) {
                Logger.t(logTag).i("世界时钟操作成功：crc = " + i + " opt = " + op);
                // ADD is handled only while pendingAddClock is non-null; the list is refilled from
                // the handler's device list and reloadClocks follows, without closing the dialog
                // here.
                if (op == WorldClockHandler.OnWorldClockOptListener.WorldClockOpt.ADD && pendingAddClock != null) {
                    clockList.clear();
                    clockList.addAll(WorldClockHandler.Companion.getInstance().getDeviceWorldClockList());
                    for (WorldClock clock : (ArrayList<WorldClock>) clockList) {
                        Logger.t(logTag + "-[ADD]").d("新增成功，当前有：" + clock);
                    }
                    updateEmptyState(WorldClockListActivity.this);
                    adapter.notifyDataSetChanged();
                    reloadClocks();
                    return;
                }
                // OnRecycleViewClick sets isDeleting to false, so a delete from this screen ends
                // with the dialog closed rather than a reload.
                if (op == WorldClockHandler.OnWorldClockOptListener.WorldClockOpt.DELETE) {
                    clockList.clear();
                    clockList.addAll(WorldClockHandler.Companion.getInstance().getDeviceWorldClockList());
                    updateEmptyState(WorldClockListActivity.this);
                    adapter.notifyDataSetChanged();
                    if (isDeleting) {
                        reloadClocks();
                        return;
                    } else {
                        progressDialog.disMissDialog();
                        return;
                    }
                }
                // A clock removed on the device side triggers a full re-read, whose result arrives
                // in onWorldClockReadSuccess and refills the list.
                if (op == WorldClockHandler.OnWorldClockOptListener.WorldClockOpt.DELETE_BY_DEVICE) {
                    WorldClockHandler.Companion.getInstance().readWorldClock(null);
                } else if (op == WorldClockHandler.OnWorldClockOptListener.WorldClockOpt.MOVE) {
                    // onMove already swapped clockList, so a MOVE success only needs a redraw.
                    Logger.t(logTag + "-[MOVE]").d("移动成功，crc：" + i);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onWorldClockReadSuccess(List<WorldClock> clocks, int i) {
                Logger.t(logTag).i("读取世界时钟返回：crc = " + i);
                Iterator it = clocks.iterator();
                while (it.hasNext()) {
                    Logger.t(logTag).i("读取世界时钟返回：" + ((WorldClock) it.next()).toString());
                }
                clockList.clear();
                clockList.addAll(clocks);
                updateEmptyState(WorldClockListActivity.this);
                adapter.notifyDataSetChanged();
                progressDialog.disMissDialog();
            }
        });
        // The read is issued after setListener so its result reaches the callbacks above; the
        // progress dialog stays up until a callback closes it.
        WorldClockHandler.Companion.getInstance().readWorldClock(null);
        this.progressDialog.showNoTips();
        // The first scheduled run comes after 1000 ms, then every 1000 ms. The direct call below
        // runs on the UI thread, where runOnUiThread executes the posted work immediately rather
        // than queuing it.
        this.timer.schedule(this.tickTask, 1000L, 1000L);
        this.tickTask.run();  // 用当前时刻的时间，填充一遍
    }

    @Override
    public final View initVew() {
        // appContext is set here and read by isChangeBg in initData and onThemeUpdate.
        this.appContext = getApplicationContext();
        return LayoutInflater.from(this.appContext).inflate(R.layout.activity_world_clock_list, null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 101 triggers a reload, whatever the request code.
        if (resultCode == 101) {
            reloadClocks();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from posting UI work to this destroyed
        // activity.
        this.timer.cancel();
        this.tickTask.cancel();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onThemeUpdate() {
        super.onThemeUpdate();
        // Only the themed drawable is applied here; the default button drawable is set in
        // initData.
        if (BaseUtil.isChangeBg(this.appContext)) {
            this.btnAdd.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.login_buttons_them1));
        }
    }

    @Override
    public final void OnRecycleViewClick(int position) {
        ToastUtils.showDebug("删除：" + position);
        // An item click deletes: the clicked clock is held in pendingDeleteClock and sent to the
        // handler, and clockList keeps it until DELETE success refills the list.
        this.pendingDeleteClock = (WorldClock) this.clockList.get(position);
        // The dialog is shown with 10000 ms passed as its dismiss time, besides the closes in the
        // DELETE and failure callbacks.
        this.progressDialog.showNoTipsWithDismiss(10000L);
        Logger.t(this.logTag).e("需要删除的世界时钟： " + this.pendingDeleteClock.toString());
        this.isDeleting = false;
        WorldClockHandler.Companion.getInstance().deleteWorldClock(this.pendingDeleteClock);
    }
}
