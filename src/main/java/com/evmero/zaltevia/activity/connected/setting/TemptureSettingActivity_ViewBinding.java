/*
 * Binds the RulerView and the disconnect message for TemptureSettingActivity from the given root
 * view. unbind nulls the view, and a second unbind throws IllegalStateException.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.RulerView;

public class TemptureSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public TemptureSettingActivity target;

    public TemptureSettingActivity_ViewBinding(TemptureSettingActivity target, View source) {
        super(target, source);

        this.target = target;
        target.mTemptureView = Utils.findRequiredViewAsType(source, R.id.temp_rulerview, "field 'mTemptureView'", RulerView.class);
        // Read once from the root view's context resources; unbind leaves this string set.
        target.isNotConnected = source.getContext().getResources().getString(R.string.command_ble_disconnect_toast);

    }

    @Override
    public void unbind() {
        TemptureSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTemptureView = null;
        super.unbind();
    }
}
