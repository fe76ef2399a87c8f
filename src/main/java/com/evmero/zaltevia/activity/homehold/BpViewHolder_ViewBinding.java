/*
 * Binds five views and one string resource into a BpViewHolder. Views are found by resource id
 * under the given source view, and unbind nulls the five view fields once. A second unbind throws.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.BPView;

public class BpViewHolder_ViewBinding implements Unbinder {
  public BpViewHolder target;

  public BpViewHolder_ViewBinding(BpViewHolder target, View source) {
    this.target = target;
    target.mBpLinerview = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_bp, "field 'mBpLinerview'", LinearLayout.class);

    target.mBPLasterLay = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_bp, "field 'mBPLasterLay'", LinearLayout.class);

    target.mLaterBpTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterbp_time, "field 'mLaterBpTimeTv'", TextView.class);

    target.mLaterBpTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterbp, "field 'mLaterBpTv'", TextView.class);

    target.bpView = Utils.findRequiredViewAsType(source, R.id.fragment_home_bpview, "field 'bpView'", BPView.class);

    // The string comes from the source view's context resources. unbind does not clear mStrLaster,
    // since it is not a view.
    Resources res = source.getContext().getResources();
    target.mStrLaster = res.getString(R.string.fgm_home_block_bpm_laster);
  }

  @Override
  public final void unbind() {
    BpViewHolder target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBpLinerview = null;
    target.mBPLasterLay = null;
    target.mLaterBpTimeTv = null;
    target.mLaterBpTv = null;
    target.bpView = null;
  }
}
