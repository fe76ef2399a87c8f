/*
 * Binds BodyComponentDetectActivity's views, click handlers, a colour and several strings when
 * constructed, and clears the views and listeners again in unbind. The start image and the
 * body-info settings layout are each stored both on the activity and in this binder, so unbind can
 * detach their listeners after the activity's fields are nulled. Colour and strings are read once
 * here from the source view's context and are not cleared in unbind, since they hold no view
 * references.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.HomeCircleView;

import androidx.core.content.ContextCompat;

public class BodyComponentDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
    public BodyComponentDetectActivity target;
    /**
     * Held so unbind can remove the start listener.
     */
    public View startView;
    /**
     * Held so unbind can remove the settings listener.
     */
    public View bodyInfoSettingView;

    public BodyComponentDetectActivity_ViewBinding(final BodyComponentDetectActivity target, View source) {
        super(target, source);
        this.target = target;
        // Looked up untyped first so the same view can be both cast for the field and given the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.ivStart, "field 'ivStart' and method 'onBloodGlucoseBtnClick'");
        target.ivStart = Utils.castView(view, R.id.ivStart, "field 'ivStart'", ImageView.class);
        this.startView = view;
        view.setOnClickListener(new BodyComponentDetectStartClickListener(target));
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
        target.tvDetectInfo = Utils.findRequiredViewAsType(source, R.id.tvDetectInfo, "field 'tvDetectInfo'", TextView.class);
        target.tvBodyInfo = Utils.findRequiredViewAsType(source, R.id.tvBodyInfo, "field 'tvBodyInfo'", TextView.class);
        // The layout id and the field name differ; the quoted description uses the field name for
        // butterknife's error message.
        target.cvDetectProgress = Utils.findRequiredViewAsType(source, R.id.cvBCDetect, "field 'cvDetectProgress'", HomeCircleView.class);
        View view2 = Utils.findRequiredView(source, R.id.llBodyInfoSetting, "field 'llBodyInfoSetting' and method 'onBodyInfoSettingSettingsClick'");
        target.llBodyInfoSetting = view2;
        this.bodyInfoSettingView = view2;
        view2.setOnClickListener(new BodyComponentDetectSettingsClickListener(target));
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        // Resources come from the inflated view's context rather than the activity, so they match
        // the theme and configuration the layout used.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat resolves the colour on any API level, including before Context.getColor
        // existed.
        target.white = ContextCompat.getColor(context, R.color.white);
        target.titleBloodGlucoseTest = res.getString(R.string.ai_blood_glucose_test);
        target.mStrDeviceBusy = res.getString(R.string.ai_device_busy);
        target.mStrLowPower = res.getString(R.string.ai_ui_low_battery_remind_1);
        target.mStrUnSupport = res.getString(R.string.unsupport_function);
        target.mStrTesting = res.getString(R.string.watch_is_busy);
        target.mStrWearingError = res.getString(R.string.ai_temperature_des_2);
        target.mStrTitle = res.getString(R.string.ai_body_composition_test);
        target.toSettingTips = res.getString(R.string.ai_blood_comonent_private_mode);
        target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    }

    @Override
    public final void unbind() {
        BodyComponentDetectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind throws through the guard above.
        this.target = null;
        target.ivStart = null;
        target.ivGender = null;
        target.tvDetectInfo = null;
        target.tvBodyInfo = null;
        target.cvDetectProgress = null;
        target.llBodyInfoSetting = null;
        target.tvProgress = null;
        // Listeners hold the activity, so they are removed before dropping the view references.
        this.startView.setOnClickListener(null);
        this.startView = null;
        this.bodyInfoSettingView.setOnClickListener(null);
        this.bodyInfoSettingView = null;
        super.unbind();
    }
}
