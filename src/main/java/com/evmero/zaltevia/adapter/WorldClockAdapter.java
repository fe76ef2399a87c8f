/*
 * Binds a list of WorldClock entries to swipe-to-reveal rows, each showing the current wall time
 * in the entry's zone, its name and a GMT offset label. The zone is stored as a count of 15-minute
 * steps, which onBindViewHolder turns into milliseconds to shift a local Calendar so its fields
 * read that zone's time. Each row's menu open state lives in its WorldClock object, and opening
 * one row closes the other visible rows through the RecyclerView given to setRecyclerView. The
 * delete icon reports the row's position to the supplied RecycleItemClickListener.
 */
package com.evmero.zaltevia.adapter;

import app.util.TimeUtils;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.peldevo.commons.util.CommonUtils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WorldClock;

import listener.RecycleItemClickListener;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WorldClockAdapter extends RecyclerView.Adapter<WorldClockAdapter.MyViewHolder> {
    private final List<WorldClock> list;
    private final RecycleItemClickListener onDragItemClick;

    private int currentOpenItem = -1;

    /**
     * Null until setRecyclerView is called; while null, closeWithPosition does nothing, so opening
     * a row leaves other open rows as they are on screen.
     */
    private RecyclerView recyclerView;

    public WorldClockAdapter(List<WorldClock> list, RecycleItemClickListener onDragItemClick) {
        this.onDragItemClick = onDragItemClick;
        this.list = list;

    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same layout, so viewType is ignored in onCreateViewHolder.
        return 0;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View dragView = CommonUtils.inflateLayout(parent, R.layout.item_world_clock_menu, parent, false);
        return new MyViewHolder(dragView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final WorldClock worldClock = list.get(position);

        // getTimeZone() counts quarter hours: 22 gives 330 minutes, so hour 5 and min 30. For -14,
        // Java's truncating division gives hour -3 and min -30, which still sum to -210 minutes in
        // count below.
        int timeZoneHour = worldClock.getTimeZone() * 15 / 60;
        int timeZoneMin = worldClock.getTimeZone() * 15 % 60;

        SimpleDateFormat dateFormat = TimeUtils.DATE_FORMAT;
        // Prints the local raw offset in whole hours, dropping DST and any half-hour part.
        Logger.t("世界时钟").i(" 本地时区是 GMT " + TimeZone.getDefault().getRawOffset() / 1000 / 60 / 60);

        //日历方法截取显示时间
        final TextView tvTime = holder.tvTime;
        //判断是否为24小时显示
        final boolean is24Hour = DateFormat.is24HourFormat(holder.itemView.getContext());

        // Target offset minus local current offset (DST included), in ms. Adding it to "now" makes the Calendar
        // fields read the target zone's wall time. An int holds this, since any real offset
        // difference is far below its limit.
        int count = (timeZoneHour * 3600 + timeZoneMin * 60) * 1000 - TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // Example: local GMT+1 without DST and target +5:30 give count 16200000 ms (4.5 h), so a
        // local 10:00 reads 14:30.
        Calendar dd = Calendar.getInstance();
        dd.add(Calendar.MILLISECOND, count);
        int hour = dd.get(Calendar.HOUR_OF_DAY);
        int min = dd.get(Calendar.MINUTE);
        String showTime = "";
        if (is24Hour) {
            showTime = String.format(Locale.US, "%02d:%02d", hour, min);
        } else {
            // 12-hour conversion: hour 0 shows as 12 AM, 12 stays 12 PM, and 13 to 23 become 1 to
            // 11 PM.
            String ap = "AM";
            if (hour < 12) {
                ap = "AM";
            } else {
                ap = "PM";
            }
            if (hour == 0) {
                hour = 12;
            }
            if (hour > 12) {
                hour = hour % 12;

            }
            showTime = String.format(Locale.US, "%02d:%02d %s", hour, min, ap);
        }
        tvTime.setText(showTime);
        holder.tvClockName.setText(worldClock.getTimeZoneName());

        // The sign is written separately and the fields use the absolute value, so -210 minutes
        // becomes "GMT -03:30" instead of "-03:-30".
        int offsetMinutes = worldClock.getTimeZone() * 15;
        String string = MessageFormat.format("GMT {0} | {1}", (offsetMinutes >= 0 ? "+" : "-") + String.format(Locale.US, "%02d:%02d", Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60), worldClock.getGenericTimeZoneName());
        holder.tvTimeZone.setText(string);

        //按保存的状态打开或关闭侧滑菜单
        if (worldClock.isOpen()) {
            // Recycled holders keep the previous row's swipe position, so each bind has to reset
            // it from the model.
            holder.swipeLayout.open(true);
        } else {
            holder.swipeLayout.close(true);
        }

        // Tapping the time only closes the menu; it never reaches the delete callback.
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.close(true);
            }
        });


        // A new listener is set on every bind, capturing this bind's position and WorldClock, so a
        // reused holder stops updating the old entry.
        holder.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {
                worldClock.setOpen(false);
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                worldClock.setOpen(true);
                // Leaves only this position marked open and closes each other row that is
                // currently laid out; rows off screen pick up their closed state from the model
                // when next bound.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setOpen(i == position);
                    if (!list.get(i).isOpen()) {
                        closeWithPosition(i);
                    }
                }
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {

            }
        });

    }


    private void closeWithPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        // Returns null for rows not currently laid out, which are then skipped.
        MyViewHolder viewHolder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.swipeLayout.close(true);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTime;
        private final TextView tvClockName;
        private final TextView tvTimeZone;
        private final TextView tvAmPm;

        private final ImageView ivDelete;
        private final SwipeRevealLayout swipeLayout;

        public MyViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tvTime);
            tvClockName = view.findViewById(R.id.tvClockName);
            tvTimeZone = view.findViewById(R.id.tvTimeZone);
            tvAmPm = view.findViewById(R.id.tvAmPm);
            ivDelete = view.findViewById(R.id.ivDelete);
            swipeLayout = view.findViewById(R.id.swipeLayout);
            // Set once per holder rather than per bind, so the position is read when the click
            // happens, not when the listener is created.
            ivDelete.setOnClickListener(new ViewHolderClickListener(this, 0));
        }

        public static void handleDeleteClick(MyViewHolder holder, View view) {
            holder.onDeleteClick(view);
        }

        private void onDeleteClick(View v) {

            // Can be RecyclerView.NO_POSITION (-1) while the row is being removed; the value is
            // handed to the listener as is.
            int position = getBindingAdapterPosition();
            onDragItemClick.OnRecycleViewClick(position);
        }
    }


    /**
     * Needed for the close-other-rows behaviour in the swipe listener to reach visible holders.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
