/*
 * Wires ClassicBTControlActivity's views into its fields and hooks its two option buttons to one
 * click handler. unbind clears the same fields and listeners and may be called only once.
 * findRequiredView and its typed variants throw when an id is missing from the layout, and the
 * message names the field.
 */
package com.evmero.zaltevia.activity.binderbluetooth3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

/**
 * Binds the classic-BT screen's views; btnBTOpt and btn2Setting both call onBTOptBtnClick.
 */
public class ClassicBTControlActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound. unbind sets it to null and uses that to refuse a second call.
     */
    public ClassicBTControlActivity target;

    /**
     * The raw button views are kept only so unbind can remove their click listeners.
     */
    public View optView;
    public View settingView;

    public ClassicBTControlActivity_ViewBinding(final ClassicBTControlActivity target, View source) {
        super(target, source);
        this.target = target;

        // One debounced listener serves both buttons, so a quick second tap on either is dropped.
        // The activity tells the two apart by the view passed in.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBTOptBtnClick(v);
            }
        };
        // The string is used only in the error text if R.id.btnBTOpt is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.btnBTOpt, "field 'btnBTOpt' and method 'onBTOptBtnClick'");
        target.btnBTOpt = Utils.castView(view, R.id.btnBTOpt, "field 'btnBTOpt'", Button.class);
        optView = view;
        view.setOnClickListener(click);
        // btn2Setting gets the same listener instance, so both taps end in onBTOptBtnClick.
        view = Utils.findRequiredView(source, R.id.btn2Setting, "field 'btn2Setting' and method 'onBTOptBtnClick'");
        target.btn2Setting = Utils.castView(view, R.id.btn2Setting, "field 'btn2Setting'", Button.class);
        settingView = view;
        view.setOnClickListener(click);

        target.btnSwitchPairType = Utils.findRequiredViewAsType(source, R.id.btnSwitchPairType, "field 'btnSwitchPairType'", Button.class);
        // vLoading and cl2SettingBT stay plain Views, so no type check is made for them.
        target.vLoading = Utils.findRequiredView(source, R.id.clLoading, "field 'vLoading'");
        target.tv2Setting = Utils.findRequiredViewAsType(source, R.id.tv2Setting, "field 'tv2Setting'", TextView.class);
        target.cl2SettingBT = Utils.findRequiredView(source, R.id.cl2SettingBT, "field 'cl2SettingBT'");
        target.svInfo = Utils.findRequiredViewAsType(source, R.id.svInfo, "field 'svInfo'", ScrollView.class);
        target.gpDebug = Utils.findRequiredViewAsType(source, R.id.gpDebug, "field 'gpDebug'", Group.class);
        target.btnClearLocalLog = Utils.findRequiredViewAsType(source, R.id.btnClearLocalLog, "field 'btnClearLocalLog'", Button.class);
        target.btnShareLog = Utils.findRequiredViewAsType(source, R.id.btnShareLog, "field 'btnShareLog'", Button.class);
        target.btnEnableSwitch = Utils.findRequiredViewAsType(source, R.id.btnEnableSwitch, "field 'btnEnableSwitch'", Button.class);
        target.tvCmdInfo = Utils.findRequiredViewAsType(source, R.id.tvCmdInfo, "field 'tvCmdInfo'", TextView.class);
        target.btnClearLog = Utils.findRequiredViewAsType(source, R.id.btnClearLog, "field 'btnClearLog'", Button.class);
        target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.ivStep1, "field 'ivStep1'", ImageView.class);
        target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.ivStep2, "field 'ivStep2'", ImageView.class);
        target.tvBTStatus = Utils.findRequiredViewAsType(source, R.id.tvBTStatus, "field 'tvBTStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassicBTControlActivity target = this.target;
        // A second unbind throws here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBTOpt = null;
        target.btn2Setting = null;
        target.btnSwitchPairType = null;
        target.vLoading = null;
        target.tv2Setting = null;
        target.cl2SettingBT = null;
        target.svInfo = null;
        target.gpDebug = null;
        target.btnClearLocalLog = null;
        target.btnShareLog = null;
        target.btnEnableSwitch = null;
        target.tvCmdInfo = null;
        target.btnClearLog = null;
        target.ivStep1 = null;
        target.ivStep2 = null;
        target.tvBTStatus = null;

        // The listeners are taken off so the views no longer call into the released activity.
        optView.setOnClickListener(null);
        optView = null;
        settingView.setOnClickListener(null);
        settingView = null;

        // The base class clears its own bindings last.
        super.unbind();
    }
}
