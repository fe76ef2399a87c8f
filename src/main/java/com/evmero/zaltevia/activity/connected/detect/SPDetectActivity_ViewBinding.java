/*
 * Binds the detection screen to its layout. The constructor looks up each required view by id,
 * casts it into the activity's fields, attaches click listeners to the detect and share buttons,
 * and reads every string field from the resources of the layout's context. unbind reverses this by
 * clearing the view fields and removing both listeners, and it can run only once.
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

public class SPDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    public SPDetectActivity target;

    /**
     * Both clicked views are kept so that unbind can remove their listeners.
     */
    public View detectView;
    public View shareView;

    public SPDetectActivity_ViewBinding(SPDetectActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mStateTv = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'mStateTv'", TextView.class);
        target.mMiddleProgressTv = Utils.findRequiredViewAsType(source, R.id.sp_middle_progress_tv, "field 'mMiddleProgressTv'", TextView.class);
        target.mBpState = Utils.findRequiredViewAsType(source, R.id.spdetect_states, "field 'mBpState'", TextView.class);
        target.mSpCircleView = Utils.findRequiredViewAsType(source, R.id.spdetect_circleview, "field 'mSpCircleView'", HomeCircleView.class);
        // The detect button is fetched once and used both for the ivDetect field and as the click
        // target for onClickDetect.
        View view = Utils.findRequiredView(source, R.id.sp_detect_but, "field 'ivDetect' and method 'onClickDetect'");
        target.ivDetect = Utils.castView(view, R.id.sp_detect_but, "field 'ivDetect'", ImageView.class);
        detectView = view;
        view.setOnClickListener(new SPDetectDetectClickListener(target));
        target.ivSPDetect = Utils.findRequiredViewAsType(source, R.id.ivSPDetect, "field 'ivSPDetect'", ImageView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_sp_layout, "field 'rootview'", LinearLayout.class);
        // The share button has no field; it is looked up only to route its clicks to onClick.
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new SPDetectShareClickListener(target));

        // Strings come from the context of the inflated view. mStrNone and mWearError both read
        // the same resource.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_sp_detect);
        target.mStrClickToStart = res.getString(R.string.dpdetect_clicktostart);
        target.mStrTestInvalit = res.getString(R.string.dpdetect_test_invalit);
        target.mStrNone = res.getString(R.string.heartdetect_wearerr);
        target.mSpo2hStr = res.getString(R.string.alalysis_spo2h_level);
        target.mSpo2hProcessStr = res.getString(R.string.spo2h_detect_process);
        target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
        target.mIsReading = res.getString(R.string.command_ble_device_isreading);
        target.mStrRemind = res.getString(R.string.command_remaind);
        target.mStrOK = res.getString(R.string.command_pop_ok);
        target.mStrSaveTitle = res.getString(R.string.dpdetect_dialog_save_title);
        target.mStrSaveContent = res.getString(R.string.sp_state_showdialog);
        target.mStrSaveOk = res.getString(R.string.dpdetect_dialog_save_ok);
        target.mStrSaveNo = res.getString(R.string.dpdetect_dialog_save_no);
        target.mDeviceBusy = res.getString(R.string.watch_is_busy);
        target.mStrUnsupport = res.getString(R.string.unsupport_function);
        target.mWearError = res.getString(R.string.heartdetect_wearerr);

        target.mSpo2hDetcting = res.getString(R.string.spo2h_detect_ing);
        target.mSpo2hDetcted = res.getString(R.string.spo2h_detect_ed);
        target.mStrFinishDetect = res.getString(R.string.heartdetect_detected);
        target.mStrSpErr = res.getString(R.string.sp_state_err);
        target.mStrSpLow = res.getString(R.string.sp_state_low);
        target.mStrSptooLow = res.getString(R.string.sp_state_toolow);
        target.mStrSpNormal = res.getString(R.string.sp_state_normal);
        target.mStrinvalit = res.getString(R.string.dpdetect_bpinvalit);
        target.mStrFinishDetectWearTip = res.getString(R.string.ai_wear_tip);
        target.mStrFinishDetectKeepQuit = res.getString(R.string.ai_keep_queiet_tip);

    }

    /**
     * Nulls target before clearing the fields, so a second call finds it null and throws
     * IllegalStateException. Both listeners are removed before the base class unbinds.
     */
    @Override
    public final void unbind() {
        SPDetectActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mStateTv = null;
        target.mMiddleProgressTv = null;
        target.mBpState = null;
        target.mSpCircleView = null;
        target.ivDetect = null;
        target.ivSPDetect = null;
        target.rootview = null;

        detectView.setOnClickListener(null);
        detectView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        super.unbind();
    }
}
