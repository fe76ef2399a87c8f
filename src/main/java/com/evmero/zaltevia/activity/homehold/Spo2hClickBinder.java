/*
 * Registers the Spo2h holder as click listener on both charts and both card layouts, so a tap on
 * the card in either mode reaches the holder.
 */
package com.evmero.zaltevia.activity.homehold;

public final class Spo2hClickBinder implements Runnable
{
    public final Spo2hViewHolder holder;
    public Spo2hClickBinder(Spo2hViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        Spo2hViewHolder holder = this.holder;
        holder.mChartViewSpo2h.setOnClickListener(holder);
        holder.mSpo2hLasterlayout.setOnClickListener(holder);
        holder.mBreathlvLayout.setOnClickListener(holder);
        holder.mBreathlvChartView.setOnClickListener(holder);
    }
}
