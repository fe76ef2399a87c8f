/*
 * Connects a PressureDetectActivity to its layout. The constructor finds each required view by id
 * and stores it in the activity's fields. It routes the start image to onClickStart and the title
 * bar's right image to onClick through their listener classes, and copies eight strings from
 * resources. unbind clears the view fields, detaches both listeners through the saved view
 * references and then releases the base binding; a second unbind throws because target is already
 * null.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.CircleProgressBar;
import com.evmero.zaltevia.view.RingIndicatorView;

public class PressureDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PressureDetectActivity target;

  /**
   * Saved so unbind can detach the start listener after target.ivDetect has been cleared.
   */
  public View viewDetect;

  /**
   * The right title image is looked up only for its click, so this is the only reference kept to
   * it.
   */
  public View viewHeadRight;

  public PressureDetectActivity_ViewBinding(final PressureDetectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup both fills ivDetect and takes the start click. A missing id throws here, with the
    // quoted description in the message.
    view = Utils.findRequiredView(source, R.id.ivDetect, "field 'ivDetect' and method 'onClickStart'");
    target.ivDetect = Utils.castView(view, R.id.ivDetect, "field 'ivDetect'", ImageView.class);
    viewDetect = view;
    view.setOnClickListener(new PressureDetectStartClickListener(target));
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvTestProgress, "field 'tvProgress'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvDetectState, "field 'tvState'", TextView.class);
    target.tvDetectResult = Utils.findRequiredViewAsType(source, R.id.tvDetectResult, "field 'tvDetectResult'", TextView.class);
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleProgressBar.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.rView, "field 'rView'", RingIndicatorView.class);
    target.ivIdle = Utils.findRequiredViewAsType(source, R.id.ivIdle, "field 'ivIdle'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.gDetect = Utils.findRequiredViewAsType(source, R.id.gDetect, "field 'gDetect'", Group.class);
    target.gResult = Utils.findRequiredViewAsType(source, R.id.gResult, "field 'gResult'", Group.class);
    // head_img_right must be present in this layout's view tree, or the required lookup throws.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadRight = view;
    view.setOnClickListener(new PressureDetectHeadRightClickListener(target));

    // String fields are filled once, at bind time, from the source view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_heart_detect);
    target.strDetectComplete = res.getString(R.string.heartdetect_detected);
    target.strWearErr = res.getString(R.string.heartdetect_wearerr);
    target.strDisconnect = res.getString(R.string.command_ble_device_disconnect);
    target.strBusy = res.getString(R.string.ai_device_busy);
    target.strDetecting = res.getString(R.string.heartdetect_detecting);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
  }

  @Override
  public final void unbind() {
    PressureDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetect = null;
    target.tvProgress = null;
    target.tvState = null;
    target.tvDetectResult = null;
    target.circleView = null;
    target.rView = null;
    target.ivIdle = null;
    target.rootView = null;
    target.gDetect = null;
    target.gResult = null;

    viewDetect.setOnClickListener(null);
    viewDetect = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;

    super.unbind();
  }
}
