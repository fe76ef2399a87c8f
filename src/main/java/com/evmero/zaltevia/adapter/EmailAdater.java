/*
 * Backs a list with strings, one row per entry. getView inflates item_pop_email and puts the
 * string at that position into its email_str text view, and row ids are plain positions.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmero.zaltevia.R;

import java.util.List;

public class EmailAdater extends BaseAdapter{
	Context context;
	List<String> mStrList;
	public EmailAdater(Context context, List<String> mStrList) {
		this.context=context;
		this.mStrList=mStrList;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		if (mStrList!=null) {
			return mStrList.size();
		}
		return 0;
	}
	@Override
	public Object getItem(int position) {
		return mStrList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView=LayoutInflater.from(context).inflate(R.layout.item_pop_email, null);
		TextView mTv=(TextView) convertView.findViewById(R.id.email_str);
		mTv.setText(mStrList.get(position));
		return convertView;
	}

}
