/*
 * An expandable list adapter shows groups of MetoDataItem time spans, each with its readings as
 * MetoBean children. groupData and childData are parallel lists: the child list at index i belongs
 * to group i, so both must have the same length and no null entries. Group and child views are
 * reused through tags that hold small holder objects, so each bind resets every field it shows.
 * The time format is fixed by the is24HourModel flag passed to the constructor.
 */
package com.evmero.zaltevia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldevo.commons.util.CommonUtils;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.MetoDataItem;
import com.evmero.zaltevia.modle.TimeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MetoExpandListAdapter extends BaseExpandableListAdapter {

	private List<MetoDataItem> groupData = new ArrayList<MetoDataItem>();
	private List<List<MetoBean>> childData = new ArrayList<List<MetoBean>>();
	private boolean is24HourModel = false;
	private Context context;

	/**
	 * Level colours that getLevelColor picks from.
	 */
	int lowColor = Color.parseColor("#02C99B");
	int middleColor = Color.parseColor("#FAC800");
	int highColor = Color.parseColor("#FF7F08");

	public MetoExpandListAdapter(List<MetoDataItem> groupData,
			List<List<MetoBean>> childData, boolean is24HourModel, Context context) {
		this.groupData = groupData;
		this.childData = childData;
		this.is24HourModel = is24HourModel;
		this.context = context;

	}

	/**
	 * Converts minutes since midnight to "hh:mm". For example, 810 gives hour 13 and minute 30,
	 * which is "13:30" in 24-hour mode and 13 % 12 = 1, giving "01:30", in 12-hour mode. No AM/PM
	 * suffix is added.
	 */
	private String getTimeStr(int hmVaule, boolean is24Hour) {
		int hourInt = hmVaule / 60;
		int minInt = hmVaule % 60;
		if (!is24Hour) {
			if (hourInt == 12) {
			} else {
				hourInt = hourInt % 12;
			}
			// In 12-hour mode, midnight's hour 0 is shown as 12, so 0 minutes gives "12:00".
			if (hourInt == 0) {
				hourInt = 12;
			}
		}
		String hour = getTwoStr(hourInt);
		String min = getTwoStr(minInt);
		return hour + ":" + min;
	}

	/**
	 * Left-pads to two digits, so 5 becomes "05". Values that already have two or more characters
	 * are returned as they are.
	 */
	public static String getTwoStr(int num) {
		String numStr = CommonUtils.concatIntString(num, "");
		if (numStr.length() < 2) {
			numStr = "0" + numStr;
		}
		return numStr;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MetoChildHolder holder = null;
		if (convertView == null) {
			holder = new MetoChildHolder();
			// Inflated without a parent, so the layout's root params are not applied to the row.
			convertView = View.inflate(context, R.layout.item_meto, null);
			holder.metoTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			holder.metoValue = (TextView) convertView
					.findViewById(R.id.tvMeto);
			convertView.setTag(holder);
		} else {
			holder = (MetoChildHolder) convertView.getTag();
		}

		MetoBean metoBean = childData.get(groupPosition).get(childPosition);
		TimeBean time = metoBean.getTime();
		String time12 = time.getClock12();
		String time24 = time.getClock();

		// Both strings come from the reading's TimeBean; the adapter's flag picks which one is
		// shown.
		if (is24HourModel) {
			holder.metoTime.setText(time24);
		} else {
			holder.metoTime.setText(time12);
		}

		holder.metoValue.setText(String.format(Locale.US, "%.01f", metoBean.getMeto()));

		return convertView;
	}

	/**
	 * Level 1 maps to the low colour and 2 to the middle colour; any other value, including 0 or a
	 * negative number, maps to the high colour.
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

	public static class MetoChildHolder {
		TextView metoTime;
		TextView metoValue;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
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

	@SuppressLint("SetTextI18n")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MetoGroupHolder holder = null;
		if (convertView == null) {
			holder = new MetoGroupHolder();
			convertView = View.inflate(context,
					R.layout.item_history_expand_group_meto, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.ivGroupArrow);
			holder.metoTestTime = (TextView) convertView
					.findViewById(R.id.tvGroupTime);
			holder.metoValue = (TextView) convertView
					.findViewById(R.id.ivGroupValue);
			convertView.setTag(holder);
		} else {
			holder = (MetoGroupHolder) convertView.getTag();
		}
		// For a position outside groupData, the reused view is returned without being rebound.
		if (groupPosition < groupData.size()) {

			MetoDataItem item = groupData.get(groupPosition);
			String startTime = getTimeStr(item.getHmValueStart(), is24HourModel);
			// The start time uses getTimeStr, while the end time is formatted by
			// TimeBean.getSleepLineString.
			String endTime = TimeBean.getSleepLineString(item.getHmValueStop(), is24HourModel);

			holder.metoTestTime.setText(startTime + "-" + endTime);
			String maxValue = String.format(Locale.US, "%.01f", item.getMaxMeto());
			String minValue = String.format(Locale.US, "%.01f",  item.getMinMeto());

			// The arrow shows only for groups that have readings. INVISIBLE keeps its space, so
			// group rows stay aligned.
			boolean isExpand = childData.get(groupPosition).size() > 0;
			boolean isOneChild = childData.get(groupPosition).size() == 1;
			boolean isMaxEqualsMin = item.getMaxMeto()==item.getMinMeto();
			// A single value is shown when the group has one reading or its max equals its min;
			// otherwise the text is "max - min", for example "5.2 - 3.1". Concatenating a float
			// uses Float.toString, so this text is not limited to one decimal.
			if(isOneChild || isMaxEqualsMin){
				holder.metoValue.setText(item.getMaxMeto() + "");
			}else{
				holder.metoValue.setText(item.getMaxMeto() + " - " + item.getMinMeto());
			}

			// The arrow image follows the expanded state the list passes in on each bind.
			if (isExpanded) {
				holder.image
						.setImageResource(R.drawable.met_detail_list_unfold);
			} else {
				holder.image
						.setImageResource(R.drawable.met_detail_list_close);
			}
			holder.image.setVisibility(isExpand ? View.VISIBLE : View.INVISIBLE);
		}

		return convertView;

	}

	public static class MetoGroupHolder {
		ImageView image;
		TextView metoTestTime;
		TextView metoValue;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so children of different groups share ids.
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

}
