/*
 * Backs a calendar grid in which each cell is a DrinkBean, either a title cell or a day cell.
 * getView recycles cells through a GridHold tag and clears both backgrounds. For a day cell it
 * then runs three styling passes in a fixed order: month text colour, selection highlight, and a
 * circle background chosen by drink level. Later passes overwrite the text colour set by earlier
 * ones, so a selected day, or a day with level above 1, ends up white. Colours are resolved once
 * in the constructor.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.List;

public class DrinkCalendarAdatper extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    private int colorPrdictMenseRed;
    private int colorOvlationYellow;
    private int colorOvlationGray;
    private int colorSecurityBlack;
    private int colorBgWhite;

    /**
     * Held by reference. Its order is the grid order, and getItem returns the DrinkBean itself.
     */
    private List<DrinkBean> mCalendarData;
    private String account;

    public DrinkCalendarAdatper(Context context, List<DrinkBean> calendarData) {
        this.mCalendarData = calendarData;
        this.account = SqlHelperUtil.getUserbean(context).getAccount();
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getColor(context);
    }

    /**
     * Resolved colour values are kept in fields and reused by every getView call.
     */
    private void getColor(Context context) {
        colorPrdictMenseRed = context.getResources().getColor(R.color.calendar_prdictmense_red);
        colorOvlationYellow = context.getResources().getColor(R.color.calendar_ovulation_yellow);
        colorOvlationGray = context.getResources().getColor(R.color.calendar_ovulation_gray);
        colorSecurityBlack = context.getResources().getColor(R.color.calendar_ovulation_black);
        colorBgWhite = context.getResources().getColor(R.color.white);
    }

    @Override
    public int getCount() {
        return mCalendarData.size();
    }

    @Override
    public Object getItem(int position) {
        return mCalendarData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a particular DrinkBean once the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHold holder;
        // A recycled cell reuses the GridHold from its tag instead of looking up the two views
        // again.
        if (convertView == null) {
            // Inflating with a null parent means the grid's layout params are not applied to the
            // cell root.
            convertView = mLayoutInflater.inflate(R.layout.item_calendargridview, null);
            holder = new GridHold();
            holder.calendarClickBg = (ImageView) convertView.findViewById(R.id.item_gridview_bg_click);
            holder.calendarDay = (TextView) convertView.findViewById(R.id.item_gridview_day);
            convertView.setTag(holder);
        } else {
            holder = (GridHold) convertView.getTag();
        }

        DrinkBean itemData = mCalendarData.get(position);

        // Reset on every call because a recycled cell still carries the circle or highlight of the
        // day it showed before.
        holder.calendarDay.setBackgroundResource(0);
        holder.calendarClickBg.setBackgroundResource(0);
        if (itemData.isTitle()) {
            // Title cells get the red colour and their title text; selection and drink level are
            // not checked for them.
            holder.calendarDay.setTextColor(colorPrdictMenseRed);
            holder.calendarDay.setText(itemData.getTitle() + "");
        } else {
            TimeBean timeBean = itemData.getTimeBean();
            // A day cell without a TimeBean is returned blank, with cleared backgrounds and no
            // further styling.
            if (timeBean == null) {
                holder.calendarDay.setText("");
                return convertView;
            }
            holder.calendarDay.setText(timeBean.getDay() + "");

            // Order matters here, since each later call may replace the text colour set by the one
            // before.
            setTextBackgroundByMonth(holder, itemData);
            selectStatus(holder, itemData);
            setTextBackgroundByWomendetailStatus(holder, itemData);
        }
        return convertView;
    }

    /**
     * The highlight goes on the separate calendarClickBg view, so it can show together with the
     * level circle drawn behind the day text.
     */
    private void selectStatus(GridHold holder, DrinkBean itemData) {
        boolean selected = itemData.isSelected();
        if (selected) {
            holder.calendarClickBg.setBackgroundResource(R.drawable.calendarview_today);
            holder.calendarDay.setTextColor(colorBgWhite);
        }
    }

    /**
     * Days from the previous and next month are grey, and current-month days are black.
     */
    private void setTextBackgroundByMonth(GridHold holder, DrinkBean itemData) {
        if (itemData.isLasterMonth()) {
            holder.calendarDay.setTextColor(colorOvlationGray);
        } else if (itemData.isCurrnetMohth()) {
            holder.calendarDay.setTextColor(colorSecurityBlack);
        } else if (itemData.isNextMonth()) {
            holder.calendarDay.setTextColor(colorOvlationGray);
        }
    }

    /**
     * Thresholds are checked from the top: 100 and above gives the high circle, 11 to 99 the
     * middle circle, and 2 to 10 the little one, while 1 or less adds nothing. For example, 10
     * gives little, 11 middle and 100 high.
     */
    private void setTextBackgroundByWomendetailStatus(GridHold holder, DrinkBean itemData) {
        // 如果饮酒等级比较大，那么就画圆形颜色在月视图上
        int drinkLevel = itemData.getDrinkLevel();
        if (drinkLevel >= 100) {
            holder.calendarDay.setTextColor(colorBgWhite);
            holder.calendarDay.setBackgroundResource(R.drawable.drinkdetail_circle_bg_high);
        } else if (drinkLevel > 10) {   //饮酒等级高于  10
            holder.calendarDay.setTextColor(colorBgWhite);
            holder.calendarDay.setBackgroundResource(R.drawable.drinkdetail_circle_bg_middle);
        } else if (drinkLevel > 1) {
            holder.calendarDay.setTextColor(colorBgWhite);
            holder.calendarDay.setBackgroundResource(R.drawable.drinkdetail_circle_bg_little);
        }
    }

    /**
     * Plain holder stored as the view tag, one per inflated cell view.
     */
    public static class GridHold {
        ImageView calendarClickBg;
        TextView calendarDay;

    }
}
