/*
 * Lists HRV readings in a RecyclerView, one row per map in the shared list. Each map must carry
 * float entries under "time" and "value". onBindViewHolder turns the time into a start-end range
 * through DateUtil and the value into a label with a colored "ms" suffix. Row clicks go through
 * the inner holder to the callback given to setBleItemOnclick, if one is set.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import listener.RecycleItemClickListener;

import java.util.List;
import java.util.Map;

public class HistoryHRVBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference. A missing "time" or "value" key makes the unboxing in getItemTime or
     * onBindViewHolder throw a NullPointerException.
     */
    List<Map<String, Float>> hrvValue;

    int hrvColor;
    int tvOne;
    boolean mModelIs24;

    public HistoryHRVBaseAdapter(Context context, List<Map<String, Float>> hrvValue, boolean Is24) {

        mLayoutInflater = LayoutInflater.from(context);
        hrvColor = context.getResources().getColor(R.color.app_color_helper_hrv);
        tvOne = context.getResources().getColor(R.color.text_one);
        this.hrvValue = hrvValue;

        this.mModelIs24 = Is24;
    }

    @Override
    public int getItemCount() {
        return hrvValue.size();
    }

    /**
     * Returns the row's raw time value, the same value onBindViewHolder uses as the range start.
     */
    public float getItemTime(int position) {
        return hrvValue.get(position).get("time");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        float mValue = hrvValue.get(position).get("value");
        float mTime = hrvValue.get(position).get("time");


        int mlevelImgRes = getImgId((int) mValue);

        String spTime = DateUtil.getSpo2hTimeString((int) mTime, mModelIs24);
        // The range end is the start time plus 10, formatted the same way; a start of 480 is
        // paired with the text for 490.
        String soTimeDetail = DateUtil.getSpo2hTimeString((int) (mTime + 10), mModelIs24);

        ItemViewHolder_historySpo2h spVh = (ItemViewHolder_historySpo2h) holder;


        // The number keeps hrvColor as the view's text color, and setSpan recolors only the "ms"
        // suffix with tvOne.
        spVh.spValue.setTextColor(hrvColor);

        setSpan(spVh.spValue, (int) mValue);

        spVh.spTime.setText(spTime + "-" + soTimeDetail);

        spVh.spTime.setTextSize(22);

        spVh.splevelImg.setImageResource(mlevelImgRes);

    }

    /**
     * Values above 210 or below 1 print "--", so 0 shows "--ms" and 55 shows "55ms". The span
     * covers only the suffix, from start to end.
     */
    private void setSpan(final TextView mTv, int mValue) {
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        if (mValue > 210 || mValue < 1) {
            spanString.append("--");
        } else {
            spanString.append(String.valueOf(mValue));
        }
        int start = spanString.length();
        spanString.append("ms");
        int end = spanString.length();
        spanString.setSpan(new ForegroundColorSpan(tvOne), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv.setText(spanString);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHRVBaseAdapter.ItemViewHolder_historySpo2h(mLayoutInflater.inflate(R.layout.item_sp_child_history, parent, false));
    }


    RecycleItemClickListener mOnClickCallback;

    public void setBleItemOnclick(RecycleItemClickListener notificationOnclick) {
        mOnClickCallback = notificationOnclick;
    }


    /**
     * Returns hrv_list_level_1 for every value; the argument is not read.
     */
    private int getImgId(int mValue) {

        return R.drawable.hrv_list_level_1;
    }

    /**
     * Non-static so the click listener reads the adapter's mOnClickCallback at click time, which
     * lets the callback be set after rows exist.
     */
    public class ItemViewHolder_historySpo2h extends RecyclerView.ViewHolder {


        @BindView(R.id.item_sp_child_history_time)
        TextView spTime;

        @BindView(R.id.item_sp_child_history_value)
        TextView spValue;


        @BindView(R.id.item_sp_child_history_levelimg)
        ImageView splevelImg;


        public ItemViewHolder_historySpo2h(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Clicks are dropped while no callback is set.
                    if (mOnClickCallback != null) {
                        mOnClickCallback.OnRecycleViewClick(getPosition());
                        Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                    }
                }
            });


        }


    }


}
