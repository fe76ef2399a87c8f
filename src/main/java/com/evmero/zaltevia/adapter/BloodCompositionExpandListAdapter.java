/*
 * Drives an expandable list where each group row shows a start-to-stop time range and an arrow,
 * and each child row shows one blood composition record. The group and child lists run in
 * parallel: child list i belongs to group i, so childData needs an entry for every group. Child
 * rows show either the uric acid value or the four blood fat values depending on isShowBF,
 * converted for display by UnitConvertUtil according to isMgdL. Both flags are public fields read
 * while views are built, so a change shows once the list redraws.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.BloodGlucoseHistoryActivity;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodCompositionDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.UnitConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BloodCompositionExpandListAdapter extends BaseExpandableListAdapter {

    private boolean is24HourModel;
    private Context context;

    /**
     * 当前对象，按天获取，一天有多次
     */
    private List<BloodCompositionDataItem> groupData = new ArrayList<>();

    /**
     * 每一天当中都有多次测量
     */
    private List<List<BloodCompositionBean>> childData;

    public BloodCompositionExpandListAdapter(List<BloodCompositionDataItem> groupData,
                                             List<List<BloodCompositionBean>> childData, boolean is24HourModel, Context context) {
        this.groupData = groupData;
        this.childData = childData;
        this.is24HourModel = is24HourModel;
        this.context = context;
    }

    /**
     * Splits minutes since midnight into hours and minutes and zero-pads both; in 12-hour mode 0
     * becomes 12 and 13 to 23 become 1 to 11, so 810 gives "01:30" and 30 gives "12:30", with no
     * AM or PM added.
     */
    private String getTimeStr(int time, boolean is24HourModel) {
        int hour = time / 60;
        int minutes = time % 60;

        if (!is24HourModel) {
            hour = hour == 12 ? 12 : hour % 12;
            hour = hour == 0 ? 12 : hour;
        }


        return getTwoStr(hour) + ":" + getTwoStr(minutes);
    }

    /**
     * The text from concatIntString gets one leading zero when shorter than two characters, so 5
     * becomes "05" and 12 stays "12".
     */
    public static String getTwoStr(int i) {

        String theStr = (cn.peldevo.commons.util.CommonUtils.concatIntString(i, ""));

        if (theStr.length() < 2) {
            theStr = "0".concat(theStr);
        }
        return theStr;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {

        // On reuse, every field is set again below, so values from a recycled row do not remain.
        BloodGlucoseChildHolder holder = null;
        if (convertView == null) {
            holder = new BloodGlucoseChildHolder();
            convertView = View.inflate(context, R.layout.item_blood_composition, null);
            holder.bcTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.bcUAValue = (TextView) convertView.findViewById(R.id.tvUA);
            holder.bcTAGValue = (TextView) convertView.findViewById(R.id.tvTAG);
            holder.bcTCHOValue = (TextView) convertView.findViewById(R.id.tvTCHO);
            holder.bcHDLValue = (TextView) convertView.findViewById(R.id.tvHDL);
            holder.bcLDLUAValue = (TextView) convertView.findViewById(R.id.tvLDL);
            convertView.setTag(holder);
        } else {
            holder = (BloodCompositionExpandListAdapter.BloodGlucoseChildHolder) convertView.getTag();
        }

        BloodCompositionBean bloodCompositionBean = childData.get(groupPosition).get(childPosition);
        TimeBean timeBean = bloodCompositionBean.getTime();
        String time12 = (timeBean.getClock12() );
        // The time comes ready formatted from TimeBean, one string per clock mode, so getTimeStr
        // is not used for child rows.
        String time = is24HourModel ? timeBean.getClock() : time12;

        holder.bcTime.setText(time);

        String showUricAcidValue = UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(isMgdL, bloodCompositionBean.uricAcid);
        String tAGValue = UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(isMgdL, UnitConvertUtil.DataType.TAG, bloodCompositionBean.tAG);
        String tCHOValue = UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(isMgdL, UnitConvertUtil.DataType.TCHO, bloodCompositionBean.tCHO);
        String hDLValue = UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(isMgdL, UnitConvertUtil.DataType.HDL, bloodCompositionBean.hDL);
        String lDLValue = UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(isMgdL, UnitConvertUtil.DataType.LDL, bloodCompositionBean.lDL);

        holder.bcUAValue.setText(showUricAcidValue);
        holder.bcTAGValue.setText(tAGValue);
        holder.bcTCHOValue.setText(tCHOValue);
        holder.bcHDLValue.setText(hDLValue);
        holder.bcLDLUAValue.setText(lDLValue);

        // Uric acid and the blood fat values are shown in turn: isShowBF true shows the four fat
        // values and hides uric acid, false does the reverse.
        holder.bcUAValue.setVisibility(isShowBF ? View.GONE : View.VISIBLE);
        holder.bcTAGValue.setVisibility(isShowBF ? View.VISIBLE : View.GONE);
        holder.bcTCHOValue.setVisibility(isShowBF ? View.VISIBLE : View.GONE);
        holder.bcHDLValue.setVisibility(isShowBF ? View.VISIBLE : View.GONE);
        holder.bcLDLUAValue.setVisibility(isShowBF ? View.VISIBLE : View.GONE);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if childData has fewer lists than there are groups.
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

    /**
     * 是否以 mg/dL 单位显示
     */
    public boolean isMgdL = true;
    /**
     * true/false  血脂/尿酸
     */
    public boolean isShowBF = false;

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {

        BloodGlucoseGroupHolder holder = null;
        if (convertView == null) {
            holder = new BloodGlucoseGroupHolder();
            convertView = View.inflate(context, R.layout.item_history_blood_glucose_expand_group, null);

            holder.image = (ImageView) convertView.findViewById(R.id.ivGroupArrow);

            holder.bloodGlucoseTime = (TextView) convertView.findViewById(R.id.tvGroupTime);
            holder.bloodGlucoseValue = (TextView) convertView.findViewById(R.id.ivGroupValue);

            convertView.setTag(holder);
        } else {
            holder = (BloodCompositionExpandListAdapter.BloodGlucoseGroupHolder) convertView.getTag();
        }

        // Only a position inside groupData fills the row; otherwise the view is returned as it
        // was.
        if (groupPosition < groupData.size()) {
            BloodCompositionDataItem bloodCompositionDataItem = groupData.get(groupPosition);

            int hmValueStart = bloodCompositionDataItem.getHmValueStart();
            String timeStrStart = getTimeStr(hmValueStart, is24HourModel);
            int hmValueStop = bloodCompositionDataItem.getHmValueStop();
            // The stop time is formatted by TimeBean while the start uses getTimeStr, so the two
            // ends can come from different formatting code.
            String timeStrStop = TimeBean.getSleepLineString(hmValueStop, is24HourModel);
            String timeStr = timeStrStart + "-" + timeStrStop;

            holder.bloodGlucoseTime.setText(timeStr);

            float maxvalueFloat = bloodCompositionDataItem.getMaxUA();
            float minvalueFloat = bloodCompositionDataItem.getMinUA();
            String maxvalue = String.format(Locale.US, "%.2f", maxvalueFloat);
            String minvalue = String.format(Locale.US, "%.2f", minvalueFloat);

            if (!isMgdL) {
                BloodGlucoseHistoryActivity.toPixels(Float.parseFloat(maxvalue));
                BloodGlucoseHistoryActivity.toPixels(Float.parseFloat(minvalue));
            }

            // A zero maximum means no reading and shows "--"; otherwise the field is set empty.
            if (maxvalueFloat == 0) {
                holder.bloodGlucoseValue.setText("--");
            } else {
                holder.bloodGlucoseValue.setText("");
            }


            // The arrow only shows for groups that have at least one child, and INVISIBLE keeps
            // its space so headers stay aligned.
            boolean showArrow = childData.get(groupPosition).size() > 0;


            // b is the expanded state, choosing the open or closed arrow image.
            if (b) {
                holder.image.setImageResource(R.drawable.blc_detail_list_open);
            } else {
                holder.image.setImageResource(R.drawable.blc_detail_list_close);
            }

            holder.image.setVisibility(showArrow ? View.VISIBLE : View.INVISIBLE);
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no selection or clicks.
        return false;
    }

    public static class BloodGlucoseGroupHolder {
        ImageView image;
        TextView bloodGlucoseTime;
        TextView bloodGlucoseValue;
    }

    public static class BloodGlucoseChildHolder {
        TextView bcTime;
        TextView bcUAValue;
        TextView bcTAGValue;
        TextView bcTCHOValue;
        TextView bcHDLValue;
        TextView bcLDLUAValue;
    }
}
