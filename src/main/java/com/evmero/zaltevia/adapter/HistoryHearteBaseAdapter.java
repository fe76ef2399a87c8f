/*
 * Lists half-hour heart-rate records, one row per HalfHourRate. Each row shows the clock time in
 * the 24- or 12-hour form chosen at construction, the rate, and an activity icon picked from the
 * record's sport value. The list is held by reference, and rows have no click handling.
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
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.List;

public class HistoryHearteBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    List<HalfHourRate> itemData;
    boolean mModelIs24;

    public HistoryHearteBaseAdapter(Context context, List<HalfHourRate> items, boolean Is24) {
        mLayoutInflater = LayoutInflater.from(context);
        itemData = items;
        mModelIs24 = Is24;
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String mTimeHalf = mModelIs24 ? itemData.get(position).getTime().getClock() : itemData.get(position).getTime().getClock12();


        ItemViewHolder_historyheart hv = (ItemViewHolder_historyheart) holder;

        hv.mHeartTime.setText(mTimeHalf);

        int rate = itemData.get(position).getRate();

        // A rate of 0 is shown as "--" instead of a number.
        if (rate == 0) {
            hv.mHeartValue.setText("--");
        } else {
            SqlHelperFunctions.setTextConcatIntString(rate, "", hv.mHeartValue);
        }

        int sportValue = itemData.get(position).getSportValue();

        // Sport value bands are up to 220 rest, 221-700 move, 701-1400 moderate, 1401-3200 mass
        // and above 3200 strenuous. For example, 500 falls in the move band, and negative values
        // land in rest.
        int imgR;
        if (sportValue <= 220) {
            imgR = R.drawable.history_heart_rest;
        } else if (sportValue <= 700) {
            imgR = R.drawable.history_heart_move;
        } else if (sportValue <= 1400) {
            imgR = R.drawable.history_heart_moderrate;
        } else if (sportValue <= 3200) {
            imgR = R.drawable.history_heart_mass;
        } else {
            imgR = R.drawable.history_heart_strenuous;
        }
        hv.mSportVauleImg.setImageResource(imgR);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder_historyheart(mLayoutInflater.inflate(R.layout.item_history_heart, parent, false));
    }


    /**
     * Static, so holders keep no reference to the adapter; ButterKnife.bind fills their fields.
     */
    public static class ItemViewHolder_historyheart extends RecyclerView.ViewHolder {


        @BindView(R.id.history_heart_time)
        TextView mHeartTime;

        @BindView(R.id.history_heart_vlaue)
        TextView mHeartValue;


        @BindView(R.id.history_heart_sportvalue)
        ImageView mSportVauleImg;

        public ItemViewHolder_historyheart(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }


    }


}
