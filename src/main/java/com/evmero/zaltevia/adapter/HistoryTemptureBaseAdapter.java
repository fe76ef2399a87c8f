/*
 * Lists temperature history periods in a RecyclerView, one row per TemptureDataItem. Each row
 * shows a start-end time range, the min-max Celsius values, and a status icon chosen from the
 * maximum. The start time is formatted by the local getTimeStr, while the end time goes through
 * TimeBean.getSleepLineString; both follow the 24-hour flag given at construction.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.TemptureDataItem;
import com.evmero.zaltevia.modle.TimeBean;

import java.util.List;

public class HistoryTemptureBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    List<TemptureDataItem> itemData;
    /**
     * Fixed at construction; switching the clock format needs a new adapter.
     */
    boolean mModelIs24;

    public HistoryTemptureBaseAdapter(Context context, List<TemptureDataItem> itemData, boolean mModelIs24) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        this.mModelIs24 = mModelIs24;
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TemptureDataItem data = itemData.get(position);
        int timeStart = data.getHmValueStart();
        int timeStop = data.getHmValueStop();
        String startStr = getTimeStr(timeStart, mModelIs24);
        String endStr = TimeBean.getSleepLineString(timeStop, mModelIs24);
        // Example: start 450 in 24-hour mode gives "07:30", followed by "-" and whatever
        // getSleepLineString returns for the stop value.
        String mTimeStr = startStr + "-" + endStr;
        ItemViewHolder_historyheart holder_historyheart = (ItemViewHolder_historyheart) holder;
        holder_historyheart.mTime.setText(mTimeStr);
        float tempture = data.getMaxTemptureC();
        float low = data.getMinTemptureC();
        // A maximum of exactly 0 counts as no reading and shows "--"; the minimum is not checked,
        // so any nonzero maximum prints the range.
        if (tempture == 0) {
            holder_historyheart.mValue.setText("--");
        } else {
            // Floats are concatenated with Java's default formatting, so a min of 36.2 and a max
            // of 36.8 give "36.2-36.8".
            holder_historyheart.mValue.setText(low + "-" + tempture);
        }
        int mResId = 0;
        // At or below 35 and above 36 both pick the low icon, so only a maximum in (35, 36] gets
        // the normal icon; a maximum of 0 lands in the first case.
        if (tempture <= 35) {
            mResId = R.drawable.btp_detail_icon3_low;
        } else if (tempture > 36) {
            mResId = R.drawable.btp_detail_icon3_low;
        } else {
            mResId = R.drawable.btp_detail_icon3_normal;
        }
        holder_historyheart.mImg.setImageResource(mResId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder_historyheart(mLayoutInflater.inflate(R.layout.item_history_tempture, parent, false));
    }

    public static class ItemViewHolder_historyheart extends RecyclerView.ViewHolder {
        @BindView(R.id.history_time_tempture)
        TextView mTime;
        @BindView(R.id.history_value_tempture)
        TextView mValue;
        @BindView(R.id.history_img_tempture)
        ImageView mImg;

        public ItemViewHolder_historyheart(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Formats minutes of the day as "HH:mm", in 24-hour or 12-hour form.
     */
    private String getTimeStr(int hoursValue, boolean is24Hour) {
        // Example: 810 minutes gives hour 13 and minute 30; in 12-hour mode 13 % 12 is 1, so the
        // result is "01:30". Hour 12 stays 12, hour 0 becomes 12, and no AM/PM marker is added.
        int hour = hoursValue / 60;
        int minute = hoursValue % 60;
        String timeStr = null;
        if (is24Hour) {
            timeStr = getTwoStr(hour) + ":" + getTwoStr(minute);
            return timeStr;
        } else {
            int newHoru = 0;
            if (hour != 12) {
                newHoru = hour % 12;
            } else {
                newHoru = hour;
            }
            if (newHoru == 0) {
                newHoru = 12;
            }
            timeStr = getTwoStr(newHoru) + ":" + getTwoStr(minute);
            return timeStr;
        }

    }
    /**
     * Adds one leading zero when the text from concatIntString is shorter than two characters, so
     * a one-character result such as "7" becomes "07"; longer text is returned unchanged.
     */
    public static String getTwoStr(int value) {
        String valueStr = cn.peldevo.commons.util.CommonUtils.concatIntString(value, "");
        if (valueStr.length() < 2) {
            valueStr = "0" + valueStr;
        }
        return valueStr;
    }
}
