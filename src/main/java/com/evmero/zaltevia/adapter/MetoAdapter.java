/*
 * A RecyclerView adapter lists MetoBean readings, one row each, showing the reading's time and its
 * value to one decimal. Whether the time is shown as 24-hour or 12-hour follows the system clock
 * setting, read once when the adapter is built.
 */
package com.evmero.zaltevia.adapter;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.peldevo.commons.util.CommonUtils;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.TimeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MetoAdapter  extends RecyclerView.Adapter<MetoAdapter.MetoHolder>{
	List<MetoBean> data;
	private boolean is24HourModel;
	public MetoAdapter(List<MetoBean> list){
		// The caller's list is copied, so later changes to it do not alter the rows shown here; a
		// null list makes addAll throw.
		data = new ArrayList<MetoBean>();
		data.addAll(list);
		// The setting is read only here, so a change to the system clock format shows only in a
		// newly built adapter.
		is24HourModel = DateFormat.is24HourFormat(ZalteViaApplication.mContext);
	}
	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public void onBindViewHolder(MetoHolder arg0, int arg1) {
		MetoBean meto = data.get(arg1);
		TimeBean time = meto.getTime();

		String time12 = time.getClock12();
		String time24 = time.getClock();
	
		
		if(is24HourModel){
			arg0.tvTime.setText(time24);
		}else{
			arg0.tvTime.setText(time12);
		}
		float meto_ = meto.meto;
		// Locale.US keeps the decimal separator a dot, and the format rounds to one decimal, for
		// example 3.46f becomes "3.5".
		arg0.tvMeto.setText(String.format(Locale.US, "%.01f", meto_));
	}

	@Override
	public MetoHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		// The parent is passed so the layout's own params apply, and attach is false because
		// RecyclerView adds the row itself.
		View root = CommonUtils.inflateLayout(arg0, R.layout.item_meto, arg0, false);
		return new MetoHolder(root);
	}
	public static class MetoHolder extends RecyclerView.ViewHolder {

		TextView tvTime, tvMeto;

		public MetoHolder(View root) {
			super(root);
			tvTime = (TextView) root.findViewById(R.id.tvTime);

			tvMeto = (TextView) root.findViewById(R.id.tvMeto);
		}

	}


}
