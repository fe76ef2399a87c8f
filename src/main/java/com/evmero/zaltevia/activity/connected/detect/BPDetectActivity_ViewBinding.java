/*
 * Wires BPDetectActivity to its layout: required views are found and cast into the activity's
 * fields, five clickable views get debounced listeners that call back into the activity, and a
 * color and the strings are copied in at bind time. clickViews keeps those five views so unbind
 * can detach their listeners. After unbind the activity's view fields are null, and a second
 * unbind throws.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.HomeCircleView;

/**
 * Binds the blood pressure screen: chart, state and progress views, the start and mode buttons,
 * the private-settings row, the share button and the strings.
 */
public class BPDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
    public BPDetectActivity target;
    /**
     * Slots 0 to 4: start button, normal mode, private mode, private settings row, share button;
     * unbind walks all five, so the constructor must fill each one.
     */
    public final View[] clickViews = new View[5];

    public BPDetectActivity_ViewBinding(final BPDetectActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the layout must contain every view bound here.
        target.mBpChart = Utils.findRequiredViewAsType(source, R.id.bp_adc_chart, "field 'mBpChart'", LineChart.class);
        target.mBpState = Utils.findRequiredViewAsType(source, R.id.bpdetect_states, "field 'mBpState'", TextView.class);
        target.mUnDetectView = Utils.findRequiredViewAsType(source, R.id.bpdetect_undetectview, "field 'mUnDetectView'", ImageView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_bp_layout, "field 'rootview'", LinearLayout.class);
        target.notify = Utils.findRequiredViewAsType(source, R.id.detect_notify, "field 'notify'", ToggleButton.class);
        target.mCircleView = Utils.findRequiredViewAsType(source, R.id.vCircle, "field 'mCircleView'", HomeCircleView.class);
        target.mMiddleProgressTv = Utils.findRequiredViewAsType(source, R.id.middle_progress_tv, "field 'mMiddleProgressTv'", TextView.class);
        // findRequiredView then castView keeps the plain view for the listener and stores the
        // typed one in the field.
        clickViews[0] = Utils.findRequiredView(source, R.id.ivDetect, "field 'ivStart'");
        target.ivStart = Utils.castView(clickViews[0], R.id.ivDetect, "field 'ivStart'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks until the one being handled is done, so
        // a quick double tap calls onClickDetect once.
        clickViews[0].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDetect();
            }
        });
        // Both mode labels and the settings row call onClickEvent, which tells them apart by v.
        clickViews[1] = Utils.findRequiredView(source, R.id.bpdetect_model_normal, "field 'mModleNormal'");
        target.mModleNormal = Utils.castView(clickViews[1], R.id.bpdetect_model_normal, "field 'mModleNormal'", TextView.class);
        clickViews[1].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        clickViews[2] = Utils.findRequiredView(source, R.id.bpdetect_model_private, "field 'mModlePrivate'");
        target.mModlePrivate = Utils.castView(clickViews[2], R.id.bpdetect_model_private, "field 'mModlePrivate'", TextView.class);
        clickViews[2].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        clickViews[3] = Utils.findRequiredView(source, R.id.llBPPrivateSettings, "field 'v2SettingBp'");
        target.v2SettingBp = Utils.castView(clickViews[3], R.id.llBPPrivateSettings, "field 'v2SettingBp'", LinearLayoutCompat.class);
        clickViews[3].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The header share button has no field; it lives only in clickViews so unbind can remove
        // its listener.
        clickViews[4] = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        clickViews[4].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        Resources res = source.getContext().getResources();
        // ContextCompat.getColor resolves the color on every API level with the source context's
        // theme.
        target.white = ContextCompat.getColor(source.getContext(), R.color.white);
        // The strings are read once here, in the locale the context has at bind time.
        target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
        target.mDeviceBusy = res.getString(R.string.ai_device_busy);
        target.mStrHeadTitle = res.getString(R.string.head_title_bp_detect);
        target.mStrClickToStart = res.getString(R.string.dpdetect_clicktostart);
        target.mStrbphigh = res.getString(R.string.dpdetect_bphigh);
        target.mStrbplow = res.getString(R.string.dpdetect_bplow);
        target.mStrbpnormal = res.getString(R.string.dpdetect_bpnormal);
        target.mStrinvalit = res.getString(R.string.dpdetect_bpinvalit);
        target.mStrTestInvalit = res.getString(R.string.dpdetect_test_invalit);
        target.mIsReading = res.getString(R.string.command_ble_device_isreading);
        target.mStrSaveTitle = res.getString(R.string.dpdetect_dialog_save_title);
        target.mStrSaveContent = res.getString(R.string.dpdetect_dialog_save_content);
        target.mStrSaveOk = res.getString(R.string.dpdetect_dialog_save_ok);
        target.mStrSaveNo = res.getString(R.string.dpdetect_dialog_save_no);
        target.mStrSettingTitle = res.getString(R.string.dpdetect_dialog_setting_title);
        target.mStrSettingContent = res.getString(R.string.dpdetect_dialog_setting_content);
        target.mStrSettingOk = res.getString(R.string.dpdetect_dialog_setting_ok);
        target.mStrSettingNo = res.getString(R.string.dpdetect_dialog_setting_no);
    }

    @Override
    public void unbind() {
        BPDetectActivity target = this.target;
        // A second unbind fails at once instead of writing into an activity whose bindings are
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only view fields are nulled; the color and strings hold no view and stay.
        target.mBpChart = null;
        target.mBpState = null;
        target.mUnDetectView = null;
        target.rootview = null;
        target.notify = null;
        target.mCircleView = null;
        target.mMiddleProgressTv = null;
        target.ivStart = null;
        target.mModleNormal = null;
        target.mModlePrivate = null;
        target.v2SettingBp = null;
        // Listeners are removed before the slots are cleared, so the views no longer hold
        // callbacks that reach the activity.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
        // The base class unbinds its shared views last.
        super.unbind();
    }
}
