/*
 * Connects the alarm-setting activity to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the activity's fields. It attaches debounced
 * click listeners that forward to the activity's handlers, and it fills color and string fields
 * from resources. Views that carry a listener are also kept in this object's own fields so that
 * unbind can detach them. unbind must run exactly once after construction: it clears the
 * activity's view fields and listeners, then lets the base binding release its share.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class MultiAlarmSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  public MultiAlarmSettingActivity target;

  /**
   * View fields like this one exist only so unbind can remove their listeners. For the arrow,
   * un-repeat-date and save views they are the only reference kept, since the activity gets no
   * field for those views.
   */
  public View clearAlarmView;

  public View weekOneView;

  public View weekTwoView;

  public View weekThreeView;

  public View weekFourView;

  public View weekFiveView;

  public View weekSixView;

  public View weekSevenView;

  public View arrowLayoutView;

  public View unRepeatDateLayoutView;

  public View saveView;

  public MultiAlarmSettingActivity_ViewBinding(final MultiAlarmSettingActivity target,
      View source) {
    // The base binding runs first, so whatever it binds is in place before this subclass adds its
    // own views.
    super(target, source);

    this.target = target;

    View view;
    // Finds and casts in one step. Butterknife throws if the id is absent from the layout or has
    // another view type, and the quoted text names the field in that error message.
    target.mLayout24 = Utils.findRequiredViewAsType(source, R.id.multi_alarm_24, "field 'mLayout24'", LinearLayout.class);
    target.mMultiAlarmHour24 = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_hour24, "field 'mMultiAlarmHour24'", LoopView.class);
    target.mMultiAlarmMinute24 = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_minute24, "field 'mMultiAlarmMinute24'", LoopView.class);
    // Lookup and cast are split here because the same view is also stored in clearAlarmView and
    // given a listener. The description names both the field and the handler, so a failure message
    // covers both uses.
    view = Utils.findRequiredView(source, R.id.multi_clearalarm, "field 'mMultiClearAlarm' and method 'onClearAlarm'");
    target.mMultiClearAlarm = Utils.castView(view, R.id.multi_clearalarm, "field 'mMultiClearAlarm'", Button.class);
    clearAlarmView = view;
    // The listener captures the final constructor parameter, not this.target. It would keep
    // calling into the activity after this.target is nulled, which is why unbind removes it
    // explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearAlarm();
      }
    });
    // Both the 24-hour pickers above and the 12-hour pickers with a time-format wheel are
    // required, so the layout must contain both sets even if only one is shown at a time.
    target.mLayout12 = Utils.findRequiredViewAsType(source, R.id.multi_alarm_12, "field 'mLayout12'", LinearLayout.class);
    target.mMultiAlarmHour = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_hour, "field 'mMultiAlarmHour'", LoopView.class);
    target.mMultiAlarmMinute = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_minute, "field 'mMultiAlarmMinute'", LoopView.class);
    target.mMultiAlarmTimeFormat = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_timeformat, "field 'mMultiAlarmTimeFormat'", LoopView.class);
    target.mTextUnRepeatDate = Utils.findRequiredViewAsType(source, R.id.multialarm_unrepeatdate, "field 'mTextUnRepeatDate'", TextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tvRepeat, "field 'tvRepeat'", TextView.class);
    target.mTextUnRepeatDateArrow = Utils.findRequiredViewAsType(source, R.id.tvArrow, "field 'mTextUnRepeatDateArrow'", TextView.class);
    // All seven weekday views share the onWeekListClick handler and pass the clicked view along.
    // The activity must tell the days apart from that view, for example by comparing it with
    // mTextWeekOne through mTextWeekSeven.
    view = Utils.findRequiredView(source, R.id.week_one, "field 'mTextWeekOne' and method 'onWeekListClick'");
    target.mTextWeekOne = Utils.castView(view, R.id.week_one, "field 'mTextWeekOne'", TextView.class);
    weekOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_two, "field 'mTextWeekTwo' and method 'onWeekListClick'");
    target.mTextWeekTwo = Utils.castView(view, R.id.week_two, "field 'mTextWeekTwo'", TextView.class);
    weekTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_three, "field 'mTextWeekThree' and method 'onWeekListClick'");
    target.mTextWeekThree = Utils.castView(view, R.id.week_three, "field 'mTextWeekThree'", TextView.class);
    weekThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_four, "field 'mTextWeekFour' and method 'onWeekListClick'");
    target.mTextWeekFour = Utils.castView(view, R.id.week_four, "field 'mTextWeekFour'", TextView.class);
    weekFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_five, "field 'mTextWeekFive' and method 'onWeekListClick'");
    target.mTextWeekFive = Utils.castView(view, R.id.week_five, "field 'mTextWeekFive'", TextView.class);
    weekFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_six, "field 'mTextWeekSix' and method 'onWeekListClick'");
    target.mTextWeekSix = Utils.castView(view, R.id.week_six, "field 'mTextWeekSix'", TextView.class);
    weekSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekListClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_seven, "field 'mTextWeekSeven' and method 'onWeekListClick'");
    target.mTextWeekSeven = Utils.castView(view, R.id.week_seven, "field 'mTextWeekSeven'", TextView.class);
    weekSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekListClick(v);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.multi_scene_gridview, "field 'mGridView'", GridView.class);
    target.mSelectSceneImage = Utils.findRequiredViewAsType(source, R.id.multi_alarm_selectscene, "field 'mSelectSceneImage'", ImageView.class);
    target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.multi_alarm_arrow, "field 'mArrowImage'", ImageView.class);
    target.gridViewLayout = Utils.findRequiredViewAsType(source, R.id.linearlay_gridview, "field 'gridViewLayout'", LinearLayout.class);
    target.mTypeSelectLayout = Utils.findRequiredViewAsType(source, R.id.multi_type_select_layout, "field 'mTypeSelectLayout'", LinearLayout.class);
    // A handler-only binding: the activity gets no field for this view, so arrowLayoutView is the
    // sole handle for removing the listener later.
    view = Utils.findRequiredView(source, R.id.multi_alarm_relayarrow, "method 'arrowChange'");
    arrowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.arrowChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.multialarm_unrepeatdate_layout, "method 'onUnrepeartClick'");
    unRepeatDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnrepeartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onSaveAlarm'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAlarm();
      }
    });

    // Resources come from the root view's context, so they resolve against that context's
    // configuration and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color against the context's theme where the platform
    // supports that, and otherwise falls back to the plain resource lookup.
    target.selectColor = androidx.core.content.ContextCompat.getColor(context, R.color.white);
    target.defaultColor = androidx.core.content.ContextCompat.getColor(context, R.color.text_one);
    // Strings are copied into the activity once at bind time; they are not re-read unless a new
    // binding is made.
    target.mStrHeadTitle = res.getString(R.string.head_title_alarm);
    target.mRemindDay = res.getString(R.string.multialarm_remind_day);
    target.mRepeat = res.getString(R.string.multialarm_repeat);
    target.mTimeError = res.getString(R.string.multialarm_time_error);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mDataError = res.getString(R.string.multialarm_data_error);
    target.mMultiEveryDay = res.getString(R.string.multialarm_everyday);
    target.mMultiString1 = res.getString(R.string.multialarm_1);
    target.mMultiString2 = res.getString(R.string.multialarm_2);
    target.mMultiString3 = res.getString(R.string.multialarm_3);
    target.mMultiString4 = res.getString(R.string.multialarm_4);
    target.mMultiString5 = res.getString(R.string.multialarm_5);
    target.mMultiString6 = res.getString(R.string.multialarm_6);
    target.mMultiString7 = res.getString(R.string.multialarm_7);
  }

  @Override
  public final void unbind() {
    // A local copy keeps the activity reachable for the clearing steps below after the field
    // itself is nulled.
    MultiAlarmSettingActivity target = this.target;
    // A second call to unbind fails here rather than silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a later call hits the check above even if a step below
    // throws.
    this.target = null;

    // Only view references are cleared; the colors and strings assigned in the constructor stay on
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
    target.tvRepeat = null;
    target.mTextUnRepeatDateArrow = null;
    target.mTextWeekOne = null;
    target.mTextWeekTwo = null;
    target.mTextWeekThree = null;
    target.mTextWeekFour = null;
    target.mTextWeekFive = null;
    target.mTextWeekSix = null;
    target.mTextWeekSeven = null;
    target.mGridView = null;
    target.mSelectSceneImage = null;
    target.mArrowImage = null;
    target.gridViewLayout = null;
    target.mTypeSelectLayout = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would still
    // hold a listener that reaches the activity through the captured target.
    clearAlarmView.setOnClickListener(null);
    clearAlarmView = null;
    weekOneView.setOnClickListener(null);
    weekOneView = null;
    weekTwoView.setOnClickListener(null);
    weekTwoView = null;
    weekThreeView.setOnClickListener(null);
    weekThreeView = null;
    weekFourView.setOnClickListener(null);
    weekFourView = null;
    weekFiveView.setOnClickListener(null);
    weekFiveView = null;
    weekSixView.setOnClickListener(null);
    weekSixView = null;
    weekSevenView.setOnClickListener(null);
    weekSevenView = null;
    arrowLayoutView.setOnClickListener(null);
    arrowLayoutView = null;
    unRepeatDateLayoutView.setOnClickListener(null);
    unRepeatDateLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // The base binding is released last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
