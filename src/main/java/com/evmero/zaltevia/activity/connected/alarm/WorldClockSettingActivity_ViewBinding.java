/*
 * Assigns WorldClockSettingActivity's name field, offset field and save button from the inflated
 * view, and clears them again in unbind; click handling is set in the activity's initData, not
 * here.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class WorldClockSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public WorldClockSettingActivity target;

    public WorldClockSettingActivity_ViewBinding(WorldClockSettingActivity targetClass, View source) {
        super(targetClass, source);

        this.target = targetClass;

        targetClass.etTimeZoneName = Utils.findRequiredViewAsType(source, R.id.etTimeZoneName, "field 'etTimeZoneName'", EditText.class);
        targetClass.etTimeZoneOffset = Utils.findRequiredViewAsType(source, R.id.etTimeZoneOffset, "field 'etTimeZoneOffset'", EditText.class);
        targetClass.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    public final void unbind() {
        WorldClockSettingActivity targetClass = this.target;
        // A null target means unbind already ran for this binding, so a second call throws instead
        // of clearing the fields twice.
        if (targetClass == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so the check above catches any later call.
        this.target = null;

        targetClass.etTimeZoneName = null;
        targetClass.etTimeZoneOffset = null;
        targetClass.btnSave = null;

        super.unbind();
    }
}
