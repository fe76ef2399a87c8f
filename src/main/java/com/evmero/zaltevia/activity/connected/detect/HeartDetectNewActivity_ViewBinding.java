/*
 * Connects HeartDetectNewActivity to its inflated layout. It looks up each required view by id
 * into the activity's fields, attaches click listeners to the start and share images, and fills
 * the string fields from resources. unbind reverses the view part by nulling the view fields and
 * removing both listeners. It may run only once: it clears target, so a second call throws
 * IllegalStateException.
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
import com.evmero.zaltevia.view.HeartDetectView;
import com.evmero.zaltevia.view.HomeCircleView;

public class HeartDetectNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HeartDetectNewActivity target;

  private View ivDetectView;

  private View headImgRightView;

  public HeartDetectNewActivity_ViewBinding(final HeartDetectNewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent, so the layout must
    // contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.ivDetect, "field 'ivStart' and method 'onClickStart'");
    target.ivStart = Utils.castView(view, R.id.ivDetect, "field 'ivStart'", ImageView.class);
    ivDetectView = view;
    // The start image reaches onClickStart through StartClickListener, which debounces clicks.
    view.setOnClickListener(new StartClickListener(target));
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.rate_detect_values, "field 'mCenterText'", TextView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.tvDetectState, "field 'mStateText'", TextView.class);
    target.heartDetectView = Utils.findRequiredViewAsType(source, R.id.rate_detect_view, "field 'heartDetectView'", HeartDetectView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.vCircle, "field 'mCircleView'", HomeCircleView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_heart_layout, "field 'rootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headImgRightView = view;
    view.setOnClickListener(new HeartDetectNewShareClickListener(target));

    // Strings come from the resources of the source view's context; mDeviceBusy and mWatchisBusy
    // receive the same text.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_heart_detect);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrClickToStart = res.getString(R.string.heartdetect_clicktostart);
    target.mDetectEnd = res.getString(R.string.heartdetect_detected);
    target.mDetectWearErr = res.getString(R.string.heartdetect_wearerr);
    target.mDetectBLEDisconnect = res.getString(R.string.command_ble_device_disconnect);
    target.mWatchisBusy = res.getString(R.string.watch_is_busy);
    target.mStrDetecting = res.getString(R.string.heartdetect_detecting);
    target.mDeviceBusy = res.getString(R.string.watch_is_busy);
  }

  @Override
  public void unbind() {
    HeartDetectNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStart = null;
    target.mCenterText = null;
    target.mStateText = null;
    target.heartDetectView = null;
    target.mCircleView = null;
    target.rootview = null;

    // Listeners are removed from the stored views so those views no longer hold the activity after
    // unbinding.
    ivDetectView.setOnClickListener(null);
    ivDetectView = null;
    headImgRightView.setOnClickListener(null);
    headImgRightView = null;

    super.unbind();
  }
}
