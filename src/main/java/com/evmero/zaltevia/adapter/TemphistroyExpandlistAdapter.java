/*
 * Shows a temperature history as an expandable list: each group is a time span with its min–max
 * temperature, and its children are single readings with time, value and a low, normal or high
 * icon. Group i is paired with childData.get(i), so the two lists must stay index-aligned. The
 * clock style and temperature unit are fixed at construction, while setShowBodyTemp switches the
 * children between each bean's tempture and baseTempture values, each with its own icon
 * thresholds, and refreshes the list.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TemptureDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class TemphistroyExpandlistAdapter extends BaseExpandableListAdapter {
    private List<List<TemptureBean>> childData = new ArrayList<>();
    private List<TemptureDataItem> groupData = new ArrayList<>();
    private Context context;

    /**
     * Chooses between the 24-hour and 12-hour time strings for both group and child rows.
     */
    private boolean isModle24;
    private boolean isTemptureC;
    /**
     * Starts true, so children show the tempture value and body thresholds until
     * setShowBodyTemp(false) is called.
     */
    private boolean isShowBodyTemp = true;

    public TemphistroyExpandlistAdapter(boolean isModle24, boolean isTemptureC, Context context, List<TemptureDataItem> groupData, List<List<TemptureBean>> childData) {
        this.isModle24 = isModle24;
        this.isTemptureC = isTemptureC;
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
    }

    /**
     * Formatting and unit conversion are left to BaseUtil, using the isTemptureC flag given at
     * construction.
     */
    private String getTemptureStr(float temptureC) {
        return BaseUtil.getTemptureStr(temptureC, isTemptureC);
    }

    /**
     * 根据时分，转换为对应的格式时间
     */
    private String getTimeStr(int hmValue, boolean is24) {
        // The value is minutes since midnight: 810 gives 13:30; in 12-hour mode 13 % 12 gives
        // "01:30", hour 0 becomes "12:00" and hour 12 stays 12. No AM/PM marker is added.
        int hour = (hmValue / 60);
        int minute = (hmValue % 60);

        if (!is24) {
            if (hour != 12) {
                hour = hour % 12;
            }
            if (hour == 0) {
                hour = 12;
            }
        }
        return getTwoStr(hour) + ":" + getTwoStr(minute);

    }

    /**
     * 保证两位的数据显示<br/>
     * 当为小于10的数据，加一个0
     */
    public static String getTwoStr(int data) {
        // Pads only one-character strings: 7 becomes "07", 123 stays "123", and -5 stays "-5"
        // since it is already two characters long.
        String dataStr = data + "";
        if (dataStr.length() < 2) {
            dataStr = "0" + dataStr;
        }
        return dataStr;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes childData by the group position, so childData needs at least as many entries as
        // groupData or this throws.
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list cannot track items
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Standard holder pattern: views are looked up once on inflation and recovered from the
        // tag when a view is recycled.
        TemptureGroupHolder holder = null;
        if (convertView == null) {
            holder = new TemptureGroupHolder();
            convertView = View.inflate(context, R.layout.item_history_tempture_expad_group, null);
            holder.image = (ImageView) convertView.findViewById(R.id.ivGroupArrow);
            holder.tempTrueTime = (TextView) convertView.findViewById(R.id.tvGroupTime);
            holder.tempTrueValue = (TextView) convertView.findViewById(R.id.ivGroupValue);
            convertView.setTag(holder);
        } else {
            holder = (TemptureGroupHolder) convertView.getTag();
        }
        // For an out-of-range position the recycled view is returned with whatever content it held
        // before.
        if (groupPosition < groupData.size()) {
            TemptureDataItem bean = groupData.get(groupPosition);
            int start = bean.getHmValueStart();
            int end = bean.getHmValueStop();
            // Start and end use different formatters: the start goes through getTimeStr, the end
            // through TimeBean.getSleepLineString.
            String time = getTimeStr(start, isModle24)
                    + "-"
                    + TimeBean.getSleepLineString(end, isModle24);
            holder.tempTrueTime.setText(time);
            float max = bean.getMaxTemptureC();
            float min = bean.getMinTemptureC();
            // A maximum of exactly 0 is taken as no readings, so "--" is shown instead of a range.
            if (max == 0) {
                holder.tempTrueValue.setText("--");
            } else {
                holder.tempTrueValue.setText(new StringBuilder().append(getTemptureStr(min)).append("-").append(getTemptureStr(max)).toString());
            }

            // The arrow reflects the expanded state but is hidden, with its space kept, when the
            // group has no children.
            boolean hasKid = childData.get(groupPosition).size() > 0;
            if (isExpanded) {
                holder.image.setImageResource(R.drawable.btp_detail_list_isexpand);
            } else {
                holder.image.setImageResource(R.drawable.btp_detail_list_unexpand);
            }
            holder.image.setVisibility(hasKid ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TemptureChildHolder holder;
        if (convertView == null) {
            holder = new TemptureChildHolder();
            convertView = View.inflate(context, R.layout.item_history_tempture_expad_child, null);
            holder.image = (ImageView) convertView.findViewById(R.id.history_img_tempture_exchild);
            holder.tempTrueTime = (TextView) convertView.findViewById(R.id.history_time_tempture_exchild);
            holder.tempTrueValue = (TextView) convertView.findViewById(R.id.history_value_tempture_exchild);
            convertView.setTag(holder);
        } else {
            holder = (TemptureChildHolder) convertView.getTag();
        }

        TemptureBean childBean = childData.get(groupPosition).get(childPosition);

        float tempture = childBean.getTempture();
        float baseTempture = childBean.getBaseTempture();
        // The icon follows the same value that is shown as text: tempture with body thresholds, or
        // baseTempture with the other thresholds.
        holder.image.setImageResource(isShowBodyTemp ? getBodyImgSrc(tempture) : getSkinImgSrc(baseTempture));

        TimeBean sleepTimeBean = childBean.getTime();
        String srcClock12 = sleepTimeBean.getClock12();
        // The clock string comes ready-made from the reading's TimeBean, so only the choice
        // between 24-hour and 12-hour forms is made here.
        String clock = isModle24 ? sleepTimeBean.getClock() : srcClock12;
        holder.tempTrueTime.setText(clock);

        float truTempture = isShowBodyTemp ? tempture : baseTempture;

        holder.tempTrueValue.setText(getTemptureStr(truTempture));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    public static class TemptureChildHolder {
        ImageView image;
        TextView tempTrueTime;
        TextView tempTrueValue;
    }

    public static class TemptureGroupHolder {
        ImageView image;
        TextView tempTrueTime;
        TextView tempTrueValue;
    }


    /**
     * Only a real change of the flag updates it and triggers notifyDataSetChanged; setting the
     * current value again does nothing.
     */
    public void setShowBodyTemp(boolean isShowBodyTemp) {
        if (this.isShowBodyTemp == !isShowBodyTemp) {
            this.isShowBodyTemp = isShowBodyTemp;
            notifyDataSetChanged();
        }
    }

    /**
     * Below 35.9 is low, 35.9 through 37.2 inclusive is normal, above is high; for example 37.2 is
     * normal and 37.3 is high.
     */
    private int getBodyImgSrc(float tem) {
        return tem < 35.9f ? R.drawable.btp_detail_icon3_low : (tem <= 37.2f ? R.drawable.btp_detail_icon3_normal : R.drawable.btp_detail_icon3_high);
    }

    /**
     * Thresholds for baseTempture: below 20 is low, 20 through 37 inclusive is normal, above 37 is
     * high.
     */
    private int getSkinImgSrc(float tem) {
        return tem < 20 ? R.drawable.btp_detail_icon3_low : (tem <= 37 ? R.drawable.btp_detail_icon3_normal : R.drawable.btp_detail_icon3_high);
    }

}
