/*
 * Wires LongSeatActivity to its layout. The constructor looks up three text views and four
 * clickable views, gives each clickable view a debouncing listener, and copies seven string
 * resources into the activity's fields. All four listeners route to the activity's single
 * OnClickEvent(View) handler. unbind may run only once after construction: it clears the view
 * fields and detaches the listeners, then hands off to the base binding.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class LongSeatActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind nulls it; a null here is how a second unbind call is detected.
   */
  public LongSeatActivity activity;

  /**
   * Kept only so unbind can remove the listener from this view again.
   */
  public View item1View;

  public View item2View;

  public View item3View;

  public View submitButtonView;

  public LongSeatActivity_ViewBinding(final LongSeatActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    activity.mStartTimetv = Utils.findRequiredViewAsType(source, R.id.longseat_item_content1, "field 'mStartTimetv'", TextView.class);
    activity.mEndTimetv = Utils.findRequiredViewAsType(source, R.id.longseat_item_content2, "field 'mEndTimetv'", TextView.class);
    activity.mHowlongtv = Utils.findRequiredViewAsType(source, R.id.longseat_item_content3, "field 'mHowlongtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.longseat_item1, "method 'OnClickEvent'");
    item1View = view;
    view.setOnClickListener(new LongSeatItemClickListener1(activity));
    view = Utils.findRequiredView(source, R.id.longseat_item2, "method 'OnClickEvent'");
    item2View = view;
    view.setOnClickListener(new LongSeatItemClickListener2(activity));
    view = Utils.findRequiredView(source, R.id.longseat_item3, "method 'OnClickEvent'");
    item3View = view;
    view.setOnClickListener(new LongSeatItemClickListener3(activity));
    view = Utils.findRequiredView(source, R.id.longseat_but, "method 'OnClickEvent'");
    submitButtonView = view;
    view.setOnClickListener(new LongSeatSubmitClickListener(activity));

    // Strings are read once here, and unbind does not clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.head_title_longseat);
    activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    activity.mStrStartTime = res.getString(R.string.setting_longseat_poptitle1);
    activity.mStrEndTime = res.getString(R.string.setting_longseat_poptitle2);
    activity.mStrhowlong = res.getString(R.string.setting_longseat_poptitle3);
    activity.mStrErr1 = res.getString(R.string.setting_longseat_timesetting_err1);
    activity.mStrErr2 = res.getString(R.string.setting_longseat_timesetting_err2);
  }

  @Override
  public final void unbind() {
    LongSeatActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mStartTimetv = null;
    activity.mEndTimetv = null;
    activity.mHowlongtv = null;

    // Removing the listeners drops the views' references to the activity that the listeners held.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    super.unbind();
  }
}
