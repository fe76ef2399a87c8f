/*
 * Binds eight views from a layout to the fields of a BodyComponentViewHolder, and later releases
 * them. The constructor looks up each view by its resource id with ButterKnife's
 * Utils.findRequiredViewAsType and assigns it to the target. unbind nulls those same eight fields,
 * and it works only once.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.font.Dincondmediumfont;

public class BodyComponentViewHolder_ViewBinding implements Unbinder {
  public BodyComponentViewHolder target;

  public BodyComponentViewHolder_ViewBinding(BodyComponentViewHolder target, View source) {
    this.target = target;

    // tvTime is looked up as the Dincondmediumfont view type, not as a plain TextView, so the
    // layout must declare that type at this id. A missing or differently typed view makes the
    // lookup throw while the holder is being built.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", Dincondmediumfont.class);
    target.tvBMIValue = Utils.findRequiredViewAsType(source, R.id.tvBMIValue, "field 'tvBMIValue'", TextView.class);
    target.tvBodyFatValue = Utils.findRequiredViewAsType(source, R.id.tvBodyFatValue, "field 'tvBodyFatValue'", TextView.class);
    target.tvMuscleValue = Utils.findRequiredViewAsType(source, R.id.tvMuscleValue, "field 'tvMuscleValue'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.llLastTestTime = Utils.findRequiredViewAsType(source, R.id.llLastTestTime, "field 'llLastTestTime'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'llRootView'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    BodyComponentViewHolder target = this.target;
    // Clearing target before the fields makes unbind one-shot: a second call finds null and throws
    // instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvBMIValue = null;
    target.tvBodyFatValue = null;
    target.tvMuscleValue = null;
    target.llData = null;
    target.llLastTestTime = null;
    target.tvNoData = null;
    target.llRootView = null;
  }
}
