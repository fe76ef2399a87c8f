/*
 * Wires the history activity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches click listeners to the two date arrows, the
 * detect button, the calendar and the share icon. It also loads the string resources the activity
 * uses. The clickable views are kept here as well, so unbind can detach their listeners and clear
 * every reference, after which the binding cannot be used again.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ECGMultiLeadExpandHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  public ECGMultiLeadExpandHistoryActivity target;

  /**
   * These view fields are kept only so unbind can remove the click listeners attached here.
   */
  public View rightView;

  public View leftView;

  public View detectView;

  public View calendarView;

  public View shareView;

  public ECGMultiLeadExpandHistoryActivity_ViewBinding(ECGMultiLeadExpandHistoryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The findRequiredView family fails with the quoted description when an id is missing from the
    // source view, so every id here must exist in the inflated layout.
    target.ecgDateTv = Utils.findRequiredViewAsType(source, R.id.history_ecg_date, "field 'ecgDateTv'", TextView.class);
    View view;
    // The same view fills an activity field and also receives a listener, hence one lookup
    // followed by castView.
    view = Utils.findRequiredView(source, R.id.ecg_top_right, "field 'imageRight' and method 'onClickRight'");
    target.imageRight = Utils.castView(view, R.id.ecg_top_right, "field 'imageRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new ECGMultiLeadExpandHistoryRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_top_left, "field 'imageLeft' and method 'onClickLeft'");
    target.imageLeft = Utils.castView(view, R.id.ecg_top_left, "field 'imageLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new ECGMultiLeadExpandHistoryLeftClickListener(target));
    target.ecgSizeTv = Utils.findRequiredViewAsType(source, R.id.ecg_list_history_size, "field 'ecgSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecg_detect, "field 'ecgDetectTv' and method 'onDetect'");
    target.ecgDetectTv = Utils.castView(view, R.id.ecg_detect, "field 'ecgDetectTv'", TextView.class);
    detectView = view;
    view.setOnClickListener(new DetectClickListener(target));
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.ecg_expand_list, "field 'mExpandableListView'", ExpandableListView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_ptt, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ptt_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    // Views bound only for their click have no activity field and are held solely by this binding.
    view = Utils.findRequiredView(source, R.id.ecg_top_clendar, "method 'onClickClendar'");
    calendarView = view;
    view.setOnClickListener(new ECGMultiLeadExpandHistoryCalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new ECGMultiLeadExpandHistoryShareClickListener(target));
    // The strings are resolved through the source view's context and resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_ecg_multi_lead);
    target.mStrStart = res.getString(R.string.ai_start_test_btn_title);
    target.unSupport = res.getString(R.string.unsupport_function);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrOk = res.getString(R.string.command_pop_ok);
    target.mStrCancel = res.getString(R.string.command_pop_cancel);
    target.mStrContent = res.getString(R.string.gps_delete_record);
    target.mStrDeleteSuccess = res.getString(R.string.multialarm_delete_success);
    target.mStrDelete = res.getString(R.string.ai_delete_data);
  }

  @Override
  public final void unbind() {
    ECGMultiLeadExpandHistoryActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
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

    rightView.setOnClickListener(null);
    rightView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    detectView.setOnClickListener(null);
    detectView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // The base class clears its own bindings after this subclass has cleared its fields.
    super.unbind();
  }
}
