/*
 * Lets the user edit six glucose calibration points, a value and a time before and after each of
 * breakfast, lunch and dinner, and sends them to the connected device through the
 * BloodGlucoseHandler singleton. Tapping a row opens PopBloodGlucose on its glucose wheel.
 * Confirming a value reopens the popup on a time wheel, and confirming the time closes it; each
 * result is written into one of three MealInfo objects that all methods share. The static
 * refreshMealState rebuilds each row's text from those objects, marks bad times in red and decides
 * whether Save is enabled. Device replies arrive as a local broadcast, are decoded by the handler
 * and come back through the listener methods, which end loading and then either finish the screen
 * or copy in the values read. initData must create the MealInfo objects before onResume uses them.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.activity.connected.BleConnectSuccess;
import com.evmero.zaltevia.activity.fragment.DeviceFragment;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.font.Dincondmediumfont;
import com.evmero.zaltevia.modle.MealInfo;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.PopBloodGlucose;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.task.ActivityTask;

import java.util.Arrays;
import java.util.Locale;

/**
 * Describe:个人血糖校准设置界面
 */
public class BloodGlucosePrivateSettingActivity extends BaseActivity implements
        BloodGlucoseHandler.SixBloodGlucoseCalibrationListener {

    private static final String TAG = "BloodGlucosePrivateSettingActivity";

    /**
     * The six editable rows, top to bottom. initData tags them 1 to 6, and that tag drives default
     * lookup, meal selection and the rule that odd tags are before a meal and even tags are after
     * it.
     */
    @BindView(R.id.tvBreakfastBefore)
    Dincondmediumfont tvBreakfastBefore;
    @BindView(R.id.tvBreakfastAfter)
    Dincondmediumfont tvBreakfastAfter;

    @BindView(R.id.tvLunchBefore)
    Dincondmediumfont tvLunchBefore;
    @BindView(R.id.tvLunchAfter)
    Dincondmediumfont tvLunchAfter;

    @BindView(R.id.tvDinnerBefore)
    Dincondmediumfont tvDinnerBefore;
    @BindView(R.id.tvDinnerAfter)
    Dincondmediumfont tvDinnerAfter;

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.tvErrorTips)
    TextView tvErrorTips;

    /**
     * Recoloured with the glucose helper colour only when the screen was opened with
     * START_FROM_BG_DETECT set.
     */
    @BindView(R.id.tv0)
    TextView tv0;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;

    /**
     * Shown in tvErrorTips by refreshMealState when any meal fails isTimeValid.
     */
    @BindString(R.string.ai_blood_glucose_setting_samemeal_error)
    String strError1;
    /**
     * Shown when any of the three checkMealInterval pairs fails. When both errors apply, it is
     * joined to strError1 with a newline.
     */
    @BindString(R.string.ai_blood_glucose_setting_diffmeal_error)
    String strError2;


    /**
     * One popup is reused for every row. Type 0 is the glucose wheel, type 1 the 24-hour time
     * wheel and type 2 the 12-hour time wheel, as passed to initLoopViewByType.
     */
    public PopBloodGlucose bloodGlucosePopup;

    /**
     * Working objects for meals 1, 2 and 3. The picker callbacks write into them, onReadSuccess
     * overwrites them from the device, and onSave sends them. Their isUnitMmolL flag is set again
     * in onResume.
     */
    public MealInfo breakfastInfo;
    public MealInfo lunchInfo;
    public MealInfo dinnerInfo;
    /**
     * Taken from the system clock setting in initData and not refreshed in onResume, unlike the
     * unit. It picks the default time table and the time wheel type.
     */
    public boolean is24HourFormat = false;

    /**
     * Default times per row, indexed by tag minus 1. The 12-hour table holds the same six times,
     * for example 13:10 as 01:10:PM, with AM/PM as a third colon-separated part.
     */
    public static final String[] defaultTimes24h = {"08:00", "09:00", "12:00", "13:10", "18:00", "19:00"};
    public static final String[] defaultTimes12h = {"08:00:AM", "09:00:AM", "12:00:PM", "01:10:PM", "06:00:PM", "07:00:PM"};
    public static final float[] defaultBgMmol = {5.5f, 7.5f, 5.0f, 6.5f, 5.0f, 6.5f};
    /**
     * Each mg/dL default is the mmol/L default times 18; for example 5.5 gives 99 and 7.5 gives
     * 135.
     */
    public static final int[] defaultBgMgdl = {99, 135, 90, 117, 90, 117};
    public boolean isMmolUnit = true;//血糖单位 默认mmol/L
    /**
     * Read from the START_FROM_BG_DETECT extra. When it is true, the header, the three labels, the
     * Save button and the status bar use the glucose helper colours.
     */
    public boolean fromBgDetect = false;
    /**
     * Shown when a chosen glucose value makes isBloodGlucoseValueWarning true. Its two button
     * listeners are set again each time it is shown.
     */
    public WarningTipsDialog warningDialog;
    /**
     * Rewritten on every refreshMealState call to say whether any meal fails isTimeValid.
     */
    public boolean timeInvalid;

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_blood_glucose_private_setting, null);
    }

    @Override
    public final void initData() {
        // The unit is read before the popup and the MealInfo objects are built, because both take
        // it. onResume reads it again.
        isMmolUnit = AppSPUtil.isBloodGlucoseUnit_mmol_L();
        fromBgDetect = getIntent().getBooleanExtra(
                "START_FROM_BG_DETECT", false);
        if (fromBgDetect) {
            mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
            tv0.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
            tv1.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
            tv2.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
            btnSave.setBackgroundResource(R.drawable.login_buttons_blood_glucose);
        } else if (BaseUtil.isChangeBg(this)) {
            btnSave.setBackgroundResource(R.drawable.btn_them1);
        }

        // Registers this screen for the handler's read and set results, and registers the receiver
        // for raw device replies. onDestroy undoes both.
        BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(sixCalibrationReceiver,
                new android.content.IntentFilter("blood_glucose_six_adjusting_operate"));
        String headName = getString(R.string.ai_blood_glucose_personal);
        initHeadView(headName);

        warningDialog = new WarningTipsDialog(this);
        // The value put into the range warning is the same level in either unit: 4.5 mmol/L times
        // 18 is 81 mg/dL.
        String unitStr = isMmolUnit ? "4.5" + "mmol/L" : "81" + "mg/dL";
        warningDialog.setTips(headName,
                String.format(Locale.US, getString(R.string.ai_blood_glucose_value_rang_tips), unitStr));

        // The meal numbers 1 to 3 become MealInfo.index. checkMealInterval subtracts these indexes
        // to get the gap it requires.
        breakfastInfo = new MealInfo(1);
        lunchInfo = new MealInfo(2);
        dinnerInfo = new MealInfo(3);
        breakfastInfo.isUnitMmolL = isMmolUnit;
        lunchInfo.isUnitMmolL = isMmolUnit;
        dinnerInfo.isUnitMmolL = isMmolUnit;

        //分别对应从上到下6个控件的位置分配tag
        tvBreakfastBefore.setTag(1);
        tvBreakfastAfter.setTag(2);
        tvLunchBefore.setTag(3);
        tvLunchAfter.setTag(4);
        tvDinnerBefore.setTag(5);
        tvDinnerAfter.setTag(6);

        is24HourFormat = android.text.format.DateFormat.is24HourFormat(this);
        // Built with type 0 and a starting value of 3.0. The two listener methods below do all the
        // writing into the MealInfo objects.
        bloodGlucosePopup = new PopBloodGlucose(this,
                getString(R.string.ai_blood_glucose), 0, "3.0", "", "", isMmolUnit,
                new PopBloodGlucose.OnBloodGlucosePrivateSettingViewPickListener() {
                    @Override
                    public void onLeftButtonClick(int index, TextView whichTextView) {
                        // Left-button callback. When index is 0 and the row's time is below 0,
                        // which the rest of the code treats as unset (-1), the row's glucose is
                        // reset to 0 and the row shows '/'. A row therefore does not keep a value
                        // without a time. The glucose wheel is then reset for the same row.
                        Logger.t(TAG).e("onLeftButtonClick---type:" + index +
                                " content:" + whichTextView.getText().toString() +
                                " tag = " + ((Integer) whichTextView.getTag()).intValue());
                        //将关闭的控件值置0
                        if (index == 0) {
                            // 根据返回的控件是早餐还是午餐还是晚餐，设置对应的值
                            if (whichTextView == tvBreakfastAfter && breakfastInfo.afterMealTime < 0) {
                                breakfastInfo.setBgAfterMeal(0f);
                                whichTextView.setText("/");
                            } else if (whichTextView == tvBreakfastBefore && breakfastInfo.beforeMealTime < 0) {
                                breakfastInfo.setBgBeforeMeal(0f);
                                whichTextView.setText("/");
                            }
                            if (whichTextView == tvLunchAfter && lunchInfo.afterMealTime < 0) {
                                lunchInfo.setBgAfterMeal(0f);
                                whichTextView.setText("/");
                            } else if (whichTextView == tvLunchBefore && lunchInfo.beforeMealTime < 0) {
                                lunchInfo.setBgBeforeMeal(0f);
                                whichTextView.setText("/");
                            }
                            if (whichTextView == tvDinnerAfter && dinnerInfo.afterMealTime < 0) {
                                dinnerInfo.setBgAfterMeal(0f);
                                whichTextView.setText("/");
                            } else if (whichTextView == tvDinnerBefore && dinnerInfo.beforeMealTime < 0) {
                                dinnerInfo.setBgBeforeMeal(0f);
                                whichTextView.setText("/");
                            }
                        }
                        // Tag to slot: the meal is (tag + 1) / 2, and odd tags are before a meal.
                        // Tag 4 gives (4 + 1) / 2 = 2, lunch, and 4 % 2 = 0, so after lunch.
                        int index0 = (int) whichTextView.getTag();
                        // 设置血糖的默认值
                        String defaultBgStr = isMmolUnit ? defaultBgMmol[index0 - 1] + "" : defaultBgMgdl[index0 - 1] + "";

                        int mealIndex = (index0 + 1) / 2; // 餐次
                        boolean isBeforeMeal = index0 % 2 == 1;
                        MealInfo mealInfo = null;
                        if (mealIndex == 1) {
                            mealInfo = breakfastInfo;
                        } else if (mealIndex == 2) {
                            mealInfo = lunchInfo;
                        } else if (mealIndex == 3) {
                            mealInfo = dinnerInfo;
                        }

                        // A stored nonzero value replaces the default, so reopening a row shows
                        // its last value. mmol/L values are formatted to one decimal, while mg/dL
                        // uses MealInfo's own string.
                        if (mealInfo != null) {
                            if (isBeforeMeal && mealInfo.getBgBeforeMeal() != 0) {
                                float bgValue = mealInfo.getBgBeforeMeal();
                                if (isMmolUnit) {
                                    defaultBgStr = String.format(Locale.US, "%.1f", bgValue);
                                } else {
                                    defaultBgStr = mealInfo.getBgBeforeMealStr();
                                }
                            } else if (!isBeforeMeal && mealInfo.getBgAfterMeal() != 0) {
                                float bgValue = mealInfo.getBgAfterMeal();
                                if (isMmolUnit) {
                                    defaultBgStr = String.format(Locale.US, "%.1f", bgValue);
                                } else {
                                    defaultBgStr = mealInfo.getBgAfterMealStr();
                                }
                            }
                        }
                        // Sets the glucose wheel back to this row's value, then redraws so that
                        // any '/' written above and the red marks are current.
                        bloodGlucosePopup.initLoopViewByType(0, defaultBgStr, "", "");
                        refreshOnUiThread();
                    }

                    @Override
                    public void onRightButtonClick(int pickerType, String[] results, TextView whichTextView) {
                        // Right-button callback. For pickerType 0, the first result is parsed as
                        // the glucose value; otherwise the results are turned into minutes since
                        // midnight. index records which tag was edited, for the warning dialog and
                        // the default time lookup.
                        int index = 1;
                        Logger.t(TAG).d(Arrays.toString(results) + " ---------- " + pickerType);

                        if (whichTextView == tvBreakfastBefore) {
                            if (pickerType == 0) {
                                breakfastInfo.setBgBeforeMeal(Float.parseFloat(results[0]));
                            } else {
                                int time = parseTimeToMinutes(pickerType, results);
                                breakfastInfo.beforeMealTime = time;
                            }
                            index = 1;
                        } else if (whichTextView == tvBreakfastAfter) {
                            if (pickerType == 0) {
                                breakfastInfo.setBgAfterMeal(Float.parseFloat(results[0]));
                            } else {
                                int time = parseTimeToMinutes(pickerType, results);
                                breakfastInfo.afterMealTime = time;
                            }
                            index = 2;
                        } else if (whichTextView == tvLunchBefore) {
                            if (pickerType == 0) {
                                lunchInfo.setBgBeforeMeal(Float.parseFloat(results[0]));
                            } else {
                                int time = parseTimeToMinutes(pickerType, results);
                                lunchInfo.beforeMealTime = time;
                            }
                            index = 3;
                        } else if (whichTextView == tvLunchAfter) {
                            if (pickerType == 0) {
                                lunchInfo.setBgAfterMeal(Float.parseFloat(results[0]));
                            } else {
                                int time = parseTimeToMinutes(pickerType, results);
                                lunchInfo.afterMealTime = time;
                            }
                            index = 4;
                        } else if (whichTextView == tvDinnerBefore) {
                            if (pickerType == 0) {
                                dinnerInfo.setBgBeforeMeal(Float.parseFloat(results[0]));
                            } else {
                                int time = parseTimeToMinutes(pickerType, results);
                                dinnerInfo.beforeMealTime = time;
                            }
                            index = 5;
                        } else if (whichTextView == tvDinnerAfter) {
                            if (pickerType == 0) {
                                dinnerInfo.setBgAfterMeal(Float.parseFloat(results[0]));
                            } else {
                                int time = parseTimeToMinutes(pickerType, results);
                                dinnerInfo.afterMealTime = time;
                            }
                            index = 6;
                        }
                        // 检查餐后时间是否大于餐前时间
                        if (whichTextView == tvBreakfastAfter || whichTextView == tvBreakfastBefore) {
                            // These checks only raise showDebug toasts. The values stay stored,
                            // and refreshMealState reports the same problems on screen.
                            if (!breakfastInfo.isTimeValid()) {
                                ToastUtils.showDebug("餐后时间必须大于餐前时间");
                            }
                        } else if (whichTextView == tvLunchAfter || whichTextView == tvLunchBefore) {
                            if (!lunchInfo.isTimeValid()) {
                                ToastUtils.showDebug("餐后时间必须大于餐前时间");
                            }
                        } else if (whichTextView == tvDinnerAfter || whichTextView == tvDinnerBefore) {
                            if (!dinnerInfo.isTimeValid()) {
                                ToastUtils.showDebug("餐后时间必须大于餐前时间");
                            }
                        }

                        // 检查间隔时间
                        checkMealInterval(breakfastInfo, lunchInfo);
                        // The return values are ignored here; a failing pair only shows a toast.
                        // refreshMealState runs the same checks again to set the error text and
                        // the Save state.
                        checkMealInterval(breakfastInfo, dinnerInfo);
                        checkMealInterval(lunchInfo, dinnerInfo);

                        // 血糖值警告逻辑
                        boolean isWarning = false;
                        if (whichTextView == tvBreakfastAfter || whichTextView == tvBreakfastBefore) {
                            isWarning = breakfastInfo.isBloodGlucoseValueWarning();
                        } else if (whichTextView == tvLunchAfter || whichTextView == tvLunchBefore) {
                            isWarning = lunchInfo.isBloodGlucoseValueWarning();
                        } else if (whichTextView == tvDinnerAfter || whichTextView == tvDinnerBefore) {
                            isWarning = dinnerInfo.isBloodGlucoseValueWarning();
                        }
                        // A warning can come only after a glucose pick. The confirm listener
                        // receives the tag of the edited row, and cancel goes through
                        // ClickDispatcher with code 9.
                        if (isWarning && !warningDialog.isShowing() &&
                                pickerType == 0) {
                            if (!warningDialog.isShowing()) {
                                warningDialog.show();
                            }
                            warningDialog.tvConfirm.setOnClickListener(
                                    new BloodGlucoseLoopClickListener(BloodGlucosePrivateSettingActivity.this, index));

                            warningDialog.tvCancel.setOnClickListener(new ClickDispatcher(
                                    9, BloodGlucosePrivateSettingActivity.this));
                            // Returning here skips opening the time wheel in this call.
                            return;
                        }

                        if (pickerType == 0) {
                            refreshOnUiThread();
                            //第一个值是血糖，后续弹出页面。
                            //弹出第二个pop，依据当前的时间设置。
                            //1、拿到时间设置。2、转换成index。3、设置对应的pop位置
                            String[] defaultTime = getDefaultTimeByIndex(index);
                            // After a value is chosen, the same popup switches to the time wheel,
                            // seeded with the row's stored time or its default. Hour and minute go
                            // first and second; the AM/PM marker goes third only in 12-hour mode.
                            if (!warningDialog.isShowing()) {
                                bloodGlucosePopup.initLoopViewByType(is24HourFormat ? 1 : 2,
                                        defaultTime[0], defaultTime[1], is24HourFormat ? "" : defaultTime[2]);
                            }
                        } else {
                            Logger.t(TAG).e("===================");
                            refreshOnUiThread();
                            // A chosen time ends the edit. The popup closes, and selectMealView
                            // gets the popup's content view, so every row that is not that view is
                            // unselected.
                            bloodGlucosePopup.dismiss();
                            selectMealView(bloodGlucosePopup.getContentView());
                        }
                    }
                });
        // Any dismissal, including the explicit ones in the right-button path and in onSave,
        // triggers a redraw and the selection update.
        bloodGlucosePopup.setOutsideTouchable(false);
        bloodGlucosePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.t(TAG).e("@@@@@@@@@@@@@@@@@@@@@@@@@--> onDismiss");
                refreshOnUiThread();
                selectMealView(bloodGlucosePopup.getContentView());

            }
        });
        // Save starts disabled; refreshMealState decides when it becomes enabled.
        btnSave.setEnabled(false);
    }

    /**
     * 检查餐次间隔是否合理
     *
     * @param meal1 第一餐
     * @param meal2 第二餐
     * @return true表示间隔合理，false表示间隔过小
     */
    public static boolean checkMealInterval(MealInfo meal1, MealInfo meal2) {
        // 任一餐信息不完整时跳过间隔校验
        if (!meal1.isIntactMeal() || !meal2.isIntactMeal()) {
            // Skips the check when either meal lacks full data, so a half-filled meal never blocks
            // its neighbours.
            return true;
        }
        // 计算间隔分钟数（每相隔一餐至少2个小时）
        int lapseMinutes = (meal2.index - meal1.index) * 2 * 60;
        // 获取正确的时间点（优先使用餐后时间，如果无效则使用餐前时间）
        int meal1Time = meal1.afterMealTime == -1 ? meal1.beforeMealTime : meal1.afterMealTime;
        // meal1 is measured from its end (after time, else before time), and meal2 from its start
        // (before time, else after time).
        int meal2Time = meal2.beforeMealTime == -1 ? meal2.afterMealTime : meal2.beforeMealTime;
        // Example with the defaults: breakfast after 09:00 is 540 minutes and dinner before 18:00
        // is 1080. The gap of 540 meets the 240 required for a two-meal step, (3 - 1) * 2 * 60.
        // The toast prints meal2.index - meal1.index as the step count.
        if (meal2Time - meal1Time < lapseMinutes) {
            ToastUtils.showDebug(
                    -(meal1.index - meal2.index) + " 餐之间的时间间隔至少是"
                            + lapseMinutes / 60 + "个小时");
            return false;
        }
        return true;
    }

    /**
     * 将12小时制或24小时制的时间转换为分钟数
     *
     * @param pickerType 时间选择器类型(1: 24小时制, 2: 12小时制)
     * @param results    包含小时、分钟和AM/PM(12小时制)的字符串数组
     * @return 从0点开始的分钟数
     */
    public static int parseTimeToMinutes(int pickerType, String[] results) {
        // A pickerType other than 1 or 2 leaves both values at 0, so the method returns 0.
        int hour = 0;
        int minute = 0;

        if (pickerType == 1) {
            // 24小时制处理
            hour = Integer.parseInt(results[0]);
            // The 24-hour results carry the minute at position 2, not 1. Hour and minute must be
            // numeric, or parseInt throws NumberFormatException.
            minute = Integer.parseInt(results[2]);
        } else if (pickerType == 2) {
            // 12小时制处理
            hour = Integer.parseInt(results[0]);
            minute = Integer.parseInt(results[1]);
            // The AM/PM comparison ignores case. 12 AM becomes hour 0, 12 PM stays 12, and other
            // PM hours add 12. So 01:10 PM gives 13 * 60 + 10 = 790, and 12:30 AM gives 30.
            if (results[2].equalsIgnoreCase("AM") && hour == 12) {
                hour = 0; // 12:00 AM -> 0:00
            } else if (results[2].equalsIgnoreCase("PM") && hour == 12) {
                hour = 12; // 12:00 PM -> 12:00
            } else if (results[2].equalsIgnoreCase("PM") && hour < 12) {
                hour += 12; // 1:00 PM -> 13:00, 2:00 PM -> 14:00, ..., 11:00 PM -> 23:00
            }
        }
        return hour * 60 + minute;
    }

    /**
     * 根据索引获取默认时间
     *
     * @param index 餐次绑定的索引值
     */
    public final String[] getDefaultTimeByIndex(int index) {
        Logger.t(TAG).e("===getDefaultTimeStrByIndex===  index = " + index);
        // Uses the same tags as the rows, from 1 (breakfast before) to 6 (dinner after). An index
        // outside 1 to 6 throws ArrayIndexOutOfBoundsException.
        String[] defaultTimes = is24HourFormat ? defaultTimes24h : defaultTimes12h;
        String timeStr = defaultTimes[index - 1];
        // split returns a new array, so overwriting its entries below never changes the shared
        // default tables. '08:00:AM' gives three parts and '08:00' gives two.
        String[] timeParts = timeStr.split(":");
        // 解析出小时、分钟数
        Logger.t(TAG).e("===getDefaultTimeStrByIndex===  index = " + index + Arrays.toString(timeParts));
        // 检查餐前餐后时间是否有配置信息，使用配置的时间替代默认时间
        boolean isBeforeMeal = index % 2 == 1;
        // Same mapping as (index + 1) / 2 in the left-button callback: index 5 gives 4 / 2 + 1 =
        // 3, which is dinner.
        int meal = (index - 1) / 2 + 1;

        MealInfo mealInfo = null;
        if (meal == 1) {
            mealInfo = breakfastInfo;
        } else if (meal == 2) {
            mealInfo = lunchInfo;
        } else if (meal == 3) {
            mealInfo = dinnerInfo;
        }
        if (mealInfo == null) {
            return timeParts;
        }
        //按照此时是个早餐前还是之餐后填充对应的配置值
        if (isBeforeMeal && mealInfo.beforeMealTime != -1) {
            // A configured time replaces only hour and minute. The AM/PM entry, when there is one,
            // keeps the default's value.
            timeParts[0] = formatTwoDigits(mealInfo.getBeforeHour());
            timeParts[1] = formatTwoDigits(mealInfo.getBeforeMinute());
        } else if (!isBeforeMeal && mealInfo.afterMealTime != -1) {
            timeParts[0] = formatTwoDigits(mealInfo.getAfterHour());
            timeParts[1] = formatTwoDigits(mealInfo.getAfterMinute());
        }
        return timeParts;
    }

    /**
     * 格式化数字为两位字符串（不足两位时前置0）
     *
     * @param number 要格式化的数字
     * @return 格式化后的两位数字字符串
     */
    public static String formatTwoDigits(int number) {
        // Locale.US keeps ASCII digits whatever the device locale. 7 gives "07", and values of 100
        // or more keep all their digits.
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * 选中传入的餐次视图，其余餐次视图取消选中
     *
     * @param view 当前餐次的TextView
     */
    public final void selectMealView(View view) {
        // Only the row that is the same object as view is selected. Passing any other view clears
        // all six.
        tvBreakfastBefore.setSelected(view == tvBreakfastBefore);
        tvBreakfastAfter.setSelected(view == tvBreakfastAfter);
        tvLunchBefore.setSelected(view == tvLunchBefore);
        tvLunchAfter.setSelected(view == tvLunchAfter);
        tvDinnerBefore.setSelected(view == tvDinnerBefore);
        tvDinnerAfter.setSelected(view == tvDinnerAfter);
    }

    @OnClick({R.id.tvBreakfastBefore, R.id.tvBreakfastAfter, R.id.tvLunchBefore, R.id.tvLunchAfter,
            R.id.tvDinnerBefore, R.id.tvDinnerAfter})
    public void onTVClick(View view) {
        TextView textView = (TextView) view;
        String content = textView.getText().toString();
        selectMealView((View) textView);
        // The tag picks the default for an unset row. The defaultBgMmol entry is read for both
        // units, but only the mmol/L branch uses it.
        int tag = (int) textView.getTag();
        // 取顺序号和视图上的内容做校验展示
        if (TextUtils.isEmpty(content) || content.equals("/")) {
            // 为空或者/的 显示默认值
            float defaultBg = defaultBgMmol[tag - 1];
            if (isMmolUnit) {
                bloodGlucosePopup.showIt(textView, String.format(Locale.US, "%.1f", defaultBg), "");
            } else {
                bloodGlucosePopup.showIt(textView, defaultBgMgdl[tag - 1] + "", "");
            }
            return;
        }
        // Rows that have been set hold the value, a newline and the time, as written by
        // setMealText, so the first line is the glucose number. A non-numeric first line makes
        // parseFloat throw.
        String[] contentArr = content.split("\n");
        //默认配置血糖的单位和选择器的单位一致则不需要转换。以这个为准分别要显示不同的内容
        float currentBloodGlucose = Float.parseFloat(contentArr[0]);
        // mmol/L is normalised to one decimal, so 5 becomes 5.0. mg/dL text is passed on
        // unchanged.
        if (isMmolUnit) {
            //直接填充更换单位前的血糖值就好了
            bloodGlucosePopup.showIt(textView, String.format(Locale.US, "%.1f", currentBloodGlucose), "");
        } else {
            bloodGlucosePopup.showIt(textView, contentArr[0], "");
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (fromBgDetect) {
            BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
        }
        // Redraws from the current objects, then asks the device for its six stored values.
        // onReadSuccess or onReadFailed follows.
        refreshOnUiThread();
        BloodGlucoseHandler.getInstance().readSixCalibrationBGValue();
        // The loading dialog closes itself after 2000 ms if no reply has closed it first.
        mLoadingDialog.showNoTipsWithDismiss(2000L);
        // Read here as well as in initData, so a unit changed while the screen was away reaches
        // every MealInfo.
        isMmolUnit = AppSPUtil.isBloodGlucoseUnit_mmol_L();
        breakfastInfo.isUnitMmolL = isMmolUnit;
        lunchInfo.isUnitMmolL = isMmolUnit;
        dinnerInfo.isUnitMmolL = isMmolUnit;
    }

    @OnClick(R.id.btnSave)
    public void onSave(View view) {
        // A tap while the popup is open only closes it and redraws; saving needs a second tap.
        if (bloodGlucosePopup.isShowing()) {
            bloodGlucosePopup.dismiss();
            refreshOnUiThread();
            return;
        }

        Logger.t(TAG).d("早餐：：：：" + breakfastInfo.toString());
        Logger.t(TAG).d("中餐：：：：" + lunchInfo.toString());
        Logger.t(TAG).d("晚餐：：：：" + dinnerInfo.toString());
        // Sends all three meals with the switch flag set to true. The result arrives through
        // onSettingSuccess or onSettingFailed.
        BloodGlucoseHandler.getInstance().setSixCalibrationBGValue(
                true, breakfastInfo, lunchInfo, dinnerInfo);
        mLoadingDialog.showNoTips();
        // Hides the loading dialog after 3000 ms even if the device never answers. It is not
        // cancelled when an answer comes first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 3000);
    }

    @Override
    public final void onSettingSuccess(boolean state, MealInfo breakfast,
                                       MealInfo lunch, MealInfo dinner) {
        dismissLoadingDialog();
        ToastUtils.show(R.string.command_setting_success);
        Logger.t(TAG).d("设置成功===>设置成功 是否打开:" + state);
        Logger.t(TAG).d("设置成功===> 早餐:" + breakfast.toString());
        Logger.t(TAG).d("设置成功===> 午餐:" + lunch.toString());
        Logger.t(TAG).d("设置成功===> 晚餐:" + dinner.toString());
        refreshOnUiThread();
        btnSave.setEnabled(true);
        // Records that a personal model is set and that the multi-point switch is on, then closes
        // the screen.
        AppSPUtil.settingHaveSettingBloodGlucoseModel(true);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "blood_glucose_multiple_adjusting_switch", true);
        finish();
    }

    @Override
    public final void onSettingFailed() {
        // finish is not called, so the screen stays open with the user's values and Save can be
        // tapped again.
        dismissLoadingDialog();
        ToastUtils.show(R.string.command_setting_fail);
    }

    @Override
    public final void onReadSuccess(boolean state, MealInfo breakfast,
                                    MealInfo lunch, MealInfo dinner) {
        dismissLoadingDialog();
        // Stores the device's switch state, then shares the three received objects through static
        // fields of BleConnectSuccess and DeviceFragment.
        SpUtil.saveBoolean(this, "blood_glucose_multiple_adjusting_switch", state);
        BleConnectSuccess.breakfastInfo = breakfast;
        BleConnectSuccess.lunchInfo = lunch;
        BleConnectSuccess.dinnerInfo = dinner;

        DeviceFragment.breakfastInfo = breakfast;
        DeviceFragment.lunchInfo = lunch;
        DeviceFragment.dinnerInfo = dinner;
        ToastUtils.showDebug("读取成功");
        Logger.t(TAG).d("读取成功===> 是否打开:" + state);
        Logger.t(TAG).d("读取成功===> 早餐:" + breakfast.toString());
        Logger.t(TAG).d("读取成功===> 午餐:" + lunch.toString());
        Logger.t(TAG).d("读取成功===> 晚餐:" + dinner.toString());
        // The model counts as set when at least one meal passes isMealInfoPerfectly.
        boolean isHaveOnePerfectly = breakfast.isMealInfoPerfectly() ||
                lunch.isMealInfoPerfectly() || dinner.isMealInfoPerfectly();
        Logger.t(TAG).d("是否设置过私人模式==============》  isHaveOnePerfectly " +
                isHaveOnePerfectly);
        AppSPUtil.settingHaveSettingBloodGlucoseModel(isHaveOnePerfectly);
        // Values are copied into this screen's own instances created in initData, rather than
        // storing the received ones. Edits here therefore act on different objects from the ones
        // just shared.
        breakfastInfo.copy(breakfast);
        lunchInfo.copy(lunch);
        dinnerInfo.copy(dinner);
        refreshOnUiThread();
    }

    @Override
    public final void onReadFailed() {
        // Only hides loading; the rows keep whatever the objects held before.
        ToastUtils.showDebug("读取失败");
        dismissLoadingDialog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the listener and receiver registered in initData, so no handler callback or
        // broadcast reaches the destroyed screen.
        BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(null);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(sixCalibrationReceiver);
    }

    /** The watch's replies to the six-value read and set (89 03), handed to the handler, which calls this screen back. */
    private final android.content.BroadcastReceiver sixCalibrationReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // getByteArrayExtra returns null when the intent has no ble_cmd extra. The bytes are
            // passed to the handler without being checked here.
            BloodGlucoseHandler.getInstance().handlerSixBGAdjustingCmd(intent.getByteArrayExtra("ble_cmd"));
        }
    };

    public final void refreshOnUiThread() {
        // runOnUiThread runs the task at once when already on the main thread and queues it
        // otherwise, so callers on any thread can use this.
        runOnUiThread(new ActivityTask(13, this));
    }

    /**
     * Redraws all six rows from the MealInfo objects and sets the error text and the Save state. A
     * row whose glucose is 0, or whose side is not intact, is not rewritten and keeps its previous
     * text, for example the '/' set by the left-button callback.
     */
    public static void refreshMealState(BloodGlucosePrivateSettingActivity activity) {
        activity.timeInvalid = false;
        boolean isOk = true;
        // 早餐
        if (activity.breakfastInfo.getBgBeforeMeal() != 0) {
            String bgBeforeMealStr = activity.breakfastInfo.getBgBeforeMealStr();
            if (activity.breakfastInfo.isBeforeInfoIntact()) {
                String timeStr = activity.breakfastInfo.getBeforeTime(activity.is24HourFormat);
                // Breakfast before is red unless its times are valid and both intervals to later
                // meals pass. When the times are valid and isAllSetting is true, the override
                // below keeps the row from being marked red.
                isOk = activity.breakfastInfo.isTimeValid();
                if (isOk) {
                    isOk = checkMealInterval(activity.breakfastInfo, activity.lunchInfo);
                    if (isOk) {
                        isOk = checkMealInterval(activity.breakfastInfo, activity.dinnerInfo);
                    }
                }
                if (activity.breakfastInfo.isTimeValid() && activity.breakfastInfo.isAllSetting()) {
                    if (!isOk) {//允许档时间设的不合理也允许保存。
                        isOk = true;
                    }
                }
                Logger.t(TAG).e("---------------早餐前 isOk = " + isOk);
                setMealText(activity.tvBreakfastBefore,
                        bgBeforeMealStr, timeStr, !isOk);
            }
        }
        if (activity.breakfastInfo.getBgAfterMeal() != 0) {
            String bgAfterMealStr = activity.breakfastInfo.getBgAfterMealStr();
            if (activity.breakfastInfo.isAfterInfoIntact()) {
                String timeStr = activity.breakfastInfo.getAfterTime(activity.is24HourFormat);
                boolean isAfterOk = activity.breakfastInfo.isTimeValid();
                if (isAfterOk) {
                    isAfterOk = checkMealInterval(activity.breakfastInfo, activity.lunchInfo);
                    if (isAfterOk) {
                        isAfterOk = checkMealInterval(activity.breakfastInfo, activity.dinnerInfo);
                    }
                }
                // The after-breakfast row uses its own flag and has no override. A failure here
                // also sets isOk to false, which then appears in the log.
                if (!isAfterOk) {
                    isOk = false;
                }
                Logger.t(TAG).e("---------------早餐后 isOk = " + isOk);
                setMealText(activity.tvBreakfastAfter,
                        bgAfterMealStr, timeStr, !isAfterOk);
            }
        }
        Logger.t(TAG).e("---------------早餐 isOk = " + isOk);

        // 午餐
        boolean isLunchOk = true;
        // Lunch before checks breakfast-lunch, then lunch-dinner. The isAllSetting override
        // applies only when the first interval passed, because it sits inside that branch.
        if (activity.lunchInfo.getBgBeforeMeal() != 0) {
            String bgBeforeMealStr = activity.lunchInfo.getBgBeforeMealStr();
            if (activity.lunchInfo.isBeforeInfoIntact()) {
                String timeStr = activity.lunchInfo.getBeforeTime(activity.is24HourFormat);
                isLunchOk = activity.lunchInfo.isTimeValid();
                if (isLunchOk) {
                    isLunchOk = checkMealInterval(activity.breakfastInfo, activity.lunchInfo);
                    if (isLunchOk) {
                        isLunchOk = checkMealInterval(activity.lunchInfo, activity.dinnerInfo);
                        if (activity.lunchInfo.isTimeValid() && activity.lunchInfo.isAllSetting()) {
                            if (!isLunchOk) {//允许档时间设的不合理也允许保存。
                                isLunchOk = true;
                            }
                        }
                    }
                }
                Logger.t(TAG).e("---------------午餐前 isOk = " + isLunchOk);
                setMealText(activity.tvLunchBefore,
                        bgBeforeMealStr, timeStr, !isLunchOk);
            }
        }
        if (activity.lunchInfo.getBgAfterMeal() != 0) {
            String bgAfterMealStr = activity.lunchInfo.getBgAfterMealStr();
            if (activity.lunchInfo.isAfterInfoIntact()) {
                String timeStr = activity.lunchInfo.getAfterTime(activity.is24HourFormat);
                boolean isAfterOk = activity.lunchInfo.isTimeValid();
                Logger.t(TAG).e("中餐-餐后：：：自身时间是否合法 = " + isAfterOk);
                if (isAfterOk) {
                    isAfterOk = checkMealInterval(activity.breakfastInfo, activity.lunchInfo);
                    Logger.t(TAG).e("中餐-餐后：：：(早餐-中餐)时间是否合法 = " + isAfterOk);
                    // Here the override sits between the two interval checks. It can clear a
                    // breakfast-lunch failure, after which lunch-dinner is still checked and can
                    // still turn the row red.
                    if (activity.lunchInfo.isTimeValid() && activity.lunchInfo.isAllSetting()) {
                        if (!isAfterOk) {//允许档时间设的不合理也允许保存。
                            isAfterOk = true;
                        }
                    }
                    if (isAfterOk) {
                        isAfterOk = checkMealInterval(activity.lunchInfo, activity.dinnerInfo);
                        Logger.t(TAG).e("中餐-餐后：：：(中餐-晚餐)时间是否合法 = " + isAfterOk);
                    }
                }
                if (!isAfterOk) {
                    isLunchOk = false;
                }
                Logger.t(TAG).e("---------------午餐后 isOk = " + isLunchOk);
                setMealText(activity.tvLunchAfter,
                        bgAfterMealStr, timeStr, !isAfterOk);
            }
        }

        Logger.t(TAG).e("---------------午餐 isOk = " + isLunchOk);

        // 晚餐
        if (activity.dinnerInfo.getBgBeforeMeal() != 0) {
            String bgBeforeMealStr = activity.dinnerInfo.getBgBeforeMealStr();
            if (activity.dinnerInfo.isBeforeInfoIntact()) {
                String timeStr = activity.dinnerInfo.getBeforeTime(activity.is24HourFormat);
                // Dinner rows check both earlier meals and have no override, so any failing
                // interval turns the row red.
                boolean isDinnerOk = activity.dinnerInfo.isTimeValid();
                if (isDinnerOk) {
                    isDinnerOk = checkMealInterval(activity.breakfastInfo, activity.dinnerInfo);
                    if (isDinnerOk) {
                        isDinnerOk = checkMealInterval(activity.lunchInfo, activity.dinnerInfo);
                    }
                }
                setMealText(activity.tvDinnerBefore,
                        bgBeforeMealStr, timeStr, !isDinnerOk);
            }
        }
        if (activity.dinnerInfo.getBgAfterMeal() != 0) {
            String bgAfterMealStr = activity.dinnerInfo.getBgAfterMealStr();
            if (activity.dinnerInfo.isAfterInfoIntact()) {
                String timeStr = activity.dinnerInfo.getAfterTime(activity.is24HourFormat);
                boolean isDinnerOk = activity.dinnerInfo.isTimeValid();
                if (isDinnerOk) {
                    isDinnerOk = checkMealInterval(activity.breakfastInfo, activity.dinnerInfo);
                    if (isDinnerOk) {
                        isDinnerOk = checkMealInterval(activity.lunchInfo, activity.dinnerInfo);
                    }
                }
                setMealText(activity.tvDinnerAfter,
                        bgAfterMealStr, timeStr, !isDinnerOk);
            }
        }

        boolean isHaveOnePerfectly = activity.breakfastInfo.isMealInfoPerfectly() ||
                activity.lunchInfo.isMealInfoPerfectly() ||
                activity.dinnerInfo.isMealInfoPerfectly();
        boolean isHaveSettingButNotPerfectly = activity.breakfastInfo.isHaveSettingButNotPerfectly() ||
                activity.lunchInfo.isHaveSettingButNotPerfectly() ||
                activity.dinnerInfo.isHaveSettingButNotPerfectly();

        TextView[] textViews = {activity.tvBreakfastAfter, activity.tvBreakfastBefore,
                activity.tvLunchAfter, activity.tvLunchBefore, activity.tvDinnerAfter,
                activity.tvDinnerBefore};

        // 检查每个TextView是否为空或带有括号
        boolean has1 = false;
        // Ends true only when every row is empty or has text containing both '(' and ')'. The loop
        // stops at the first row that does not.
        for (TextView textView : textViews) {
            String text = textView.getText().toString();
            has1 = TextUtils.isEmpty(text) || (text.contains("(") && text.contains(")"));
            if (!has1) {
                break;
            }
        }

        // Save needs at least one meal for which isJustOnePerfectly holds, as well as no time
        // error and no interval error.
        boolean tempState = activity.breakfastInfo.isJustOnePerfectly() ||
                activity.lunchInfo.isJustOnePerfectly() ||
                activity.dinnerInfo.isJustOnePerfectly();
        boolean hasError1 = !activity.breakfastInfo.isTimeValid() ||
                !activity.lunchInfo.isTimeValid() || !activity.dinnerInfo.isTimeValid();
        activity.timeInvalid = hasError1;

        // The && stops these calls at the first failure. Each failing call also shows its toast,
        // so a redraw can repeat toasts already raised by the picker callback.
        boolean hasError2 = !(checkMealInterval(activity.breakfastInfo,
                activity.lunchInfo) && checkMealInterval(activity.breakfastInfo,
                activity.dinnerInfo) && checkMealInterval(activity.lunchInfo, activity.dinnerInfo));
        // The error line appears for either error. When neither applies, the old text stays but
        // the view is GONE.
        activity.tvErrorTips.setVisibility(hasError1 || hasError2 ? View.VISIBLE : View.GONE);
        activity.btnSave.setEnabled(!hasError1 && !hasError2);
        if (hasError1 && hasError2) {
            activity.tvErrorTips.setText(String.format("%s\n%s", activity.strError1, activity.strError2));
        } else if (hasError1) {
            activity.tvErrorTips.setText(activity.strError1);
        } else if (hasError2) {
            activity.tvErrorTips.setText(activity.strError2);
        }

        // This later call decides the final Save state, adding the tempState requirement to the
        // conditions used above.
        activity.btnSave.setEnabled(tempState && !hasError1 && !hasError2);
        Logger.t("resetSaveBtnEnable").e("六个时间段是否出现了设置血糖值未设置时间：" + has1);
        Logger.t("resetSaveBtnEnable").e("早餐是否至少有一个完整：" + activity.breakfastInfo.isMealInfoPerfectly());
        Logger.t("resetSaveBtnEnable").e("中餐是否至少有一个完整：" + activity.lunchInfo.isMealInfoPerfectly());
        Logger.t("resetSaveBtnEnable").e("晚餐是否至少有一个完整：" + activity.dinnerInfo.isMealInfoPerfectly());

        Logger.t("resetSaveBtnEnable").e("早餐是否有设置但不完整：" + activity.breakfastInfo.isHaveSettingButNotPerfectly());
        Logger.t("resetSaveBtnEnable").e("中餐是否有设置但不完整：" + activity.lunchInfo.isHaveSettingButNotPerfectly());
        Logger.t("resetSaveBtnEnable").e("晚餐是否有设置但不完整：" + activity.dinnerInfo.isHaveSettingButNotPerfectly());
    }

    /**
     * 设置餐次文本和颜色
     *
     * @param textView      文本控件
     * @param bgMealStr     血糖值文本
     * @param beforeTimeStr 时间文本
     * @param fontRed       true: 设红色字体，false:设黑色字体
     */
    public static void setMealText(Dincondmediumfont textView, String bgMealStr,
                                   String beforeTimeStr, boolean fontRed) {
        // onTVClick reads the value back by splitting on this newline. For '5.5' and '08:00' the
        // text is '5.5\n08:00', which has length 9.
        String concat = bgMealStr + "\n" + beforeTimeStr;
        Logger.t(TAG).d("设置内容：：：：" + concat);
        SpannableString spannableStrings = new SpannableString(concat);
        // The value part, positions 0 to 3 in that example, is black, or red when fontRed is true.
        spannableStrings.setSpan(new ForegroundColorSpan(
                        fontRed ? Color.RED : Color.BLACK), 0, bgMealStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStrings.setSpan(new ForegroundColorSpan(
                        fontRed ? Color.RED : Color.GRAY), bgMealStr.length(), concat.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The second span starts at the newline, so the time line (positions 3 to 9) is gray or
        // red and drawn at 0.7 of the text size.
        spannableStrings.setSpan(new RelativeSizeSpan(0.7f), bgMealStr.length(),
                concat.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableStrings);
    }

}
