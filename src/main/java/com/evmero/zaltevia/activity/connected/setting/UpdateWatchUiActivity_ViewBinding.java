/*
 * Binds UpdateWatchUiActivity's layout. The constructor looks up required views in source, stores
 * them in the activity's fields, wires the load and back views to debounced listeners and copies
 * localized strings into the activity. unbind reverses the view part by detaching both listeners
 * and nulling the view fields, and it can succeed only once per binding.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class UpdateWatchUiActivity_ViewBinding extends BaseActivity_ViewBinding {
    public UpdateWatchUiActivity target;

    /**
     * Kept only so that unbind can detach the listeners set on these two views.
     */
    public View loadButView;
    public View loadBackView;

    public UpdateWatchUiActivity_ViewBinding(UpdateWatchUiActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLoadStateTv = Utils.findRequiredViewAsType(source, R.id.update_ui_load_state, "field 'mLoadStateTv'", TextView.class);
        target.mAnimationImg = Utils.findRequiredViewAsType(source, R.id.update_ui_animationimg, "field 'mAnimationImg'", ImageView.class);
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout;
        // the same view serves as both the mLoadBut field and the onLoadBut click target.
        view = Utils.findRequiredView(source, R.id.update_ui_load_but, "field 'mLoadBut' and method 'onLoadBut'");
        target.mLoadBut = Utils.castView(view, R.id.update_ui_load_but, "field 'mLoadBut'", Button.class);
        loadButView = view;
        view.setOnClickListener(new LoadButClickListener(target));
        target.mRelativeLoadPic = Utils.findRequiredViewAsType(source, R.id.update_ui_loadpic, "field 'mRelativeLoadPic'", ConstraintLayout.class);
        target.mPreImgGridView = Utils.findRequiredViewAsType(source, R.id.update_ui_gridview, "field 'mPreImgGridView'", GridView.class);
        // The back view gets no activity field; it exists here only as the click target for
        // UpdateWatchUiBackClickListener.
        view = Utils.findRequiredView(source, R.id.update_ui_loadback, "method 'finishActivity'");
        loadBackView = view;
        view.setOnClickListener(new UpdateWatchUiBackClickListener(target));

        // Strings are resolved from source's context once, at bind time, and this class does not
        // refresh them later.
        Context context = source.getContext();
        target.mStrWatchUILoading = context.getResources().getString(R.string.ai_ui_loading);
        target.mStrWatchUILoadFail = context.getResources().getString(R.string.ai_ui_loadfail);
        target.mStrSurplusTime = context.getResources().getString(R.string.ai_ui_time_surplus);
        target.mStrStartUpload = context.getResources().getString(R.string.oad_button);
        target.mStrNotFinishUpload = context.getResources().getString(R.string.ai_ui_not_finish);
        target.mStrUploadSuccess = context.getResources().getString(R.string.command_setting_success);
        target.mStrUploadFail = context.getResources().getString(R.string.command_setting_fail);
        target.mStrFillTooLarge = context.getResources().getString(R.string.ai_ui_file_tolarge);
        target.mStrMinute = context.getResources().getString(R.string.count_down_minute);
        target.mStrSecond = context.getResources().getString(R.string.count_down_seconds);
        target.mStrNetWork = context.getResources().getString(R.string.command_network_err);
        target.isNotConnected = context.getResources().getString(R.string.command_ble_disconnect_toast);
        target.isLowBattery1 = context.getResources().getString(R.string.ai_ui_low_battery_remind_1);
        target.isLowBattery2 = context.getResources().getString(R.string.ai_ui_low_battery_remind_2);
    }

    @Override
    public final void unbind() {
        UpdateWatchUiActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLoadStateTv = null;
        target.mAnimationImg = null;
        target.mLoadBut = null;
        target.mRelativeLoadPic = null;
        target.mPreImgGridView = null;

        // Each listener is removed before its view reference is dropped; the string fields on the
        // activity are left unchanged.
        loadButView.setOnClickListener(null);
        loadButView = null;
        loadBackView.setOnClickListener(null);
        loadBackView = null;

        // The base binding is released last, after this class's own views.
        super.unbind();
    }
}
