/*
 * Shows one RecyclerView row per DrinkBean. Each row has the start date, a level label, an allergy
 * label, the start-to-wake clock range, and the time between start and wake split into hours and
 * minutes. Label strings are read from resources once in the constructor and chosen by value while
 * binding. Rows use ItemViewHolder_Drink holders bound through ButterKnife, and the adapter holds
 * the caller's list directly.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DrinkBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    List<DrinkBean> itemData;
    /**
     * Filled once by getString in the constructor. A later locale change shows up only in a newly
     * built adapter.
     */
    String isAllergy, notAllergy, drinkLelel1, drinkLelel2, drinkLelel3, drinkLelel4;

    public DrinkBaseAdapter(Context context, List<DrinkBean> itemData) {
        this.mLayoutInflater = LayoutInflater.from(context);
        getString(context);
        this.itemData = itemData;
    }

    private void getString(Context context) {

        isAllergy = context.getString(R.string.drink_allergy_true);
        notAllergy = context.getString(R.string.drink_allergy_false);
        drinkLelel1 = context.getString(R.string.drink_level1);
        drinkLelel2 = context.getString(R.string.drink_level2);
        drinkLelel3 = context.getString(R.string.drink_level3);
        drinkLelel4 = context.getString(R.string.drink_level4);
    }


    @Override
    public int getItemCount() {
        return itemData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String drinkStartTime = itemData.get(position).getDrinkStartTime().getClock();
        String drinkWakeTime = itemData.get(position).getDrinkWakeupTime().getClock();


        // onCreateViewHolder only returns ItemViewHolder_Drink, so this cast holds for every row.
        ItemViewHolder_Drink itemViewHolder = (ItemViewHolder_Drink) holder;
        itemViewHolder.mDate.setText(itemData.get(position).getDrinkStartTime().getDateForDb());
        itemViewHolder.mLevel.setText(getLevelString(itemData.get(position).getDrinkLevel()));
        itemViewHolder.mIsAllergy.setText(isAllergy(itemData.get(position).getIsDrinkAllergy()));
        itemViewHolder.mStartTime.setText(drinkStartTime + "-" + drinkWakeTime);

        // Stays 0 when either date string fails to parse, so the row then shows 0 hours and 0
        // minutes.
        int wantDrinkMinute = 0;
        String drinkStartTimeString = itemData.get(position).getDrinkStartTime().getDateAndClockForDb();
        String drinkWakeTimeString = itemData.get(position).getDrinkWakeupTime().getDateAndClockForDb();
        // Both strings are parsed with this pattern. Text in any other shape throws ParseException
        // and leaves the duration at 0.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
        try {
            // Wake time is passed first, and the result is treated below as a count of minutes.
            wantDrinkMinute = BaseUtil.getDatePoor(formatter.parse(drinkWakeTimeString), formatter.parse(drinkStartTimeString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Splits the minutes into hours and remainder. For example, 135 gives the prefix "2H" and
        // 15 for the helper to append before setting mWakeTime.
        SqlHelperFunctions.appendIntAndSetText(new StringBuilder().append(wantDrinkMinute / 60).append("H"), wantDrinkMinute % 60, itemViewHolder.mWakeTime);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so its layout params apply, but does not attach the view, because
        // RecyclerView adds it itself.
        final View view = mLayoutInflater.inflate(R.layout.item_drink, parent, false);
        ItemViewHolder_Drink holder = new ItemViewHolder_Drink(view);
        return holder;
    }

    public static class ItemViewHolder_Drink extends RecyclerView.ViewHolder {
        @BindView(R.id.drink_date)
        TextView mDate;
        @BindView(R.id.drink_startttime_content)
        TextView mStartTime;
        @BindView(R.id.drink_wakeuptime_content)
        TextView mWakeTime;
        @BindView(R.id.drink_drinklevel_content)
        TextView mLevel;
        @BindView(R.id.drink_isdrinkallergy_content)
        TextView mIsAllergy;

        public ItemViewHolder_Drink(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Levels 1 to 4 map to their own labels. Any other value, such as 0, 5 or a negative number,
     * falls back to the level 1 label.
     */
    private String getLevelString(int level) {
        String drinkLevel;
        switch (level) {
            case 1:
                drinkLevel = drinkLelel1;
                break;
            case 2:
                drinkLevel = drinkLelel2;
                break;
            case 3:
                drinkLevel = drinkLelel3;
                break;
            case 4:
                drinkLevel = drinkLelel4;
                break;
            default:
                drinkLevel = drinkLelel1;
                break;
        }
        return drinkLevel;
    }

    private String isAllergy(boolean isAllergy) {
        String is_allergy;
        if (isAllergy) {
            is_allergy = this.isAllergy;
        } else {
            is_allergy = this.notAllergy;
        }
        return is_allergy;
    }
}
