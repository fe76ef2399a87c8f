/*
 * Adapter for a flat list of GameTimePlanKey entries in which an entry with a non-empty title is
 * drawn as a section header (type 0) and every other entry as a swipeable plan row (type 1).
 * Binding a row formats the start and end times by the device's 12/24-hour setting, turns the
 * plan's seven-character repeatStatus into day labels, and sets the switch. It also attaches click
 * listeners that carry the row's position and item. Swipe state lives in each item's enabled flag,
 * so opening one row clears the flag on all others and closes their attached holders. Switch taps
 * go to GameTimePlanningToggleListener, and the other taps go to PlanningClickListener.
 */
package com.evmero.zaltevia.activity.connected.setting.game.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.view.TintToggleButton;

import model.GameTimePlanKey;
import ui.gamesetting.PlanningClickListener;

import java.util.ArrayList;
import java.util.List;

public final class GameTimePlanningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; GameTimePlanningToggleListener then does nothing beyond flipping the switch,
     * and otherwise casts it to GameTimePlanningListActivity.
     */
    public final OnGameListActionListener listener;
    public final LayoutInflater inflater;
    /**
     * Read once in the constructor, so a later change of the system clock setting shows only after
     * a new adapter is built.
     */
    public final boolean is24HourFormat;
    /**
     * Not assigned in this class; while it stays null, opening a row cannot close the other rows
     * that are on screen.
     */
    public RecyclerView recyclerView;

    /**
     * Held by reference and indexed directly by adapter position; binding and swipe callbacks
     * write the enabled flag of its items in place.
     */
    public final List<GameTimePlanKey> items;

    /**
     * Day labels are resolved once here; onBindViewHolder maps repeatStatus index 6 to
     * firstDayText down to index 0 to seventhDayText.
     */
    public final String everydayText;
    public final String firstDayText;
    public final String secondDayText;
    public final String thirdDayText;
    public final String fourthDayText;
    public final String fifthDayText;
    public final String sixthDayText;
    public final String seventhDayText;

    public GameTimePlanningAdapter(Context context, ArrayList<GameTimePlanKey> items, OnGameListActionListener listener) {
        this.listener = listener;
        is24HourFormat = DateFormat.is24HourFormat(context);
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.everydayText = context.getString(R.string.multialarm_everyday);
        this.firstDayText = context.getString(R.string.multialarm_1);
        this.secondDayText = context.getString(R.string.multialarm_2);
        this.thirdDayText = context.getString(R.string.multialarm_3);
        this.fourthDayText = context.getString(R.string.multialarm_4);
        this.fifthDayText = context.getString(R.string.multialarm_5);
        this.sixthDayText = context.getString(R.string.multialarm_6);
        this.seventhDayText = context.getString(R.string.multialarm_7);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches getItemViewType: 1 means a plan row, and any other value gets a title holder.
        if (viewType == 1) {
            return new GameTimePlanningHolder(inflater.inflate(R.layout.item_game_time_planning, parent, false));
        } else {
            return new TitleHolder(inflater.inflate(R.layout.item_game_time_planning_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GameTimePlanKey item = items.get(position);
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            String title = items.get(position).title;
            titleHolder.mSettingListTitle.setText(title);
        } else if (holder instanceof GameTimePlanningHolder) {
            GameTimePlanningHolder itemHolder = (GameTimePlanningHolder) holder;

            TimeBean st = new TimeBean();
            st.setHour(item.plan.getStartHour());
            st.setMinute(item.plan.getStartMinute());
            String startTimeStr = st.getClock();
            if (!is24HourFormat) {
                startTimeStr = st.getClock12();
            }

            // Holders are recycled, so the swipe position is reset from the item's own enabled
            // flag on every bind instead of keeping the previous row's state.
            if (item.enabled) {
                itemHolder.swipeLayout.open(true);
            } else {
                itemHolder.swipeLayout.close(true);
            }

            TimeBean et = new TimeBean();
            et.setHour(item.plan.getEndHour());
            et.setMinute(item.plan.getEndMinute());

            String endTimeStr = et.getClock();
            if (!is24HourFormat) {
                endTimeStr = et.getClock12();
            }

            Logger.t("-游戏设置-GameTimePlanningAdapter").e("isRepeat: " + item.plan.isRepeat + " repeatStatus = " + item.plan.repeatStatus);

            String repeatStr = "";

            // A non-repeating plan shows the temporary or the no-repeat label, whatever
            // repeatStatus holds.
            if (!item.plan.isRepeat) {
                if (item.plan.isTemporaryGameSetting) {
                    repeatStr = ZalteViaApplication.instance.getResources().getString(R.string.ai_game_restriction_temporary_availability);
                } else {
                    repeatStr = ZalteViaApplication.instance.getResources().getString(R.string.multialarm_unrepeat);
                }
            } else {
                StringBuilder sb = new StringBuilder();
                // An all-ones status shows only the everyday label instead of seven separate days.
                if (item.plan.repeatStatus.equals("1111111")) {
                    sb.append(everydayText);
                    repeatStr = sb.toString();
                } else {
                    char[] chars = item.plan.repeatStatus.toCharArray();
                    // Any status whose length is not exactly seven shows empty repeat text.
                    if (chars.length != 7) {
                        repeatStr = "";
                    } else {
                        // 下标 0 对应第七天，下标 6 对应第一天
                        for (int i = chars.length - 1; i >= 0; i--) {
                            if (chars[i] != '1') {
                                continue;
                            }

                            String weekDay = firstDayText + " ";
                            switch (i) {
                                case 0:
                                    weekDay = seventhDayText + " ";
                                    break;
                                case 1:
                                    weekDay = sixthDayText + " ";
                                    break;
                                case 2:
                                    weekDay = fifthDayText + " ";
                                    break;
                                case 3:
                                    weekDay = fourthDayText + " ";
                                    break;
                                case 4:
                                    weekDay = thirdDayText + " ";
                                    break;
                                case 5:
                                    weekDay = secondDayText + " ";
                                    break;
                                case 6:
                                    weekDay = firstDayText + " ";
                                    break;
                            }
                            sb.append(weekDay);
                        }

                        repeatStr = sb.toString();
                    }
                }
            }

            itemHolder.tvStartHourMinute.setText(startTimeStr);
            itemHolder.tvEndHourMinute.setText(endTimeStr);
            itemHolder.tvRepeatInfo.setText(repeatStr);
            // For repeating plans of type 1 the switch mirrors isOpen. Any other plan shows off
            // when isSingleGameTimeInvalid() is true, even if isOpen is set.
            if (item.plan.isRepeat && item.plan.type == 1) {
                itemHolder.tbSwitch.setChecked(item.plan.isOpen);
            } else {
                if (item.plan.isSingleGameTimeInvalid()) {
                    itemHolder.tbSwitch.setChecked(false);
                } else {
                    itemHolder.tbSwitch.setChecked(item.plan.isOpen);
                }
            }


            // The swipe listener is replaced on each bind, so it captures this bind's item and
            // position.
            itemHolder.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    item.enabled = false;
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    // Only the row at the captured position stays enabled. Entries with a title
                    // are skipped, because their holders are TitleHolders and the cast below would
                    // fail. Rows off screen return no holder here, and they close on their next
                    // bind through enabled being false.
                    item.enabled = true;
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).enabled = (i == position);
                        // 关闭其他条目的滑动
                        if (!(items.get(i).enabled) && TextUtils.isEmpty(items.get(i).title)) {
                            if (recyclerView != null) {
                                GameTimePlanningHolder holder = (GameTimePlanningHolder) recyclerView.findViewHolderForAdapterPosition(i);
                                if (holder != null) {
                                    holder.swipeLayout.close(true);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    // 当滑动状态改变时调用
                }
            });
            // Each PlanningClickListener gets a code for the tapped view: 0 start time, 1 end
            // time, 2 tv_, 3 arrow, 4 repeat text, 5 delete.
            itemHolder.tvStartHourMinute.setOnClickListener(new PlanningClickListener(this, position, item, 0));
            itemHolder.tvEndHourMinute.setOnClickListener(new PlanningClickListener(this, position, item, 1));
            itemHolder.tv_.setOnClickListener(new PlanningClickListener(this, position, item, 2));
            itemHolder.ivArrow.setOnClickListener(new PlanningClickListener(this, position, item, 3));
            itemHolder.tvRepeatInfo.setOnClickListener(new PlanningClickListener(this, position, item, 4));
            // 点击开关按钮
            itemHolder.tbSwitch.setOnClickListener(new GameTimePlanningToggleListener(this, itemHolder, position, item));
            itemHolder.tvDelete.setOnClickListener(new PlanningClickListener(this, position, item, 5));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null title also counts as empty for TextUtils.isEmpty, so such an entry becomes a plan
        // row.
        if (!TextUtils.isEmpty(items.get(position).title)) {
            // 标题
            return 0;
        } else {
            // item
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * GameTimePlanningToggleListener casts its implementation to GameTimePlanningListActivity, so
     * another implementer would make a switch tap throw.
     */
    public interface OnGameListActionListener {
        void onItemClick(int position, GameTimePlanKey item);
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_list_title)
        TextView mSettingListTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class GameTimePlanningHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStartAmPm)
        TextView tvStartAmPm;
        @BindView(R.id.tvEndAmPm)
        TextView tvEndAmPm;
        @BindView(R.id.tvStartHourMinute)
        TextView tvStartHourMinute;
        @BindView(R.id.tv_)
        TextView tv_;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;
        @BindView(R.id.tvEndHourMinute)
        TextView tvEndHourMinute;
        @BindView(R.id.tvRepeatInfo)
        TextView tvRepeatInfo;
        @BindView(R.id.tbSwitch)
        TintToggleButton tbSwitch;
        @BindView(R.id.swipeLayout)
        SwipeRevealLayout swipeLayout;
        @BindView(R.id.tvDelete)
        TextView tvDelete;

        public GameTimePlanningHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
