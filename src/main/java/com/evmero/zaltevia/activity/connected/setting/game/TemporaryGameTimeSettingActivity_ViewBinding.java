/*
 * Looks up the activity's three views by id when constructed and assigns them to its fields, then
 * clears them on unbind. Utils.findRequiredViewAsType throws if a view is missing or has a
 * different type.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.font.Dincondmediumfont;

public class TemporaryGameTimeSettingActivity_ViewBinding extends BaseActivity_ViewBinding {

    public TemporaryGameTimeSettingActivity target;

    public TemporaryGameTimeSettingActivity_ViewBinding( TemporaryGameTimeSettingActivity target, View source ) {

        super ( target, source );

        this.target = target;

        target.tvValidTime = Utils.findRequiredViewAsType ( source, R.id.tvValidTime, "field 'tvValidTime'", Dincondmediumfont.class );
        target.btnEnable = Utils.findRequiredViewAsType ( source, R.id.btnEnable, "field 'btnEnable'", Button.class );
        target.clInvalidTime = Utils.findRequiredViewAsType ( source, R.id.clInvalidTime, "field 'clInvalidTime'", ConstraintLayout.class );
    }

    @Override
    public void unbind() {

        TemporaryGameTimeSettingActivity target = this.target;

        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException ( "Bindings already cleared." );
        }
        // The target is cleared before the fields, so any later call to unbind is caught by the
        // check above.
        this.target = null;

        target.tvValidTime = null;
        target.btnEnable = null;
        target.clInvalidTime = null;

        // The base binding is released only after this class's own fields are cleared.
        super.unbind ();
    }
}
