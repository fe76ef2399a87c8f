/*
 * Connects a PTTSettingActivity to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the activity's fields. It routes clicks on the time text
 * view to showPopWindow through PopWindowClickListener, and copies two strings from resources.
 * unbind reverses this: it nulls every field it set, detaches the click listener and then lets the
 * base binding release its own views. unbind works only once, because a second call finds target
 * already null and throws.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.TintToggleButton;

public class PTTSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  public PTTSettingActivity target;

  /**
   * Kept apart from target.timeTv so unbind can still remove the click listener after the
   * activity's field has been cleared.
   */
  public View viewTimeTv;

  public PTTSettingActivity_ViewBinding(final PTTSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.view = Utils.findRequiredViewAsType(source, R.id.ptt_setting_layout, "field 'view'", LinearLayout.class);
    target.mToggleDisturb = Utils.findRequiredViewAsType(source, R.id.ptt_nodisturb, "field 'mToggleDisturb'", TintToggleButton.class);
    target.mToggleHeartLert = Utils.findRequiredViewAsType(source, R.id.ptt_heartalert, "field 'mToggleHeartLert'", TintToggleButton.class);
    target.mToggleDisConDevice = Utils.findRequiredViewAsType(source, R.id.ptt_disconnent_device, "field 'mToggleDisConDevice'", TintToggleButton.class);
    target.mToggleExitPtt = Utils.findRequiredViewAsType(source, R.id.ptt_alert_exitptt, "field 'mToggleExitPtt'", TintToggleButton.class);
    target.mToggleLeadOff = Utils.findRequiredViewAsType(source, R.id.ptt_alert_leadoff, "field 'mToggleLeadOff'", TintToggleButton.class);
    target.mDisturbLayout = Utils.findRequiredViewAsType(source, R.id.nodisturb_time_lay, "field 'mDisturbLayout'", RelativeLayout.class);
    // One lookup serves both the timeTv field and the click handler. ButterKnife's required
    // lookups throw when the id is missing from the layout, so a layout that drops this view fails
    // here at bind time.
    View view = Utils.findRequiredView(source, R.id.nodisturb_time_tv, "field 'timeTv' and method 'showPopWindow'");
    target.timeTv = Utils.castView(view, R.id.nodisturb_time_tv, "field 'timeTv'", TextView.class);
    viewTimeTv = view;
    view.setOnClickListener(new PopWindowClickListener(target));
    target.mDisturbLine = Utils.findRequiredView(source, R.id.nodisturb_time_lay_line, "field 'mDisturbLine'");
    target.item_connnect_img2 = Utils.findRequiredViewAsType(source, R.id.item_connnect_img2, "field 'item_connnect_img2'", ImageView.class);
    target.item_connnect_img4 = Utils.findRequiredViewAsType(source, R.id.item_connnect_img4, "field 'item_connnect_img4'", ImageView.class);
    target.item_connnect_img6 = Utils.findRequiredViewAsType(source, R.id.item_connnect_img6, "field 'item_connnect_img6'", ImageView.class);
    target.item_connnect_img0 = Utils.findRequiredViewAsType(source, R.id.item_connnect_img0, "field 'item_connnect_img0'", ImageView.class);
    target.item_connnect_img5 = Utils.findRequiredViewAsType(source, R.id.item_connnect_img5, "field 'item_connnect_img5'", ImageView.class);
    target.item_connnect_img3 = Utils.findRequiredViewAsType(source, R.id.item_connnect_img3, "field 'item_connnect_img3'", ImageView.class);

    // The strings are copied into the activity's fields once, at bind time, from the resources of
    // the context that owns the source view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_remind_setting);
    target.mStrAllDay = res.getString(R.string.ai_all_day);
  }

  @Override
  public final void unbind() {
    PTTSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mToggleDisturb = null;
    target.mToggleHeartLert = null;
    target.mToggleDisConDevice = null;
    target.mToggleExitPtt = null;
    target.mToggleLeadOff = null;
    target.mDisturbLayout = null;
    target.timeTv = null;
    target.mDisturbLine = null;
    target.item_connnect_img2 = null;
    target.item_connnect_img4 = null;
    target.item_connnect_img6 = null;
    target.item_connnect_img0 = null;
    target.item_connnect_img5 = null;
    target.item_connnect_img3 = null;

    // Goes through the saved viewTimeTv reference, which is why it still works after target.timeTv
    // was nulled above.
    viewTimeTv.setOnClickListener(null);
    viewTimeTv = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
