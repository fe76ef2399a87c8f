/*
 * Connects DrinkCalendarActivity to its inflated layout. The constructor looks up each required
 * view by id and casts it into the activity's fields. It attaches debounced click listeners that
 * call right, left and updateCalendarToday, and copies string resources into the activity's string
 * fields. unbind reverses this once: it clears the view fields and detaches the listeners, then
 * hands over to the base class.
 */
package com.evmero.zaltevia.activity.connected;

import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class DrinkCalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  public DrinkCalendarActivity target;

  public View headImgRightView;

  public View activityDrinkTopArrowrightView;

  public View activityDrinkTopArrowleftView;

  public DrinkCalendarActivity_ViewBinding(final DrinkCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method when the
    // id is absent from the layout.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.activity_drink_top_calendarView, "field 'mGridView'", GridView.class);
    target.mDrinkMonth = Utils.findRequiredViewAsType(source, R.id.activity_drink_top_month, "field 'mDrinkMonth'", TextView.class);
    // The forward arrow is both a bound field and a click target, so one lookup serves both, and
    // the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.activity_drink_top_arrowright, "field 'mDayRightImg' and method 'right'");
    target.mDayRightImg = Utils.castView(view, R.id.activity_drink_top_arrowright, "field 'mDayRightImg'", ImageView.class);
    activityDrinkTopArrowrightView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap does not step the month twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
    target.mDrinkData = Utils.findRequiredViewAsType(source, R.id.activity_drink_data, "field 'mDrinkData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_drink_top_arrowleft, "method 'left'");
    activityDrinkTopArrowleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'updateCalendarToday'");
    headImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateCalendarToday();
      }
    });
    // Strings are read after the base binding and replace field defaults such as the literal title
    // in DrinkCalendarActivity.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_drink);
    target.mWeekSunday = res.getString(R.string.calendar_week_sunday);
    target.mWeekMonday = res.getString(R.string.calendar_week_monday);
    target.mWeekTuesday = res.getString(R.string.calendar_week_tuesday);
    target.mWeekWendesday = res.getString(R.string.calendar_week_wendesday);
    target.mWeekThursday = res.getString(R.string.calendar_week_thursday);
    target.mWeekFriday = res.getString(R.string.calendar_week_friday);
    target.mWeekSaturday = res.getString(R.string.calendar_week_saturday);
  }

  @Override
  public final void unbind() {
    DrinkCalendarActivity target = this.target;
    // A second call throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mDrinkMonth = null;
    target.mDayRightImg = null;
    target.mDrinkData = null;

    // Listeners are removed from the kept views so they no longer call into the activity.
    activityDrinkTopArrowrightView.setOnClickListener(null);
    activityDrinkTopArrowrightView = null;
    activityDrinkTopArrowleftView.setOnClickListener(null);
    activityDrinkTopArrowleftView = null;
    headImgRightView.setOnClickListener(null);
    headImgRightView = null;

    super.unbind();
  }
}
