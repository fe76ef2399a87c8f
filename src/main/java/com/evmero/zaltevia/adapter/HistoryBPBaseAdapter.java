/*
 * Lists blood-pressure readings in a RecyclerView, one row per BPBean. Each row shows the
 * reading's time, the values as "high/low" and an image for the pressure level. onCreateViewHolder
 * inflates each row and binds its views through ButterKnife, and onBindViewHolder fills them. The
 * clock uses 24-hour or 12-hour form, chosen by the flag given at construction.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.List;

public class HistoryBPBaseAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final LayoutInflater mLayoutInflater;

	List<BPBean> itemData;
	boolean mModelIs24;
	/**
	 * These codes are compared with the result of BaseUtil.getBloodLevel; onBindViewHolder has no
	 * branch for result_err.
	 */
	int result_low = -1;
	int result_normal = 0;
	int result_high = 1;
	int result_err = 255;

	public HistoryBPBaseAdapter(Context context, List<BPBean> itemData,
			boolean modelIs24) {
		mLayoutInflater = LayoutInflater.from(context);
		this.itemData = itemData;
		mModelIs24 = modelIs24;
	}

	@Override
	public int getItemCount() {

		return itemData.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		int mHighPressure = itemData.get(position).getHighValue();
		int mLowPressure = itemData.get(position).getLowValue();
		TimeBean mTimeBean = itemData.get(position).getTime();
		mTimeBean.getClock();
		String clock = "";
		if (mModelIs24) {
			clock = mTimeBean.getClock();
		} else {
			clock = mTimeBean.getClock12();
		}
		ItemViewHolder_historybp viewHolder = (ItemViewHolder_historybp) holder;
		viewHolder.mTime.setText(clock);
		// For example, a high value of 120 and a low value of 80 show as "120/80".
		viewHolder.mValue.setText(mHighPressure + "/" + mLowPressure);
		int pressureState = BaseUtil.getBloodLevel(mHighPressure,
				mLowPressure);
		// Stays 0 for any level other than the three handled, including result_err, and
		// setImageResource then receives 0.
		int mImgid = 0;
		if (pressureState == result_low) {
			mImgid = R.drawable.history_bplist_low;
		} else if (pressureState == result_normal) {
			mImgid = R.drawable.history_bplist_normal;
		} else if (pressureState == result_high) {
			mImgid = R.drawable.history_bplist_high;
		}
		viewHolder.mImg.setImageResource(mImgid);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		ItemViewHolder_historybp viewHolder = new ItemViewHolder_historybp(
				mLayoutInflater.inflate(R.layout.item_history_bp, parent,
						false));

		return viewHolder;

	}

	static public class ItemViewHolder_historybp extends
			RecyclerView.ViewHolder {

		@BindView(R.id.history_bp_time)
		TextView mTime;
		@BindView(R.id.history_bp_img)
		ImageView mImg;
		@BindView(R.id.history_bp_vlaue)
		TextView mValue;

		public ItemViewHolder_historybp(View libView) {
			super(libView);
			// Fills the @BindView fields through the ViewBinding class, which throws if a view is
			// missing.
			ButterKnife.bind(this, libView);
		}

	}
	/**
	 * Replaces only the list reference and does not notify the adapter, so the RecyclerView shows
	 * the new rows only after the caller notifies it.
	 */
	public void setData(List<BPBean> itemData){
		this.itemData = itemData;
	}

}
