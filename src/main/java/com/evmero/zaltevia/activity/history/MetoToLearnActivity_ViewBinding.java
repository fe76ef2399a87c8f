/*
 * Fills the activity's header color field from the color resource, using the source view's
 * context, after the base bindings are made; the activity reads it in initData and onResume.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class MetoToLearnActivity_ViewBinding extends BaseActivity_ViewBinding {

    public MetoToLearnActivity_ViewBinding(MetoToLearnActivity target, View source) {
        super(target, source);
        target.mHeadBackColor = ContextCompat.getColor(source.getContext(), R.color.app_color_meto);

    }
}
