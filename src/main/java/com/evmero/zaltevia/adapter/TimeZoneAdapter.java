/*
 * Lists time zones for picking world clocks, with a letter header above the first row of each
 * letter. Each row shows the city, the abbreviation and zone name, an optional divider and a check
 * icon. Tapping a row goes through AdapterClickListener and dispatchItemClick to handleItemClick,
 * which flips the bean's chosen flag but refuses a new choice once ten beans are chosen. The
 * chosen flags live in the TimeZoneBean list itself, which getData hands back to the caller. Rows
 * sharing a first letter must sit together, because only the first row of each letter gets the
 * header.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.TimeZoneBean;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;

import java.util.List;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.MyViewHolder> {
    private final List<TimeZoneBean> list;

    public TimeZoneAdapter(List<TimeZoneBean> list) {
        this.list = list;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvClockName;
        final TextView tvTimeZone;
        final TextView tvWord;
        final ImageView ivChose;
        final View clWord;
        final View vLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvClockName = itemView.findViewById(R.id.tvClockName);
            tvTimeZone = itemView.findViewById(R.id.tvTimeZone);
            tvWord = itemView.findViewById(R.id.tvWord);
            ivChose = itemView.findViewById(R.id.ivChose);
            clWord = itemView.findViewById(R.id.clWord);
            vLine = itemView.findViewById(R.id.vLine);
        }
    }

    /**
     * Counts chosen beans across the whole list on every call, and returns true at ten or more.
     */
    private boolean is10ItemFull() {
        int count = 0;
        for (TimeZoneBean bean : list) {
            if (bean.isChose()) {
                count++;
            }
        }
        return count >= 10;
    }

    /**
     * A chosen bean can always be unchosen; an unchosen one can be chosen only while fewer than
     * ten are chosen. For example, with ten chosen, tapping a chosen row drops the count to nine,
     * while tapping an unchosen row only shows the toast. The icon is updated directly on the
     * holder instead of through a notify call.
     */
    private void handleItemClick(TimeZoneBean bean, MyViewHolder holder, View respons) {
        if (is10ItemFull() && !bean.isChose()) {
            // 如果已经有10个有限的, 并且点击的这个还不是选中的
            ToastUtils.show(R.string.ai_worldcolck_limit_reminder);
        } else {
            bean.setChose(!bean.isChose());
            // This mirrors the icon logic in onBindViewHolder, so a tapped row looks the same as
            // it will when rebound.
            if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
                holder.ivChose.setImageResource(bean.isChose() ? R.drawable.icon_wc_check : R.drawable.icon_wc_uncheck);
            } else {
                if (bean.isChose()) {
                    TintImgUtils.Companion.getInstance().tintAppThemeColor(holder.ivChose, R.drawable.icon_app_style_check);
                } else {
                    holder.ivChose.setImageResource(R.drawable.icon_wc_uncheck);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    /**
     * The section is a character code compared with the upper-cased first character of each word.
     * The method returns the first matching index, or -1 when none matches. For example, section
     * 'B' with the words "amsterdam", "Berlin", "bogota" returns 1. An empty word throws at
     * charAt(0).
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getWord().toUpperCase();
            if (name.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the upper-cased first character of the row's word, as an int.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getWord().toUpperCase().charAt(0);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = cn.peldevo.commons.util.CommonUtils.inflateLayout(viewGroup, R.layout.item_world_clock_timezone, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        TimeZoneBean bean = list.get(i);
        holder.tvClockName.setText(bean.getCityName());
        holder.tvTimeZone.setText(bean.getAbbreviation() + " | " + bean.getShortGenericTimeZoneName());
        holder.vLine.setVisibility(bean.isShowLine() ? View.VISIBLE : View.INVISIBLE);
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            holder.ivChose.setImageResource(bean.isChose() ? R.drawable.icon_wc_check : R.drawable.icon_wc_uncheck);
        } else {
            if (bean.isChose()) {
                TintImgUtils.Companion.getInstance().tintAppThemeColor(holder.ivChose, R.drawable.icon_app_style_check);
            } else {
                holder.ivChose.setImageResource(R.drawable.icon_wc_uncheck);
            }
        }

        // A row shows the header only when it is the first row whose word starts with its letter.
        // Later rows of the same letter hide it.
        int section = getSectionForPosition(holder.getLayoutPosition());
        int position = holder.getLayoutPosition();
        if (position == getPositionForSection(section)) {
            holder.clWord.setVisibility(View.VISIBLE);
            holder.tvWord.setText(bean.getWord());
        } else {
            holder.clWord.setVisibility(View.GONE);
        }

        // A new listener is made on each bind and holds this bean and this holder. The type value
        // 2 is stored on the listener but not read in onClick.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, bean, holder, 2));
    }

    public List<TimeZoneBean> getData() {
        return list;
    }

    // Entry point used by the item click listener.
    public static void dispatchItemClick(TimeZoneAdapter timeZoneAdapter, TimeZoneBean timeZoneBean, MyViewHolder myViewHolder, View view) {
        timeZoneAdapter.handleItemClick(timeZoneBean, myViewHolder, view);
    }

    /**
     * A static listener that holds explicit references to the adapter, the bean and the holder for
     * the row it was made for.
     */
    static class AdapterClickListener implements View.OnClickListener {
        final TimeZoneAdapter outer;
        final TimeZoneBean bean;
        final MyViewHolder holder;
        final int type;

        AdapterClickListener(TimeZoneAdapter outer, TimeZoneBean bean, MyViewHolder holder, int type) {
            this.outer = outer;
            this.bean = bean;
            this.holder = holder;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            dispatchItemClick(outer, bean, holder, view);
        }
    }

    /**
     * Takes the same path into handleItemClick as dispatchItemClick.
     */
    public static void invokeItemClick(TimeZoneAdapter a, TimeZoneBean bean, MyViewHolder holder, View view) { a.handleItemClick(bean, holder, view); }
}
