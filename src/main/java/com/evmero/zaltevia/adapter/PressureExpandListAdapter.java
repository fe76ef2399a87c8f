/*
 * Feeds an ExpandableListView with pressure readings grouped into time spans. Each group row shows
 * the span's start and stop time, its max and min pressure and an expand arrow; each child row
 * shows one reading's time, value and image. groupData and childData are parallel lists used by
 * reference, so childData.get(i) must hold the readings of groupData.get(i). Row views are reused
 * through tag holders: a row is inflated and its children looked up once, then later calls fetch
 * the holder with getTag. getLevelColor maps a level number to one of three fixed colours.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.PressureDataItem;
import com.evmero.zaltevia.modle.TimeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PressureExpandListAdapter extends BaseExpandableListAdapter {

    private List<PressureDataItem> groupData = new ArrayList<>();
    /**
     * Indexed by group position in getChildrenCount and getGroupView, so it needs at least as many
     * entries as groupData or those calls throw.
     */
    private List<List<PressureBean>> childData = new ArrayList<>();
    private boolean is24HourModel = false;

    int lowColor = Color.parseColor("#02C99B");
    int middleColor = Color.parseColor("#FAC800");
    int highColor = Color.parseColor("#FF7F08");
    private Context context;

    public PressureExpandListAdapter(List<PressureDataItem> group, List<List<PressureBean>> child, boolean is24HourModel, Context context) {
        groupData = group;
        childData = child;
        this.is24HourModel = is24HourModel;
        this.context = context;
    }


    /**
     * Turns minutes since midnight into a two-digit "HH:mm" string. In 12-hour mode hours 0 and 12
     * both show as 12 and 13 to 23 become 1 to 11, with no AM or PM suffix. Example: hm = 810
     * gives hour 13 and minute 30, so "13:30" in 24-hour mode and "01:30" in 12-hour mode.
     */
    private String getTimeStr(int hm, boolean is24HourModel) {
        int finalHour = 0;
        int finalMinute;
        int hour = hm / 60;
        finalMinute = hm % 60;
        if (is24HourModel) {
            finalHour = hour;
        } else {
            finalHour = hour == 12 ? hour : hour % 12;
            finalHour = finalHour == 0 ? 12 : finalHour;
        }
        return PressureExpandListAdapter.getTwoStr(finalHour) + ":" + PressureExpandListAdapter.getTwoStr(finalMinute);

    }


    /**
     * Pads with one leading zero only when the text is shorter than two characters: 5 gives "05",
     * 12 stays "12", 123 stays "123", and -5 is already two characters and stays "-5".
     */
    public static String getTwoStr(int num) {
        String stringByInt = num + "";
        if (stringByInt.length() < 2) {
            return "0" + stringByInt;
        }
        return stringByInt;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        PressureChildHolder childHolder;
        final PressureBean pressureBean;
        // A new row gets a holder stored as its tag; a recycled row gets the same holder back from
        // the tag, so views are looked up once per row.
        if (convertView == null) {
            childHolder = new PressureChildHolder();
            convertView = View.inflate(context, R.layout.item_pressure, null);
            childHolder.pressureTime = convertView.findViewById(R.id.tvTime);
            childHolder.pressureValue = convertView.findViewById(R.id.tvPressure);
            childHolder.tvPressureImg = convertView.findViewById(R.id.ivPressure);


            convertView.setTag(childHolder);
        } else {
            childHolder = (PressureChildHolder) convertView.getTag();
        }
        // Read after the holder branch so fresh and recycled rows alike get every field set,
        // leaving no text from an earlier reading.
        pressureBean = childData.get(groupPosition).get(childPosition);
        TimeBean time = pressureBean.getTime();
        String clock12 = time.getClock12();
        String clock = time.getClock();
        String hmValueStr;
        if (is24HourModel) {
            hmValueStr = clock;
        } else {
            hmValueStr = clock12;
        }
        childHolder.pressureTime.setText(hmValueStr);
        childHolder.pressureValue.setText(pressureBean.getPressure() + "");
        childHolder.tvPressureImg.setImageResource(pressureBean.getPressureRes());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if childData has fewer lists than the group position asked for.
        return childData.get(groupPosition).size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        PressureGroupHolder groupViewHolder;
        if (null == convertView) {
            groupViewHolder = new PressureGroupHolder();
            convertView = View.inflate(context, R.layout.item_history_blood_glucose_expand_group, null);
            groupViewHolder.image = convertView.findViewById(R.id.ivGroupArrow);
            groupViewHolder.pressureTestTime = convertView.findViewById(R.id.tvGroupTime);
            groupViewHolder.pressureValue = convertView.findViewById(R.id.ivGroupValue);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (PressureGroupHolder) convertView.getTag();
        }
        // If groupPosition is past groupData, the row comes back as inflated or as last bound,
        // with nothing set.
        if (groupPosition < groupData.size()) {
            PressureDataItem group = groupData.get(groupPosition);
            PressureGroupHolder finalGroupHolder = groupViewHolder;
            // The start is formatted here with getTimeStr, the stop with
            // TimeBean.getSleepLineString, both using the same clock mode.
            String time = getTimeStr(group.getHmValueStart(), is24HourModel) + "-" + TimeBean.getSleepLineString(group.getHmValueStop(), is24HourModel);
            finalGroupHolder.pressureTestTime.setText(time);
            String.format(Locale.CHINA, "%d", group.getMaxPressure());
            String.format(Locale.CHINA, "%d", group.getMinPressure());
            boolean isHaveChild = childData.get(groupPosition).size() > 0;
            boolean isOnlyHaveOne = childData.get(groupPosition).size() == 1;
            boolean minPressureEqualAverage = group.getMaxPressure() == group.getMinPressure();
            // One reading, or equal max and min, shows a single number; otherwise the row shows
            // "max - min", e.g. 80 and 45 give "80 - 45".
            if (isOnlyHaveOne || minPressureEqualAverage) {
                finalGroupHolder.pressureValue.setText(group.getMaxPressure() + "");
            } else {
                finalGroupHolder.pressureValue.setText(group.getMaxPressure() + " - " + group.getMinPressure());
            }


            // The arrow image follows the expand state, and INVISIBLE below hides it for a group
            // with no readings while keeping its space.
            if (isExpanded) {
                finalGroupHolder.image.setImageResource(R.drawable.pressure_detail_list_open);
            } else {
                finalGroupHolder.image.setImageResource(R.drawable.pressure_detail_list_close);
            }
            finalGroupHolder.image.setVisibility(isHaveChild ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        // False because the ids above are positions, which change when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Caches the group row's views; kept as the row's tag.
     */
    public static class PressureGroupHolder {
        TextView pressureTestTime;
        TextView pressureValue;
        ImageView image;
    }

    public static class PressureChildHolder {
        TextView pressureTime;
        TextView pressureValue;
        ImageView tvPressureImg;
    }


    /**
     * Level 1 gives lowColor and 2 gives middleColor; any other value, including 0 or a negative,
     * gives highColor.
     */
    public int getLevelColor(int level) {
        if (level == 1) {
            return lowColor;

        } else if (level == 2) {
            return middleColor;
        } else {
            return highColor;
        }
    }

}
