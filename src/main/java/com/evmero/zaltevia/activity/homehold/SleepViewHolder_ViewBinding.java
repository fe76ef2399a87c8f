/*
 * Binds SleepViewHolder's six annotated views. The constructor finds each by id in source and
 * casts it to the field type, throwing an exception that names the field when a view is missing or
 * of another type. unbind clears the holder reference first, so a second call throws
 * IllegalStateException, then nulls each view field. The animators and other holder fields are
 * left as they are.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.PrecisionSleepView;
import com.evmero.zaltevia.view.SleepCustomView;

public class SleepViewHolder_ViewBinding implements Unbinder{
    public SleepViewHolder target;

    public SleepViewHolder_ViewBinding(SleepViewHolder target, View source) {
        this.target = target;

        target.mImgSleep = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_sleep, "field 'mImgSleep'", ImageView.class);
        target.sleepTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_sleeptime, "field 'sleepTimeTv'", TextView.class);
        target.sleepTimeTv1 = Utils.findRequiredViewAsType(source, R.id.fragment_home_sleep_tv1, "field 'sleepTimeTv1'", TextView.class);
        target.homePreSleepView = Utils.findRequiredViewAsType(source, R.id.fragment_home_precisionview, "field 'homePreSleepView'", PrecisionSleepView.class);
        target.homeSleepView = Utils.findRequiredViewAsType(source, R.id.fragment_home_sleepview, "field 'homeSleepView'", SleepCustomView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_sleep, "field 'mLayout'", LinearLayout.class);
    }

    /**
     * Only the six view fields are nulled; the holder keeps its two animators, which were built on
     * these views.
     */
    @Override
    public final void unbind() {
        SleepViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgSleep = null;
        target.sleepTimeTv = null;
        target.sleepTimeTv1 = null;
        target.homePreSleepView = null;
        target.homeSleepView = null;
        target.mLayout = null;
    }
}
