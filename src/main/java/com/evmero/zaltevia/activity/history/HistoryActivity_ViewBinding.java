/*
 * Binds a HistoryActivity to its inflated layout. The constructor looks up each view by id, stores
 * it in the activity's fields, attaches a click listener to the week, month and year tabs, and
 * reads two strings. unbind reverses this. The constructor runs once, and unbind may run only
 * once, because the first call sets target to null and a second call then throws.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.HistoryBarView;
import com.evmero.zaltevia.view.HistoryBpView;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public HistoryActivity target;

  /**
   * The three tab views are also kept here so that unbind can still reach them to remove their
   * listeners after the activity's fields are nulled.
   */
  public View viewTypeYear;

  public View viewTypeWeek;

  public View viewTypeMonth;

  /**
   * Utils throws IllegalStateException, quoting the description string, when an id is missing from
   * source or its view has another type, so a layout without one of these ids fails on binding.
   */
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mHistorySport = Utils.findRequiredViewAsType(source, R.id.history_sportview, "field 'mHistorySport'", HistoryBarView.class);
    target.mHistorySleep = Utils.findRequiredViewAsType(source, R.id.history_sleepview, "field 'mHistorySleep'", HistoryBarView.class);
    target.mHistoryHeart = Utils.findRequiredViewAsType(source, R.id.history_heartview, "field 'mHistoryHeart'", HistoryBarView.class);
    target.mHistoryBp = Utils.findRequiredViewAsType(source, R.id.history_bpview, "field 'mHistoryBp'", HistoryBpView.class);
    View view;
    // Each tab is found once as a plain View, cast to TextView for the activity field and given
    // its own listener. All three listeners call onTypeClick with the clicked view, so the handler
    // tells the tabs apart by that view.
    view = Utils.findRequiredView(source, R.id.history_type_week, "field 'mTypeWeek' and method 'onTypeClick'");
    target.mTypeWeek = Utils.castView(view, R.id.history_type_week, "field 'mTypeWeek'", TextView.class);
    viewTypeWeek = view;
    view.setOnClickListener(new TypeWeekClickListener(target));
    view = Utils.findRequiredView(source, R.id.history_type_month, "field 'mTypeMonth' and method 'onTypeClick'");
    target.mTypeMonth = Utils.castView(view, R.id.history_type_month, "field 'mTypeMonth'", TextView.class);
    viewTypeMonth = view;
    view.setOnClickListener(new TypeMonthClickListener(target));
    view = Utils.findRequiredView(source, R.id.history_type_year, "field 'mTypeYear' and method 'onTypeClick'");
    target.mTypeYear = Utils.castView(view, R.id.history_type_year, "field 'mTypeYear'", TextView.class);
    viewTypeYear = view;
    view.setOnClickListener(new TypeYearClickListener(target));
    target.mHistoryTable = Utils.findRequiredViewAsType(source, R.id.history_tab, "field 'mHistoryTable'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.history_progress, "field 'mProgress'", ProgressBar.class);

    // The strings are read from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_history);
    target.mNetworkErr = res.getString(R.string.command_network_err);
  }

  @Override
  public final void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistorySport = null;
    target.mHistorySleep = null;
    target.mHistoryHeart = null;
    target.mHistoryBp = null;
    target.mTypeWeek = null;
    target.mTypeMonth = null;
    target.mTypeYear = null;
    target.mHistoryTable = null;
    target.mProgress = null;

    // Each listener is detached before its view reference is dropped, so the tab views stop
    // holding listeners that refer to the activity.
    viewTypeWeek.setOnClickListener(null);
    viewTypeWeek = null;
    viewTypeMonth.setOnClickListener(null);
    viewTypeMonth = null;
    viewTypeYear.setOnClickListener(null);
    viewTypeYear = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
