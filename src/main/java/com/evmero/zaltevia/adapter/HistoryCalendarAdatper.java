/*
 * Backs a seven-column calendar grid in which each CalenBean in the shared list becomes one cell,
 * either a weekday heading or a day number. getView reuses cells through the GridHold tag and
 * clears the tinted circle before coloring. For day cells it first applies month and weekend
 * colors and the data dot, then the selection styling, which reads the dot visibility the earlier
 * step set. Colors are read once in the constructor, except the selection tint, which is fetched
 * from the skin on every bind.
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
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.view.CalendarPopView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.List;

/**
 * Description:
 * 历史表头日历自定义
 */

public class HistoryCalendarAdatper extends BaseAdapter {


    Context context;

    /**
     * Held by reference, so count, items and cell styling follow whatever this list holds when the
     * grid redraws.
     */
    private List<CalendarPopView.CalenBean> mCalendarData;

    LayoutInflater mLayoutInflater;


    /**
     * Resolved once in getColor; colorBgBlue is read through the skin library at construction,
     * while the selected tint is re-read on each bind.
     */
    private int colorTitle;
    private int colorOvlationYellow;
    private int colorOvlationGray;
    private int colorSecurityBlack;
    private int colorBgWhite;
    private int colorBgBlue;

    public HistoryCalendarAdatper(Context context, List<CalendarPopView.CalenBean> calenBeen) {
        super();
        this.context = context;
        this.mCalendarData = calenBeen;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getColor(context);
    }

    private void getColor(Context context) {
        colorTitle = context.getResources().getColor(R.color.text_second);
        colorOvlationYellow = context.getResources().getColor(R.color.his_calendar_red);
        colorOvlationGray = context.getResources().getColor(R.color.text_four);
        colorSecurityBlack = context.getResources().getColor(R.color.black_666666);
        colorBgWhite = context.getResources().getColor(R.color.white);
        colorBgBlue = SkinResourcesUtils.getColor(R.color.app_background);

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
        // On first use the GridHold is built and stored as the view tag; recycled cells read it
        // back instead of searching for their children again.
        GridHold hold;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_calendargridview, null);
            hold = new GridHold();
            hold.calendarClickBg = (ImageView) convertView.findViewById(R.id.item_gridview_bg_click);
            hold.calendarDay = (TextView) convertView.findViewById(R.id.item_gridview_day);
            hold.calendarDot = (TextView) convertView.findViewById(R.id.item_gridview_dot);

            convertView.setTag(hold);
        } else {
            hold = (GridHold) convertView.getTag();
        }

        //得到此item
        CalendarPopView.CalenBean cb = mCalendarData.get(position);
        //回收利用
        hold.calendarDay.setBackgroundResource(0);
        // A recycled cell may still carry the previous cell's selection circle, so its background
        // is cleared and the drawable re-tinted with 0 before new styling.
        hold.calendarClickBg.setBackgroundResource(0);
        ImageUtils.setTintColor(context, hold.calendarClickBg, R.drawable.calendarview_today, 0);

        //如果是星期栏
        if (cb.isTitle()) {
            // Headings get the title color first; the weekend check then overrides it, so headings
            // at positions 0 and 6 show the highlight color.
            hold.calendarDay.setTextColor(colorTitle);
            hold.calendarDay.setText(cb.getTiltle() + "");

            //周六周日高亮

            if (isWeek(position)) hold.calendarDay.setTextColor(colorOvlationYellow);
        } else {

            TimeBean tb = cb.getTimeBean();

            // A day cell without a TimeBean is returned as is, keeping the text and colors the
            // recycled view last had.
            if (tb == null) return convertView;
            hold.calendarDay.setText(tb.getDay() + "");
            // Order matters: the month step sets the dot visibility, and the selection step then
            // reads it and, when selected, overrides the day color.
            setTextBackgroundByMonth(position, hold, cb);//设置颜色
            setTextBackgroundSelect(hold, cb);
        }


        return convertView;
    }

    /**
     * True for the first and last column of a 7-wide grid: position 7 gives 7 % 7 == 0, position
     * 13 gives 14 % 7 == 0, and position 10 gives neither.
     */
    private boolean isWeek(int position) {
        return position % 7 == 0 || (position + 1) % 7 == 0;

    }

    /**
     * Selected cells get the drawable tinted with the skin app background and white day text;
     * unselected cells get tint 0. The dot color changes only while the dot is visible.
     */
    private void setTextBackgroundSelect(GridHold hold, CalendarPopView.CalenBean cb) {
        if (cb.isSelected()) {
            int color = SkinResourcesUtils.getColor(R.color.app_background);
            ImageUtils.setTintColor(context, hold.calendarClickBg, R.drawable.calendarview_today, color);
            hold.calendarDay.setTextColor(colorBgWhite);
            if (hold.calendarDot.getVisibility() != View.INVISIBLE) {
                hold.calendarDot.setTextColor(colorBgWhite);
            }
        } else {
            hold.calendarClickBg.setBackgroundResource(0);
            ImageUtils.setTintColor(context, hold.calendarClickBg, R.drawable.calendarview_today, 0);
            if (hold.calendarDot.getVisibility() != View.INVISIBLE) {
                hold.calendarDot.setTextColor(colorBgBlue);
            }
        }
    }

    /**
     * For current-month days, black is set first and then replaced by the highlight color in
     * weekend columns. The dot is shown only when the bean reports data, and INVISIBLE keeps its
     * space in the layout.
     */
    private void setTextBackgroundByMonth(int position, GridHold hold, CalendarPopView.CalenBean cb) {
        if (cb.isLasterMonth()) {
            if (isWeek(position)) hold.calendarDay.setTextColor(colorOvlationYellow);
            hold.calendarDay.setTextColor(colorOvlationGray);
        } else if (cb.isCurrnetMohth()) {
            hold.calendarDay.setTextColor(colorSecurityBlack);
            if (isWeek(position)) hold.calendarDay.setTextColor(colorOvlationYellow);
        } else if (cb.isNextMonth()) {
            if (isWeek(position)) hold.calendarDay.setTextColor(colorOvlationYellow);
            hold.calendarDay.setTextColor(colorOvlationGray);
        }
        if (cb.isHaveData()) {
            hold.calendarDot.setVisibility(View.VISIBLE);
        } else {
            hold.calendarDot.setVisibility(View.INVISIBLE);
        }
    }

    public static class GridHold {
        TextView calendarDay;
        TextView calendarDot;
        ImageView calendarClickBg;

    }


}
