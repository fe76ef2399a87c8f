/*
 * Lists SpO2 readings, one row per map with Integer entries under "time" and "value". Each row
 * shows the time formatted by DateUtil in 24- or 12-hour form, the value with a "%" suffix, and a
 * level icon chosen by fixed thresholds. Row clicks go to the callback given to setBleItemOnclick.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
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
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.DateUtil;

import listener.RecycleItemClickListener;

import java.util.List;
import java.util.Map;

public class HistorySpo2hBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    List<Map<String, Integer>> spo2hValue;
    boolean mModelIs24;

    public HistorySpo2hBaseAdapter(Context context, List<Map<String, Integer>> spo2hValue, boolean is24) {

        mLayoutInflater = LayoutInflater.from(context);
        this.spo2hValue = spo2hValue;

        this.mModelIs24 = is24;
    }

    @Override
    public int getItemCount() {
        return spo2hValue.size();
    }

    /**
     * The Integer time widens to float; a missing key throws on unboxing.
     */
    public float getItemTime(int position) {
        return spo2hValue.get(position).get("time");

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int mValue = spo2hValue.get(position).get("value");
        int mTime = spo2hValue.get(position).get("time");

        int mlevelImgRes = getImgId(mValue);

        String spTime = DateUtil.getSpo2hTimeString(mTime, mModelIs24);

        ItemViewHolder_historySpo2h spVh = (ItemViewHolder_historySpo2h) holder;
        SqlHelperFunctions.setTextConcatIntString(mValue, "%", spVh.spValue);
        spVh.spTime.setText(spTime);
        spVh.splevelImg.setImageResource(mlevelImgRes);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder_historySpo2h(mLayoutInflater.inflate(R.layout.item_sp_child_history, parent, false));
    }


    /**
     * Must be set before any row is clicked: the holder's listener calls it without a null check,
     * so a click while it is unset throws a NullPointerException.
     */
    RecycleItemClickListener mOnClickCallback;

    public void setBleItemOnclick(RecycleItemClickListener notificationOnclick) {
        mOnClickCallback = notificationOnclick;
    }


    /**
     * Below 70 gives the error icon, 70-89 too low, 90-94 low, and 95 and up normal; for example,
     * 92 gives sp_level_2_low.
     */
    private int getImgId(int mValue) {
        if (mValue < 70) {
            return R.drawable.sp_level_0_err;
        } else if (mValue < 90) {
            return R.drawable.sp_level_1_toolow;
        } else if (mValue < 95) {
            return R.drawable.sp_level_2_low;
        } else {
            return R.drawable.sp_level_3_normal;
        }
    }

    /**
     * Inner class, so the listener reads mOnClickCallback at click time rather than when the
     * holder is created.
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

                    mOnClickCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });


        }


    }


}
