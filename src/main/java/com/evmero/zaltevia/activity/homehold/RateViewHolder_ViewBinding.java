/*
 * Wires a RateViewHolder's bound views. The constructor finds each annotated view in source by id
 * and casts it to the field's type, then loads mStrLaster's string from source's context. unbind
 * drops the holder and nulls every view field, so it runs once per binding.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.view.RateHistoryHalfHourViewHome;
import com.evmero.zaltevia.activity.view.RateHistoryOneminuteViewHomes;

public class RateViewHolder_ViewBinding implements Unbinder {
    public RateViewHolder target;

    /**
     * findRequiredViewAsType throws an exception naming the quoted field when an id is absent or
     * its view has another type, so a layout missing any of these nine ids cannot be bound.
     */
    public RateViewHolder_ViewBinding(RateViewHolder target, View source) {
        this.target = target;

        target.heartRateView5 = Utils.findRequiredViewAsType(source, R.id.fgm_ratehistory_oneminute, "field 'heartRateView5'", RateHistoryOneminuteViewHomes.class);
        target.heartRateView30 = Utils.findRequiredViewAsType(source, R.id.fgm_ratehistory_halfhour, "field 'heartRateView30'", RateHistoryHalfHourViewHome.class);
        target.mImgHeart = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_heart, "field 'mImgHeart'", ImageView.class);
        target.mLasterHeartTimeTv0 = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterheart_heart, "field 'mLasterHeartTimeTv0'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.mHeartLasterLay = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_rate, "field 'mHeartLasterLay'", LinearLayout.class);
        target.mLasterHeartTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterrate_time, "field 'mLasterHeartTimeTv'", TextView.class);
        target.mLaterheartTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterrate, "field 'mLaterheartTv'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_rate, "field 'mLayout'", LinearLayout.class);

        Context context = source.getContext();
        target.mStrLaster = context.getResources().getString(R.string.fgm_home_block_bpm_laster);

    }

    /**
     * target is cleared first, so a second call hits the null check and throws
     * IllegalStateException. Only view fields are nulled; mStrLaster keeps its text.
     */
    @Override
    public final void unbind() {
        RateViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.heartRateView5 = null;
        target.heartRateView30 = null;
        target.mImgHeart = null;
        target.mLasterHeartTimeTv0 = null;
        target.tvNoData = null;
        target.mHeartLasterLay = null;
        target.mLasterHeartTimeTv = null;
        target.mLaterheartTv = null;
        target.mLayout = null;
    }
}
