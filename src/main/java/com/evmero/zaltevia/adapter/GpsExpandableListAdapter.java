/*
 * Shows travel records in an expandable list. Groups are maps holding a month label and a
 * summed-distance text, and the children of group i are the Travel entries in childData.get(i).
 * Each child row shows a morning or afternoon label with the day of month taken from the travel's
 * start time, then its use time and pace. After that it shows either distance or calories,
 * depending on the type given to the constructor. Distance appears in miles instead of km when the
 * length-inch setting, read once at construction, is on.
 */
package com.evmero.zaltevia.adapter;

import app.util.TimeUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GpsExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Each map is read under "group_text_month" and "group_text_sum_distace". If the sum key is
     * missing, getGroupView throws when it calls toString on null.
     */
    public List<Map<String, String>> groupData;
    /**
     * This field is public; inner list i holds the children of group i.
     */
    public List<List<Travel>> childData;
    Context context;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener;
    private View.OnClickListener onclickListener;
    /**
     * Only setVisibilityFlag and setInVisibilityFlag change this flag, and only getFlag reads it.
     */
    private boolean visiblityFlag = false;
    /**
     * Read once in the constructor, so a later change to the unit setting is not seen by this
     * adapter instance.
     */
    private boolean isOpenInch;
    private String mStrKcal;
    private String mMonth;
    private String moring;
    private String afternoon;
    /**
     * 0 shows distance with the running image; any other value shows calories with the kcal image.
     */
    private int type;
    private String mStrMonth;
    private String mStrYearMonth;

    public GpsExpandableListAdapter(Context context,
                                    List<Map<String, String>> groupTextDataParams,
                                    List<List<Travel>> childTextDataParams,
                                    CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener,
                                    View.OnClickListener onclickListener, int type) {
        // Caching the setting here means rows do not read it again on each bind.
        isOpenInch = BaseUtil.isOpenLengthInch(context);
        this.childData = childTextDataParams;
        this.groupData = groupTextDataParams;
        this.context = context;
        mStrKcal = context.getResources().getString(R.string.ai_kcal);
        mMonth = context.getResources().getString(R.string.history_month);
        // moring and afternoon are format strings that take the day of month as their argument.
        moring = context.getResources().getString(R.string.sport_model_moring);
        afternoon = context.getResources().getString(R.string.sport_model_after);
        mStrYearMonth = context.getString(R.string.sport_model_yearamonth);
        this.onCheckedChangeclickListener = onCheckedChangeclickListener;
        this.onclickListener = onclickListener;
        this.type = type;

    }

    public boolean getCheckBoxStatue(CheckBox checkBox) {
        return checkBox.isChecked();
    }

    /**
     * Only the button's visibility changes: setCheckBoxVis shows it, and setCheckBoxInVis hides it
     * with GONE so it takes no layout space.
     */
    public void setCheckBoxVis(CheckBox checkBox, Button btn) {
        btn.setVisibility(View.VISIBLE);
    }

    public void setCheckBoxInVis(CheckBox checkBox, Button btn) {
        btn.setVisibility(View.GONE);
    }

    /**
     * Removes the entry from the shared inner list, so the caller's list changes as well.
     */
    private void deleteTravel(int groupPostion, int childPostion) {
        childData.get(groupPostion).remove(childPostion);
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
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Views are looked up once per inflated row and cached in its tag.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_gps_child, null);
            holder.leftImg = (ImageView) convertView
                    .findViewById(R.id.tv_gps_left_img);
            holder.middleValue = (TextView) convertView
                    .findViewById(R.id.tv_gps_middle_value);
            holder.middleValueFormat = (TextView) convertView
                    .findViewById(R.id.tv_gps_middle_value_format);
            holder.leftButtom = (TextView) convertView
                    .findViewById(R.id.tv_gps_left_bottom);
            holder.description = (TextView) convertView
                    .findViewById(R.id.tv_gps_right_one);
            holder.userTime = (TextView) convertView
                    .findViewById(R.id.tv_gps_right_two);
            holder.twoImg = (ImageView) convertView
                    .findViewById(R.id.tv_gps_right_two_img);
            //step
            holder.step = (TextView) convertView.findViewById(R.id.tv_gps_right_three);

            holder.stepLayout = (LinearLayout) convertView.findViewById(R.id.layout_step);

            convertView.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        String startTime = childData.get(groupPosition).get(childPosition).getStartTime();
        SimpleDateFormat simpleDateFormat = TimeUtils.DATE_FORMAT;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate;
        // The day stays 0 if the start time does not parse, so the label then shows day 0.
        int dayOfMonth = 0;
        try {
            // The start time must match "yyyy-MM-dd HH:mm:ss"; otherwise parse throws a
            // ParseException.
            startDate = formatter.parse(startTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            startDate = formatter2.parse(startTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 12 to 23 count as afternoon. For example, a time part of "12:00:00" gives hour
            // 12 and the afternoon label, while "11:59:59" gives the morning one.
            if (hourOfDay >= 12) {
                // The day number is passed through CommonUtils.concatIntString with an empty
                // string before it fills the format.
                holder.leftButtom.setText(String.format(afternoon, cn.peldevo.commons.util.CommonUtils.concatIntString(dayOfMonth, "")));
            } else {
                holder.leftButtom.setText(String.format(moring, cn.peldevo.commons.util.CommonUtils.concatIntString(dayOfMonth, "")));
            }
        } catch (ParseException e) {

            e.printStackTrace();
            // unparsable start time falls back to the morning label
            holder.leftButtom.setText(String.format(moring, cn.peldevo.commons.util.CommonUtils.concatIntString(dayOfMonth, "")));
        }
        String speed = childData.get(groupPosition).get(childPosition).getPeiSu();
        String userTime = childData.get(groupPosition).get(childPosition).getUseTime();
        // The use time goes into the description view, and the pace goes into the userTime view.
        holder.description.setText(userTime);
        holder.userTime.setText(speed);
        holder.twoImg.setImageResource(R.drawable.gps_history_cell_pace_peisu);
        // Type 0 hides the step layout and shows the distance.
        if (type == 0) {// running
            holder.stepLayout.setVisibility(View.GONE);
            // The distance is turned into a string and passed to BigDecimalUtil.getDownDouble with
            // scale 2. The km figure is always set first.
            double doubleDown = BigDecimalUtil.getDownDouble(""+childData.get(groupPosition).get(childPosition).getDistnce(), 2);
            holder.middleValue.setText(""+doubleDown);

            // With miles on, the km text is replaced by kmToLBKM2 of the already reduced value,
            // and the unit text below switches from "km" to "mile".
            if(isOpenInch){
                double v = LButil.kmToLBKM2(doubleDown);
                holder.middleValue.setText(""+v);
            }
            holder.leftImg.setImageResource(R.drawable.fgm_fitness_runing_man);
            holder.middleValueFormat.setText("km");
            if(isOpenInch){
                holder.middleValueFormat.setText("mile");
            }
        } else {
            // Other types show calories through the same helper with scale 2, labeled with the
            // kcal string.
            double doubleDown = BigDecimalUtil.getDownDouble(""+childData.get(groupPosition).get(childPosition).getCal(),2);

            holder.middleValue.setText(""+doubleDown);
            holder.middleValueFormat.setText(mStrKcal);
            holder.leftImg
                    .setImageResource(R.drawable.fgm_fitness_runing_kcal);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against a group index past the end of childData by returning 0, so a group
        // without a child list shows no rows.
        if (groupPosition >= childData.size()) {
            return 0;
        }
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_gps_group, null);
            holder.month = (TextView) convertView
                    .findViewById(R.id.gps_group_month);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.gps_group_img);
            holder.sum = (TextView) convertView.findViewById(R.id.gps_group_sum);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The month and sum texts are shown exactly as stored in the map.
        String st = groupData.get(groupPosition).get("group_text_month");
        holder.month.setText(st);
        String value = groupData.get(groupPosition).get("group_text_sum_distace");
        holder.sum.setText(value.toString());
        if (isExpanded) {//true is expanded, false is collapsed
            // The arrow is set as the view's background, not as its image source.
            holder.image.setBackgroundResource(R.drawable.fgm_fitness_arrow_down);
        } else {

            holder.image
                    .setBackgroundResource(R.drawable.fgm_fitness_arrow_left);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the value last set by setVisibilityFlag or setInVisibilityFlag; it is false until
     * either is called.
     */
    public boolean getFlag() {
        return visiblityFlag;
    }

    public void setInVisibilityFlag() {
        visiblityFlag = false;
    }

    public void setVisibilityFlag() {
        visiblityFlag = true;
    }

    /**
     * Tag object caching the group header's month text, arrow image and sum text.
     */
    public static class GroupHolder {
        TextView month;
        ImageView image;
        TextView sum;
    }

    /**
     * Tag object caching the child row's views so a recycled row skips the lookups.
     */
    public static class ChildHolder {
        ImageView leftImg;
        TextView middleValue;
        TextView middleValueFormat;
        TextView leftButtom;
        TextView description;
        TextView userTime;
        ImageView twoImg;
        LinearLayout stepLayout;
        TextView step;
    }
}
