/*
 * Backs an expandable list of blood-oxygen readings in which each string in groupData is a group
 * header and the list at the same index in childData holds that group's SPBean rows, so the two
 * lists must stay aligned. Group rows show the header text with an arrow that flips when the group
 * opens or closes. Child rows show the reading time in 12-hour or 24-hour form depending on
 * mModelIs24, a level icon chosen by getImageSourceId, and the reading as a percentage. Both row
 * kinds recycle their views through a holder stored in the view's tag.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.SPBean;

import java.util.List;

/**
 * 血氧列表
 *
 */

public class SpExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Indexed by group position, so childData.get(i) supplies the children of groupData entry i;
     * if childData is shorter than groupData, the list lookup throws IndexOutOfBoundsException.
     */
    public List<List<SPBean>> childData;
    public List<String> groupData;
    Context context;
    /**
     * Picks the child time format in getChildView: true uses getClockAndSecond, and false uses
     * getClock12.
     */
    boolean mModelIs24;

    public SpExpandListAdapter(Context context, List<String> groupData, List<List<SPBean>> childData, boolean modelIs24) {
        this.childData = childData;
        this.groupData = groupData;
        this.context = context;
        this.mModelIs24 = modelIs24;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {

        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groupData.get(groupPosition).toString();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childData.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are the raw positions, so a group or child keeps its id only while its index in these
     * lists stays the same.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * When the list hands back a convertView, the holder in its tag is reused and findViewById is
     * skipped; a new layout therefore has to set the tag before the view is returned.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_sp_group, null);
            holder.grounpText = (TextView) convertView.findViewById(R.id.item_sp_group_tv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_sp_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The text and arrow are set on every call because a recycled view still shows the
        // previous group's header and state.
        holder.grounpText.setText(getGroup(groupPosition).toString());
        if (isExpanded) { // true is expanded, false is collapsed
            holder.arrow.setImageResource(R.drawable.fgm_setting_arrow_down);
        } else {
            holder.arrow.setImageResource(R.drawable.fgm_setting_arrow);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_sp_child, null);
            holder.spTime = (TextView) convertView.findViewById(R.id.item_sp_child_time);
            holder.splevelImg = (ImageView) convertView.findViewById(R.id.item_sp_child_levelimg);
            holder.spValue = (TextView) convertView.findViewById(R.id.item_sp_child_value);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Reads the bean straight from childData, the same lookup that getChild performs.
        SPBean spbean = childData.get(groupPosition)
                .get(childPosition);
        if (!mModelIs24) {
            String clock12 = spbean.getTime().getClock12();
            holder.spTime.setText(clock12);
        } else {
            String clockAndSecond = spbean.getTime().getClockAndSecond();
            holder.spTime.setText(clockAndSecond);
        }
        // The level maps to an icon in getImageSourceId; for example, level 2 gives
        // sp_level_2_low.
        int level = spbean.getLevel();
        int levelSrc = getImageSourceId(level);

        holder.splevelImg.setImageResource(levelSrc);
        int value = spbean.getSpvalue();
        // An int value of 97 is shown as "97%".
        holder.spValue.setText(value + "%");
        return convertView;
    }

    /**
     * Levels -1 and 0 share the error image, and levels 1 to 3 run from too low to normal; any
     * other value leaves the result at 0.
     */
    private int getImageSourceId(int level) {
        int resourceID = 0;
        if (level == -1 || level == 0){
            resourceID = R.drawable.sp_level_0_err;
        }else if (level == 1){
            resourceID = R.drawable.sp_level_1_toolow;
        }else if (level == 2){
            resourceID = R.drawable.sp_level_2_low;
        }else if (level == 3){
            resourceID = R.drawable.sp_level_3_normal;
        }
        return resourceID;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * Holders cache the views found in a row layout so that recycled rows skip the lookups.
     */
    public static class GroupHolder {
        TextView grounpText;
        ImageView arrow;
    }

    public static class ChildHolder {
        TextView spTime;
        ImageView splevelImg;
        TextView spValue;
    }

}
