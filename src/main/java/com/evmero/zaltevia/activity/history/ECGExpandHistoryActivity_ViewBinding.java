/*
 * Binds an ECG expandable-history screen's layout to the fields and handlers of its activity with
 * Butter Knife. The constructor looks up each required view in the source view, stores it in the
 * matching activity field, and sends clicks on five views to activity methods through debouncing
 * listeners. It also copies eight string resources into the activity. The view-holding fields here
 * exist so that unbind can detach those listeners. After unbind, the target is null, and a second
 * unbind throws.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ECGExpandHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * cleared.
   */
  public ECGExpandHistoryActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; none of these fields
   * is read anywhere else.
   */
  public View viewEcgTopRight;

  public View viewEcgTopLeft;

  public View viewEcgTopCalendar;

  public View viewEcgDetect;

  public View viewHeadImgRight;

  /**
   * Every id looked up below must exist in source. Otherwise Butter Knife's Utils throws, and the
   * quoted description string names the missing field or method in the message.
   */
  public ECGExpandHistoryActivity_ViewBinding(final ECGExpandHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ecgDateTv = Utils.findRequiredViewAsType(source, R.id.history_ecg_date, "field 'ecgDateTv'", TextView.class);
    // One lookup serves both the imageRight field and the onClickRight handler. castView then
    // checks that the view really is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.ecg_top_right, "field 'imageRight' and method 'onClickRight'");
    target.imageRight = Utils.castView(view, R.id.ecg_top_right, "field 'imageRight'", ImageView.class);
    viewEcgTopRight = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap triggers onClickRight
    // once rather than moving the date twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_top_left, "field 'imageLeft' and method 'onClickLeft'");
    target.imageLeft = Utils.castView(view, R.id.ecg_top_left, "field 'imageLeft'", ImageView.class);
    viewEcgTopLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeft();
      }
    });
    target.ecgSizeTv = Utils.findRequiredViewAsType(source, R.id.ecg_list_history_size, "field 'ecgSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecg_detect, "field 'ecgDetectTv' and method 'onDetect'");
    target.ecgDetectTv = Utils.castView(view, R.id.ecg_detect, "field 'ecgDetectTv'", TextView.class);
    viewEcgDetect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetect();
      }
    });
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.ecg_expand_list, "field 'mExpandableListView'", ExpandableListView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_ptt, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ptt_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    // The calendar view only gets a listener; the activity has no field for it, so the view is
    // reachable solely through viewEcgTopCalendar.
    view = Utils.findRequiredView(source, R.id.ecg_top_clendar, "method 'onClickClendar'");
    viewEcgTopCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });

    // The strings are resolved once, at bind time, from the source view's context. They do not
    // follow later configuration changes unless the binding is recreated.
    Context context = source.getContext();
    target.mStrStart = context.getResources().getString(R.string.ai_start_test_btn_title);
    target.unSupport = context.getResources().getString(R.string.unsupport_function);
    target.isNotConnected = context.getResources().getString(R.string.command_ble_disconnect_toast);
    target.mStrOk = context.getResources().getString(R.string.command_pop_ok);
    target.mStrCancel = context.getResources().getString(R.string.command_pop_cancel);
    target.mStrContent = context.getResources().getString(R.string.gps_delete_record);
    target.mStrDeleteSuccess = context.getResources().getString(R.string.multialarm_delete_success);
    target.mStrDelete = context.getResources().getString(R.string.ai_delete_data);
  }

  @Override
  public final void unbind() {
    ECGExpandHistoryActivity target = this.target;
    // Unbinding twice is a programming error and fails fast instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgDateTv = null;
    target.imageRight = null;
    target.imageLeft = null;
    target.ecgSizeTv = null;
    target.ecgDetectTv = null;
    target.mExpandableListView = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Listeners are cleared before the view references are dropped, so the views no longer hold
    // the activity through the anonymous classes.
    viewEcgTopRight.setOnClickListener(null);
    viewEcgTopRight = null;
    viewEcgTopLeft.setOnClickListener(null);
    viewEcgTopLeft = null;
    viewEcgDetect.setOnClickListener(null);
    viewEcgDetect = null;
    viewEcgTopCalendar.setOnClickListener(null);
    viewEcgTopCalendar = null;
    viewHeadImgRight.setOnClickListener(null);
    viewHeadImgRight = null;

    // The parent binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
