/*
 * Wires a TranslateActivity to its layout through ButterKnife. The constructor looks up required
 * views, writes eleven of them into the activity's fields, and attaches twenty-four debounced
 * click listeners and one spinner selection listener, each of which forwards to an activity
 * method. Each view that carries a listener is also kept in a field here so that unbind can detach
 * it later. unbind undoes both halves and may run only once per binding.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.MultLineRadioGroup;

public class TranslateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields and handlers this binding serves; unbind sets it to null, and that null
   * is how a second unbind call is detected.
   */
  public TranslateActivity target;

  /**
   * Kept only so unbind can remove the back handler from the header's back layout.
   */
  public View headImgBacklayoutView;

  /**
   * style0View to style9View hold the ten views whose clicks all go to setStyle; each is stored so
   * unbind can clear its listener.
   */
  public View style0View;

  public View style1View;

  public View style2View;

  public View style3View;

  public View style4View;

  public View style5View;

  public View style6View;

  public View style7View;

  public View style8View;

  public View style9View;

  /**
   * The five women views all route to setWomen.
   */
  public View womenMenesView;

  public View womenPrebabyView;

  public View womenBabyView;

  public View womenMamiView;

  public View womenNoneView;

  /**
   * The four autosetting views all route to schedsetMinute.
   */
  public View autosettingTimeView;

  public View autosettingPointView;

  public View autosettingDateView;

  public View autosettingWeekView;

  /**
   * hour12, settinggoal, hour24 and setlongset each route to their own no-argument activity
   * method.
   */
  public View hour12View;

  public View settinggoalView;

  public View hour24View;

  public View setlongsetView;

  /**
   * Held as a plain View and cast to AdapterView at bind and unbind time, because it carries an
   * item-selected listener rather than a click listener.
   */
  public View spinnerView;

  /**
   * source is the root view the ids are searched under; target receives both the found views and
   * the handler calls.
   */
  public TranslateActivity_ViewBinding(final TranslateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not of the given type, so a layout mismatch fails here at bind time rather than as a later
    // null.
    target.mStyleTv = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyleTv'", TextView.class);
    target.mWomenTv = Utils.findRequiredViewAsType(source, R.id.women, "field 'mWomenTv'", TextView.class);
    target.diffTimeEd = Utils.findRequiredViewAsType(source, R.id.diffTime, "field 'diffTimeEd'", EditText.class);
    target.stepGoal = Utils.findRequiredViewAsType(source, R.id.goalstep, "field 'stepGoal'", EditText.class);
    target.timeEdit = Utils.findRequiredViewAsType(source, R.id.settime, "field 'timeEdit'", EditText.class);
    // MultLineRadioGroup is a view class from this app, so the layout must declare that exact type
    // under mult_radio_group or the lookup throws.
    target.multLineRadioGroup = Utils.findRequiredViewAsType(source, R.id.mult_radio_group, "field 'multLineRadioGroup'", MultLineRadioGroup.class);
    // The start and stop times are each split into separate hour and minute edit fields.
    target.mEdStarttime_hour = Utils.findRequiredViewAsType(source, R.id.starttime_hour, "field 'mEdStarttime_hour'", EditText.class);
    target.mEdStarttime_minute = Utils.findRequiredViewAsType(source, R.id.starttime_minute, "field 'mEdStarttime_minute'", EditText.class);
    target.mEdStoptime_hour = Utils.findRequiredViewAsType(source, R.id.stoptime_hour, "field 'mEdStoptime_hour'", EditText.class);
    target.mEdStoptime_minute = Utils.findRequiredViewAsType(source, R.id.stoptime_minute, "field 'mEdStoptime_minute'", EditText.class);
    target.mEdQuto = Utils.findRequiredViewAsType(source, R.id.quto, "field 'mEdQuto'", EditText.class);
    // From here on, views are looked up only to hang listeners on; the quoted method name appears
    // in the error if the id is missing, and the local view variable is reused for every lookup.
    view = Utils.findRequiredView(source, R.id.style_0, "method 'setStyle'");
    style0View = view;
    // Each listener holds the activity rather than this binding, so it keeps calling into the
    // activity until unbind detaches it.
    view.setOnClickListener(new Style0ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_1, "method 'setStyle'");
    style1View = view;
    view.setOnClickListener(new Style1ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_2, "method 'setStyle'");
    style2View = view;
    view.setOnClickListener(new Style2ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_3, "method 'setStyle'");
    style3View = view;
    view.setOnClickListener(new Style3ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_4, "method 'setStyle'");
    style4View = view;
    view.setOnClickListener(new Style4ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_5, "method 'setStyle'");
    style5View = view;
    view.setOnClickListener(new Style5ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_6, "method 'setStyle'");
    style6View = view;
    view.setOnClickListener(new Style6ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_7, "method 'setStyle'");
    style7View = view;
    view.setOnClickListener(new Style7ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_8, "method 'setStyle'");
    style8View = view;
    view.setOnClickListener(new Style8ClickListener(target));
    view = Utils.findRequiredView(source, R.id.style_9, "method 'setStyle'");
    style9View = view;
    view.setOnClickListener(new Style9ClickListener(target));
    // Five distinct ids share setWomen; the listener passes the clicked view, so the handler
    // receives the one that fired.
    view = Utils.findRequiredView(source, R.id.women_menes, "method 'setWomen'");
    womenMenesView = view;
    view.setOnClickListener(new WomenMenesClickListener(target));
    view = Utils.findRequiredView(source, R.id.women_prebaby, "method 'setWomen'");
    womenPrebabyView = view;
    view.setOnClickListener(new WomenPrebabyClickListener(target));
    view = Utils.findRequiredView(source, R.id.women_baby, "method 'setWomen'");
    womenBabyView = view;
    view.setOnClickListener(new WomenBabyClickListener(target));
    view = Utils.findRequiredView(source, R.id.women_mami, "method 'setWomen'");
    womenMamiView = view;
    view.setOnClickListener(new WomenMamiClickListener(target));
    view = Utils.findRequiredView(source, R.id.women_none, "method 'setWomen'");
    womenNoneView = view;
    view.setOnClickListener(new WomenNoneClickListener(target));
    // The four autosetting ids share schedsetMinute, which likewise receives the clicked view.
    view = Utils.findRequiredView(source, R.id.autosetting_time, "method 'schedsetMinute'");
    autosettingTimeView = view;
    view.setOnClickListener(new AutosettingTimeClickListener(target));
    view = Utils.findRequiredView(source, R.id.autosetting_point, "method 'schedsetMinute'");
    autosettingPointView = view;
    view.setOnClickListener(new AutosettingPointClickListener(target));
    view = Utils.findRequiredView(source, R.id.autosetting_date, "method 'schedsetMinute'");
    autosettingDateView = view;
    view.setOnClickListener(new AutosettingDateClickListener(target));
    view = Utils.findRequiredView(source, R.id.autosetting_week, "method 'schedsetMinute'");
    autosettingWeekView = view;
    view.setOnClickListener(new AutosettingWeekClickListener(target));
    // Unlike the shared handlers above, setting12, settingGoalStep, setting24 and longset take no
    // view, so each id is paired with a method of its own.
    view = Utils.findRequiredView(source, R.id.hour12, "method 'setting12'");
    hour12View = view;
    view.setOnClickListener(new Hour12ClickListener(target));
    view = Utils.findRequiredView(source, R.id.settinggoal, "method 'settingGoalStep'");
    settinggoalView = view;
    view.setOnClickListener(new SettingGoalStepClickListener(target));
    view = Utils.findRequiredView(source, R.id.hour24, "method 'setting24'");
    hour24View = view;
    view.setOnClickListener(new Hour24ClickListener(target));
    view = Utils.findRequiredView(source, R.id.setlongset, "method 'longset'");
    setlongsetView = view;
    view.setOnClickListener(new LongsetClickListener(target));
    // Back navigation on the header layout goes to onBack.
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'onBack'");
    headImgBacklayoutView = view;
    view.setOnClickListener(new BackClickListener(target));
    // The spinner is bound last and gets a selection listener; the cast below throws
    // ClassCastException if spinner1 is not an AdapterView.
    view = Utils.findRequiredView(source, R.id.spinner1, "method 'onItem'");
    spinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new SpinnerItemSelectedListener(target));
  }

  @Override
  public final void unbind() {
    // Copying target into a local before nulling the field lets the method keep clearing the
    // activity after the binding itself is marked cleared.
    TranslateActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    // The eleven view fields written by the constructor are reset to null; activity code that
    // reads them after unbind will get null.
    target.mStyleTv = null;
    target.mWomenTv = null;
    target.diffTimeEd = null;
    target.stepGoal = null;
    target.timeEdit = null;
    target.multLineRadioGroup = null;
    target.mEdStarttime_hour = null;
    target.mEdStarttime_minute = null;
    target.mEdStoptime_hour = null;
    target.mEdStoptime_minute = null;
    target.mEdQuto = null;

    // Each listener is detached before its field is cleared, because the field is this binding's
    // only handle on the view; clearing it first would leave the listener, and with it the
    // activity reference, attached to the view.
    style0View.setOnClickListener(null);
    style0View = null;
    style1View.setOnClickListener(null);
    style1View = null;
    style2View.setOnClickListener(null);
    style2View = null;
    style3View.setOnClickListener(null);
    style3View = null;
    style4View.setOnClickListener(null);
    style4View = null;
    style5View.setOnClickListener(null);
    style5View = null;
    style6View.setOnClickListener(null);
    style6View = null;
    style7View.setOnClickListener(null);
    style7View = null;
    style8View.setOnClickListener(null);
    style8View = null;
    style9View.setOnClickListener(null);
    style9View = null;
    womenMenesView.setOnClickListener(null);
    womenMenesView = null;
    womenPrebabyView.setOnClickListener(null);
    womenPrebabyView = null;
    womenBabyView.setOnClickListener(null);
    womenBabyView = null;
    womenMamiView.setOnClickListener(null);
    womenMamiView = null;
    womenNoneView.setOnClickListener(null);
    womenNoneView = null;
    // The women, autosetting, hour, goal and longset views follow the same detach-then-null order.
    autosettingTimeView.setOnClickListener(null);
    autosettingTimeView = null;
    autosettingPointView.setOnClickListener(null);
    autosettingPointView = null;
    autosettingDateView.setOnClickListener(null);
    autosettingDateView = null;
    autosettingWeekView.setOnClickListener(null);
    autosettingWeekView = null;
    hour12View.setOnClickListener(null);
    hour12View = null;
    settinggoalView.setOnClickListener(null);
    settinggoalView = null;
    hour24View.setOnClickListener(null);
    hour24View = null;
    setlongsetView.setOnClickListener(null);
    setlongsetView = null;
    // The back layout and then the spinner are detached the same way; the spinner needs the
    // AdapterView cast again because its listener is a selection listener.
    headImgBacklayoutView.setOnClickListener(null);
    headImgBacklayoutView = null;
    ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
    spinnerView = null;
  }

  /**
   * Click handler for style_0; DebouncingOnClickListener drops further clicks until its posted
   * reset runs, then calls doClick for the one it let through.
   */
  public static final class Style0ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style0ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  /**
   * Same as Style0ClickListener, bound to style_1; the ten style classes differ only in name.
   */
  public static final class Style1ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style1ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  public static final class Style2ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style2ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  public static final class Style3ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style3ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  public static final class Style4ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style4ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  public static final class Style5ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style5ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  public static final class Style6ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style6ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  public static final class Style7ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style7ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  public static final class Style8ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style8ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  public static final class Style9ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Style9ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setStyle(view);
    }
  }

  /**
   * Routes the women_menes click to setWomen with the clicked view; the four classes that follow
   * do the same for the other women ids.
   */
  public static final class WomenMenesClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public WomenMenesClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setWomen(view);
    }
  }

  public static final class WomenPrebabyClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public WomenPrebabyClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setWomen(view);
    }
  }

  public static final class WomenBabyClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public WomenBabyClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setWomen(view);
    }
  }

  public static final class WomenMamiClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public WomenMamiClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setWomen(view);
    }
  }

  public static final class WomenNoneClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public WomenNoneClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setWomen(view);
    }
  }

  /**
   * Routes autosetting_time to schedsetMinute with the clicked view; the next three classes do the
   * same for point, date and week.
   */
  public static final class AutosettingTimeClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public AutosettingTimeClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.schedsetMinute(view);
    }
  }

  public static final class AutosettingPointClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public AutosettingPointClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.schedsetMinute(view);
    }
  }

  public static final class AutosettingDateClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public AutosettingDateClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.schedsetMinute(view);
    }
  }

  public static final class AutosettingWeekClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public AutosettingWeekClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.schedsetMinute(view);
    }
  }

  /**
   * Calls setting12 and discards the view, so the handler cannot tell which view fired it.
   */
  public static final class Hour12ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Hour12ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setting12();
    }
  }

  /**
   * Calls settingGoalStep and ignores the clicked view, like the other no-argument handlers.
   */
  public static final class SettingGoalStepClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public SettingGoalStepClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.settingGoalStep();
    }
  }

  /**
   * Calls setting24, the counterpart of Hour12ClickListener.
   */
  public static final class Hour24ClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public Hour24ClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.setting24();
    }
  }

  /**
   * Calls longset when setlongset is clicked.
   */
  public static final class LongsetClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public LongsetClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.longset();
    }
  }

  /**
   * Calls onBack when the header's back layout is clicked.
   */
  public static final class BackClickListener extends DebouncingOnClickListener {
    public final TranslateActivity activity;

    public BackClickListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.onBack();
    }
  }

  /**
   * Forwards spinner selections to onItem; unlike the click listeners it is not debounced, so
   * every selection event reaches the activity.
   */
  public static final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TranslateActivity activity;

    public SpinnerItemSelectedListener(TranslateActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // position and id are passed on exactly as the spinner reports them; what they mean is up to
      // onItem.
      activity.onItem(parent, view, position, id);
    }

    /**
     * Left empty, so losing the selection calls nothing on the activity.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
  }
}
