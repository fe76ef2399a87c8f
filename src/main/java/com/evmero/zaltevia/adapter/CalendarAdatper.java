/*
 * Fills a calendar grid with day cells coloured by month membership and by cycle status:
 * menstruation, predicted menstruation, ovulation period and day, selection, and predicted baby
 * day. Colours are resolved once in the constructor. Each getView first clears both backgrounds of
 * the recycled cell, then applies the month colour and then the status styles, so later steps
 * override earlier ones. The constructor also stores the current user's account, which
 * getCalendarDataBydate uses to look up a single stored day.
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
import com.evmero.zaltevia.modle.CalendarDataBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import app.logging.StringFormatter;

import java.util.List;

public class CalendarAdatper extends BaseAdapter {

    private List<CalendarDataBean> mCalendarData;
    LayoutInflater mLayoutInflater;
    private int colorPrdictMenseRed;
    private int colorOvlationYellow;
    private int colorOvlationGray;
    private String account;
    private int colorSecurityBlack;
    private int colorBgWhite;

    public CalendarAdatper(Context context, List<CalendarDataBean> datas) {
        this.mCalendarData = datas;
        // The account is fixed at construction and scopes every later getCalendarDataBydate query.
        account = SqlHelperUtil.getUserbean(context).getAccount();
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Resolving colours once keeps resource lookups out of getView.
        getColor(context);

    }

    private void getColor(Context context) {
        colorPrdictMenseRed = context.getResources().getColor(
                R.color.calendar_prdictmense_red);
        colorOvlationYellow = context.getResources().getColor(
                R.color.calendar_ovulation_yellow);
        colorOvlationGray = context.getResources().getColor(
                R.color.text_four);
        colorSecurityBlack = context.getResources().getColor(
                R.color.calendar_ovulation_black);
        colorBgWhite = context.getResources().getColor(
                R.color.white);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHold hold = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_calendargridview, null);
            hold = new GridHold();
            hold.calendarClickBg = (ImageView) convertView.findViewById(R.id.item_gridview_bg_click);
            hold.calendarDay = (TextView) convertView.findViewById(R.id.item_gridview_day);
            convertView.setTag(hold);
        } else {
            hold = (GridHold) convertView.getTag();
        }

        CalendarDataBean calendarData = mCalendarData.get(position);
        // Both backgrounds are cleared first, because a recycled cell may still show a circle or
        // selection background from another day.
        hold.calendarDay.setBackgroundResource(0);
        hold.calendarClickBg.setBackgroundResource(0);

        // Title cells always get the predicted-menstruation red and show getTiltle instead of a
        // day number.
        if (calendarData.isTitle()) {
            hold.calendarDay.setTextColor(colorPrdictMenseRed);
            hold.calendarDay.setText("" + calendarData.getTiltle());
        } else {
            TimeBean timeBean = calendarData.getTimeBean();
            // A day cell without a TimeBean is returned with its backgrounds and text cleared. Its
            // colour stays as the recycled view left it.
            if (timeBean == null) {
                hold.calendarDay.setText("");
                return convertView;
            }
            hold.calendarDay.setText("" + timeBean.getDay());

            // Order matters: the month colour is applied first, and any status colour from the
            // next call replaces it.
            setTextBackgroundByMonth(hold, calendarData);
            setTextBackgroundByWomendetailStatus(hold, calendarData);
        }
        return convertView;
    }

    /**
     * Previous and next month days are grey, and current month days are black. If none of these
     * flags is set, the text colour is not changed here.
     */
    private void setTextBackgroundByMonth(GridHold hold, CalendarDataBean calendarData) {
        if (calendarData.isLasterMonth()) {
            hold.calendarDay.setTextColor(colorOvlationGray);
        } else if (calendarData.isCurrnetMohth()) {

            hold.calendarDay.setTextColor(colorSecurityBlack);

        } else if (calendarData.isNextMonth()) {
            hold.calendarDay.setTextColor(colorOvlationGray);
        }
    }

    /**
     * Menstruation, predicted menstruation and ovulation are checked in that order, and only the
     * first match applies. Selection and predicted baby day are checked after that and both force
     * white text over the click background, overriding any earlier colour.
     */
    private void setTextBackgroundByWomendetailStatus(GridHold hold, CalendarDataBean calendarData) {
        if (calendarData.isMensePeriod()) {
            hold.calendarDay.setTextColor(colorBgWhite);
            hold.calendarDay.setBackgroundResource(R.drawable.womendetail_circle_bg_mense);
        } else if (calendarData.isMensePeriodPridiction()) {
            hold.calendarDay.setTextColor(colorPrdictMenseRed);
        } else if (calendarData.isOvluationPeriod()) {
            // Only the ovulation day itself gets the white text and filled circle; other
            // ovulation-period days just get yellow text.
            if (calendarData.isOvluationDay()) {

                hold.calendarDay.setTextColor(colorBgWhite);
                hold.calendarDay.setBackgroundResource(R.drawable.womendetail_circle_bg_ovulationday);

            } else {
                hold.calendarDay.setTextColor(colorOvlationYellow);
            }
        }
        if (calendarData.isSelected()) {

            hold.calendarClickBg.setBackgroundResource(R.drawable.calendarview_today);
            hold.calendarDay.setTextColor(colorBgWhite);
        }

        if (calendarData.isPridictionBabyDay()) {

            hold.calendarClickBg.setBackgroundResource(R.drawable.calendarview_today);
            hold.calendarDay.setTextColor(colorBgWhite);
        }
    }

    public static class GridHold {
        TextView calendarDay;
        ImageView calendarClickBg;
    }

    /**
     * Queries the stored record for the constructor's account and the given date string, returning
     * one result from executeSingle.
     */
    public CalendarDataBean getCalendarDataBydate(String date) {
        CalendarDataBean calendarDataBeans = StringFormatter.selectFrom(CalendarDataBean.class).where("Accounts=?", account).where("Dates=?", date).executeSingle();
        return calendarDataBeans;
    }
}
