/*
 * A RecyclerView adapter shows sport statistics, each as a title, a value and an optional unit
 * shown in parentheses. Text alignment cycles with position: start, then center, then end, then
 * start again. Every field and alignment is reset on each bind, so recycled holders do not keep
 * another item's text.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.SportInfoItemBean;

import java.util.List;

public class NewSportInfoAdapter extends RecyclerView.Adapter<NewSportInfoAdapter.SportItemHolder> {
	private final List<SportInfoItemBean> data;
	private final Context context;

	public NewSportInfoAdapter(Context context, List<SportInfoItemBean> list) {
		data = list;
		this.context = context;
	}

	@Override
    public int getItemCount() {
		return data.size();
	}

	@Override
	public void onBindViewHolder(SportItemHolder holder, int position) {
		SportInfoItemBean sportInfoItemBean = data.get(position);
		holder.tvTitle.setText(sportInfoItemBean.title);
		holder.tvValue.setText(sportInfoItemBean.value);
		// A unit such as "km" is shown as "(km)". An empty or null unit clears the field so a
		// reused holder drops the previous unit.
		if (!TextUtils.isEmpty(sportInfoItemBean.unit)) {
			holder.tvUnit.setText(String.format("(%1$s)", sportInfoItemBean.unit));
		} else {
			holder.tvUnit.setText("");
		}
		// The remainder picks the alignment, for example position 4 gives 1 and centers the text,
		// and position 5 gives 2 and aligns it to the end.
		int i = position % 3;
		if (i == 0) {
			holder.tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
			holder.tvValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
			holder.tvUnit.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
		} else if (i == 1) {
			holder.tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			holder.tvValue.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			holder.tvUnit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		} else if (i == 2) {
			holder.tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
			holder.tvValue.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
			holder.tvUnit.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
		}
	}

	@Override
	public SportItemHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Inflated with a null parent, so the layout's root params are not applied to the item
		// view.
		return new SportItemHolder(LayoutInflater.from(context).inflate(R.layout.item_new_sport_info, null));
	}

	public static final class SportItemHolder extends RecyclerView.ViewHolder {

		public TextView tvValue, tvTitle, tvUnit;

		public SportItemHolder(View itemView) {
			super(itemView);
			tvValue = (TextView) itemView.findViewById(R.id.tvValue);
			tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
			tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);
		}
	}

}
