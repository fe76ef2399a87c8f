/*
 * Connects the pressure holder to its layout. The constructor finds seven views by id and expected
 * class and reads mStrLaster from the view's resources. unbind nulls those seven view fields and
 * may run only once; the string stays on the holder afterwards.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.PressureView;

public class PressureViewHolder_ViewBinding implements Unbinder {
  public PressureViewHolder target;

  public PressureViewHolder_ViewBinding(PressureViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, so construction
    // fails fast when the layout does not match the holder.
    target.llPressureLastValue = Utils.findRequiredViewAsType(source, R.id.llPressureLastValue, "field 'llPressureLastValue'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.llPressure, "field 'mLayout'", LinearLayout.class);
    target.tvLastPressure = Utils.findRequiredViewAsType(source, R.id.tvLastPressure, "field 'tvLastPressure'", TextView.class);
    target.tvLastTestTime = Utils.findRequiredViewAsType(source, R.id.tvLastTestTime, "field 'tvLastTestTime'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tvPressure, "field 'tvPressure'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.pressureView = Utils.findRequiredViewAsType(source, R.id.pressureView, "field 'pressureView'", PressureView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The label is resolved once, when the holder is bound, and keeps that text for as long as the
    // holder lives.
    target.mStrLaster = res.getString(R.string.fgm_home_block_bpm_laster);
  }

  @Override
  public final void unbind() {
    PressureViewHolder target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released here; the string field keeps its value.
    target.llPressureLastValue = null;
    target.mLayout = null;
    target.tvLastPressure = null;
    target.tvLastTestTime = null;
    target.tvPressure = null;
    target.tvNoData = null;
    target.pressureView = null;
  }
}
