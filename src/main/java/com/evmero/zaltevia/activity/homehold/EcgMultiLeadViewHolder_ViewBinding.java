/*
 * Binds twelve views from a layout into an EcgMultiLeadViewHolder and releases them again. The
 * constructor finds each view by resource id under source with ButterKnife's
 * Utils.findRequiredViewAsType, checking its type as ImageView, LinearLayout or TextView. unbind
 * sets the same twelve fields back to null exactly once.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class EcgMultiLeadViewHolder_ViewBinding implements Unbinder {
    public EcgMultiLeadViewHolder target;

    public EcgMultiLeadViewHolder_ViewBinding(EcgMultiLeadViewHolder target, View source) {
        // target is kept only so unbind can find the holder. It is the single piece of state here
        // and doubles as the "already unbound" marker.
        this.target = target;

        // Lookup order does not matter, but every id must exist in the inflated layout; any
        // missing or mistyped view makes construction throw.
        target.mImgECG = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_ecg, "field 'mImgECG'", ImageView.class);
        target.mECGLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_ecg, "field 'mECGLayout'", LinearLayout.class);
        target.mECGDataLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_ecg, "field 'mECGDataLayout'", LinearLayout.class);
        target.mEcgLasterTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterecg_time, "field 'mEcgLasterTimeTv'", TextView.class);
        target.mEcgTextTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterecg_value, "field 'mEcgTextTimeTv'", TextView.class);
        target.mEcgHeartTv = Utils.findRequiredViewAsType(source, R.id.ecg_heart_tv, "field 'mEcgHeartTv'", TextView.class);
        target.mEcgHeartUpdownTv = Utils.findRequiredViewAsType(source, R.id.ecg_heart_updown, "field 'mEcgHeartUpdownTv'", TextView.class);
        target.mEcgQtTv = Utils.findRequiredViewAsType(source, R.id.ecg_qt_tv, "field 'mEcgQtTv'", TextView.class);
        target.mEcgQtUpdownTv = Utils.findRequiredViewAsType(source, R.id.ecg_qt_updown, "field 'mEcgQtUpdownTv'", TextView.class);
        target.mEcgHrvTv = Utils.findRequiredViewAsType(source, R.id.ecg_hrv_tv, "field 'mEcgHrvTv'", TextView.class);
        target.mEcgHrvUpdownTv = Utils.findRequiredViewAsType(source, R.id.ecg_hrv_updown, "field 'mEcgHrvUpdownTv'", TextView.class);
        // mEcgNodata is needed by the holder's refresh, which resizes its text.
        target.mEcgNodata = Utils.findRequiredViewAsType(source, R.id.ecg_nodata, "field 'mEcgNodata'", TextView.class);
    }

    @Override
    public final void unbind() {
        EcgMultiLeadViewHolder target = this.target;
        // Clearing target before nulling the fields means a repeated unbind throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgECG = null;
        target.mECGLayout = null;
        target.mECGDataLayout = null;
        target.mEcgLasterTimeTv = null;
        target.mEcgTextTimeTv = null;
        target.mEcgHeartTv = null;
        target.mEcgHeartUpdownTv = null;
        target.mEcgQtTv = null;
        target.mEcgQtUpdownTv = null;
        target.mEcgHrvTv = null;
        target.mEcgHrvUpdownTv = null;
        target.mEcgNodata = null;
    }
}
