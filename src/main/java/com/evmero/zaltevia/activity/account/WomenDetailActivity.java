/*
 * Women's-health calendar screen. A background WomenDetailLoader reads the account's record, and
 * WomenLoadedTask then sets the stage, builds the WomenMenseUtil through setWomenInfo and calls
 * refreshView. refreshView lays out the picked day's panel, loads its CalendarDataBean and redraws
 * every attached month page. Until the record is applied, menseUtil is null, so fillPage and
 * refreshView do nothing. Period start or end edits go through saveWomen, which stores the record
 * and repeats that rebuild; per-day edits save only the day's bean.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.CalendarAdatper;
import com.evmero.zaltevia.modle.CalendarDataBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.CalendarGridDataUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.FragmentWomanStatusUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.WomenMenseUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.PopTime3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.account.listener.FinishOnClickListener;
import app.account.listener.WomenDetailLoader;
import callback.OnPopClickCallback;
import callbacks.OnPopCancelCallback;

/**
 * Women's-health calendar: month pages (±12 months) coloured by period, predicted period and
 * ovulation (or the expected birth date while pregnant), and for the picked day its status and
 * what the user records: period start/end, intercourse, contraception, flow and pain (stored as
 * the day's CalendarDataBean).
 */
public class WomenDetailActivity extends BaseActivity implements OnPopClickCallback, OnPopCancelCallback {
    /**
     * Named reference to the activity for the anonymous adapter, where this means the adapter.
     */
    public final WomenDetailActivity self = this;

    public ViewPager mViewpager;
    public LinearLayout mLayoutStart;
    public LinearLayout mLayoutEnd;
    public LinearLayout mLayoutNotify;
    public LinearLayout mLayoutMense;
    public LinearLayout mLayoutHaveSex;
    public LinearLayout mLayoutFlowPain;
    public LinearLayout mLayoutPreCheckup;
    public LinearLayout mLayoutNote;
    public ToggleButton mToggleHaveSex;
    public ToggleButton mToggleHaveEnd;
    public ToggleButton mToggleNotify;
    public ToggleButton mToggleHaveStart;
    public LinearLayout mLayoutContraception;
    public TextView mContraceptionWayTv;
    public LinearLayout mLayoutNone;
    public TextView mLayoutNoneTv;
    public TextView mWomenDetailDayTv;
    public TextView mWomenDetailStatusDayTv;
    public RatingBar mRatingBarFlow;
    public RatingBar mRatingBarPaint;
    public LinearLayout mLayoutTip;
    public RelativeLayout detailBaseHead;
    public TextView womenBaseHeadTv;
    public ImageView womenBaseImgLeft;
    public ImageView womenBaseImgRight;
    public RelativeLayout womenHeadLayout;
    public ImageView headImgEditImg;
    public TextView womenSettinglasterTv;

    public String mStrHeadTitle, mDay, mChildBirthday, mPreingStatus, mStatusMense, mStatusNextMense, mStatusNextMenseStr,
            mStatusOvalue, mPrereadyTip, mStrExceptionMenseDay, mSericutyDay, mbabyBirthday;
    public String mWeekSundayAll, mWeekMondayAll, mWeekTuesdayAll, mWeekWendesdayAll, mWeekThursdayAll, mWeekFridayAll, mWeekSaturdayAll;
    public String mWeekSunday, mWeekMonday, mWeekThursday, mWeekWendesday, mWeekTuesday, mWeekFriday, mWeekSaturday;
    public String mMenseStatusSecurity, mMenseStatusMenstrual, mMenseStatusOvulation, mMenseStatusOvulationDDay;
    public String mStrContraceWayNone, mStrContraceWayComdom, mStrContraceWayMedic, mStrContraceWayNature;
    public String mLevelPiant1, mLevelPiant2, mLevelPiant3, mLevelPiant4, mLevelPiant5;
    public String mLevelFlow1, mLevelFlow2, mLevelFlow3, mLevelFlow4, mLevelFlow5;
    public String mCannotSex, mCannotOverToday, mStrsexF, mStrsexM, mStrPasstime, mStrFurturetime, mStringTitle,
            mStrContent, mStringOk, mDialogTitle;

    public String account;
    public WomenBean women;
    /**
     * Starts as NONE until WomenLoadedTask sets the stored stage, which setWomenInfo and
     * refreshView read.
     */
    public WomenStatus womenStatus = WomenStatus.NONE;
    /**
     * Null until the stored record is applied; fillPage and refreshView return early while it is.
     */
    public WomenMenseUtil menseUtil;
    /** The picked day (yyyy-MM-dd); its record is dayData. */
    public String selectedDay = DateUtil.getToday();
    /**
     * After refreshView, the record for selectedDay: this account's stored row for that day, or a
     * new one written only on the first edit.
     */
    public CalendarDataBean dayData;
    /** Month pages: page 12 is the current month. */
    public final GridView[] pages = new GridView[25];
    /** Set while the views are filled from the stored day, so their listeners do not store again. */
    public boolean filling;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_women_detail, null);
    }

    @Override
    public void initData() {
        mHeadLayout.setVisibility(View.GONE);
        womenBaseHeadTv.setText(mStrHeadTitle);
        womenBaseImgRight.setVisibility(View.INVISIBLE);
        womenBaseImgLeft.setOnClickListener(new FinishOnClickListener(this));
        String day = getIntent().getStringExtra("day");
        // A "day" extra opens the calendar on that date; a missing or invalid one keeps today.
        if (day != null && DateUtil.isDateVailt(day)) selectedDay = day;
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand and kept in pages so refreshView can redraw the
                // attached ones. fillPage leaves a page empty if the record has not loaded yet.
                GridView grid = new GridView(self);
                // Seven columns, matching the seven weekday title cells fillPage puts first.
                grid.setNumColumns(7);
                grid.setOnItemClickListener((parent, view, pos, id) -> {
                    CalendarDataBean bean = (CalendarDataBean) parent.getItemAtPosition(pos);
                    // Weekday titles and cells without a date cannot be selected.
                    if (bean.isTitle() || bean.getTimeBean() == null) return;
                    selectedDay = bean.getTimeBean().getDateForDb();
                    refreshView();
                });
                pages[position] = grid;
                fillPage(position);
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Cleared so fillPage skips pages the pager has dropped.
                pages[position] = null;
            }
        });
        // Page 12 is the current month, leaving 12 months to swipe back and 12 ahead.
        mViewpager.setCurrentItem(12);
        mToggleHaveStart.setOnCheckedChangeListener((b, checked) -> {
            // Only a switch turned on by the user stores anything: refreshView sets it while
            // filling is true, and turning it off does nothing. The picked day becomes the
            // period's start.
            if (filling || !checked) return;
            women.setMeneslasterday(selectedDay);
            saveWomen();
        });
        // The switch cannot be tapped directly; tapping its layout asks for confirmation, and only
        // while the switch is off.
        mToggleHaveEnd.setClickable(false);
        mLayoutEnd.setOnClickListener(v -> {
            if (!mToggleHaveEnd.isChecked()) {
                new AlertDialog.Builder(this).setTitle(mStringTitle).setMessage(mStrContent)
                        .setPositiveButton(mStringOk, new HaveEndClickListener(this)).show();
            }
        });
        mToggleHaveEnd.setOnCheckedChangeListener((b, checked) -> {
            // Length counts both ends: a period that starts on one day and ends four days later
            // gives 4 + 1 = 5.
            if (filling || !checked) return;
            women.setMenseLength(String.valueOf(DateUtil.getDiffDaybetweenDate(women.getMeneslasterday(), selectedDay) + 1));
            saveWomen();
        });
        mToggleNotify.setOnCheckedChangeListener((b, checked) -> {
            if (filling) return;
            // The flag is stored per last connected device address, 1 for on and 0 for off. The
            // watch status is then opened or closed to match.
            SpUtil.saveInt(this, "notify_" + SpUtil.getString(this, "ble_last_connect_address_wonmendetail", ""), checked ? 1 : 0);
            FragmentWomanStatusUtil statusUtil = new FragmentWomanStatusUtil(this);
            if (checked) statusUtil.openWomenStatus();
            else statusUtil.closeWomenStatus();
        });
        mToggleHaveSex.setOnCheckedChangeListener((b, checked) -> {
            if (filling) return;
            // During the current period a warning is shown, but the choice is still saved.
            if (checked && menseUtil != null && menseUtil.isCurrentMense(selectedDay)) {
                Toast.makeText(this, mCannotSex, Toast.LENGTH_SHORT).show();
            }
            dayData.setHaveSex(checked);
            dayData.save();
        });
        mRatingBarFlow.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // fromUser is false for refreshView's setRating calls, so only user changes are saved.
            // That is why these listeners need no filling check.
            if (!fromUser) return;
            dayData.setFlowlevel((int) rating);
            dayData.save();
        });
        mRatingBarPaint.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (!fromUser) return;
            dayData.setPainlevel((int) rating);
            dayData.save();
        });
        HBThreadPools.getInstance().execute(new WomenDetailLoader(this, 1));
    }

    /** Month page: the week titles, then the grid days of CalendarGridDataUtil. */
    public final void fillPage(int position) {
        // position - 12 is the month offset: page 0 is twelve months back and page 24 twelve
        // ahead. Calendar.add keeps the month right on short months, e.g. the 31st minus one month
        // lands on that month's last day.
        GridView grid = pages[position];
        if (grid == null || menseUtil == null) return;
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, position - 12);
        List<CalendarDataBean> cells = new ArrayList<>();
        for (String week : new String[]{mWeekSunday, mWeekMonday, mWeekTuesday, mWeekWendesday, mWeekThursday, mWeekFriday, mWeekSaturday}) {
            cells.add(new CalendarDataBean(week, true));
        }
        // Calendar months are zero-based, hence the + 1. The grid is built with the expected date
        // and selectedDay, so pages are rebuilt whenever the selection changes.
        cells.addAll(new CalendarGridDataUtil(this, menseUtil, women.getExpecteday(), selectedDay)
                .getCalendarInstance(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        grid.setAdapter(new CalendarAdatper(this, cells));
    }

    public void setWomenInfo(WomenBean women) {
        this.women = women;
        // womenStatus must already hold the stored stage, since the PREING flag is taken from it;
        // WomenLoadedTask sets it before calling this.
        menseUtil = new WomenMenseUtil(women.getMeneslasterday(), BaseUtil.getInterValue(women.getMenseLength()),
                BaseUtil.getInterValue(women.getMenesInterval()), womenStatus == WomenStatus.PREING);
        womenSettinglasterTv.setText(women.getMeneslasterday());
    }

    public void refreshView() {
        if (menseUtil == null) return;
        FragmentWomanStatusUtil status = new FragmentWomanStatusUtil(this, selectedDay);
        mWomenDetailDayTv.setText(status.getDayNumber() + status.getDayString());
        mWomenDetailStatusDayTv.setText(status.getDayStatus());
        // Positive for future days, 0 for today, negative for past ones.
        int fromToday = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), selectedDay);
        boolean preing = womenStatus == WomenStatus.PREING;
        // Record rows appear only for today or past days, and never during pregnancy. Start is
        // offered outside a period; end, flow and pain only inside one.
        boolean record = fromToday <= 0 && !preing;
        boolean inMense = !TextUtils.isEmpty(women.getMeneslasterday()) && menseUtil.isCurrentMense(selectedDay);
        // The past/future notice is hidden only for today.
        mLayoutNone.setVisibility(fromToday == 0 ? View.GONE : View.VISIBLE);
        mLayoutNoneTv.setText(fromToday > 0 ? mStrFurturetime : mStrPasstime);
        mLayoutStart.setVisibility(record && !inMense ? View.VISIBLE : View.GONE);
        mLayoutEnd.setVisibility(record && inMense ? View.VISIBLE : View.GONE);
        mLayoutFlowPain.setVisibility(record && inMense ? View.VISIBLE : View.GONE);
        mLayoutHaveSex.setVisibility(record ? View.VISIBLE : View.GONE);
        mLayoutContraception.setVisibility(record ? View.VISIBLE : View.GONE);
        mLayoutMense.setVisibility(preing ? View.GONE : View.VISIBLE);
        mLayoutPreCheckup.setVisibility(preing ? View.VISIBLE : View.GONE);
        mLayoutTip.setVisibility(womenStatus == WomenStatus.PREREADY ? View.VISIBLE : View.GONE);
        mLayoutNote.setVisibility(View.GONE);
        // ActiveAndroid query for this account's row for the day; with none, a new bean is made.
        dayData = new Select().from(CalendarDataBean.class).where("Accounts=?", account).where("Dates=?", selectedDay).executeSingle();
        if (dayData == null) dayData = new CalendarDataBean(selectedDay, account, false);
        // filling guards the switch listeners while they are set from stored data. Without it,
        // setChecked would store the values again and, through saveWomen, call refreshView again.
        filling = true;
        mToggleHaveStart.setChecked(selectedDay.equals(women.getMeneslasterday()));
        // End is ticked on the period's last day: with length 5, the day four days after the start
        // gives 4 + 1 = 5.
        mToggleHaveEnd.setChecked(inMense && DateUtil.getDiffDaybetweenDate(women.getMeneslasterday(), selectedDay) + 1 == menseUtil.getLengthDay());
        // The -1 default makes an unset flag show as off.
        mToggleNotify.setChecked(SpUtil.getInt(this, "notify_" + SpUtil.getString(this, "ble_last_connect_address_wonmendetail", ""), -1) == 1);
        mToggleHaveSex.setChecked(dayData.isHaveSex());
        mRatingBarFlow.setRating(dayData.getFlowlevel());
        mRatingBarPaint.setRating(dayData.getPainlevel());
        // The stored index follows the order the choice dialog offers, so 0 to 3 map back to the
        // four ways.
        mContraceptionWayTv.setText(contraceptions()[dayData.getContraception()]);
        filling = false;
        // Every attached page is rebuilt with the new selection and data; detached pages are null
        // and skipped.
        for (int i = 0; i < pages.length; i++) fillPage(i);
    }

    private String[] contraceptions() {
        return new String[]{mStrContraceWayNone, mStrContraceWayComdom, mStrContraceWayMedic, mStrContraceWayNature};
    }

    /** Stores the changed period data, tells the watch and redraws the calendar. */
    public final void saveWomen() {
        women.save();
        new FragmentWomanStatusUtil(this).openWomenStatus();
        setWomenInfo(women);
        refreshView();
    }

    public void onContraception() {
        // which is the index in contraceptions(); it is stored as is and read back by refreshView.
        new AlertDialog.Builder(this).setItems(contraceptions(), (d, which) -> {
            dayData.setContraception(which);
            dayData.save();
            mContraceptionWayTv.setText(contraceptions()[which]);
        }).show();
    }

    public void showMensseLasterChange() {
        // The picker opens on the stored start date, split into year, month and day; its cancel
        // also comes back to this activity.
        PopTime3 popTime3 = new PopTime3(this, mDialogTitle, women.getMeneslasterday().split("-"), this);
        popTime3.setOnPopClickCancleCallback(this);
        popTime3.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPopClick(String[] values) {
        String day = values[0] + "-" + values[1] + "-" + values[2];
        // A future start date is refused with a toast and nothing changes.
        if (DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), day) > 0) {
            Toast.makeText(this, mCannotOverToday, Toast.LENGTH_SHORT).show();
            return;
        }
        women.setMeneslasterday(day);
        saveWomen();
    }

    @Override
    public void onPopClickCancel() {
        // Cancelling only redraws the panel from the stored data.
        refreshView();
    }

    public void settingWomenDetail() {
        // This screen closes; the setting screens open a new calendar when they save.
        startActivity(new Intent(this, SettingPerWomenActivity.class));
        finish();
    }

    public void updateCalendarToday() {
        // Back to today on the current month's page.
        selectedDay = DateUtil.getToday();
        mViewpager.setCurrentItem(12);
        refreshView();
    }

    /** Applies the record WomenDetailLoader (action 0) read. */
    public static final class WomenLoadedTask implements Runnable {
        public final WomenDetailActivity activity;

        public WomenLoadedTask(WomenDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The stage is set first because setWomenInfo reads it for the PREING flag and
            // refreshView for the panel layout; activity.women must already hold the loaded
            // record.
            activity.womenStatus = WomenStatus.getStatusByValue(activity.women.getWomenstatus());
            activity.setWomenInfo(activity.women);
            activity.refreshView();
        }
    }
}
