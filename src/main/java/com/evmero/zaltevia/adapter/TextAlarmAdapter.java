/*
 * Feeds a RecyclerView with a mixed list of section titles and text alarms. Each TextAlarmItem
 * with a non-empty title becomes a title row, and every other item becomes an alarm row. An alarm
 * row shows the time, the alarm text, a date or repeat-day label and an on/off switch. The day
 * labels, the 12/24-hour choice and the isKoneDevice flag are read once in the constructor, so
 * rows keep them for the adapter's life. Row taps and switch taps go to the listeners given to
 * setBleItemOnclick and setToggleOnclick, which are called without a null check and so must be set
 * before the user can tap.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.TextAlarmItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.TintToggleButton;

import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;

import java.util.List;

public class TextAlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the values getItemViewType returns. onCreateViewHolder builds an alarm holder only
     * for ITEM_TYPE_ALARM and a title holder for any other value.
     */
    public static final int ITEM_TYPE_ALARM = 1;
    public static final int ITEM_TYPE_TITLE = 0;
    RecycleItemClickListener mBleCallback;
    boolean mAlarmModelIs24;
    private Context context;
    /**
     * Becomes true when the int stored under "multi_alarm_type" equals 6. In that case one-off
     * alarms show no date line.
     */
    boolean isKoneDevice = false;
    private final LayoutInflater mLayoutInflater;
    /**
     * The everyday label and the seven day labels are loaded from resources once, in the
     * constructor. getWeekStr picks a day label by mask index, and translateStr uses the everyday
     * label for a full mask.
     */
    String mMultiEveryDay;
    String mMultiString1;
    String mMultiString2;
    String mMultiString3;
    String mMultiString4;
    String mMultiString5;
    String mMultiString6;
    String mMultiString7;
    ToggleClickCallback mToggleOnclick;
    List<TextAlarmItem> itemData;

    public TextAlarmAdapter(Context context, List<TextAlarmItem> itemData) {
        this.context = context;
        // Read once here, so a change to the system clock format shows only in a newly built
        // adapter.
        this.mAlarmModelIs24 = DateFormat.is24HourFormat(context);
        this.mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        this.mMultiEveryDay = getString(R.string.multialarm_everyday);
        this.mMultiString1 = getString(R.string.multialarm_1);
        this.mMultiString2 = getString(R.string.multialarm_2);
        this.mMultiString3 = getString(R.string.multialarm_3);
        this.mMultiString4 = getString(R.string.multialarm_4);
        this.mMultiString5 = getString(R.string.multialarm_5);
        this.mMultiString6 = getString(R.string.multialarm_6);
        this.mMultiString7 = getString(R.string.multialarm_7);
        this.isKoneDevice = SpUtil.getInt(this.context, "multi_alarm_type", 0) == 6;
    }

    // Index 0 of the repeat mask maps to the seventh day label, index 6 to the first.
    private String getWeekStr(int week) {
        // The builder seeded with the first label is returned only for week values outside 0..6,
        // because each listed case replaces it. For example, week 2 returns mMultiString5 followed
        // by one space.
        StringBuilder str = new StringBuilder();
        str.append(this.mMultiString1);
        str.append(" ");
        switch (week) {
            case 0:
                str = new StringBuilder();
                str.append(this.mMultiString7);
                str.append(" ");
                return str.toString();
            case 1:
                str = new StringBuilder();
                str.append(this.mMultiString6);
                str.append(" ");
                return str.toString();
            case 2:
                str = new StringBuilder();
                str.append(this.mMultiString5);
                str.append(" ");
                return str.toString();
            case 3:
                str = new StringBuilder();
                str.append(this.mMultiString4);
                str.append(" ");
                return str.toString();
            case 4:
                str = new StringBuilder();
                str.append(this.mMultiString3);
                str.append(" ");
                return str.toString();
            case 5:
                str = new StringBuilder();
                str.append(this.mMultiString2);
                str.append(" ");
                return str.toString();
            case 6:
                str = new StringBuilder();
                str.append(this.mMultiString1);
                str.append(" ");
                return str.toString();
            default:
                return str.toString();
        }
    }

    /**
     * Turns a seven-character repeat mask into a run of day labels, each followed by a space. For
     * example, "1010000" has '1' at indexes 0 and 2. The loop meets index 2 first and appends
     * mMultiString5, then index 0 and appends mMultiString7. An all-ones mask gives the everyday
     * label, any other length gives "", and characters other than '1' are skipped.
     */
    private String translateStr(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        // The full-mask check comes before the length check and returns the single everyday label
        // instead of seven separate day labels.
        if (string.equals("1111111")) {
            return this.mMultiEveryDay;
        }
        if (string.length() != 7) {
            return "";
        }
        char[] charArray = string.toCharArray();
        // Walking from the last index down to the first puts labels in the order index 6, 5, ...
        // 0.
        for (int i = charArray.length - 1; i >= 0; i--) {
            char aChar = charArray[i];
            if (aChar == '1') {
                stringBuilder.append(getWeekStr(i));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public int getItemCount() {
        return this.itemData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A non-empty title wins, so an item that carries both a title and an alarm is shown only
        // as a title row.
        if (!TextUtils.isEmpty(this.itemData.get(position).title)) {
            return ITEM_TYPE_TITLE;
        }
        return ITEM_TYPE_ALARM;
    }

    public String getString(int resId) {
        return this.context.getString(resId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TextAlarmItem textAlarmItem = this.itemData.get(position);
        if (viewHolder instanceof TitleHolder) {
            ((TitleHolder) viewHolder).mSettingListTitle.setText((this.itemData.get(position).title));
        } else if (viewHolder instanceof TextAlarmHolder) {
            // TimeBean formats hour and minute; the 12-hour form replaces the 24-hour one when the
            // system is not set to 24-hour time.
            TimeBean timeBean = new TimeBean();
            timeBean.setHour(textAlarmItem.textAlarmBean.getAlarmHour());
            timeBean.setMinute(textAlarmItem.textAlarmBean.getAlarmMinute());
            String clock = timeBean.getClock();
            if (!this.mAlarmModelIs24) {
                clock = timeBean.getClock12();
            }
            int repeatIntStatus = textAlarmItem.textAlarmBean.getRepeatIntStatus();
            String dateText;
            // A repeat status of 0 takes the one-off path and shows unRepeatDate, or "" for
            // isKoneDevice, whose date view is hidden below. Any other status turns the
            // repeatStatus mask into day labels.
            if (repeatIntStatus == 0) {
                dateText = !isKoneDevice ? textAlarmItem.textAlarmBean.unRepeatDate : "";
            } else {
                dateText = translateStr(textAlarmItem.textAlarmBean.repeatStatus);
            }
            TextAlarmHolder alarmHolder = (TextAlarmHolder) viewHolder;
            alarmHolder.tvHourMinute.setText(clock);
            alarmHolder.tvAlarmText.setText(textAlarmItem.textAlarmBean.content);
            alarmHolder.tvAlarmDate.setText(dateText);
            // Set on every bind so a reused switch never keeps the previous alarm's state.
            alarmHolder.tbSwitch.setChecked(textAlarmItem.textAlarmBean.isOpen);
            // Both branches are set because holders are
            // reused for other alarms and would otherwise keep the previous row's visibility.
            if (TextUtils.isEmpty(textAlarmItem.textAlarmBean.content)) {
                alarmHolder.tvAlarmText.setVisibility(View.GONE);
            } else {
                alarmHolder.tvAlarmText.setVisibility(View.VISIBLE);
            }
            // Matches the empty-date case above: for isKoneDevice one-off alarms the date view is
            // removed, not just left blank.
            if (textAlarmItem.textAlarmBean.getRepeatIntStatus() == 0 && isKoneDevice) {
                alarmHolder.tvAlarmDate.setVisibility(View.GONE);
            } else {
                alarmHolder.tvAlarmDate.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Alarm rows and title rows use different layouts and holder types; onBindViewHolder tells
        // them apart with instanceof.
        return viewType == ITEM_TYPE_ALARM ? new TextAlarmHolder(this.mLayoutInflater.inflate(R.layout.item_text_alarm, viewGroup, false)) :
                new TitleHolder(this.mLayoutInflater.inflate(R.layout.item_setting_type_title, viewGroup, false));
    }

    /**
     * Row taps pass the holder's position to this listener.
     */
    public void setBleItemOnclick(RecycleItemClickListener callback) {
        this.mBleCallback = callback;
    }

    public void setToggleOnclick(ToggleClickCallback toggleClickCallback) {
        this.mToggleOnclick = toggleClickCallback;
    }

    /**
     * Static because it needs no adapter state; ButterKnife fills its field from the row view.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_list_title)
        TextView mSettingListTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static so its click handlers can reach the adapter's two listener fields.
     */
    public class TextAlarmHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tbSwitch)
        TintToggleButton tbSwitch;
        @BindView(R.id.tvAlarmDate)
        TextView tvAlarmDate;
        @BindView(R.id.tvAlarmText)
        TextView tvAlarmText;
        @BindView(R.id.tvAmPm)
        TextView tvAmPm;
        @BindView(R.id.tvHourMinute)
        TextView tvHourMinute;

        public TextAlarmHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it follows
                    // the holder's current place in the list.
                    TextAlarmAdapter.this.mBleCallback.OnRecycleViewClick(TextAlarmHolder.this.getPosition());
                }
            });
            this.tbSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onToggle runs before isChecked is read, so the callback gets the switch
                    // state as it stands after that call.
                    TextAlarmHolder.this.tbSwitch.onToggle();
                    TextAlarmAdapter.this.mToggleOnclick.onToggleChanged(TextAlarmHolder.this.getPosition(), TextAlarmHolder.this.tbSwitch.isChecked());
                }
            });
        }
    }
}
