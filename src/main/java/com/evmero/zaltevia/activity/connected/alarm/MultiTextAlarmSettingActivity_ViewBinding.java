/*
 * Wires the alarm-editing screen to its layout. The constructor looks up each required view in the
 * inflated hierarchy and stores it on the activity. It attaches debounced click listeners that
 * call back into the activity, and copies colors and strings from resources onto the activity's
 * fields. unbind reverses the view part by nulling the view fields and detaching the listeners,
 * and it may run only once per instance because it clears the target it checks. The constructor
 * needs a fully inflated source, since every lookup is required and throws when its id is absent.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

import androidx.core.content.ContextCompat;

public class MultiTextAlarmSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; set in the constructor and cleared by unbind, which treats the null
     * value as proof of an earlier call.
     */
    public MultiTextAlarmSettingActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners; this binding holds these
     * references until then.
     */
    public View viewClearAlarm;
    public View viewWeekOne;
    public View viewWeekTwo;
    public View viewWeekThree;
    public View viewWeekFour;
    public View viewWeekFive;
    public View viewWeekSix;
    public View viewWeekSeven;
    public View viewUnRepeatDate;
    public View viewSave;

    /**
     * super runs first so the base binding's views are bound before this class adds its own;
     * source is the root view searched for every id.
     */
    public MultiTextAlarmSettingActivity_ViewBinding(final MultiTextAlarmSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // Both the 24-hour group (hour and minute wheels) and the 12-hour group (hour, minute and
        // format wheels) are bound, so the layout must contain both.
        target.mLayout24 = Utils.findRequiredViewAsType(source, R.id.multi_alarm_24, "field 'mLayout24'", LinearLayout.class);
        target.mMultiAlarmHour24 = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_hour24, "field 'mMultiAlarmHour24'", LoopView.class);
        target.mMultiAlarmMinute24 = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_minute24, "field 'mMultiAlarmMinute24'", LoopView.class);
        // The description string appears only in the exception thrown when the id is missing,
        // naming the field and handler that could not be bound.
        viewClearAlarm = Utils.findRequiredView(source, R.id.multi_clearalarm, "field 'mMultiClearAlarm' and method 'deleteTextAlarm'");
        // castView checks that the found view is a Button and throws instead of returning if it is
        // some other type.
        target.mMultiClearAlarm = Utils.castView(viewClearAlarm, R.id.multi_clearalarm, "field 'mMultiClearAlarm'", Button.class);
        // Clicks on the clear button reach the activity's deleteTextAlarm through a listener that
        // keeps a strong reference to the activity.
        viewClearAlarm.setOnClickListener(new DeleteAlarmClickListener(target));
        target.mLayout12 = Utils.findRequiredViewAsType(source, R.id.multi_alarm_12, "field 'mLayout12'", LinearLayout.class);
        target.mMultiAlarmHour = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_hour, "field 'mMultiAlarmHour'", LoopView.class);
        target.mMultiAlarmMinute = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_minute, "field 'mMultiAlarmMinute'", LoopView.class);
        target.mMultiAlarmTimeFormat = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_timeformat, "field 'mMultiAlarmTimeFormat'", LoopView.class);
        target.mTextUnRepeatDate = Utils.findRequiredViewAsType(source, R.id.multialarm_unrepeatdate, "field 'mTextUnRepeatDate'", TextView.class);
        target.mTextUnRepeatDateArrow = Utils.findRequiredViewAsType(source, R.id.multialarm_unrepeatdate_arrow, "field 'mTextUnRepeatDateArrow'", TextView.class);
        // Each of the seven day views gets its own listener class, but all of them forward the
        // clicked view to onWeekListClick, so that method must tell the days apart by the view it
        // receives.
        viewWeekOne = Utils.findRequiredView(source, R.id.week_one, "field 'mTextWeekOne' and method 'onWeekListClick'");
        target.mTextWeekOne = Utils.castView(viewWeekOne, R.id.week_one, "field 'mTextWeekOne'", TextView.class);
        viewWeekOne.setOnClickListener(new WeekOneClickListener(target));
        viewWeekTwo = Utils.findRequiredView(source, R.id.week_two, "field 'mTextWeekTwo' and method 'onWeekListClick'");
        target.mTextWeekTwo = Utils.castView(viewWeekTwo, R.id.week_two, "field 'mTextWeekTwo'", TextView.class);
        viewWeekTwo.setOnClickListener(new WeekTwoClickListener(target));
        viewWeekThree = Utils.findRequiredView(source, R.id.week_three, "field 'mTextWeekThree' and method 'onWeekListClick'");
        target.mTextWeekThree = Utils.castView(viewWeekThree, R.id.week_three, "field 'mTextWeekThree'", TextView.class);
        viewWeekThree.setOnClickListener(new WeekThreeClickListener(target));
        viewWeekFour = Utils.findRequiredView(source, R.id.week_four, "field 'mTextWeekFour' and method 'onWeekListClick'");
        target.mTextWeekFour = Utils.castView(viewWeekFour, R.id.week_four, "field 'mTextWeekFour'", TextView.class);
        viewWeekFour.setOnClickListener(new WeekFourClickListener(target));
        viewWeekFive = Utils.findRequiredView(source, R.id.week_five, "field 'mTextWeekFive' and method 'onWeekListClick'");
        target.mTextWeekFive = Utils.castView(viewWeekFive, R.id.week_five, "field 'mTextWeekFive'", TextView.class);
        viewWeekFive.setOnClickListener(new WeekFiveClickListener(target));
        viewWeekSix = Utils.findRequiredView(source, R.id.week_six, "field 'mTextWeekSix' and method 'onWeekListClick'");
        target.mTextWeekSix = Utils.castView(viewWeekSix, R.id.week_six, "field 'mTextWeekSix'", TextView.class);
        viewWeekSix.setOnClickListener(new WeekSixClickListener(target));
        viewWeekSeven = Utils.findRequiredView(source, R.id.week_seven, "field 'mTextWeekSeven' and method 'onWeekListClick'");
        target.mTextWeekSeven = Utils.castView(viewWeekSeven, R.id.week_seven, "field 'mTextWeekSeven'", TextView.class);
        viewWeekSeven.setOnClickListener(new WeekSevenClickListener(target));
        // These content and repeat views are bound as fields only, with no click handlers.
        target.etAlarmContent = Utils.findRequiredViewAsType(source, R.id.etInputContent, "field 'etAlarmContent'", EditText.class);
        target.tvAlarmContent = Utils.findRequiredViewAsType(source, R.id.tvAlarmContent, "field 'tvAlarmContent'", TextView.class);
        target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tvTextLength, "field 'tvTextLength'", TextView.class);
        target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat, "field 'tvRepeat'", TextView.class);
        // The unrepeated-date row and the save button are bound for click handling only; no
        // activity field receives either view.
        viewUnRepeatDate = Utils.findRequiredView(source, R.id.multialarm_unrepeatdate_layout, "method 'onUnrepeartClick'");
        viewUnRepeatDate.setOnClickListener(new UnRepeatDateClickListener(target));
        viewSave = Utils.findRequiredView(source, R.id.head_img_right, "method 'saveTextAlarm'");
        viewSave.setOnClickListener(new SaveAlarmClickListener(target));

        // Resources come from the source view's context rather than from the activity itself.
        Resources res = source.getContext().getResources();
        // Both colors are resolved once here through ContextCompat, which handles the API-level
        // difference in color lookup.
        target.selectColor = ContextCompat.getColor(source.getContext(), R.color.white);
        target.defaultColor = ContextCompat.getColor(source.getContext(), R.color.text_one);

        target.mStrHeadTitle = res.getString(R.string.head_title_alarm);
        // mUnRepeatDate and unRepeat are filled from the same string resource, so they start out
        // equal.
        target.mUnRepeatDate = res.getString(R.string.multialarm_unrepeat);
        target.unRepeat = res.getString(R.string.multialarm_unrepeat);
        target.mRemindDay = res.getString(R.string.multialarm_remind_day);
        target.mRepeat = res.getString(R.string.multialarm_repeat);
        target.mTimeError = res.getString(R.string.multialarm_time_error);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mDataError = res.getString(R.string.multialarm_data_error);
        target.mMultiEveryDay = res.getString(R.string.multialarm_everyday);
        // Seven day labels, one per numbered string resource.
        target.mMultiString1 = res.getString(R.string.multialarm_1);
        target.mMultiString2 = res.getString(R.string.multialarm_2);
        target.mMultiString3 = res.getString(R.string.multialarm_3);
        target.mMultiString4 = res.getString(R.string.multialarm_4);
        target.mMultiString5 = res.getString(R.string.multialarm_5);
        target.mMultiString6 = res.getString(R.string.multialarm_6);
        target.mMultiString7 = res.getString(R.string.multialarm_7);

        // Messages for empty content and for the success or failure of setting and deleting an
        // alarm.
        target.mStrContentNoNULL = res.getString(R.string.feedback_content_notnull);
        target.mStrSettingSuccess = res.getString(R.string.command_setting_success);
        target.mStrSettingFail = res.getString(R.string.command_setting_fail);
        target.mStrDeleteSuccess = res.getString(R.string.multialarm_delete_success);
        target.mStrDeleteFail = res.getString(R.string.multialarm_delete_fail);
    }

    /**
     * Clears the view references and listeners set up by the constructor; a second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    public final void unbind() {
        MultiTextAlarmSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before anything else, so a repeat call still fails fast even if a later
        // step throws.
        this.target = null;

        // Only view fields are nulled; the colors and strings copied in the constructor stay on
        // the activity.
        target.mLayout24 = null;
        target.mMultiAlarmHour24 = null;
        target.mMultiAlarmMinute24 = null;
        target.mMultiClearAlarm = null;
        target.mLayout12 = null;
        target.mMultiAlarmHour = null;
        target.mMultiAlarmMinute = null;
        target.mMultiAlarmTimeFormat = null;
        target.mTextUnRepeatDate = null;
        target.mTextUnRepeatDateArrow = null;
        target.mTextWeekOne = null;
        target.mTextWeekTwo = null;
        target.mTextWeekThree = null;
        target.mTextWeekFour = null;
        target.mTextWeekFive = null;
        target.mTextWeekSix = null;
        target.mTextWeekSeven = null;
        target.etAlarmContent = null;
        target.tvAlarmContent = null;
        target.tvTextLength = null;
        target.ivSelected = null;
        target.tvRepeat = null;

        // Each listener is removed before its view reference is dropped, so a view that outlives
        // this binding no longer reaches the activity through that listener.
        viewClearAlarm.setOnClickListener(null);
        viewClearAlarm = null;
        viewWeekOne.setOnClickListener(null);
        viewWeekOne = null;
        viewWeekTwo.setOnClickListener(null);
        viewWeekTwo = null;
        viewWeekThree.setOnClickListener(null);
        viewWeekThree = null;
        viewWeekFour.setOnClickListener(null);
        viewWeekFour = null;
        viewWeekFive.setOnClickListener(null);
        viewWeekFive = null;
        viewWeekSix.setOnClickListener(null);
        viewWeekSix = null;
        viewWeekSeven.setOnClickListener(null);
        viewWeekSeven = null;
        viewUnRepeatDate.setOnClickListener(null);
        viewUnRepeatDate = null;
        viewSave.setOnClickListener(null);
        viewSave = null;

        // The base binding is unbound last, after this class has released its own views.
        super.unbind();
    }
}
