/*
 * Feeds an ExpandableListView with HRV history, where each group is a time period with its min-max
 * HRV range and each child is a time stamp with its individual readings. groupData and childData
 * are parallel lists, so childData.get(i) must hold the children of group i. Group and child rows
 * reuse convertView through holder objects stored as view tags. Values outside 1 to 210 count as
 * invalid: they are left out of child text and turn the group value into "--".
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.modle.HrvGroup;
import com.evmero.zaltevia.modle.TimeBean;

import java.util.ArrayList;
import java.util.List;

public class HrvExpandListAdapter extends BaseExpandableListAdapter {
    private boolean is24Hour;
    private Context context;
    /**
     * The constructor replaces these initial lists with its arguments, so a null argument leaves
     * the field null.
     */
    private List<HrvGroup> groupData = new ArrayList<HrvGroup>();
    private List<List<HrvChild>> childData = new ArrayList<List<HrvChild>>();
    private boolean isShowBodyTemp = true;
    public HrvExpandListAdapter(boolean is24Hour, Context context, List<HrvGroup> groupData, List<List<HrvChild>> childData) {
        this.is24Hour = is24Hour;
        this.context = context;
        this.groupData = groupData;
        this.childData = childData;
    }

    /**
     * Formats minutes of the day as "HH:mm", in 24-hour or 12-hour form.
     */
    private String getTimeStr(int minutesValue, boolean is24Hour) {
        // Example: 0 minutes becomes "12:00" in 12-hour mode, 720 keeps hour 12 as "12:00", and
        // 1439 gives "11:59". 24-hour mode does not wrap, so 1440 would print "24:00".
        int hour = minutesValue / 60;
        int minute = minutesValue % 60;
        if (!is24Hour) {
            if (hour != 12) {
                hour = hour % 12;
            }
            if (hour == 0) {
                hour = 12;
            }
        }
        return getTwoStr(hour) + ":" + getTwoStr(minute);
    }

    public static String getTwoStr(int value) {
        String valueStr = cn.peldevo.commons.util.CommonUtils.concatIntString(value, "");
        if (valueStr.length() < 2) {
            valueStr = "0" + valueStr;
        }
        return valueStr;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow items when the data changes.
        return false;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the position inside its group, so it is unique within a group, not
        // across groups.
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HrvChildHolder childHolder;
        if (convertView == null) {
            childHolder = new HrvChildHolder();
            // Inflated with no parent, so the row root's layout params from XML are not applied
            // against the list.
            convertView = View.inflate(context, R.layout.item_history_hrv_expad_child, null);
            childHolder.tvTime = convertView.findViewById(R.id.tvHrvTime);
            childHolder.tvValue = convertView.findViewById(R.id.tvHrvValues);
            convertView.setTag(childHolder);
        } else {
            childHolder = (HrvChildHolder) convertView.getTag();
        }
        HrvChild hrvChild = childData.get(groupPosition).get(childPosition);
        String time = "";
        // Both clock strings come from a TimeBean built from the child's start minute, and the
        // 24-hour flag picks which one is shown.
        TimeBean timeBean = new TimeBean(hrvChild.hmValueStart);
        String time12 = timeBean.getClock12();
        if (is24Hour) {
            time = timeBean.getClock();
        } else {
            time = time12;
        }
        childHolder.tvTime.setText(time);
        childHolder.tvValue.setText(hrvArray2String(hrvChild.hrvValues));
        return convertView;
    }

    /**
     * Appends each reading within 1..210 followed by "/", skipping the rest, so {0, 45, 300, 52}
     * builds "45/52/". If no reading qualifies the result is an empty string, and a null array
     * throws in the loop.
     */
    private String hrvArray2String(int[] hrv) {
        StringBuilder sb = new StringBuilder();
        for (int hr : hrv) {
            if (hr >= 1 && hr <= 210) {
                sb.append(hr);
                sb.append("/");
            }
        }
        String hrvStr = sb.toString();
        // substringBeforeSuffix is called only on non-empty text; the final replace then spaces
        // out every remaining separator.
        if (!TextUtils.isEmpty(hrvStr)) {
            hrvStr = cn.peldevo.commons.util.CommonUtils.substringBeforeSuffix(hrvStr, 1, 0);
        }
        return hrvStr.replace("/", " / ");
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if childData has no entry for this group position.
        return childData.get(groupPosition).size();
    }

    public static class HrvChildHolder {
        TextView tvTime;
        TextView tvValue;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HrvGroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new HrvGroupHolder();
            convertView = View.inflate(context, R.layout.item_history_hrv_expad_group, null);
            groupHolder.ivArrow = convertView.findViewById(R.id.ivGroupArrow);
            groupHolder.tvTime = convertView.findViewById(R.id.tvGroupTime);
            groupHolder.tvValue = convertView.findViewById(R.id.ivGroupValue);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (HrvGroupHolder) convertView.getTag();
        }
        // Past the end of groupData the view is returned without being refilled, keeping whatever
        // a reused view showed before.
        if (groupPosition < groupData.size()) {
            HrvGroup hrvGroup = groupData.get(groupPosition);
            int startTime = hrvGroup.getHmValueStart();
            int endTime = hrvGroup.getHmValueStop();
            String timeStr = getTimeStr(startTime, is24Hour);
            String timeEnd = TimeBean.getSleepLineString(endTime, is24Hour);
            String mTimeStr = timeStr + "-" + timeEnd;
            groupHolder.tvTime.setText(mTimeStr);

            // If either bound lies outside 1..210 the value shows "--". Equal bounds show one
            // number, so min 40 and max 40 give "40", while min 38 and max 55 give "38-55".
            if (hrvGroup.getMaxHrv() < 1 || hrvGroup.getMaxHrv() > 210
                    || hrvGroup.getMinHrv() < 1 || hrvGroup.getMinHrv() > 210) {
                groupHolder.tvValue.setText("--");
            } else if (hrvGroup.getMinHrv() == hrvGroup.getMaxHrv()) {
                groupHolder.tvValue.setText("" + hrvGroup.getMaxHrv());
            } else {
                groupHolder.tvValue.setText(hrvGroup.getMinHrv() + "-" + hrvGroup.getMaxHrv());
            }
            // Logs at error level on every group bind.
            Logger.t("HRV-GROUP").e("==> Group hrv: min = " + hrvGroup.getMinHrv() + " max = " + hrvGroup.getMaxHrv());

            // The arrow icon follows the expansion state but is hidden when the group has no
            // children; INVISIBLE keeps its space so the row layout does not shift.
            boolean arrow = childData.get(groupPosition).size() > 0;
            if (isExpanded) {
                groupHolder.ivArrow.setImageResource(R.drawable.hrv_detail_list_open);
            } else {
                groupHolder.ivArrow.setImageResource(R.drawable.hrv_detail_list_close);
            }
            groupHolder.ivArrow.setVisibility(arrow ? View.VISIBLE : View.INVISIBLE);
        }

        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected or clicked.
        return false;
    }



    public static class HrvGroupHolder {
        TextView tvTime;
        TextView tvValue;
        ImageView ivArrow;
    }
}
