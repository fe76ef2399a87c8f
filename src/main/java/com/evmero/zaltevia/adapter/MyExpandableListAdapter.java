/*
 * An expandable list adapter shows travel records grouped under a label taken from each group
 * map's "group_text" entry. Children are Travel entries that show start time, description,
 * distance and time used. While the visibility flag is set, each child's delete button is shown
 * and the caller's listeners are attached; otherwise the button is GONE. Every checkbox and delete
 * button is tagged "group,child", so the shared listeners can tell which row fired.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.BigDecimalUtil;

import java.util.List;
import java.util.Map;

/**
 * 适配器
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Parallel public lists: childData.get(i) holds the children of group i, so both must be kept
     * the same length when callers edit them.
     */
    public List<Map<String, String>> groupData;
    public List<List<Travel>> childData;

    Context context;
    private View.OnClickListener onclickListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener;
    private boolean visiblityFlag = false;

    public MyExpandableListAdapter(Context context,
                                   List<Map<String, String>> gData, List<List<Travel>> cData,
                                   CompoundButton.OnCheckedChangeListener onCheckedChangeclickListener, View.OnClickListener onclickListener) {
        this.childData = cData;
        this.groupData = gData;
        this.context = context;
        this.onCheckedChangeclickListener = onCheckedChangeclickListener;
        this.onclickListener = onclickListener;
    }

    public boolean getCheckBoxStatue(CheckBox cb) {
        return cb.isChecked();
    }

    /**
     * Removing a child shifts the indices of later children, so their "group,child" tags are stale
     * until the rows are rebound.
     */
    private void deleteTravel(int groupPositon, int childPosition) {
        childData.get(groupPositon).remove(childPosition);
    }

    public static class GroupHolder {
        TextView month;
        ImageView image;
    }

    public static class ChildHolder {
        TextView starTtime;
        TextView description;
        TextView distance;
        TextView userTime;
        Button deleteBtn;
        CheckBox deleteStatue;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder childHolder = null;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_fitness_histroy_child, null);
            childHolder.starTtime = (TextView) convertView.findViewById(R.id.tv_gps_start_time);
            childHolder.description = (TextView) convertView.findViewById(R.id.tv_gps_description);
            childHolder.distance = (TextView) convertView.findViewById(R.id.tv_gps_distance);
            childHolder.userTime = (TextView) convertView.findViewById(R.id.tv_gps_usetime);
            childHolder.deleteStatue = (CheckBox) convertView.findViewById(R.id.cb_state);
            childHolder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The flag is read on each bind, so a mode change only reaches rows once they are redrawn.
        if (getFlag()) {
            setCheckBoxVis(childHolder.deleteStatue, childHolder.deleteBtn);
            childHolder.deleteStatue.setOnCheckedChangeListener(null);
            // The box is cleared while no listener is attached, so a recycled checked box does
            // not report a change under the previous row's tag.
            childHolder.deleteStatue.setChecked(false);
            childHolder.deleteStatue.setOnCheckedChangeListener(onCheckedChangeclickListener);
            childHolder.deleteBtn.setOnClickListener(onclickListener);
        } else {
            setCheckBoxInVis(childHolder.deleteStatue, childHolder.deleteBtn);
        }
        // Tags are set in both modes. For example, group 2, child 5 gets "2,5", and the listeners
        // use this to find the row.
        childHolder.deleteStatue.setTag(groupPosition + "," + childPosition);
        childHolder.deleteBtn.setTag(groupPosition + "," + childPosition);
        childHolder.starTtime.setText(childData.get(groupPosition).get(childPosition).getStartTime());
        childHolder.description.setText(childData.get(groupPosition).get(childPosition).getDescription());
        // Distance is turned into a string and passed with scale 2 to
        // BigDecimalUtil.getDownDouble; the result is then appended to "" to make the text.
        childHolder.distance.setText(BigDecimalUtil.getDownDouble((childData.get(groupPosition).get(childPosition).getDistnce()) + "", 2) + "");
        childHolder.userTime.setText(childData.get(groupPosition).get(childPosition).getUseTime());

        return convertView;
    }

    /**
     * Only the button's visibility changes; the checkbox argument is not touched here.
     */
    public void setCheckBoxVis(CheckBox deleteStatue, Button deleteBtn) {
        deleteBtn.setVisibility(View.VISIBLE);
    }

    public void setCheckBoxInVis(CheckBox deleteStatue, Button deleteBtn) {
        // GONE removes the button's space from the row, unlike INVISIBLE.
        deleteBtn.setVisibility(Button.GONE);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The label is the "group_text" value of the group's map; a map without that key makes
        // toString throw a NullPointerException.
        return groupData.get(groupPosition).get("group_text").toString();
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
        GroupHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_fitness_history, null);
            groupHolder.month = (TextView) convertView.findViewById(R.id.tv_list_month);
            groupHolder.image = (ImageView) convertView.findViewById(R.id.iv_list_img);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        String getGroupText = getGroup(groupPosition).toString();
        groupHolder.month.setText(getGroupText);
        // The arrow drawable is set as a background and follows the expanded state on each bind.
        if (isExpanded) {
            groupHolder.image.setBackgroundResource(R.drawable.fgm_fitness_arrow_down);
        } else {
            groupHolder.image.setBackgroundResource(R.drawable.fgm_fitness_arrow_left);
        }

        return convertView;
    }

    /**
     * Only the flag changes here; the list must be refreshed before visible rows show or hide
     * their delete buttons.
     */
    public void setVisibilityFlag() {
        this.visiblityFlag = true;
    }

    public void setInVisibilityFlag() {
        this.visiblityFlag = false;
    }

    public boolean getFlag() {
        return this.visiblityFlag;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children in different groups share ids.
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

}
