/*
 * Looks up each view field of SportViewHolder by id in the card layout. It fails at once, naming
 * the field, when a view is missing or of another type. unbind releases those fields, and calling
 * it a second time throws IllegalStateException, because the first call clears the target
 * reference.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.SportBarView;

public class SportViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * released.
   */
  public SportViewHolder target;

  public SportViewHolder_ViewBinding(SportViewHolder target, View source) {
    this.target = target;

    target.sportBarView = Utils.findRequiredViewAsType(source, R.id.fragment_home_sportview, "field 'sportBarView'", SportBarView.class);
    target.mSporLasterLay = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_sport, "field 'mSporLasterLay'", LinearLayout.class);
    target.mImgSport = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_sport, "field 'mImgSport'", ImageView.class);
    target.mLargestSprotTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastsport, "field 'mLargestSprotTv'", TextView.class);
    target.mLargestSprotTv1 = Utils.findRequiredViewAsType(source, R.id.fragment_home_sport_tv1, "field 'mLargestSprotTv1'", TextView.class);
    target.mLargestSprotTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_home_sport_tv2, "field 'mLargestSprotTv2'", TextView.class);
    target.mLargestSprotTv3 = Utils.findRequiredViewAsType(source, R.id.fragment_home_sport_tv3, "field 'mLargestSprotTv3'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_sport, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    SportViewHolder target = this.target;
    // The target is read into a local and nulled before the fields are cleared, so a repeated call
    // reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportBarView = null;
    target.mSporLasterLay = null;
    target.mImgSport = null;
    target.mLargestSprotTv = null;
    target.mLargestSprotTv1 = null;
    target.mLargestSprotTv2 = null;
    target.mLargestSprotTv3 = null;
    target.mLayout = null;
  }
}
