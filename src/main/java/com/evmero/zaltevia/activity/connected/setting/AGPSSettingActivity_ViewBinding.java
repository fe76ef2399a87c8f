/*
 * Binds AGPSSettingActivity's views and strings after the base binding has run. Four required
 * views are found in the source view and cast to their field types, and four strings are read from
 * the source's resources. unbind clears the target and the view fields, then delegates to the base
 * class; the string fields stay set.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.font.Dincondmediumfont;

public class AGPSSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public AGPSSettingActivity target;

    public AGPSSettingActivity_ViewBinding(AGPSSettingActivity target,View source) {
        super(target,source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain all four views.
        target.clInvalidTime = Utils.findRequiredViewAsType(source,R.id.clInvalidTime,"field 'clInvalidTime'",ConstraintLayout.class);
        target.tvValidDay = Utils.findRequiredViewAsType(source,R.id.tvValidDay,"field 'tvValidDay'",Dincondmediumfont.class);
        target.tvValidHour = Utils.findRequiredViewAsType(source,R.id.tvValidHour,"field 'tvValidHour'",Dincondmediumfont.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source,R.id.btnUpdate,"field 'btnUpdate'",Button.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strUpdateNow = res.getString(R.string.ai_alert_agps_validity_update_now);
        target.strNoNeed2Update = res.getString(R.string.ai_alert_agps_validity_update_no);
        target.strAGPSExpiredMsg = res.getString(R.string.ai_alert_agps_expired_message);
        target.strAGPSExpired = res.getString(R.string.ai_alert_agps_expired_title);
    }

    @Override
    public void unbind() {
        AGPSSettingActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.clInvalidTime = null;
        target.tvValidDay = null;
        target.tvValidHour = null;
        target.btnUpdate = null;
        super.unbind();
    }
}
