/*
 * Binds blood glucose data to a two-level expandable list. Each group row shows a time span from
 * groupData, and its children are the readings at the same index in childData, so the two lists
 * must stay parallel. When isBloodGlucoseRisk is set, rows show a low, medium or high label
 * coloured by getLevelColor; otherwise they show numbers, either as mmol/L text or converted with
 * toPixels when the stored unit is mg/dL. Row views are recycled through holders kept in each
 * view's tag, so every bind sets the visibility of each view it toggles, and group rows restore
 * the default text colour and size captured when they were inflated.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.BloodGlucoseHistoryActivity;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodGlucoseDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.AppSPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BloodGlucoseExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Parallel to childData: the group at index i owns the child list childData.get(i), and
     * getChildrenCount and getGroupView both read that entry, so every group needs a matching
     * entry.
     */
    private List<BloodGlucoseDataItem> groupData = new ArrayList<>();
    private List<List<BloodGlucoseBean>> childData = new ArrayList<>();
    private boolean is24HourModel = false;
    /**
     * Overwritten in the constructor from AppSPUtil, so a unit change made after construction only
     * shows up in a new adapter.
     */
    boolean is_mmol_l = true; //true单位为mmol/l , false单位为mg/dl
    public boolean isBloodGlucoseRisk = false; //true血糖的风险等级 ,false血糖波动值

    /**
     * Colours returned by getLevelColor for levels 1, 2 and 3; any other level also gets
     * highColor.
     */
    int lowColor = Color.parseColor("#02C99B");
    int middleColor = Color.parseColor("#FAC800");
    int highColor = Color.parseColor("#FF7F08");
    private Context context;

    public BloodGlucoseExpandListAdapter(List<BloodGlucoseDataItem> groupData,
                                         List<List<BloodGlucoseBean>> childData, boolean is24HourModel, Context context, boolean isBloodGlucoseRisk) {
        this.groupData = groupData;
        this.childData = childData;
        this.is24HourModel = is24HourModel;
        this.context = context;
        // The unit preference is read once here and never again.
        is_mmol_l =  AppSPUtil.isBloodGlucoseUnit_mmol_L();
        this.isBloodGlucoseRisk = isBloodGlucoseRisk;
    }

    /**
     * Turns minutes after midnight into "hh:mm". For example, 780 gives hour 13 and minute 0,
     * which is "13:00" in 24-hour mode and "01:00" in 12-hour mode.
     */
    private String getTimeStr(int TimeMinuteValue, boolean is24HourModel) {

        int time = TimeMinuteValue / 60;
        int minute = TimeMinuteValue % 60;
        // In 12-hour mode, hour 12 stays 12, hours 13 to 23 wrap to 1 to 11, and hour 0 becomes
        // 12, so 30 minutes shows as "12:30" and 720 as "12:00".
        if (!is24HourModel) {
            if (time != 12) {
                time = time % 12;
            }
            if (time == 0) {
                time = 12;
            }
        }
        return getTwoStr(time) + ":" + getTwoStr(minute);
    }

    /**
     * Pads single-character results with a leading zero, so 7 becomes "07" while 12 stays "12".
     */
    public static String getTwoStr(int value) {
        String result = cn.peldevo.commons.util.CommonUtils.concatIntString(value, "");
        if (result.length() < 2) {
            result = "0" + result;
        }
        return result;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    /**
     * Only acts in risk mode, where it sets the label and colour for the level computed from the
     * value; otherwise it leaves the view untouched.
     */
    private void setChildBloodGlucoseValue(TextView valueTextView, float valueAt) {
        if (isBloodGlucoseRisk) {
            int level = BloodGlucose.getLevel(valueAt);
            valueTextView.setText(getLevelStringRes(level));
            int stringRes = getLevelColor(level);
            valueTextView.setTextColor(stringRes);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the tag of a recycled view, so findViewById runs only once
        // per inflated row.
        BloodGlucoseChildHolder holder = null;
        if (convertView == null) {
            holder = new BloodGlucoseChildHolder();
            convertView = View.inflate(context, R.layout.item_blood_glucose, null);
            holder.bloodGlucoseTime = convertView.findViewById(R.id.tvTime);
            holder.bloodGlucoseValue = convertView.findViewById(R.id.tvBloodGlucose);
            holder.tvRiskLevel = convertView.findViewById(R.id.tvRiskLevel);
            convertView.setTag(holder);
        } else {
            holder = (BloodGlucoseChildHolder) convertView.getTag();
        }
        BloodGlucoseBean bloodGlucoseBean = childData.get(groupPosition).get(childPosition);

        TimeBean time = bloodGlucoseBean.getTime();
        String time12String = time.getClock12();
        String time24String = time.getClock();
        String timeString = is24HourModel ? time24String : time12String;
        holder.bloodGlucoseTime.setText(timeString);

        // The stored reading is in hundredths: 565 becomes "5.65" and then 5.65f. Locale.US
        // guarantees a '.' decimal separator, which Float.parseFloat needs; a comma locale would
        // produce "5,65" and fail to parse.
        String valueFString = String.format(Locale.US, "%.2f", (bloodGlucoseBean.bloodGlucose / 100f));
        float valueAt = Float.parseFloat(valueFString);
        //在血糖风险的页面，显示血糖对应的级别
        if (isBloodGlucoseRisk) {
            int level = bloodGlucoseBean.getRiskLevel();
            // A stored level of 0 means no level was recorded, so the level is derived from the
            // value instead.
            level = (level == 0) ? BloodGlucose.getLevel(valueAt) : level;
            holder.tvRiskLevel.setText(getLevelStringRes(level));
            int colorlever = getLevelColor(level);
            holder.tvRiskLevel.setTextColor(colorlever);
            holder.tvRiskLevel.setTextSize(14f);
            holder.tvRiskLevel.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the row layout the same in both modes.
            holder.bloodGlucoseValue.setVisibility(View.INVISIBLE);
        } else {
            String valueString = "";
            if (is_mmol_l) {
                valueString = valueFString;
            } else {
                // In mg/dL mode the mmol value is passed through toPixels, and the ""
                // concatenation turns the result into text.
                valueString = "" + BloodGlucoseHistoryActivity.toPixels(valueAt);
            }
            holder.bloodGlucoseValue.setText(valueString);
            holder.tvRiskLevel.setVisibility(View.INVISIBLE);
            holder.bloodGlucoseValue.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fails for a group position that has no entry in childData.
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
        BloodGlucoseGroupHolder holder = null;
        if (convertView == null) {
            holder = new BloodGlucoseGroupHolder();
            convertView = View.inflate(context, R.layout.item_history_blood_glucose_expand_group, null);
            holder.image = convertView.findViewById(R.id.ivGroupArrow);
            holder.ivLevel = convertView.findViewById(R.id.ivBloodGlucoseLevel);
            holder.bloodGlucoseTime = convertView.findViewById(R.id.tvGroupTime);
            holder.bloodGlucoseValue = convertView.findViewById(R.id.ivGroupValue);
            // Defaults are captured once, at inflate time, so later binds can undo the risk-mode
            // colour and 14sp size on a recycled row.
            holder.defaultValueColors = holder.bloodGlucoseValue.getTextColors();
            holder.defaultValueSize = holder.bloodGlucoseValue.getTextSize();
            // 将holder绑定到convertView
            convertView.setTag(holder);
        } else {
            holder = (BloodGlucoseGroupHolder) convertView.getTag();
        }
        // For a position beyond groupData, the view is returned without binding.
        if (groupPosition < groupData.size()) {
            BloodGlucoseDataItem trainDetailListItem = groupData.get(groupPosition);
            // The start time goes through getTimeStr and the stop time through
            // TimeBean.getSleepLineString, both with the same 12/24-hour flag.
            String timeString = getTimeStr(trainDetailListItem.getHmValueStart(), is24HourModel) + "-" + TimeBean.getSleepLineString(trainDetailListItem.getHmValueStop(), is24HourModel);
            holder.bloodGlucoseTime.setText(timeString);
            float maxValueat = trainDetailListItem.getMaxBloodGlucose();
            float minValueat = trainDetailListItem.getMinBloodGlucose();

            // Logs the span and its min/max at error level under a fixed tag on every group bind.
            Printer printer = Logger.t("血糖-测量");
            printer.e("---- time = " + timeString + " ------ maxValue = " + maxValueat + " ------ minValue = " + minValueat);
            // Min and max are formatted as they are, without the /100 scaling used for child
            // readings, and again with Locale.US so the parse below succeeds.
            String minString = String.format(Locale.US, "%.2f", minValueat);
            String maxString = String.format(Locale.US, "%.2f", maxValueat);

            if (!is_mmol_l) {//单位为mg/dl
                minString = "" + BloodGlucoseHistoryActivity.toPixels(Float.parseFloat(minString));
                maxString = "" + BloodGlucoseHistoryActivity.toPixels(Float.parseFloat(maxString));
            }

            // A max of 0 means the span has no reading. It shows "- -" and restores the default
            // colour and size, because a recycled row may still carry a risk colour.
            if (maxValueat == 0) {
                holder.bloodGlucoseValue.setText("- -");
                holder.bloodGlucoseValue.setTextColor(holder.defaultValueColors);
                // getTextSize returned pixels, so the size is restored in COMPLEX_UNIT_PX; the
                // risk branch's setTextSize(14f) is in sp.
                holder.bloodGlucoseValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultValueSize);
                holder.bloodGlucoseValue.setVisibility(View.VISIBLE);
                holder.ivLevel.setVisibility(View.INVISIBLE);
            } else {
                //血糖的风险等级
                if (isBloodGlucoseRisk) {
                    int level = trainDetailListItem.getRiskLevel();
                    // With no stored level, the group level is derived from the highest reading in
                    // the span.
                    level = (level == 0) ? BloodGlucose.getLevel(maxValueat) : level;
                    holder.ivLevel.setVisibility(View.GONE);
                    holder.bloodGlucoseValue.setText(getLevelStringRes(level));
                    int colorlever = getLevelColor(level);
                    holder.bloodGlucoseValue.setTextColor(colorlever);
                    holder.bloodGlucoseValue.setTextSize(14f);
                    holder.bloodGlucoseValue.setVisibility(View.VISIBLE);
                } else {
                    //血糖的波动值
                    holder.ivLevel.setVisibility(View.GONE);
                    // Shows the range as "min-max", for example "4.20-7.85" in mmol/L.
                    String valueString = minString + "-" + maxString;
                    holder.bloodGlucoseValue.setText(valueString);
                    holder.bloodGlucoseValue.setTextColor(holder.defaultValueColors);
                    holder.bloodGlucoseValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultValueSize);
                }
            }
            // The arrow reflects the expand state but is only visible when the group has children.
            boolean childItem = childData.get(groupPosition).size() > 0;

            if (isExpanded) {
                holder.image.setImageResource(R.drawable.btp_detail_list_isexpand);
            } else {
                holder.image.setImageResource(R.drawable.btp_detail_list_unexpand);
            }
            holder.image.setVisibility(childItem ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Fields are filled once at inflate time. defaultValueColors and defaultValueSize keep the
     * layout's original value style for restoring.
     */
    public static class BloodGlucoseGroupHolder {
        TextView bloodGlucoseTime;//时间
        TextView bloodGlucoseValue;//血糖值
        ImageView image;
        ImageView ivLevel;
        ColorStateList defaultValueColors;
        float defaultValueSize;
    }

    public static class BloodGlucoseChildHolder {
        TextView bloodGlucoseTime;//时间
        TextView bloodGlucoseValue;//血糖值
        TextView tvRiskLevel;
    }

    /**
     * 根据Level显示文字
     *
     * @return 低、中、高的资源
     */
    public static int getLevelStringRes(int level) {
        // Any level other than 1, 2 or 3, such as 0 or 4, falls back to the high-risk text.
        int resID = R.string.ai_ecg_diagnosis_high_risk;
        if (level == 1) {
            resID = R.string.ai_dido_risk_low_risk;
        } else if (level == 2) {
            resID = R.string.ai_ecg_diagnosis_medium_risk;
        } else if (level == 3) {
            resID = R.string.ai_ecg_diagnosis_high_risk;
        }
        return resID;
    }

    /**
     * 根据Level显示颜色
     *
     * @return 低、中、高的颜色
     */
    public int getLevelColor(int level) {
        // Same fallback as the text: unknown levels get the high colour.
        int resID = highColor;
        if (level == 1) {
            resID = lowColor;
        } else if (level == 2) {
            resID = middleColor;
        } else if (level == 3) {
            resID = highColor;
        }
        return resID;
    }

    /**
     * 根据Level显示图标
     *
     * @return 低、中、高的图标
     */
    public int getLevelImgRes(int level) {
        // Only level 3 gets the high icon; every other level, 1 and 2 included, gets the medium
        // one.
        int resID = R.drawable.bg_detail_icon_medium;
        if (level == 3) {
            resID = R.drawable.bg_detail_icon_high;
        }
        return resID;
    }
}
