/*
 * Connects LowPowerIntroduceActivity to its views, header click handler and strings from a given
 * root view, and undoes the view and listener links on unbind. The constructor looks up the three
 * effect text views and the header, attaches a LowPowerHeadClickListener to the header, and loads
 * the title and three effect strings from resources. unbind clears those links once, and a second
 * call throws.
 */
package com.evmero.zaltevia.activity.connected;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class LowPowerIntroduceActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LowPowerIntroduceActivity target;

  /**
   * Held so unbind can detach the header's listener, which keeps a reference to the activity.
   */
  public View headView;

  public LowPowerIntroduceActivity_ViewBinding(LowPowerIntroduceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLowpower1 = Utils.findRequiredViewAsType(source, R.id.low_power_1, "field 'mLowpower1'", TextView.class);
    target.mLowpower2 = Utils.findRequiredViewAsType(source, R.id.low_power_2, "field 'mLowpower2'", TextView.class);
    target.mLowpower3 = Utils.findRequiredViewAsType(source, R.id.low_power_3, "field 'mLowpower3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.low_power_head, "method 'stateToSetting'");
    headView = view;
    view.setOnClickListener(new LowPowerHeadClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitle = res.getString(R.string.ai_low_power_mode);
    target.mStr1 = res.getString(R.string.ai_low_power_mode_effect_1);
    target.mStr2 = res.getString(R.string.ai_low_power_mode_effect_2);
    target.mStr3 = res.getString(R.string.ai_low_power_mode_effect_3);
  }

  @Override
  public void unbind() {
    LowPowerIntroduceActivity target = this.target;
    // A null target marks a second unbind, which fails here instead of touching the already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLowpower1 = null;
    target.mLowpower2 = null;
    target.mLowpower3 = null;

    headView.setOnClickListener(null);
    headView = null;

    super.unbind();
  }
}
