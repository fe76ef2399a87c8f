/*
 * Binds a RegisterFormatActivity to its layout in place of ButterKnife reflection. It looks up the
 * two wheel pickers and sends clicks on the next image to the activity's OnClick through a
 * debounced listener. It also copies the title and unit strings from resources into the activity's
 * fields, which initData later combines into picker labels. unbind clears the pickers and the
 * click listener, and it can succeed only once per binding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class RegisterFormatActivity_ViewBinding extends BaseActivity_ViewBinding {
    public RegisterFormatActivity target;

    public View imgNext;

    public RegisterFormatActivity_ViewBinding(RegisterFormatActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mLengthLoopView = Utils.findRequiredViewAsType(source, R.id.registerformat_length_value, "field 'mLengthLoopView'", LoopView.class);
        target.mWeightLoopView = Utils.findRequiredViewAsType(source, R.id.registerformat_weight_value, "field 'mWeightLoopView'", LoopView.class);
        view = Utils.findRequiredView(source, R.id.registerformat_img_next, "method 'OnClick'");
        imgNext = view;
        // The anonymous listener captures the constructor's target parameter, not the field, so it
        // would keep calling the activity after this.target is nulled; unbind removes it for that
        // reason.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // Strings are read through the source view's context, so they follow that context's
        // resources and locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        this.target.mStrHeadTitle = res.getString(R.string.pwsetting_milekm);
        this.target.mGZStr = res.getString(R.string.settingfragment_kg);
        this.target.mGZmStr = res.getString(R.string.ai_m);
        this.target.mGZkmStr = res.getString(R.string.ai_km);
        this.target.mGZkgStr = res.getString(R.string.ai_kg);
        this.target.mInchStr = res.getString(R.string.settingfragment_inch);
        this.target.mInchFeetStr = res.getString(R.string.ai_feet);
        this.target.mInchMileStr = res.getString(R.string.ai_mile);
        this.target.mInchLbsStr = res.getString(R.string.ai_lbs);
    }

    @Override
    public final void unbind() {
        RegisterFormatActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLengthLoopView = null;
        target.mWeightLoopView = null;

        // imgNext is stored only so that its listener can be removed here.
        imgNext.setOnClickListener(null);
        imgNext = null;

        super.unbind();
    }
}
