/*
 * Builds a two-level sports history list: an outer RecyclerView whose rows are either an overview
 * summary (view type 0) or a month card, and each month card hosts a nested RecyclerView of single
 * records driven by SportRecordItemAdapter. The outer adapter picks the layout from each
 * SportRecordItem's itemType and, for month rows, builds a fresh inner adapter on every bind,
 * passing down the same click listener. The inner adapter fills each record row according to
 * whether it came from the phone GPS or the watch and its dataType, and writes the display name
 * back into the bean. Swipe state lives on each SportRecordBean's isSwipeLayoutOpen flag, so
 * opening one row closes its open siblings and tapping an open row closes it instead of reporting
 * a click.
 */
package com.evmero.zaltevia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.SportMonthRecordItem;
import com.evmero.zaltevia.modle.SportRecordBean;
import com.evmero.zaltevia.modle.SportRecordItem;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.ResourceUtils;

import java.text.MessageFormat;
import java.util.List;

public class SportRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SportRecordItem> sportRecordItemList;
    /**
     * Read once in the constructor from BaseUtil.isOpenLengthInch, so a later change of the unit
     * setting only shows after a new adapter is created.
     */
    private boolean isInchUnit = false;

    private OnSportRecordClickListener listener = null;

    public SportRecordAdapter(Context context, List<SportRecordItem> sportRecordItemList, OnSportRecordClickListener listener) {
        this.context = context;
        this.sportRecordItemList = sportRecordItemList;
        this.isInchUnit = BaseUtil.isOpenLengthInch(context);
        this.listener = listener;

    }

    /**
     * Joins count, the time label, the distance with two decimals, its unit label and the calories
     * truncated by the int cast, all separated by single spaces; for example count 3, distance
     * 12.5 and calories 456.7 give "3 <time> 12.50 <km> 456 <kcal>". String.format uses the
     * default locale, so the decimal separator may be a comma.
     */
    private String getSportInfo(SportMonthRecordItem sportMonthRecordItem) {
        String time = ZalteViaApplication.getStringWithRes(R.string.analysis_list_time);
        String kms = ZalteViaApplication.getStringWithRes(R.string.ai_kms);
        String mile = ZalteViaApplication.getStringWithRes(R.string.ai_mile);
        String kcal = ZalteViaApplication.getStringWithRes(R.string.ai_kcal);

        // In inch mode the distance goes through LButil.kmToLBKM1 before formatting; otherwise the
        // stored totalDistance is printed unchanged beside the km label.
        if (isInchUnit) {
            return sportMonthRecordItem.count + " " + time + " " + String.format("%.02f", LButil.kmToLBKM1(sportMonthRecordItem.totalDistance)) + " " + mile + " " + (int) sportMonthRecordItem.totalCalories + " " + kcal;
        } else {
            return sportMonthRecordItem.count + " " + time + " " + String.format("%.02f", sportMonthRecordItem.totalDistance) + " " + kms + " " + (int) sportMonthRecordItem.totalCalories + " " + kcal;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The item's own itemType is the view type; onCreateViewHolder only distinguishes 0 from
        // everything else.
        return sportRecordItemList.get(position).itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the overview layout; any other value, not only a specific month type, gets
        // the month card layout.
        if (viewType == 0) {
            return new SportOverviewHolder(LayoutInflater.from(context).inflate(R.layout.item_sport_overview, parent, false));
        } else {
            return new MonthlyMovementHolder(LayoutInflater.from(context).inflate(R.layout.item_sport_month_record, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SportRecordItem data = sportRecordItemList.get(position);
        if (holder instanceof SportOverviewHolder) {
            SportOverviewHolder sportOverviewHolder = (SportOverviewHolder) holder;
            // Calories and distance are divided by 1000, turned into strings and passed to
            // BigDecimalUtil.getDownDouble with 0 and 2 decimal places respectively.
            int totalCalories = (int) BigDecimalUtil.getDownDouble(data.sportsOverviewItem.totalCalories / 1000f + "", 0);
            double totalDistance = BigDecimalUtil.getDownDouble(data.sportsOverviewItem.totalDistance / 1000f + "", 2);
            // Same two-decimal distance as a float, used only for the mile conversion path.
            float totalDistance1 = Float.parseFloat(BigDecimalUtil.getDownDouble(data.sportsOverviewItem.totalDistance / 1000f + "", 2) + "");
            int totalSeconds = data.sportsOverviewItem.totalSeconds;
            // Negative values are floored to 0 for duration, calories and the float distance; the
            // double distance shown in km mode is not part of this clamping.
            totalSeconds = totalSeconds < 0 ? 0 : totalSeconds;
            totalCalories = totalCalories < 0 ? 0 : totalCalories;
            totalDistance1 = totalDistance1 < 0 ? 0 : totalDistance1;

            // MessageFormat "{0}" applies the locale's number format, so for example 12345 seconds
            // shows as "12,345" in an English locale rather than as raw digits.
            sportOverviewHolder.tvSportDuration.setText(MessageFormat.format("{0}", totalSeconds));
            if (isInchUnit) {
                // The unit label and the value are switched together, so the label always matches
                // the number shown.
                sportOverviewHolder.tvSportDesDistance.setText(R.string.ai_mile);
                sportOverviewHolder.tvSportDistance.setText(MessageFormat.format("{0}", LButil.kmToLBKM1(totalDistance1)));
            } else {
                sportOverviewHolder.tvSportDesDistance.setText(R.string.ai_kms);
                sportOverviewHolder.tvSportDistance.setText(MessageFormat.format("{0}", totalDistance));
            }
            sportOverviewHolder.tvSportCalories.setText(MessageFormat.format("{0}", totalCalories));
            sportOverviewHolder.tvSportCount.setText(MessageFormat.format("{0}", data.sportsOverviewItem.numberOfSport));

        } else if (holder instanceof MonthlyMovementHolder) {
            MonthlyMovementHolder monthlyMovementHolder = (MonthlyMovementHolder) holder;
            // Every '-' in the month's date string becomes '/', and the result is shown as is.
            String month = data.sportMonthRecordItem.date.replace("-", "/");
            monthlyMovementHolder.tvMonth.setText(month);

            // Summary line built from the month's count, total distance and total calories.
            String sportInfo = getSportInfo(data.sportMonthRecordItem);
            monthlyMovementHolder.tvInfo.setText(sportInfo);

            // A new inner adapter is created on every bind and replaces the previous one; swipe
            // state survives this because it is stored on the beans, not on the adapter.
            monthlyMovementHolder.initAdapter(data.sportMonthRecordItem.data, listener);

        }
    }

    @Override
    public int getItemCount() {
        return sportRecordItemList.size();
    }

    public static class SportOverviewHolder extends RecyclerView.ViewHolder {
        public TextView tvSportDuration, tvSportCount, tvSportDistance, tvSportCalories, tvSportDesDistance;

        public SportOverviewHolder(@NonNull View itemView) {
            super(itemView);
            tvSportDuration = itemView.findViewById(R.id.tvSportDuration);
            tvSportCount = itemView.findViewById(R.id.tvSportCount);
            tvSportDistance = itemView.findViewById(R.id.tvSportDistance);
            tvSportCalories = itemView.findViewById(R.id.tvSportCalories);
            tvSportDesDistance = itemView.findViewById(R.id.tvSportDesDistance);
        }
    }

    /**
     * The layout manager is set once here, while the nested adapter is swapped on each bind
     * through initAdapter.
     */
    public static class MonthlyMovementHolder extends RecyclerView.ViewHolder {
        public RecyclerView rvMonthSportRecord;
        public TextView tvMonth, tvInfo;

        public SportRecordItemAdapter adapter = null;

        public MonthlyMovementHolder(@NonNull View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tvMonth);
            tvInfo = itemView.findViewById(R.id.tvInfo);
            rvMonthSportRecord = itemView.findViewById(R.id.rvMonthSportRecord);
            rvMonthSportRecord.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }


        /**
         * The nested RecyclerView itself is handed to the inner adapter so it can look up sibling
         * rows and close their swipe layouts.
         */
        public void initAdapter(List<SportRecordBean> sportRecordBeans, OnSportRecordClickListener listener) {
            adapter = new SportRecordItemAdapter(itemView.getContext(), sportRecordBeans, rvMonthSportRecord, listener);
            rvMonthSportRecord.setAdapter(adapter);

        }

    }

    /**
     * Adapter for the records of one month; each row combines a swipe-to-reveal delete action with
     * a content area that opens the record.
     */
    public static class SportRecordItemAdapter extends RecyclerView.Adapter<SportRecordItemAdapter.SportItemHolder> {
        public Context context;
        public List<SportRecordBean> data;

        /**
         * Read from BaseUtil.isOpenLengthInch when the adapter is constructed; used to choose
         * between km and mile distance text and labels.
         */
        public boolean isInchUnit = false;
        private OnSportRecordClickListener listener = null;
        /**
         * The list this adapter serves, used only by closeWithPosition to find other rows'
         * holders; when null, other rows are not closed visually.
         */
        private RecyclerView recyclerView = null;


        public SportRecordItemAdapter(Context context, List<SportRecordBean> data, RecyclerView recyclerView, OnSportRecordClickListener listener) {
            this.context = context;
            this.data = data;
            this.isInchUnit = BaseUtil.isOpenLengthInch(context);
            this.listener = listener;
            this.recyclerView = recyclerView;
        }

        @NonNull
        @Override
        public SportItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SportItemHolder(LayoutInflater.from(context).inflate(R.layout.item_sport_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SportItemHolder holder, @SuppressLint("RecyclerView") int position) {
            SportRecordBean sportRecordBean = data.get(position);

            // Only the last row hides its separator; the else branch is needed because recycled
            // holders may come from the last position.
            if (position == data.size() - 1) {
                holder.vLine.setVisibility(View.INVISIBLE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }

            // Phone-recorded GPS sports get the phone source icon, everything else the watch icon.
            holder.ivSportSource.setImageResource(sportRecordBean.isAppGPSSport ? R.drawable.sports_icon_record_source_phone : R.drawable.sports_icon_record_source_watch);
            holder.tvSportTime.setText(sportRecordBean.startTime.getDateStyle1(true));

            holder.tvDuration.setText(sportRecordBean.getSportTime());

            // Phone GPS rows show distance as the headline and calories in the first detail slot,
            // with the second slot hidden.
            if (sportRecordBean.isAppGPSSport) {
                holder.ivSportType.setImageResource(ResourceUtils.INSTANCE.getAppGPSSportTypeImg(sportRecordBean.sportType));
                // The display name is written back into the bean here and shown at the end of the
                // bind, so each branch must set it.
                sportRecordBean.sportName = ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(sportRecordBean.sportType);

                holder.tvCalories.setText(sportRecordBean.getDistanceDes(isInchUnit));
                holder.tvCaloriesUnit.setText(isInchUnit ? R.string.ai_mile : R.string.ai_kms);
                holder.tv1.setText(sportRecordBean.getKCaloriesDes(true));
                holder.iv1.setBackgroundResource(R.drawable.sports_icon_record_list_kcal);
                // INVISIBLE rather than GONE keeps the second slot's space, so rows keep the same
                // layout whether or not it is used.
                holder.cl2.setVisibility(View.INVISIBLE);

            } else {
                holder.ivSportType.setImageResource(ResourceUtils.INSTANCE.getSportImageWithType(sportRecordBean.sportType));
                sportRecordBean.sportName = ResourceUtils.INSTANCE.getWorkoutsTypeDes(sportRecordBean.sportType);
                // Watch records of data types 1, 2, 3, 5, 6 and 7 show distance as the headline,
                // heart rate in slot one and calories in slot two.
                if (sportRecordBean.dataType == 1
                        || sportRecordBean.dataType == 2
                        || sportRecordBean.dataType == 3
                        || sportRecordBean.dataType == 5
                        || sportRecordBean.dataType == 6
                        || sportRecordBean.dataType == 7) {
                    holder.tvCalories.setText(sportRecordBean.getDistanceDes(isInchUnit));
                    holder.tvCaloriesUnit.setText(isInchUnit ? R.string.ai_mile : R.string.ai_kms);
                    holder.tv1.setText(sportRecordBean.getHeartRateDes());
                    holder.iv1.setBackgroundResource(R.drawable.sports_icon_record_list_hr);
                    holder.tv2.setText(sportRecordBean.getKCaloriesDes(true));
                    holder.iv2.setBackgroundResource(R.drawable.sports_icon_record_list_kcal);
                    holder.cl2.setVisibility(View.VISIBLE);
                } else if (sportRecordBean.dataType == 4) {
                    holder.tvCalories.setText(sportRecordBean.getKCaloriesDes(false));
                    holder.tvCaloriesUnit.setText(R.string.ai_kcal);
                    holder.tv1.setText(sportRecordBean.getHeartRateDes());
                    holder.iv1.setBackgroundResource(R.drawable.sports_icon_record_list_hr);
                    holder.cl2.setVisibility(View.INVISIBLE);
                } else if (sportRecordBean.dataType == 0 && sportRecordBean.a7ProtectSportType == 0) {
                    if (sportRecordBean.isHaveStep) {
                        holder.tvCalories.setText(sportRecordBean.getDistanceDes(isInchUnit));
                        holder.tvCaloriesUnit.setText(isInchUnit ? R.string.ai_mile : R.string.ai_kms);
                        holder.tv1.setText(sportRecordBean.getHeartRateDes());
                        holder.iv1.setBackgroundResource(R.drawable.sports_icon_record_list_hr);
                        holder.tv2.setText(sportRecordBean.getKCaloriesDes(true));
                        holder.iv2.setBackgroundResource(R.drawable.sports_icon_record_list_kcal);
                        holder.cl2.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvCalories.setText(sportRecordBean.getKCaloriesDes(false));
                        holder.tvCaloriesUnit.setText(R.string.ai_kcal);
                        holder.tv1.setText(sportRecordBean.getHeartRateDes());
                        holder.iv1.setBackgroundResource(R.drawable.sports_icon_record_list_hr);
                        holder.cl2.setVisibility(View.INVISIBLE);
                    }

                } else {
                    holder.tvCalories.setText(sportRecordBean.getKCaloriesDes(false));
                    holder.tvCaloriesUnit.setText(R.string.ai_kcal);
                    holder.tv1.setText(sportRecordBean.getHeartRateDes());
                    holder.iv1.setBackgroundResource(R.drawable.sports_icon_record_list_hr);
                    holder.cl2.setVisibility(View.INVISIBLE);
                }
            }

            holder.tvSportType.setText(sportRecordBean.sportName);

            // Both lambdas capture the bean and holder of this bind, so a recycled holder always
            // acts on the record it currently shows.
            holder.clItemContent.setOnClickListener(view -> onItemClick(sportRecordBean, holder, view));
            holder.ivDelete.setOnClickListener(view -> onDeleteClick(sportRecordBean, holder, view));

            // The listener is replaced on every bind; it keeps the bean's isSwipeLayoutOpen flag
            // in step with the layout's real state.
            holder.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    sportRecordBean.isSwipeLayoutOpen = false;
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    // Marks this record open and then walks the whole list so at most one row
                    // stays open: every other bean with the flag set is cleared and its row
                    // closed.
                    sportRecordBean.isSwipeLayoutOpen = true;

                    //关闭其他孩子
                    for (int i = 0; i < data.size(); i++) {
                        if (i != position && data.get(i).isSwipeLayoutOpen) {
                            data.get(i).isSwipeLayoutOpen = false;
                            closeWithPosition(i);
                        }
                    }
                }

                // findViewHolderForAdapterPosition returns null for rows not currently laid out,
                // so those rows only get their flag cleared by the caller and no close animation.
                private void closeWithPosition(int i) {
                    if (recyclerView != null) {
                        SportItemHolder viewHolderForAdapterPosition = (SportItemHolder) recyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolderForAdapterPosition != null) {
                            viewHolderForAdapterPosition.swipeLayout.close(true);
                        }
                    }
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {

                }
            });
        }

        private void setHeartRate() {

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Static entry points that forward to the private click handlers of the given adapter
         * instance.
         */
        public static void onItemClickBridge(SportRecordItemAdapter a, SportRecordBean b, SportItemHolder h, View v) { a.onItemClick(b, h, v); }
        public static void onDeleteClickBridge(SportRecordItemAdapter a, SportRecordBean b, SportItemHolder h, View v) { a.onDeleteClick(b, h, v); }

        /**
         * Nothing happens without a listener; when the row's delete area is revealed, a tap closes
         * it instead of opening the record, and the resulting onClosed callback clears the flag.
         */
        private void onItemClick(SportRecordBean sportRecordBean, SportItemHolder holder, View view) {
            if (listener != null) {
                if (sportRecordBean.isSwipeLayoutOpen) {
                    //删除的模块打开，关闭
                    holder.swipeLayout.close(true);
                } else {
                    listener.onSportRecordClick(sportRecordBean);
                }
            }

        }

        /**
         * Reports the bean to the listener, then closes the row; this adapter does not remove the
         * bean from its list itself.
         */
        private void onDeleteClick(SportRecordBean sportRecordBean, SportItemHolder holder, View view) {
            if (listener != null) {
                listener.onSportRecordDeleteClick(sportRecordBean);
                //删除后关闭卡片
                holder.swipeLayout.close(true);
            }
        }

        /**
         * All views are looked up once here; the three final fields are the ones the click and
         * swipe handling relies on.
         */
        public static class SportItemHolder extends RecyclerView.ViewHolder {
            public TextView tvSportType, tvCalories, tvDuration, tvCaloriesUnit, tv1, tv2, tvSportTime;

            public ImageView iv1, iv2;
            public ImageView ivSportType, ivSportSource;
            public ConstraintLayout cl2, cl1, clDuration;
            public View vLine;
            final public ConstraintLayout clItemContent;
            final public SwipeRevealLayout swipeLayout;
            final public View ivDelete;

            public SportItemHolder(@NonNull View itemView) {
                super(itemView);
                tvSportType = itemView.findViewById(R.id.tvSportType);
                tvCalories = itemView.findViewById(R.id.tvCalories);
                tvDuration = itemView.findViewById(R.id.tvDuration);
                tvCaloriesUnit = itemView.findViewById(R.id.tvCaloriesUnit);
                tv1 = itemView.findViewById(R.id.tv1);
                tv2 = itemView.findViewById(R.id.tv2);
                iv1 = itemView.findViewById(R.id.iv1);
                iv2 = itemView.findViewById(R.id.iv2);
                tvSportTime = itemView.findViewById(R.id.tvSportTime);
                ivSportType = itemView.findViewById(R.id.ivSportType);
                ivSportSource = itemView.findViewById(R.id.ivSportSource);
                cl2 = itemView.findViewById(R.id.cl2);
                vLine = itemView.findViewById(R.id.vLine);
                cl1 = itemView.findViewById(R.id.cl1);
                clDuration = itemView.findViewById(R.id.clDuration);
                ivDelete= itemView.findViewById(R.id.delete_layout);
                swipeLayout = itemView.findViewById(R.id.swipeLayout);
                clItemContent = itemView.findViewById(R.id.clItemContent);
            }
        }
    }

    /**
     * Callbacks for opening a record and for the delete action, each given the bean of the row
     * that was tapped.
     */
    public interface OnSportRecordClickListener {
        void onSportRecordClick(SportRecordBean sportRecordBean);

        void onSportRecordDeleteClick(SportRecordBean sportRecordBean);
    }
}
