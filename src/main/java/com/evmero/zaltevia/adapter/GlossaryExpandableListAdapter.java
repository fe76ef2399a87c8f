/*
 * Shows glossary entries in an expandable list. Group titles come from a Glossary's groupStrings,
 * and child texts come from its itemStrings, indexed as itemStrings[group][child]. Null arrays
 * from the Glossary are replaced with empty ones, so the counts start at zero instead of failing.
 * When a child text contains "1." anywhere but at its start, a line break is put before the marker
 * and a marker image is shown beside the row; other rows hide the image.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.glossary.Glossary;

import com.evmero.zaltevia.R;

public class GlossaryExpandableListAdapter extends BaseExpandableListAdapter {

	Context context;
	String[] groupString;
	/**
	 * getChildrenCount reads itemString[groupPosition], so this array needs at least as many rows
	 * as there are groups.
	 */
	String[][] itemString;
	String specialStr;

	public GlossaryExpandableListAdapter(Context context, Glossary glossary) {
		this.context = context;
		// specialStr takes the third entry of this array only when it has at least three items;
		// otherwise it stays null.
		String[] strings = context.getResources().getStringArray(R.array.glossary_osahs_item_3);
		if(strings.length >= 3){
			specialStr = strings[2];
		}
		// A null groupStrings becomes an empty array, so getGroupCount returns 0.
		this.groupString = glossary.groupStrings == null ? new String[0] : glossary.groupStrings;
		this.itemString = glossary.itemStrings == null ? new String[0][0] : glossary.itemStrings;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return itemString[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolderItem holder_Item;
		// Recycled rows keep their ChildHolderItem as their tag, so the views are looked up only
		// on inflation.
		if (convertView == null) {
			holder_Item = new ChildHolderItem();
			convertView = View.inflate(context,
					R.layout.item_glossary_child_item, null);
			holder_Item.itemTv = (TextView) convertView
					.findViewById(R.id.glossary_item_child);
			holder_Item.itemImg = (ImageView) convertView
					.findViewById(R.id.glossary_item_child_left);
			convertView.setTag(holder_Item);// tag it as tag objects

		} else {

			holder_Item = (ChildHolderItem) convertView.getTag();

		}

		String item = itemString[groupPosition][childPosition];
		// split uses an escaped dot, so only a literal "1." matches. For example, "Rule 1.
		// text" splits into "Rule " and " text" and becomes "Rule \n1. text".
		if (item.contains("1.") && !item.startsWith("1.")) {
			String[] split = item.split("1\\.");
			// Other split results leave the text unchanged but still show the image. For example,
			// "Rule 1." splits into just "Rule " because split drops trailing empty strings, and
			// two markers give three parts.
			if (split.length == 2) {
				item = split[0] + "\n1." + split[1];
			}
			holder_Item.itemImg.setImageResource(R.drawable.gloassary_recently_img);
			// The image must be made visible here because a recycled view may come from a row that
			// hid it.
			holder_Item.itemImg.setVisibility(View.VISIBLE);
		}else{
			// Every other row must set GONE because the view may be recycled from a row that
			// showed the image.
			holder_Item.itemImg.setVisibility(View.GONE);
		}
		holder_Item.itemTv.setText(item);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return itemString[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupString[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupString.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder_Title holder_Title;
		if (convertView == null) {
			holder_Title = new GroupHolder_Title();
			convertView = View.inflate(context,
					R.layout.item_glossary_group_title, null);
			holder_Title.gruopTvTitle = (TextView) convertView
					.findViewById(R.id.glossary_group_title);
			convertView.setTag(holder_Title);

		} else {
			holder_Title = (GroupHolder_Title) convertView.getTag();
		}
		// The title is read straight from the array, without going through getGroup.
		holder_Title.gruopTvTitle.setText(groupString[groupPosition]);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids equal positions and are reported as stable.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public static class GroupHolder_Head {
		TextView gruopTv;
	}

	/**
	 * Tag object caching the group title's text view.
	 */
	public static class GroupHolder_Title {
		TextView gruopTvTitle;
	}

	public static class ChildHolderBlank {
		TextView itemBlankTv;
	}

	/**
	 * Tag object caching the child row's text and marker image.
	 */
	public static class ChildHolderItem {
		TextView itemTv;
		ImageView itemImg;
	}
}
