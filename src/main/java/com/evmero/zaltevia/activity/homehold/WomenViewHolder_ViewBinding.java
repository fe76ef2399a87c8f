/*
 * Binds the women's card views onto a WomenViewHolder and clears them again. The constructor looks
 * up each required view by id, and the status-toggle view is both stored as a field and given a
 * ShowDayClickListener. unbind nulls every bound field, removes that listener and allows only one
 * call.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class WomenViewHolder_ViewBinding implements Unbinder {
  public WomenViewHolder target;

  /**
   * The toggle view is kept so unbind can remove its click listener.
   */
  public View showDayView;

  public WomenViewHolder_ViewBinding(final WomenViewHolder target, View source) {
    this.target = target;

    View view;
    target.mWomanLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_woman, "field 'mWomanLayout'", LinearLayout.class);
    target.mWomanDayLinearLayout = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_bg, "field 'mWomanDayLinearLayout'", LinearLayout.class);
    target.mWomanDayText = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_day, "field 'mWomanDayText'", TextView.class);
    // The view is found once and then cast, so the same instance fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.fgm_detail_daystautus_visable, "field 'mWomanVisable' and method 'showDay'");
    target.mWomanVisable = Utils.castView(view, R.id.fgm_detail_daystautus_visable, "field 'mWomanVisable'", LinearLayout.class);
    showDayView = view;
    view.setOnClickListener(new ShowDayClickListener(target));
    target.mWomanViableImg = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_img, "field 'mWomanViableImg'", ImageView.class);
    target.mWomanDaynumber = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_number, "field 'mWomanDaynumber'", TextView.class);
    target.mWomanDaystatus = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_status, "field 'mWomanDaystatus'", TextView.class);
    target.mWomanNodata = Utils.findRequiredViewAsType(source, R.id.fgm_detail_nodata, "field 'mWomanNodata'", TextView.class);
    target.mDetailDayRealayout = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_next, "field 'mDetailDayRealayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WomenViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWomanLayout = null;
    target.mWomanDayLinearLayout = null;
    target.mWomanDayText = null;
    target.mWomanVisable = null;
    target.mWomanViableImg = null;
    target.mWomanDaynumber = null;
    target.mWomanDaystatus = null;
    target.mWomanNodata = null;
    target.mDetailDayRealayout = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // holder.
    showDayView.setOnClickListener(null);
    showDayView = null;
  }
}
