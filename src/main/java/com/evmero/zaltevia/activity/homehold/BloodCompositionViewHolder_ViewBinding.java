/*
 * Binds the blood composition card's six views and one string resource to the holder's fields.
 * Binding fails at once if any required id is missing from the item view. No click listeners are
 * attached here; the card's click comes from BloodCompositionViewHolder.bindClickListener. unbind
 * clears the view fields and throws if it is called a second time.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.BloodCompositionView;

public class BloodCompositionViewHolder_ViewBinding implements Unbinder {
  public BloodCompositionViewHolder target;

  public BloodCompositionViewHolder_ViewBinding(BloodCompositionViewHolder target, View source) {
    this.target = target;

    target.llBloodCompositionLastValue = Utils.findRequiredViewAsType(source, R.id.llBloodCompositionLastValue, "field 'llBloodCompositionLastValue'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.llBloodComposition, "field 'mLayout'", LinearLayout.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tvLastTime, "field 'tvLastTime'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.bcView = Utils.findRequiredViewAsType(source, R.id.bcView, "field 'bcView'", BloodCompositionView.class);
    // mStrLaster is read from the item view's context resources rather than looked up as a view.
    Context context = source.getContext();
    target.mStrLaster = context.getResources().getString(R.string.fgm_home_block_bpm_laster);
  }

  @Override
  public final void unbind() {
    BloodCompositionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    // Only view references are cleared. mStrLaster keeps its string after unbind.
    target.llBloodCompositionLastValue = null;
    target.mLayout = null;
    target.tvLastTime = null;
    target.tvLast = null;
    target.tvNoData = null;
    target.bcView = null;
  }
}
