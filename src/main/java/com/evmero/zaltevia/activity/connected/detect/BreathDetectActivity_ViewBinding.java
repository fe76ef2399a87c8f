/*
 * Wires a breath-detection screen to its layout. The constructor looks up five views by id inside
 * source and casts them onto the activity's fields. It attaches debounced click listeners to the
 * start button and the header's right image, then copies nine localized strings onto the activity.
 * unbind reverses this by clearing the view fields and detaching both listeners, and it can
 * succeed only once per binding.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.HomeCircleView;

public class BreathDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call and
   * throw.
   */
  public BreathDetectActivity target;

  public View viewDetectBut;

  /**
   * Kept so unbind can detach the listener; head_img_right has no activity field, so this is the
   * only handle on that view.
   */
  public View viewHeadImgRight;

  public BreathDetectActivity_ViewBinding(final BreathDetectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMiddleProgressTv = Utils.findRequiredViewAsType(source, R.id.breath_middle_progress_tv, "field 'mMiddleProgressTv'", TextView.class);
    target.mBpState = Utils.findRequiredViewAsType(source, R.id.breathdetect_states, "field 'mBpState'", TextView.class);
    target.mBreathCircleView = Utils.findRequiredViewAsType(source, R.id.breathdetect_circleview, "field 'mBreathCircleView'", HomeCircleView.class);
    // One lookup serves both the ivStart field and the click listener; if the id is missing, Utils
    // throws with this description naming both uses.
    view = Utils.findRequiredView(source, R.id.breath_detect_but, "field 'ivStart' and method 'onClickDetect'");
    target.ivStart = Utils.castView(view, R.id.breath_detect_but, "field 'ivStart'", ImageView.class);
    viewDetectBut = view;
    view.setOnClickListener(new BreathDetectClickListener(target));
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_breath_layout, "field 'rootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadImgRight = view;
    view.setOnClickListener(new BreathHeadRightClickListener(target));

    // Strings are resolved once from the source view's context, so a later locale change only
    // shows after a new binding is made.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.alalysis_tilte_item_breath);
    target.mStrClickToStart = res.getString(R.string.dpdetect_clicktostart);
    target.mStrTestInvalit = res.getString(R.string.dpdetect_test_invalit);
    target.mStrWear = res.getString(R.string.heartdetect_wearerr);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mDeviceBusy = res.getString(R.string.watch_is_busy);
    target.mStrUnsupport = res.getString(R.string.unsupport_function); 
    target.mStrCountMinute = res.getString(R.string.countMinute);
  }

  @Override
  public final void unbind() {
    BreathDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMiddleProgressTv = null;
    target.mBpState = null;
    target.mBreathCircleView = null;
    target.ivStart = null;
    target.rootview = null;

    viewDetectBut.setOnClickListener(null);
    viewDetectBut = null;
    viewHeadImgRight.setOnClickListener(null);
    viewHeadImgRight = null;

    super.unbind();
  }
}
