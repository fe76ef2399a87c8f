/*
 * Connects the MET holder to its layout. The constructor finds seven views by id and type and
 * reads the mStrLaster string from the view's resources. unbind nulls the seven view fields and
 * works only once; the string stays on the holder after it.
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
import com.evmero.zaltevia.view.MetoView;

public class MetoViewHolder_ViewBinding implements Unbinder {
  public MetoViewHolder target;

  public MetoViewHolder_ViewBinding(MetoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so a layout without
    // these ids cannot build the holder.
    target.llMetoLastValue = Utils.findRequiredViewAsType(source, R.id.llMetoLastValue, "field 'llMetoLastValue'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.llMeto, "field 'mLayout'", LinearLayout.class);
    target.tvLastMeto = Utils.findRequiredViewAsType(source, R.id.tvLastMeto, "field 'tvLastMeto'", TextView.class);
    target.tvLastTestTime = Utils.findRequiredViewAsType(source, R.id.tvLastTestTime, "field 'tvLastTestTime'", TextView.class);
    target.tvMeto = Utils.findRequiredViewAsType(source, R.id.tvMeto, "field 'tvMeto'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.metoView = Utils.findRequiredViewAsType(source, R.id.metoView, "field 'metoView'", MetoView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read once, when the holder is bound, and keeps that value for the holder's
    // life.
    target.mStrLaster = res.getString(R.string.fgm_home_block_bpm_laster);
  }

  @Override
  public final void unbind() {
    MetoViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMetoLastValue = null;
    target.mLayout = null;
    target.tvLastMeto = null;
    target.tvLastTestTime = null;
    target.tvMeto = null;
    target.tvNoData = null;
    target.metoView = null;
  }
}
