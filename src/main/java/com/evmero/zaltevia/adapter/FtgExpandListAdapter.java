/*
 * Shows level readings in an expandable list where each group is a header string and each child is
 * an FtgBean with a time, a level image and a level label. groupData and childData are parallel by
 * index, so the children of group i are childData.get(i). Child rows show the bean's time either
 * with seconds in 24-hour form or in 12-hour form, chosen by the flag given to the constructor.
 * The four level labels are read from resources once at construction. Two private lookups turn the
 * bean's integer level into an image and a label.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.FtgBean;

import java.util.List;

public class FtgExpandListAdapter extends BaseExpandableListAdapter {
	/**
	 * This field is public and read directly on every bind, so outside code can change the rows.
	 * Each inner list must line up with the same index in groupData.
	 */
	public List<List<FtgBean>> childData;
	public List<String> groupData;
	Context context;
	/**
	 * True shows the clock with seconds in 24-hour form; false shows the 12-hour clock.
	 */
	boolean mModelIs24;
	String mStrFtg1;
	String mStrFtg2;
	String mStrFtg3;
	String mStrFtg4;

	public FtgExpandListAdapter(Context context,
			List<String> groupTextDataParams,
			List<List<FtgBean>> childTextDataParams, boolean modelIs24) {
		this.childData = childTextDataParams;
		this.groupData = groupTextDataParams;
		this.context = context;
		mModelIs24 = modelIs24;
		// This must run in the constructor because getChildView reads the cached label fields on
		// every child bind.
		getResouce(context);
	}

	/**
	 * Caches the four level labels so that binding a row does not look them up in resources again.
	 */
	private void getResouce(Context context) {
		mStrFtg1 = context.getResources().getString(R.string.ftg_level_1);
		mStrFtg2 = context.getResources().getString(R.string.ftg_level_2);
		mStrFtg3 = context.getResources().getString(R.string.ftg_level_3);
		mStrFtg4 = context.getResources().getString(R.string.ftg_level_4);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Ids are child positions, not bean identities, even though hasStableIds reports true.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled convertView carries its ChildHolder as its tag, so the three findViewById
		// lookups run only when a row is first inflated.
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = View.inflate(context, R.layout.item_sp_child, null);
			holder.spTime = (TextView) convertView
					.findViewById(R.id.item_sp_child_time);
			holder.splevelImg = (ImageView) convertView
					.findViewById(R.id.item_sp_child_levelimg);
			holder.spValue = (TextView) convertView
					.findViewById(R.id.item_sp_child_value);
			convertView.setTag(holder);

		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		FtgBean ftgBean = childData.get(groupPosition).get(childPosition);
		if (!mModelIs24) {
			String clock12 = ftgBean.getTime().getClock12();
			holder.spTime.setText(clock12);
		} else {
			String clockAndSecond = ftgBean.getTime().getClockAndSecond();
			holder.spTime.setText(clockAndSecond);
		}
		// The image and the label come from the same level but follow different rules. For
		// example, level 0 shows the level-1 image and the level-1 label, while level 5 gets image
		// id 0 and the level-1 label.
		holder.splevelImg.setImageResource(getImageSourceId(ftgBean.getLevel()));
		holder.spValue.setText(getStateStr(ftgBean.getLevel()));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		// Calling toString on a String returns the same text, and getGroupView casts the result
		// back to String.
		return groupData.get(groupPosition).toString();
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

		// As with child rows, the holder in the tag avoids repeating view lookups when a header is
		// recycled.
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = View.inflate(context, R.layout.item_sp_group, null);
			holder.grounpText = (TextView) convertView
					.findViewById(R.id.item_sp_group_tv);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.item_sp_group_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		String value = (String) getGroup(groupPosition);
		holder.grounpText.setText(value.toString());
		if (isExpanded) {// true is expanded, false is collapsed
			holder.arrow.setImageResource(R.drawable.fgm_setting_arrow_down);
		} else {
			holder.arrow.setImageResource(R.drawable.fgm_setting_arrow);
		}

		return convertView;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * Levels 0 and 1 share one image, and levels 2, 3 and 4 each have their own. Any other value
	 * falls out of the switch and returns 0, which setImageResource then receives as the image id.
	 */
	private int getImageSourceId(int state) {
		switch (state) {
		case 0:
		case 1:
			return R.drawable.ftg_level_tea_1;
		case 2:
			return R.drawable.ftg_level_tea_2;
		case 3:
			return R.drawable.ftg_level_tea_3;
		case 4:
			return R.drawable.ftg_level_tea_4;

		default:
			break;
		}
		return 0;

	}

	/**
	 * Returns the label for levels 2, 3 and 4; every other value, including 0 and negatives, falls
	 * back to the level-1 label.
	 */
	private String getStateStr(int state) {
		if (state == 1) {
			return mStrFtg1;
		} else if (state == 2) {
			return mStrFtg2;
		} else if (state == 3) {
			return mStrFtg3;
		}else if (state == 4) {
			return mStrFtg4;
		}

		return mStrFtg1;

	}

	@Override
	public boolean hasStableIds() {
		// Stable ids are reported while the ids are plain positions, so the list view treats the
		// row at a given position as the same item across data changes.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Tag object caching the group header's text view and arrow image.
	 */
	public static class GroupHolder {
		TextView grounpText;
		ImageView arrow;
	}

	/**
	 * Tag object caching the child row's time text, level image and level label.
	 */
	public static class ChildHolder {
		TextView spTime;
		ImageView splevelImg;
		TextView spValue;
	}
}
