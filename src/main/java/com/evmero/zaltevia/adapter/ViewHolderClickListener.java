/*
 * Dispatches a click to a static forwarding method on the view holder it was built with, picking
 * the holder type by an integer mode. Mode 0 is the world-clock delete icon, modes 1 to 4 map to
 * four holder types of RecleViewBaseAdapter, and any other value goes to ItemViewHolder_battery.
 * The holder is cast only when the click happens, so the mode must match the holder passed in.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderClickListener implements View.OnClickListener {

    public final int mode;
    public final RecyclerView.ViewHolder holder;

    public ViewHolderClickListener(RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        RecyclerView.ViewHolder holder = this.holder;
        switch (mode) {
            // WorldClockAdapter.MyViewHolder registers itself with this mode on its delete icon.
            case 0:
                WorldClockAdapter.MyViewHolder.handleDeleteClick((WorldClockAdapter.MyViewHolder) holder, view);
                return;
            case 1:
                RecleViewBaseAdapter.ItemViewHolder_1content.forwardClick((RecleViewBaseAdapter.ItemViewHolder_1content) holder, view);
                return;
            case 2:
                RecleViewBaseAdapter.ItemViewHolder_2content.forwardClick((RecleViewBaseAdapter.ItemViewHolder_2content) holder, view);
                return;
            case 3:
                RecleViewBaseAdapter.ItemViewHolder_Button.forwardClick((RecleViewBaseAdapter.ItemViewHolder_Button) holder, view);
                return;
            case 4:
                RecleViewBaseAdapter.ItemViewHolder_Toggle.forwardClick((RecleViewBaseAdapter.ItemViewHolder_Toggle) holder, view);
                return;
            // Every value outside 0 to 4 lands here, including negatives.
            default:
                RecleViewBaseAdapter.ItemViewHolder_battery.forwardClick((RecleViewBaseAdapter.ItemViewHolder_battery) holder, view);
                return;
        }
    }
}
