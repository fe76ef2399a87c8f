/*
 * Binds GameTimeEditOrAddActivity to its inflated layout. The constructor copies two colors and
 * nine strings from resources into the activity, looks up its views, and gives each of the seven
 * weekday text views a debouncing listener that calls onWeekListClick. It also keeps its own
 * reference to each weekday view so that unbind can detach those listeners. unbind may run once
 * after construction: it clears the activity's view fields, removes the seven listeners and then
 * hands off to the base binding.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class GameTimeEditOrAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * unbind sets this to null, so a second unbind call finds null and throws.
   */
  public GameTimeEditOrAddActivity target;

  /**
   * Holds the Monday view so that unbind can still reach it after the activity's tvWeekMon field
   * is nulled. The other six weekday fields do the same for their days.
   */
  public View viewWeekMon;

  public View viewWeekTue;

  public View viewWeekWed;

  public View viewWeekThu;

  public View viewWeekFri;

  public View viewWeekSat;

  public View viewWeekSun;

  public GameTimeEditOrAddActivity_ViewBinding(GameTimeEditOrAddActivity target, View source) {
    // The base binding runs first, so the inherited fields are bound before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    Context context = source.getContext();
    Resources res = context.getResources();
    // selectColor and defaultColor are resolved once, against the view's context, and stored on
    // the activity for later use.
    target.selectColor = ContextCompat.getColor(context, R.color.white);
    target.defaultColor = ContextCompat.getColor(context, R.color.text_one);
    target.mMultiString1 = res.getString(R.string.multialarm_1);
    target.mMultiString2 = res.getString(R.string.multialarm_2);
    target.mMultiString3 = res.getString(R.string.multialarm_3);
    target.mMultiString4 = res.getString(R.string.multialarm_4);
    target.mMultiString5 = res.getString(R.string.multialarm_5);
    target.mMultiString6 = res.getString(R.string.multialarm_6);
    target.mMultiString7 = res.getString(R.string.multialarm_7);
    target.mUnRepeatDate = res.getString(R.string.multialarm_unrepeat);
    target.mMultiEveryDay = res.getString(R.string.multialarm_everyday);
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView. The quoted description names the field in that error.
    target.tvStartTimeValue = Utils.findRequiredViewAsType(source, R.id.tvStartTimeValue, "field 'tvStartTimeValue'", TextView.class);
    target.tvEndTimeValue = Utils.findRequiredViewAsType(source, R.id.tvEndTimeValue, "field 'tvEndTimeValue'", TextView.class);
    // Each weekday view is looked up once and used three ways: cast into the activity field, kept
    // in this binding, and given its listener. The description names both the field and the method
    // for error reports.
    view = Utils.findRequiredView(source, R.id.tvWeekMon, "field 'tvWeekMon' and method 'onWeekListClick'");
    target.tvWeekMon = Utils.castView(view, R.id.tvWeekMon, "field 'tvWeekMon'", TextView.class);
    viewWeekMon = view;
    // Each day gets its own listener instance, but every one of them calls the same
    // onWeekListClick, which tells the days apart by the view it receives.
    view.setOnClickListener(new WeekMonClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvWeekTue, "field 'tvWeekTue' and method 'onWeekListClick'");
    target.tvWeekTue = Utils.castView(view, R.id.tvWeekTue, "field 'tvWeekTue'", TextView.class);
    viewWeekTue = view;
    view.setOnClickListener(new WeekTueClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvWeekWed, "field 'tvWeekWed' and method 'onWeekListClick'");
    target.tvWeekWed = Utils.castView(view, R.id.tvWeekWed, "field 'tvWeekWed'", TextView.class);
    viewWeekWed = view;
    view.setOnClickListener(new WeekWedClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvWeekThu, "field 'tvWeekThu' and method 'onWeekListClick'");
    target.tvWeekThu = Utils.castView(view, R.id.tvWeekThu, "field 'tvWeekThu'", TextView.class);
    viewWeekThu = view;
    view.setOnClickListener(new WeekThuClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvWeekFri, "field 'tvWeekFri' and method 'onWeekListClick'");
    target.tvWeekFri = Utils.castView(view, R.id.tvWeekFri, "field 'tvWeekFri'", TextView.class);
    viewWeekFri = view;
    view.setOnClickListener(new WeekFriClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvWeekSat, "field 'tvWeekSat' and method 'onWeekListClick'");
    target.tvWeekSat = Utils.castView(view, R.id.tvWeekSat, "field 'tvWeekSat'", TextView.class);
    viewWeekSat = view;
    view.setOnClickListener(new WeekSatClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvWeekSun, "field 'tvWeekSun' and method 'onWeekListClick'");
    target.tvWeekSun = Utils.castView(view, R.id.tvWeekSun, "field 'tvWeekSun'", TextView.class);
    viewWeekSun = view;
    view.setOnClickListener(new WeekSunClickListener(target));
    target.tvRepeatValue = Utils.findRequiredViewAsType(source, R.id.tvRepeatValue, "field 'tvRepeatValue'", TextView.class);
    // vStartTime and vEndTime are kept as plain View with no cast, so any view type in the layout
    // is accepted.
    target.vStartTime = Utils.findRequiredView(source, R.id.vStartTime, "field 'vStartTime'");
    target.vEndTime = Utils.findRequiredView(source, R.id.vEndTime, "field 'vEndTime'");
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
  }

  @Override
  public void unbind() {
    GameTimeEditOrAddActivity target = this.target;
    // Guards against double unbinding. The target is nulled before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTimeValue = null;
    target.tvEndTimeValue = null;
    target.tvWeekMon = null;
    target.tvWeekTue = null;
    target.tvWeekWed = null;
    target.tvWeekThu = null;
    target.tvWeekFri = null;
    target.tvWeekSat = null;
    target.tvWeekSun = null;
    target.tvRepeatValue = null;
    target.vStartTime = null;
    target.vEndTime = null;
    target.btnDelete = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    viewWeekMon.setOnClickListener(null);
    viewWeekMon = null;
    viewWeekTue.setOnClickListener(null);
    viewWeekTue = null;
    viewWeekWed.setOnClickListener(null);
    viewWeekWed = null;
    viewWeekThu.setOnClickListener(null);
    viewWeekThu = null;
    viewWeekFri.setOnClickListener(null);
    viewWeekFri = null;
    viewWeekSat.setOnClickListener(null);
    viewWeekSat = null;
    viewWeekSun.setOnClickListener(null);
    viewWeekSun = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
