/*
 * Base for the register and settings screens of the women's-health data. Each value lives in a
 * field with a default until loadWomen or a picker replaces it. refreshRows copies all of them
 * into whichever rows the subclass layout has. A change method records its row in picking and
 * opens a number or date picker; onPopClick takes the result, onPicked checks and stores it, and
 * refreshRows redraws. saveWomen writes the fields to the account's WomenBean and tells the watch;
 * unless the account is a tourist, it also sends them to the server.
 */
package com.evmero.zaltevia.activity.account;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.FragmentWomanStatusUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTime1;
import com.evmero.zaltevia.view.PopTime3;

import java.util.ArrayList;

import app.account.listener.MensesSettingSubscriber;
import callback.OnPopClickCallback;
import rx.Subscriber;

/**
 * Shared part of the women's-health register and setting screens: the value rows (period length,
 * cycle, last period, baby's gender and birthday, expected date), their pickers and the save of
 * the account's WomenBean. Dates are yyyy-MM-dd.
 */
public abstract class WomenPickActivity extends BaseActivity implements OnPopClickCallback {
    public TextView mMensesLengthTv;
    public TextView mMensesIntevalTv;
    public TextView mMensesLasterTv;
    public TextView mBabyBirthdayTv;
    public TextView mBabyGendarTv;
    public TextView mPreExpectionDayTv;

    public String mStrHeadTitle;
    public String mStrsexF;
    public String mStrsexM;
    public String mStrpopsex;
    public String mFurture;
    public String mCannotOverToday;

    /**
     * Subclasses set their own stage in initData; MENES is the fallback.
     */
    public WomenStatus womenStatus = WomenStatus.MENES;
    /**
     * Defaults: a 5-day period, a 28-day cycle, last period today and an expected date 280 days
     * from today.
     */
    public String menseLength = "5";
    public String menesInterval = "28";
    public String menesLastDay = DateUtil.getToday();
    public String babyGender = "F";
    public String babyBirthday = DateUtil.getToday();
    public String expectedDay = DateUtil.getOffsetDay(280);
    /**
     * Stored as is by saveWomen; in this document only the settings screens copy their switch into
     * it.
     */
    public boolean prediction = true;
    /**
     * Row whose picker is open: 0 length, 1 cycle, 2 last period, 3 baby birthday, 4 expected day,
     * 5 last period that sets the expected day 280 days later.
     */
    public int picking;

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        mHeadLayout.setBackgroundColor(getResources().getColor(R.color.app_color_helper_women));
    }

    /** Takes the stored values that are set; empty ones keep the defaults. */
    public final void loadWomen(WomenBean women) {
        // A missing record leaves every default; an empty field keeps just its own default, so a
        // partly filled record mixes stored and default values.
        if (women == null) return;
        if (!TextUtils.isEmpty(women.getMenseLength())) menseLength = women.getMenseLength();
        if (!TextUtils.isEmpty(women.getMenesInterval())) menesInterval = women.getMenesInterval();
        if (!TextUtils.isEmpty(women.getMeneslasterday())) menesLastDay = women.getMeneslasterday();
        if (!TextUtils.isEmpty(women.getBabygender())) babyGender = women.getBabygender();
        if (!TextUtils.isEmpty(women.getBabybirthday())) babyBirthday = women.getBabybirthday();
        if (!TextUtils.isEmpty(women.getExpecteday())) expectedDay = women.getExpecteday();
    }

    /** Writes the values into whichever rows this screen has. */
    public void refreshRows() {
        setText(mMensesLengthTv, menseLength);
        setText(mMensesIntevalTv, menesInterval);
        setText(mMensesLasterTv, menesLastDay);
        setText(mBabyBirthdayTv, babyBirthday);
        // Any value other than "M" shows as female.
        setText(mBabyGendarTv, "M".equals(babyGender) ? mStrsexM : mStrsexF);
        setText(mPreExpectionDayTv, expectedDay);
    }

    private static void setText(TextView tv, String text) {
        // Rows absent from a layout leave their fields null and are skipped, which lets one
        // refreshRows serve every subclass.
        if (tv != null) tv.setText(text);
    }

    public void changeMenseLength() {
        // Offers 2 to 15 days.
        pickNumber(0, 2, 15, menseLength);
    }

    public void changeMenseInterval() {
        // Offers 17 to 60 days.
        pickNumber(1, 17, 60, menesInterval);
    }

    public void changeMenseLaster() {
        pickDate(2, menesLastDay);
    }

    public void changeBirthday() {
        pickDate(3, babyBirthday);
    }

    public void changeExpectday() {
        pickDate(4, expectedDay);
    }

    public void changePrediction() {
        // Row 5 opens on the last period, but once picked it also moves the expected date (see
        // onPicked).
        pickDate(5, menesLastDay);
    }

    public void changeGendar() {
        new AlertDialog.Builder(this).setTitle(mStrpopsex)
                .setItems(new String[]{mStrsexM, mStrsexF}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, mStrsexM, so it maps to "M"; the other maps
                        // to "F".
                        babyGender = which == 0 ? "M" : "F";
                        refreshRows();
                    }
                }).show();
    }

    public final void pickNumber(int row, int from, int to, String current) {
        // Set before the picker opens because every picker reports to the same onPopClick.
        picking = row;
        ArrayList<String> values = new ArrayList<>();
        // Both bounds are included, so 17 to 60 gives 44 entries.
        for (int i = from; i <= to; i++) {
            values.add(String.valueOf(i));
        }
        ArrayList<PopDataBean> data = new ArrayList<>();
        data.add(new PopDataBean(current, values));
        new PopTime1(this, "", data, this).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public final void pickDate(int row, String current) {
        picking = row;
        // current must be yyyy-MM-dd; its three parts prefill PopTime3's year, month and day.
        String[] ymd = current.split("-");
        new PopTime3(this, "", ymd, this).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopClick(String[] values) {
        // Three values come from the date picker and are joined back into yyyy-MM-dd; the number
        // picker yields one.
        String value = values.length == 3 ? values[0] + "-" + values[1] + "-" + values[2] : values[0];
        onPicked(picking, value);
        // Rows are redrawn even when onPicked refused the value, which simply shows the unchanged
        // one.
        refreshRows();
    }

    /**
     * Past dates only for the last period and the baby's birthday; the expected date lies from
     * today to 280 days ahead.
     */
    public void onPicked(int row, String value) {
        // Days from today to value, positive for a future date; only the date rows read it.
        int fromToday = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), value);
        switch (row) {
            case 0:
                menseLength = value;
                break;
            case 1:
                menesInterval = value;
                break;
            case 2:
            case 3:
            case 5:
                // The last period, the birthday and the row-5 date must not lie in the future;
                // today passes with 0.
                if (fromToday > 0) {
                    Toast.makeText(this, mCannotOverToday, Toast.LENGTH_SHORT).show();
                } else if (row == 3) {
                    babyBirthday = value;
                } else {
                    menesLastDay = value;
                    // Row 5 derives the expected date: a last period picked 10 days ago gives an
                    // expected date 270 days from now.
                    if (row == 5) expectedDay = DateUtil.getOffsetDate(value, 280);
                }
                break;
            default:
                // Row 4 lands here: 0 to 280 days ahead is accepted, so today and day 280 pass
                // while yesterday or day 281 are refused.
                if (fromToday < 0 || fromToday > 280) {
                    Toast.makeText(this, mFurture, Toast.LENGTH_SHORT).show();
                } else {
                    expectedDay = value;
                }
                break;
        }
    }

    /**
     * Stores the status and values on the account's record (created if missing), tells a connected
     * watch, and for a logged-in account sends them to the server.
     */
    public final WomenBean saveWomen() {
        // One record per account, fetched by SqlHelperUtil; a first save creates it with the
        // stored account name.
        WomenBean women = SqlHelperUtil.getInstance().getWomen();
        if (women == null) {
            women = new WomenBean();
            women.setAccount(SpUtil.getString(this, "info_account_name", ""));
        }
        // Every field is written, including defaults the user never changed.
        women.setWomenstatus(womenStatus.getValue());
        women.setMenseLength(menseLength);
        women.setMenesInterval(menesInterval);
        women.setMeneslasterday(menesLastDay);
        women.setMenesprediction(prediction);
        women.setExpecteday(expectedDay);
        women.setBabygender(babyGender);
        women.setBabybirthday(babyBirthday);
        women.save();
        new FragmentWomanStatusUtil(this).openWomenStatus();
        // A missing tourist flag counts as a logged-in account, so the values are sent.
        if (!SpUtil.getBoolean(this, "account_is_tourist", false)) {
            ArrayMap<String, String> param = new ArrayMap<>();
            param.put("StageOfLife", String.valueOf(womenStatus.getValue()));
            param.put("LastMenstrualDate", menesLastDay);
            param.put("MenstrualLength", menseLength);
            param.put("MenstrualCycle", menesInterval);
            param.put("ExpectedDateOfChild", expectedDay);
            param.put("ChildSex", babyGender);
            param.put("ChildBirth", babyBirthday);
            // The reply goes to MensesSettingSubscriber; the local record is already saved
            // whatever the server answers.
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(this)).updatePersonInfo(param, (Subscriber) new MensesSettingSubscriber());
        }
        return women;
    }

    /** The preing screens' "smart" block: shown or hidden, with its arrow turned. */
    public static void toggleView(View view, View arrow) {
        // Anything not VISIBLE, including INVISIBLE, counts as hidden, so a tap shows the block;
        // the arrow turns 90 degrees while it is open.
        boolean show = view.getVisibility() != View.VISIBLE;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        arrow.setRotation(show ? 90 : 0);
    }
}
