/*
 * Binds the views, click handlers and text resources of UpdateJLWatchUiActivity. Three views get
 * DebouncingOnClickListener handlers that forward to onLoadBut, finishActivity and getJLFatSystem.
 * Their references are kept in fields so unbind can detach the listeners. unbind clears the view
 * fields and listeners but leaves the strings set, and it throws if called twice.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class UpdateJLWatchUiActivity_ViewBinding extends BaseActivity_ViewBinding {

    public UpdateJLWatchUiActivity activity;
    /**
     * Held only so unbind can remove their click listeners; of the three, only loadButton is also
     * handed to the activity, as mLoadBut.
     */
    public View loadButton, backButton, testButton;

    public UpdateJLWatchUiActivity_ViewBinding(UpdateJLWatchUiActivity activity, View view) {

        super(activity, view);

        this.activity = activity;

        activity.mLoadStateTv = Utils.findRequiredViewAsType(view, R.id.update_ui_load_state, "field 'mLoadStateTv'", TextView.class);

        activity.mAnimationImg = Utils.findRequiredViewAsType(view, R.id.update_ui_animationimg, "field 'mAnimationImg'", ImageView.class);

        // The load button is both a field and a click target, so it is found once as a plain View
        // and then cast to Button for mLoadBut. The description names both uses for the error that
        // is thrown when the id is missing.
        loadButton = Utils.findRequiredView(view, R.id.update_ui_load_but, "field 'mLoadBut' and method 'onLoadBut'");
        activity.mLoadBut = Utils.castView(loadButton, R.id.update_ui_load_but, "field 'mLoadBut'", Button.class);
        // DebouncingOnClickListener ignores rapid repeat taps, so a burst of clicks reaches
        // onLoadBut once.
        loadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLoadBut();
            }
        });

        activity.mRelativeLoadPic = Utils.findRequiredViewAsType(view, R.id.update_ui_loadpic, "field 'mRelativeLoadPic'", ConstraintLayout.class);

        activity.mPreImgGridView = Utils.findRequiredViewAsType(view, R.id.update_ui_gridview, "field 'mPreImgGridView'", GridView.class);


        // The back and test views are click targets only, so no activity field is set for them.
        backButton = Utils.findRequiredView(view, R.id.update_ui_loadback, "method 'finishActivity'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.finishActivity();
            }
        });

        testButton = Utils.findRequiredView(view, R.id.ivTest, "method 'getJLFatSystem'");
        testButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.getJLFatSystem();
            }
        });

        // Every string is resolved once here, and the activity reads these fields instead of
        // looking up resources itself.
        Resources res = view.getContext().getResources();

        activity.mStrWatchUILoading = res.getString(R.string.ai_ui_loading);
        activity.mStrWatchUILoadFail = res.getString(R.string.ai_ui_loadfail);
        activity.mStrSurplusTime = res.getString(R.string.ai_ui_time_surplus);
        activity.mStrStartUpload = res.getString(R.string.oad_button);
        activity.mStrNotFinishUpload = res.getString(R.string.ai_ui_not_finish);
        activity.mStrUploadSuccess = res.getString(R.string.command_setting_success);
        activity.mStrUploadFail = res.getString(R.string.command_setting_fail);
        activity.mStrFillTooLarge = res.getString(R.string.ai_ui_file_tolarge);
        activity.mStrMinute = res.getString(R.string.count_down_minute);
        activity.mStrSecond = res.getString(R.string.count_down_seconds);
        activity.mStrNetWork = res.getString(R.string.command_network_err);
        activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        activity.isLowBattery1 = res.getString(R.string.ai_ui_low_battery_remind_1);
        activity.isLowBattery2 = res.getString(R.string.ai_ui_low_battery_remind_2);
    }

    @Override
    public void unbind() {

        UpdateJLWatchUiActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.mLoadStateTv = null;
        activity.mAnimationImg = null;
        activity.mLoadBut = null;
        activity.mRelativeLoadPic = null;
        activity.mPreImgGridView = null;

        // Each listener is removed before its reference is dropped, so these views no longer call
        // into the activity after unbind.
        loadButton.setOnClickListener(null);
        loadButton = null;

        backButton.setOnClickListener(null);
        backButton = null;

        testButton.setOnClickListener(null);
        testButton = null;

        super.unbind();
    }

}
