/*
 * Connects the ECG history layout to ECGHistoryActivity. Required views are assigned to its
 * fields, and five clickable views call its handlers through debouncing listeners. The constructor
 * also fills its eight string fields from resources. unbind reverses this: it nulls the activity's
 * view fields, detaches every listener, then lets the base binding release its own state.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ECGHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards, which makes any further unbind throw.
   */
  public ECGHistoryActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners later.
   */
  public View viewEcgTopRight;

  public View viewEcgTopLeft;

  public View viewEcgTopCalendar;

  public View viewEcgDetect;

  public View viewHeadImgRight;

  /**
   * Each id must be present in source with the expected view type. Otherwise Butter Knife's Utils
   * throws, and the quoted string names the field or method in the error.
   */
  public ECGHistoryActivity_ViewBinding(final ECGHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ecgDateTv = Utils.findRequiredViewAsType(source, R.id.history_ecg_date, "field 'ecgDateTv'", TextView.class);
    // A single lookup feeds both the imageRight field and its click handler; castView verifies the
    // ImageView type.
    view = Utils.findRequiredView(source, R.id.ecg_top_right, "field 'imageRight' and method 'onClickRight'");
    target.imageRight = Utils.castView(view, R.id.ecg_top_right, "field 'imageRight'", ImageView.class);
    viewEcgTopRight = view;
    // The debouncing listener swallows rapid repeat taps, so one quick double tap moves the date
    // only once.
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
    // This binds the RecyclerView used by this screen. The expand variant binds an
    // ExpandableListView under different ids.
    target.mECGRecycleView = Utils.findRequiredViewAsType(source, R.id.ecg_list, "field 'mECGRecycleView'", RecyclerView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_ecg, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ecg_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    // No activity field receives the calendar view; only its listener is attached.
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

    // The string fields are filled once from the source view's context. They must match the
    // resources named in the activity's BindString annotations.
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
    ECGHistoryActivity target = this.target;
    // A second unbind is rejected instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgDateTv = null;
    target.imageRight = null;
    target.imageLeft = null;
    target.ecgSizeTv = null;
    target.ecgDetectTv = null;
    target.mECGRecycleView = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Removing each listener before dropping the view lets the views stop referencing the activity
    // through the anonymous listeners.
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

    // The base class unbinds last, after this subclass's fields are cleared.
    super.unbind();
  }
}
