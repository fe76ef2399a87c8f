/*
 * Fills in the activity's views, start-button click and strings when it is constructed, and
 * releases them in unbind. Each view lookup goes through required-view helpers that throw if the
 * id is missing or the view has the wrong type. The start button is also kept here so its listener
 * can be removed later. Strings are read from the source view's resources.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.WaveView;

public class PhoneFindDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are already
     * released.
     */
    public PhoneFindDeviceActivity activity;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    public View startView;

    public PhoneFindDeviceActivity_ViewBinding(PhoneFindDeviceActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.mFindPhoneImg = Utils.findRequiredViewAsType(source, R.id.find_phone_img, "field 'mFindPhoneImg'", ImageView.class);
        activity.mFindPhoneSignImg = Utils.findRequiredViewAsType(source, R.id.find_phone_img_sign, "field 'mFindPhoneSignImg'", ImageView.class);
        // Looked up once as a plain View and then cast to Button, so one lookup serves both the
        // field and the click wiring.
        View mButtonTvView = Utils.findRequiredView(source, R.id.phone_find_device_start, "field 'mButtonTv' and method 'phone_find_device_start'");
        activity.mButtonTv = Utils.castView(mButtonTvView, R.id.phone_find_device_start, "field 'mButtonTv'", Button.class);
        startView = mButtonTvView;
        // Clicks go through the debouncing listener to phone_find_device_start.
        mButtonTvView.setOnClickListener(new StartClickListener(activity));
        activity.mRssiTv = Utils.findRequiredViewAsType(source, R.id.read_rssi, "field 'mRssiTv'", TextView.class);
        activity.mStateTv = Utils.findRequiredViewAsType(source, R.id.phone_find_device_tv, "field 'mStateTv'", TextView.class);
        activity.ivFindPhone = Utils.findRequiredViewAsType(source, R.id.ivFindPhone, "field 'ivFindPhone'", ImageView.class);
        activity.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WaveView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        activity.mStrFindFinish = res.getString(R.string.ai_find_finish);
        activity.mStrUnfindDeviceTitle = res.getString(R.string.ai_unfind_device);
        activity.mStrKnow = res.getString(R.string.ai_know);
        activity.mStryes = res.getString(R.string.bpsetting_dymanic_retry);
        activity.mStrno = res.getString(R.string.command_pop_cancel);
        activity.strFinded = res.getString(R.string.ai_have_find);
        activity.mStrHeadTitle = res.getString(R.string.ai_find_device);
        activity.strStart = res.getString(R.string.ai_start_find);
        activity.strFindingFail = res.getString(R.string.ai_find_fail);
        activity.strTitle = res.getString(R.string.ai_ui_loading_fail_bleclose);
        activity.strDistanceLong = res.getString(R.string.ai_distance_tolong);
        activity.strDistanceNear = res.getString(R.string.ai_distance_near);
        activity.strSign = res.getString(R.string.ai_sign);
        // Both content fields read the same string resource.
        activity.mStrUnfindDeviceContent = res.getString(R.string.ai_besure_device_near);
        activity.strContent = res.getString(R.string.ai_besure_device_near);
        activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    }

    /**
     * A second call throws because activity is already null. Views and the click listener are
     * cleared, but the string fields keep their values; super.unbind then releases the base
     * bindings.
     */
    @Override public final void unbind() {
        PhoneFindDeviceActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mFindPhoneImg = null;
        activity.mFindPhoneSignImg = null;
        activity.mButtonTv = null;
        activity.mRssiTv = null;
        activity.mStateTv = null;
        activity.ivFindPhone = null;
        activity.wv = null;

        startView.setOnClickListener(null);
        startView = null;
        super.unbind();
    }
}
