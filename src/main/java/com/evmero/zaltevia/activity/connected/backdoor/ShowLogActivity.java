/*
 * Shows log lines that arrive as local broadcasts in a scrolling list, each line coloured by its
 * level. initData registers the receiver and creates one list that the activity and the adapter
 * share, so the receiver's add and the clear button's clear both change what the adapter draws,
 * followed by notifyDataSetChanged. Three bound views send their clicks to onLogViewsClick, which
 * scrolls to either end or clears. A global application flag is raised on resume, and onDestroy
 * lowers it and unregisters the receiver.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowLogActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.head_img_right_tv)
    TextView tvClear;
    @BindView(R.id.rv_log)
    RecyclerView rvLogs;
    public ArrayList<ShowLog> logs;
    public ShowLogAdapter adapter;
    private WriteLogBroadcastReceiver writeLogReceiver;

    @Override
    public final View initVew() {
        // Inflated with no parent view, so layout parameters on the layout's root element are not
        // applied.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_show_log, null);
        return inflate;
    }

    @Override
    public final void initData() {
        // tvClear must already be bound before initData runs; the header's right-side text view is
        // relabelled and shown so it serves as the clear button.
        tvClear.setText("\u6e05\u9664\u65e5\u5fd7");
        tvClear.setVisibility(View.VISIBLE);
        // Only broadcasts with this action reach the receiver, matching the one case it handles;
        // LocalBroadcastManager delivers only within this app's process.
        IntentFilter filter = new IntentFilter("_ACTION_WRITE_LOG");
        writeLogReceiver = new WriteLogBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(writeLogReceiver, filter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        rvLogs.setLayoutManager(lm);
        // Content changes don't resize the RecyclerView itself, so it can skip a full relayout on
        // updates.
        rvLogs.setHasFixedSize(true);
        // The adapter keeps this same list instance, so later add and clear calls on logs change
        // what it shows.
        logs = new ArrayList<>();
        adapter = new ShowLogAdapter(logs);
        rvLogs.setAdapter(adapter);
    }

    @OnClick({R.id.btnToTop, R.id.btnToBottom, R.id.head_img_right_tv})
    public void onLogViewsClick(View v) {

        if (v.getId() == R.id.btnToBottom) {
            // Last index, or 0 when empty: with 5 logs this gives position 4, and with no logs it
            // gives 0 rather than -1.
            int bottomFrame = logs.size() == 0 ? 0 : logs.size() - 1;
            rvLogs.scrollToPosition(bottomFrame);
        } else if (v.getId() == R.id.btnToTop) {
            rvLogs.scrollToPosition(0);
        } else if (v.getId() == R.id.head_img_right_tv) {
            // Clearing the shared list empties the adapter too; a full-change notice is used
            // because no removed range is reported.
            logs.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders the shared log list as one text row per entry, with text and colour taken from that
     * entry.
     */
    public final class ShowLogAdapter extends RecyclerView.Adapter {
        public final List<ShowLog> logs;

        public ShowLogAdapter(ArrayList<ShowLog> logs) {
            this.logs = logs;
        }

        @Override
        public final int getItemCount() {
            return logs.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            LogViewHolder holder = (LogViewHolder) viewHolder;
            ShowLog showLog = logs.get(position);

            holder.tvLog.setText(showLog.text);
            // The colour is read from the entry's level, so each entry needs a level to be drawn.
            holder.tvLog.setTextColor(showLog.level.color);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LogViewHolder holder = new LogViewHolder(LayoutInflater.from(ShowLogActivity.this).inflate(R.layout.item_log, null));
            // The row's TextView is looked up once per holder and reused on every rebind.
            holder.tvLog = holder.itemView.findViewById(R.id.tvLog);
            return holder;
        }

        public final class LogViewHolder extends RecyclerView.ViewHolder {
            public TextView tvLog;

            public LogViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume and cleared only in onDestroy, so it stays true while the activity
        // is paused or stopped.
        ZalteViaApplication.isShowRealTimeLog = true;
    }

    @Override
    public final void onDestroy() {
        ZalteViaApplication.isShowRealTimeLog = false;
        // Pairs with the registration in initData; otherwise the LocalBroadcastManager would keep
        // this receiver, and through it this activity, alive.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(writeLogReceiver);
        super.onDestroy();
    }

    public static final class ShowLog {
        public String text;
        public Level level;

        /**
         * Each level fixes a text colour; ERROR and HIGH_LIGHT both draw red.
         */
        public enum Level implements Serializable {
            NORMAL(Color.BLACK),
            ERROR(Color.RED),
            INFO(Color.BLUE),
            HIGH_LIGHT(Color.RED);
            int color;

            Level(int color) {
                this.color = color;
            }
        }
    }


    /**
     * Turns each write-log broadcast into a list entry, taking its text from _KEY_LOG and its
     * level from _KEY_LEVEL, and appends it at the end.
     */
    public class WriteLogBroadcastReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "_ACTION_WRITE_LOG":
                        String writeLog = intent.getStringExtra("_KEY_LOG");
                        // The extra must hold a Level value, since it is cast straight to that
                        // type.
                        ShowLog.Level level = (ShowLog.Level) intent.getSerializableExtra("_KEY_LEVEL");
                        Logger.t("ShowLogActivity").e("writeLog = " + writeLog);
                        ShowLog log = new ShowLog();
                        log.text = writeLog;
                        log.level = level;
                        logs.add(log);
                        adapter.notifyDataSetChanged();
                        // Brings the newest entry into view; the list can't be empty here because
                        // an entry was just added.
                        rvLogs.scrollToPosition(logs.size() - 1);
                        break;
                }
            }
        }
    }
}
