/*
 * Binds NightTurnActivity to its layout. The constructor looks up seven views: two time labels,
 * two images, a level label, a seek bar and a sensitivity container. It then gives four clickable
 * views debouncing listeners: the sensitivity button calls the activity's no-argument onClick(),
 * while the two items and the submit button all call OnClickEvent(View). Finally it copies seven
 * strings into the activity. unbind reverses the view work in the same order and may run only
 * once.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class NightTurnActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  public NightTurnActivity activity;

  public View item1View;

  public View item2View;

  /**
   * Stored only so unbind can remove its listener.
   */
  public View sensitivityButtonView;

  public View submitButtonView;

  public NightTurnActivity_ViewBinding(final NightTurnActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    activity.mStartTimetv = Utils.findRequiredViewAsType(source, R.id.nightturn_item_content1, "field 'mStartTimetv'", TextView.class);
    activity.mEndTimetv = Utils.findRequiredViewAsType(source, R.id.nightturn_item_content2, "field 'mEndTimetv'", TextView.class);
    activity.imgleft = Utils.findRequiredViewAsType(source, R.id.nightturn_sensitivity_img_left, "field 'imgleft'", ImageView.class);
    activity.imgRight = Utils.findRequiredViewAsType(source, R.id.nightturn_sensitivity_img_right, "field 'imgRight'", ImageView.class);
    activity.mLevelTv = Utils.findRequiredViewAsType(source, R.id.nightturn_item_sensitivity_tv, "field 'mLevelTv'", TextView.class);
    activity.mLevelSeekbar = Utils.findRequiredViewAsType(source, R.id.nightturn_item_sensitivity_seekbar, "field 'mLevelSeekbar'", SeekBar.class);
    activity.mSensitivityView = Utils.findRequiredViewAsType(source, R.id.nightturn_item_sensitivity, "field 'mSensitivityView'", LinearLayout.class);
    // This button's listener drops the view argument, because the handler it calls takes none.
    view = Utils.findRequiredView(source, R.id.nightturn_item_sensitivity_but, "method 'onClick'");
    sensitivityButtonView = view;
    view.setOnClickListener(new NightTurnSensitivityClickListener(activity));
    // Both items and the submit button share one handler, which receives the clicked view.
    view = Utils.findRequiredView(source, R.id.nightturn_item1, "method 'OnClickEvent'");
    item1View = view;
    view.setOnClickListener(new NightTurnItemClickListener1(activity));
    view = Utils.findRequiredView(source, R.id.nightturn_item2, "method 'OnClickEvent'");
    item2View = view;
    view.setOnClickListener(new NightTurnItemClickListener2(activity));
    view = Utils.findRequiredView(source, R.id.nightturn_but, "method 'OnClickEvent'");
    submitButtonView = view;
    view.setOnClickListener(new NightTurnSubmitClickListener(activity));

    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.night_turn);
    activity.sensitiviy = res.getString(R.string.sensitivity);
    activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    // The start, end and duration titles reuse the long-seat string resources.
    activity.mStrStartTime = res.getString(R.string.setting_longseat_poptitle1);
    activity.mStrEndTime = res.getString(R.string.setting_longseat_poptitle2);
    activity.mStrhowlong = res.getString(R.string.setting_longseat_poptitle3);
    // The error text here comes from setting_invild, not from a long-seat error string.
    activity.mStrErr1 = res.getString(R.string.setting_invild);
  }

  @Override
  public final void unbind() {
    NightTurnActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mStartTimetv = null;
    activity.mEndTimetv = null;
    activity.imgleft = null;
    activity.imgRight = null;
    activity.mLevelTv = null;
    activity.mLevelSeekbar = null;
    activity.mSensitivityView = null;

    // Listeners are removed before the fields are nulled, and after that the views keep no
    // reference to the activity.
    sensitivityButtonView.setOnClickListener(null);
    sensitivityButtonView = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    super.unbind();
  }
}
