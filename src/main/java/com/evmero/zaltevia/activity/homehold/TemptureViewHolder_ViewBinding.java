/*
 * Binds the five view fields of TemptureViewHolder by id, failing at construction with the field
 * name if a view is missing or has the wrong type. It also resolves the card colour and the unit
 * and label strings once from the bound view's resources. unbind clears only the view fields and
 * the target, and it throws IllegalStateException if called again.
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
import com.evmero.zaltevia.view.TemptureView;

public class TemptureViewHolder_ViewBinding implements Unbinder {
  public TemptureViewHolder target;

  public TemptureViewHolder_ViewBinding(TemptureViewHolder target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_tempture, "field 'mLayout'", LinearLayout.class);
    target.mLasterTemptureValueTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasttempture_value, "field 'mLasterTemptureValueTv'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.fragment_home_tempture_last, "field 'tvLastTime'", TextView.class);
    target.mLayoutLast = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_tempture, "field 'mLayoutLast'", LinearLayout.class);
    target.mTemptureView = Utils.findRequiredViewAsType(source, R.id.fragment_home_view_tempture, "field 'mTemptureView'", TemptureView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the colour with the bound view's context; it is read once here and
    // not reassigned later.
    target.mTemptureColor = androidx.core.content.ContextCompat.getColor(context, R.color.app_color_helper_tempture);
    target.mStrUnitC = res.getString(R.string.tempture_unit_c);
    target.mStrUnitF = res.getString(R.string.tempture_unit_f);
    target.mStrLast = res.getString(R.string.fgm_home_block_bpm_laster);
  }

  @Override
  public final void unbind() {
    TemptureViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mLasterTemptureValueTv = null;
    target.tvLastTime = null;
    target.mLayoutLast = null;
    target.mTemptureView = null;
  }
}
