/*
 * Routes a click to one of three adapter bridge methods, chosen by an integer mode fixed at
 * construction. The stored adapter, item and holder are cast to the types that mode expects. Modes
 * 0 and 1 go to the sport-record item adapter's item and delete bridges, and any other mode goes
 * to the time-zone adapter's item click.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.modle.SportRecordBean;
import com.evmero.zaltevia.modle.TimeZoneBean;

public final class AdapterClickListener implements View.OnClickListener {

    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final RecyclerView.ViewHolder holder;

    /**
     * One listener is built per bound row, so item and holder are the objects from that bind, not
     * looked up again on click.
     */
    public AdapterClickListener(RecyclerView.Adapter adapter, Object item, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        RecyclerView.ViewHolder holder = this.holder;
        Object item = this.item;
        RecyclerView.Adapter adapter = this.adapter;
        // The casts happen only when the click arrives, so a mode that does not match the stored
        // objects throws ClassCastException then, not here.
        switch (mode) {
            case 0:
                SportRecordAdapter.SportRecordItemAdapter.onItemClickBridge((SportRecordAdapter.SportRecordItemAdapter) adapter, (SportRecordBean) item, (SportRecordAdapter.SportRecordItemAdapter.SportItemHolder) holder, view);
                return;
            case 1:
                SportRecordAdapter.SportRecordItemAdapter.onDeleteClickBridge((SportRecordAdapter.SportRecordItemAdapter) adapter, (SportRecordBean) item, (SportRecordAdapter.SportRecordItemAdapter.SportItemHolder) holder, view);
                return;
            default:
                TimeZoneAdapter.invokeItemClick((TimeZoneAdapter) adapter, (TimeZoneBean) item, (TimeZoneAdapter.MyViewHolder) holder, view);
                return;
        }
    }
}
