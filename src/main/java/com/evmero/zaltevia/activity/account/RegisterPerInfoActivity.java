/*
 * Collects gender and birth date during registration and passes them to the next screen. initData
 * fills the year, month and day wheels, installs selection listeners that receive this activity,
 * and sets defaults. setDaysInMonth resizes the day wheel for a given year and month and keeps the
 * day in range. onClick switches gender, or for Next saves the sex preference and opens either the
 * women's screen or the format screen, carrying skin colour, sex and birth date.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import app.account.listener.RegisterBirthYearSelectListener;
import app.account.listener.RegisterBirthMonthSelectListener;
import app.account.listener.RegisterBirthDaySelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RegisterPerInfoActivity extends BaseActivity {

    @BindView(R.id.registerinfo_img_male)
    ImageView maleImg;
    @BindView(R.id.registerinfo_img_female)
    ImageView femaleImg;

    @BindView(R.id.register_born_year)
    LoopView mBornYear;
    @BindView(R.id.register_born_month)
    LoopView mBornMonth;
    @BindView(R.id.register_born_day)
    LoopView mBornDay;

    @BindString(R.string.head_title_personalsetting)
    String mStrHeadTitle;

    /**
     * Current choices read by onClick; initData starts them at male and year "1990", month "10",
     * day "10".
     */
    public boolean isMale = false;
    public int skinColor;
    public String birthYear;
    public String birthMonth;
    public String birthDay;
    /**
     * The same object as this, used as the listeners' host and as the Context for SpUtil.
     */
    public final RegisterPerInfoActivity self = this;

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_register_perinfo, null);
    }

    /**
     * Fills the day wheel with the days of the given year and month and keeps the selected day in range.
     */
    public static void setDaysInMonth(RegisterPerInfoActivity activity, String year, String month) {
        // The "yyyy/MM" pattern parses the two wheel strings, so year "1990" and month "04" give
        // April of that year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(year + "/" + month));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A 30-day month gives 30; February gives 28, or 29 in a leap year.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        activity.fillDayList(days);
        // The stored day is selected first. If it is past the new length, such as "31" in a 30-day
        // month, the last day is selected instead.
        activity.mBornDay.setSelected(activity.birthDay);
        if (BaseUtil.getInterValue(activity.birthDay) > days) {
            activity.mBornDay.setSelected(days + "");
        }
    }

    /**
     * Shows the checked image on the chosen gender and the unchecked image on the other.
     */
    public final void setGenderChecked(boolean isMaleSelected) {
        if (isMaleSelected) {
            maleImg.setImageResource(R.drawable.registerperinfo_male_check);
            femaleImg.setImageResource(R.drawable.registerperinfo_female_uncheck);
        } else {
            maleImg.setImageResource(R.drawable.registerperinfo_male_uncheck);
            femaleImg.setImageResource(R.drawable.registerperinfo_female_check);
        }
    }

    /**
     * Builds "01" to "09" and then "10" up to days, the same two-digit form the day selection
     * uses; days of 28 give 28 entries ending at "28".
     */
    public final void fillDayList(int days) {
        ArrayList<String> dayList = new ArrayList<String>();
        for (int i = 1; i <= days; i++) {
            if (i < 10) {
                dayList.add("0" + i);
            } else {
                dayList.add("" + i);
            }
        }

        mBornDay.setData(dayList);
    }

    @Override
    public final void initData() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
        Intent itent = getIntent();
        skinColor = itent.getIntExtra("registerinfo_person_skincolor", 0);

        int year = TimeBean.getSysYear();
        ArrayList<String> years = new ArrayList<String>();
        // Years run from 1920 to the current year minus 6, so a current year Y gives Y - 1925
        // entries.
        for (int i = 1920; i <= year - 6; i++) {
            years.add(i + "");
        }
        mBornYear.setData(years);

        ArrayList<String> months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                months.add("0" + i);
            } else {
                months.add("" + i);
            }
        }
        mBornMonth.setData(months);
        // Starts with 31 days, which is enough for the default month "10".
        fillDayList(31);

        RegisterBirthYearSelectListener marketsSelectListener = new RegisterBirthYearSelectListener(
                self);
        mBornYear.setOnSelectListener(marketsSelectListener);

        RegisterBirthMonthSelectListener cityFirstPicKerListener = new RegisterBirthMonthSelectListener(self);
        mBornMonth.setOnSelectListener(cityFirstPicKerListener);

        RegisterBirthDaySelectListener citySecondPickerListener = new RegisterBirthDaySelectListener(self);
        mBornDay.setOnSelectListener(citySecondPickerListener);

        isMale = true;
        birthYear = "1990";
        birthMonth = "10";
        birthDay = "10";

        setGenderChecked(isMale);

        mBornYear.setSelected(birthYear);
        mBornMonth.setSelected(birthMonth);
        // Selection matches by text, so the day must equal a padded entry such as "10".
        mBornDay.setSelected(birthDay);


    }

    /**
     * Male and female set isMale and update the images; Next saves the sex and moves on; any other
     * id does nothing.
     */
    @OnClick({R.id.registerinfo_img_male, R.id.registerinfo_img_female, R.id.registerinfo_img_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registerinfo_img_male:
                isMale = true;
                setGenderChecked(isMale);
                break;
            case R.id.registerinfo_img_female:
                isMale = false;
                setGenderChecked(isMale);
                break;
            case R.id.registerinfo_img_next:
                Logger.t("RegisterPerInfoActivity").e("male=" + isMale + ",year=" + birthYear + ",month=" + birthMonth + ",day=" + birthDay);
                boolean isSexMale = isMale;
                // Joined with hyphens, so the defaults give "1990-10-10".
                String birth = birthYear + "-" + birthMonth + "-" + birthDay;
                String sex = "M";
                if (isSexMale) {
                    sex = "M";
                } else {
                    sex = "F";
                }

                // Saved so RegisterPerGoalActivity can fall back on it when its sex extra is
                // empty.
                SpUtil.saveString(self, "register_person_sex", sex);

                boolean intoWomen = false;
                intoWomen = SpUtil.getBoolean(self, "fuction_have_connect_watch_women", false);
                Intent intent;
                // The women's screen opens only when the preference is true and female is chosen;
                // male always leads to RegisterFormatActivity.
                if (isSexMale) {
                    intoWomen = false;
                }
                if (intoWomen) {
                    intent = new Intent(this, RegisterPerWomenActivity.class);
                } else {
                    intent = new Intent(this, RegisterFormatActivity.class);
                }

                // These extra keys are the ones RegisterPerGoalActivity reads for skin colour, sex
                // and birth date.
                intent.putExtra("registerinfo_person_skincolor", skinColor);
                intent.putExtra("registerinfo_person_sex", sex);
                intent.putExtra("registerinfo_person_born", birth);
                // This screen is not finished, so it stays beneath the next one.
                startActivity(intent);
                break;
            default:
                break;
        }

    }


}
