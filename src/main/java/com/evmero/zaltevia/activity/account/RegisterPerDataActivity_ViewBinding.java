/*
 * Binds a RegisterPerDataActivity to its layout in place of ButterKnife reflection. It looks up
 * the four wheel pickers and the two unit-label text views, sends clicks on the next image to the
 * activity's OnClick through a debounced listener, and loads the page title from resources. unbind
 * clears every bound field and the listener, and a second call throws because target is already
 * null.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class RegisterPerDataActivity_ViewBinding extends BaseActivity_ViewBinding {
    public RegisterPerDataActivity target;

    public View imgNext;

    public RegisterPerDataActivity_ViewBinding(RegisterPerDataActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a LoopView, so the
        // layout must contain all four pickers even though initData may hide the inch wheel.
        target.mWeight = Utils.findRequiredViewAsType(source, R.id.register_weight, "field 'mWeight'", LoopView.class);
        target.mWeightInch = Utils.findRequiredViewAsType(source, R.id.register_weight_inch, "field 'mWeightInch'", LoopView.class);
        target.mHeight = Utils.findRequiredViewAsType(source, R.id.register_height, "field 'mHeight'", LoopView.class);
        target.mHeightInch = Utils.findRequiredViewAsType(source, R.id.register_height_inch, "field 'mHeightInch'", LoopView.class);
        target.mForMatTv = Utils.findRequiredViewAsType(source, R.id.register_weight_format, "field 'mForMatTv'", TextView.class);
        target.mForMatTvHeight = Utils.findRequiredViewAsType(source, R.id.register_height_format, "field 'mForMatTvHeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.registerdata_img_next, "method 'OnClick'");
        imgNext = view;
        // The listener captures the constructor's target parameter, so it keeps a reference to the
        // activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Resolved through the source view's context, so the title follows that context's locale.
        this.target.mStrHeadTitle = res.getString(R.string.head_title_personaldata);
    }

    @Override
    public final void unbind() {
        RegisterPerDataActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWeight = null;
        target.mWeightInch = null;
        target.mHeight = null;
        target.mHeightInch = null;
        target.mForMatTv = null;
        target.mForMatTvHeight = null;

        // imgNext is kept only so that this listener can be detached.
        imgNext.setOnClickListener(null);
        imgNext = null;

        super.unbind();
    }
}
