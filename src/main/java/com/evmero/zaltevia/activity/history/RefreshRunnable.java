/*
 * Applies one finished load to the screen. It writes the record count into the size label, tells
 * the adapter the shared groupList changed, expands every group, and installs a
 * DisableGroupClickListener as the group click handler. It touches views and the adapter, so it
 * must run on the main thread.
 */
package com.evmero.zaltevia.activity.history;

import android.widget.ExpandableListView;
import android.widget.TextView;

import app.zaltevia.history.DisableGroupClickListener;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.ArrayList;

/**
 * 数据返回和ui更新一次
 */
public final class RefreshRunnable implements Runnable {
    public final EcgHistoryLoader loader;
    public final int count;

    public RefreshRunnable(EcgHistoryLoader loader, int count) {
        this.loader = loader;
        this.count = count;
    }

    @Override
    public final void run() {
        EcgHistoryLoader ecgHistoryLoader = this.loader;
        TextView textView = ecgHistoryLoader.activity.ecgSizeTv;
        SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), this.count, "", textView);
        ECGExpandHistoryActivity activity = ecgHistoryLoader.activity;
        activity.adapter.notifyDataSetChanged();
        ExpandableListView expandableListView = activity.mExpandableListView;
        Printer printer = Logger.t("ECGExpandHistoryActivity");
        ArrayList groupList = activity.groupList;
        printer.i("groupCount=" + groupList.size());
        int i = 0;

        // Expands indices 0 to size-1 of the current list. An empty list expands nothing.
        for (; i < groupList.size(); ++i) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnGroupClickListener(new DisableGroupClickListener());
    }
}
