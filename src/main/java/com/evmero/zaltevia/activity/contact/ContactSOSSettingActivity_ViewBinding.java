/*
 * Runs in two steps. The constructor binds the SOS screen's views onto the activity's fields after
 * the base binding, and unbind() clears them again before the base unbinds. The target field is
 * how a second unbind is detected.
 */
package com.evmero.zaltevia.activity.contact;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

/**
 * Binds the SOS call-count screen's views onto the activity; its clicks are set in initData.
 */
public class ContactSOSSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ContactSOSSettingActivity target;

    public ContactSOSSettingActivity_ViewBinding(ContactSOSSettingActivity target, View source) {
        super(target, source);
        this.target = target;

        // The field is filled from R.id.vHeader even though its name differs. A required lookup
        // throws when the view is absent, and its message names the field.
        target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.vHeader, "field 'mHomeLayout'", RelativeLayout.class);
        // Bound as a plain View with no cast, unlike the fields next to it.
        target.vCountSetting = Utils.findRequiredView(source, R.id.vCountSetting, "field 'vCountSetting'");
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactSOSSettingActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeLayout = null;
        target.vCountSetting = null;
        target.tvCount = null;
        target.btnSave = null;
        target.tvTips2 = null;

        // The base fields are released only after this class's own fields are cleared.
        super.unbind();
    }
}
