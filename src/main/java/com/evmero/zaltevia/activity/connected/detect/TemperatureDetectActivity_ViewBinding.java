/*
 * Binds the temperature detection screen. The constructor looks up each required view in the
 * source layout and assigns it to the activity's fields. It attaches click listeners to the state
 * text, the detect image and the header's right image, and loads the screen's strings from
 * resources. unbind reverses this by clearing the fields and listeners; it may run once per
 * binding, and a second call throws. The base binding is created first and released last.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.HomeCircleView;

public class TemperatureDetectActivity_ViewBinding extends BaseActivity_ViewBinding {

    public TemperatureDetectActivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * activity fields have been cleared.
     */
    public View detectStatesView;

    public View ivDetectView;

    public View headRightView;

    public TemperatureDetectActivity_ViewBinding(final TemperatureDetectActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // If the id is missing from the layout, findRequiredView throws IllegalStateException
        // naming the field and method in this description. castView throws if the view is not a
        // TextView. A layout change therefore fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.tempture_detect_states, "field 'mTemperatureDetectTv' and method 'detectStates'");
        target.mTemperatureDetectTv = Utils.castView(view, R.id.tempture_detect_states, "field 'mTemperatureDetectTv'", TextView.class);
        detectStatesView = view;
        // The same view serves as the mTemperatureDetectTv field and as the click target for
        // detectStates.
        view.setOnClickListener(new DetectStatesClickListener(target));
        target.rootView = Utils.findRequiredViewAsType(source, R.id.detect_tempture_layout, "field 'rootView'", LinearLayout.class);
        target.llBodyTemp = Utils.findRequiredViewAsType(source, R.id.ll_body_temperature, "field 'llBodyTemp'", LinearLayout.class);
        target.llSkinTemp = Utils.findRequiredViewAsType(source, R.id.ll_skin_temperature, "field 'llSkinTemp'", LinearLayout.class);
        target.tvBodyTemp = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvBodyTemp'", TextView.class);
        target.tvSkinTemp = Utils.findRequiredViewAsType(source, R.id.tvSkinTemperature, "field 'tvSkinTemp'", TextView.class);
        target.tvBodyTempUnit = Utils.findRequiredViewAsType(source, R.id.tvTemperatureUnit, "field 'tvBodyTempUnit'", TextView.class);
        target.tvSkinTempUnit = Utils.findRequiredViewAsType(source, R.id.tvSkinTemperatureUnit, "field 'tvSkinTempUnit'", TextView.class);
        target.mCircleView = Utils.findRequiredViewAsType(source, R.id.tempture_detect_circleview, "field 'mCircleView'", HomeCircleView.class);
        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.middle_progress_tv, "field 'mProgressTv'", TextView.class);
        target.mDetectBg = Utils.findRequiredViewAsType(source, R.id.tempture_detect_undetectview, "field 'mDetectBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivDetect, "field 'ivDetect' and method 'onClickDetect'");
        target.ivDetect = Utils.castView(view, R.id.ivDetect, "field 'ivDetect'", ImageView.class);
        ivDetectView = view;
        view.setOnClickListener(new TemperatureDetectDetectClickListener(target));
        // vBack is bound as a plain View with no listener. The right header image gets a listener
        // but no field.
        target.vBack = Utils.findRequiredView(source, R.id.head_img_backlayout, "field 'vBack'");
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        headRightView = view;
        view.setOnClickListener(new TemperatureDetectHeadRightClickListener(target));

        // Strings are read once at bind time from the layout's context. The fields keep the text
        // of the configuration in effect when the binding was made.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.ai_temperature_handler_test);
        target.mStrDes2 = res.getString(R.string.ai_temperature_des_2);
        target.mStrKnow = res.getString(R.string.ai_know);
        target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
        target.mIsReading = res.getString(R.string.command_ble_device_isreading);
        target.mDeviceBusy = res.getString(R.string.watch_is_busy);
        target.mStrUnsupported = res.getString(R.string.unsupport_function);
        target.isLowBattery = res.getString(R.string.ai_ui_low_battery_remind_1);
        target.mDeviceError = res.getString(R.string.ai_device_error_alert);
        target.mStrUnitC = res.getString(R.string.tempture_unit_c);
        target.mStrUnitF = res.getString(R.string.tempture_unit_f);
        target.mStrDes3DataForRecommend = res.getString(R.string.ai_temperature_des_3);
        target.mStrDes1WearCorrect = res.getString(R.string.ai_temperature_des_1);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a repeated unbind fail
        // fast instead of clearing an activity twice.
        TemperatureDetectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTemperatureDetectTv = null;
        target.rootView = null;
        target.llBodyTemp = null;
        target.llSkinTemp = null;
        target.tvBodyTemp = null;
        target.tvSkinTemp = null;
        target.tvBodyTempUnit = null;
        target.tvSkinTempUnit = null;
        target.mCircleView = null;
        target.mProgressTv = null;
        target.mDetectBg = null;
        target.ivDetect = null;
        target.vBack = null;

        // Listeners are removed so the views stop referencing the listener objects, which hold the
        // activity.
        detectStatesView.setOnClickListener(null);
        detectStatesView = null;
        ivDetectView.setOnClickListener(null);
        ivDetectView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;

        // Base bindings are released only after this class's own fields and listeners.
        super.unbind();
    }
}
