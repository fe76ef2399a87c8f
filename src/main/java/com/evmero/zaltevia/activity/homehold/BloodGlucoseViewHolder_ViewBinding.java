/*
 * Binds the blood glucose card's eight views and one string resource to the holder's fields.
 * Binding fails at once if any required id is missing from the item view. No click listeners are
 * attached here. unbind clears the view fields once, so a holder used after unbind sees null
 * views; updateTitle and refreshView check tvBloodGlucose for this.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.BloodGlucoseView;

public class BloodGlucoseViewHolder_ViewBinding implements Unbinder {
  public BloodGlucoseViewHolder target;

  public BloodGlucoseViewHolder_ViewBinding(BloodGlucoseViewHolder target, View source) {
    this.target = target;

    target.llBloodGlucoseLastValue = Utils.findRequiredViewAsType(source, R.id.llBloodGlucoseLastValue, "field 'llBloodGlucoseLastValue'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.llBloodGlucose, "field 'mLayout'", LinearLayout.class);
    target.tvLastBG = Utils.findRequiredViewAsType(source, R.id.tvLastBG, "field 'tvLastBG'", TextView.class);
    target.tvLastBGRisk = Utils.findRequiredViewAsType(source, R.id.tvLastBGRisk, "field 'tvLastBGRisk'", TextView.class);
    target.tvLastBGTime = Utils.findRequiredViewAsType(source, R.id.tvLastBGTime, "field 'tvLastBGTime'", TextView.class);
    target.tvBloodGlucose = Utils.findRequiredViewAsType(source, R.id.tvBloodGlucose, "field 'tvBloodGlucose'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.bgVVV = Utils.findRequiredViewAsType(source, R.id.bgVVV, "field 'bgVVV'", BloodGlucoseView.class);
    // The string resource comes from the item view's context, so it follows that context's locale
    // configuration.
    Context context = source.getContext();
    target.mStrLaster = context.getResources().getString(R.string.fgm_home_block_bpm_laster);
  }

  @Override
  public final void unbind() {
    BloodGlucoseViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled. mStrLaster is left in place.
    target.llBloodGlucoseLastValue = null;
    target.mLayout = null;
    target.tvLastBG = null;
    target.tvLastBGRisk = null;
    target.tvLastBGTime = null;
    target.tvBloodGlucose = null;
    target.tvNoData = null;
    target.bgVVV = null;
  }
}
