/*
 * Binds a PTTDetectActivity to its inflated layout. The constructor fetches each required view
 * under source into an activity field. It then hooks four debounced click listeners to the
 * activity's record, start, back and header-right handlers, and fills activity fields with a
 * header color and localized strings. Lookups throw when a view is absent or of the wrong class,
 * naming the quoted field or method. unbind() is single-use: it removes the listeners, nulls the
 * view fields, and finally defers to the base binding, whose constructor also runs first here.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.EcgHeartRealthView;
import com.evmero.zaltevia.view.ScrollEndView;

import androidx.core.content.ContextCompat;

public class PTTDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind(); unbind() uses null here as its
     * already-unbound marker.
     */
    public PTTDetectActivity activity;

    /**
     * These four fields keep the clickable views (ptt_detect_record, ptt_detect_but,
     * head_img_backlayout, head_img_right) so their listeners can be removed on unbind().
     */
    public View recordButton;
    public View detectButton;
    public View backButton;
    public View rightButton;

    public PTTDetectActivity_ViewBinding(PTTDetectActivity activity, View source) {
        // The base class binds first, before this constructor writes any activity field.
        super(activity, source);

        this.activity = activity;

        // A lookup fails with an exception if the id is absent under source or the view is not the
        // requested class; the quoted string identifies the field in that message.
        activity.mTimeCounterTv = Utils.findRequiredViewAsType(source, R.id.ptt_time_counter, "field 'mTimeCounterTv'", TextView.class);
        activity.mRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.ptt_recording_time, "field 'mRecordTimeTv'", TextView.class);
        activity.mPttResultHeartTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_heart, "field 'mPttResultHeartTv'", TextView.class);
        activity.mPttResultQtTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_qt, "field 'mPttResultQtTv'", TextView.class);
        activity.mPttResultHrvTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_hrv, "field 'mPttResultHrvTv'", TextView.class);
        activity.mDetectLeft = Utils.findRequiredViewAsType(source, R.id.ptt_detect_left, "field 'mDetectLeft'", ImageView.class);
        activity.mDetectRight = Utils.findRequiredViewAsType(source, R.id.ptt_detect_right, "field 'mDetectRight'", ImageView.class);
        activity.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", RelativeLayout.class);
        activity.mStateImg = Utils.findRequiredViewAsType(source, R.id.ptt_state_img, "field 'mStateImg'", ImageView.class);
        activity.mStateTv = Utils.findRequiredViewAsType(source, R.id.ptt_state_tv, "field 'mStateTv'", TextView.class);
        // One local is reused for all four clickable views, each saved into its own field before
        // being replaced.
        View view;
        // Fetched untyped so the single view can both be cast into mImgRecord and receive a
        // listener; the description lists both roles for error reporting.
        view = Utils.findRequiredView(source, R.id.ptt_detect_record, "field 'mImgRecord' and method '" + "toResultActivity" + "'");
        activity.mImgRecord = Utils.castView(view, R.id.ptt_detect_record, "field 'mImgRecord'", ImageView.class);
        recordButton = view;
        // This image's click goes to toResultActivity(); startRecord() is reached through
        // ptt_detect_but instead.
        view.setOnClickListener(new PttToResultListener(activity));
        activity.mEcgRealView = Utils.findRequiredViewAsType(source, R.id.ptt_real_view, "field 'mEcgRealView'", EcgHeartRealthView.class);
        activity.mRelayout = Utils.findRequiredViewAsType(source, R.id.but_start_record, "field 'mRelayout'", RelativeLayout.class);
        activity.mSrollEndView = Utils.findRequiredViewAsType(source, R.id.but_end_record, "field 'mSrollEndView'", ScrollEndView.class);
        activity.rootView = Utils.findRequiredViewAsType(source, R.id.detect_ecg_layout, "field 'rootView'", LinearLayout.class);
        // The back and header-right views below, like this button, are bound only for clicks and
        // get no activity field.
        view = Utils.findRequiredView(source, R.id.ptt_detect_but, "method 'startRecord'");
        detectButton = view;
        view.setOnClickListener(new PttStartRecordListener(activity));
        view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'left'");
        backButton = view;
        view.setOnClickListener(new PttBackListener(activity));
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        rightButton = view;
        view.setOnClickListener(new PttRightListener(activity));

        // Resources are taken from the source view's context, so the loaded values match that
        // context's configuration.
        Context context = source.getContext();
        Resources res = context.getResources();

        // ContextCompat is used so the color lookup also works where Context.getColor(int) does
        // not exist.
        activity.ecgHeadBackColor = ContextCompat.getColor(context, R.color.ecg_color_them_head);
        activity.mStrHeadTitle = res.getString(R.string.ai_ecg_test);
        activity.mStrRecordTime = res.getString(R.string.ai_record_time);
        activity.mStoptimeStr = res.getString(R.string.ai_end_time);
        activity.mStartTimeStr = res.getString(R.string.ai_start_time);
        activity.mStrNoDataRecord = res.getString(R.string.ai_ecg_no_record_tip);
        activity.mStrStopRecord = res.getString(R.string.ai_end_record);
        activity.mStrContinueRecord = res.getString(R.string.ai_continue_record);
        activity.mStrDataRecord = res.getString(R.string.ai_ecg_product_record_tip);
        // mDisconnect and isNotConnected come from one resource, as do mIsReading and
        // mStrDeviceisReading, so both pairs carry equal strings.
        activity.mDisconnect = res.getString(R.string.command_ble_disconnect_toast);
        activity.mIsReading = res.getString(R.string.command_ble_device_isreading);
        activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        activity.mStrEcgNoinPtt = res.getString(R.string.ai_ecg_not_access_ptt_tip);
        activity.mStrRemind = res.getString(R.string.command_remaind);
        activity.mStrStart = res.getString(R.string.ai_start_record);
        activity.mStrTip = res.getString(R.string.ai_ecg_start_record_tip);
        activity.mStrPopCancel = res.getString(R.string.command_pop_cancel);
        activity.mStringTest = res.getString(R.string.ai_testing);
        activity.mStringTestFail = res.getString(R.string.ai_test_failure);
        activity.mStringTestOverFail = res.getString(R.string.ai_ecg_test_over);
        activity.mStrDetest = res.getString(R.string.heartdetect_detected);
        activity.mStringSaveData = res.getString(R.string.ai_save_data);
        activity.mStrDeviceisReading = res.getString(R.string.command_ble_device_isreading);
        activity.mStrNeedSave = res.getString(R.string.ai_ecg_eixt_ptt_tip);
        activity.mStrOk = res.getString(R.string.command_pop_ok);
        // mStrLeadFail and mLeadFail both read ai_lead_failed; mSLeadFail later reads the distinct
        // ai_ecg_lead_fail.
        activity.mStrLeadFail = res.getString(R.string.ai_lead_failed);
        activity.mLeadFail = res.getString(R.string.ai_lead_failed);
        activity.mSaveTip = res.getString(R.string.ai_ecg_test_noresult_save_tip);
        // mStrNoData0 through mStrNoData4 all get the identical nodata string.
        activity.mStrNoData0 = res.getString(R.string.nodata);
        activity.mStrNoData1 = res.getString(R.string.nodata);
        activity.mStrNoData2 = res.getString(R.string.nodata);
        activity.mStrNoData3 = res.getString(R.string.nodata);
        activity.mStrNoData4 = res.getString(R.string.nodata);

        activity.mStrAbnormal = res.getString(R.string.ai_heart_abnormal);
        activity.mSLeadFail = res.getString(R.string.ai_ecg_lead_fail);
        activity.mStrBleDisconnect = res.getString(R.string.ai_ble_disconnected);
        activity.mStrExitPtt = res.getString(R.string.ai_ecg_ptt_exit_ptt);
    }

    /**
     * The activity is read into a local first so it can still be cleared after the field is
     * nulled, and a repeated call finds null and throws IllegalStateException.
     */
    @Override public final void unbind() {
        PTTDetectActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // Only view references are nulled here; the color and string fields keep their values.
        activity.mTimeCounterTv = null;
        activity.mRecordTimeTv = null;
        activity.mPttResultHeartTv = null;
        activity.mPttResultQtTv = null;
        activity.mPttResultHrvTv = null;
        activity.mDetectLeft = null;
        activity.mDetectRight = null;
        activity.mStateLayout = null;
        activity.mStateImg = null;
        activity.mStateTv = null;
        activity.mImgRecord = null;
        activity.mEcgRealView = null;
        activity.mRelayout = null;
        activity.mSrollEndView = null;
        activity.rootView = null;

        // Listeners are unset before the references go, since each listener keeps the activity
        // reachable from a view that may live longer than this binding.
        recordButton.setOnClickListener(null);
        recordButton = null;
        detectButton.setOnClickListener(null);
        detectButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;

        // Releasing the base binding comes last, reversing the constructor's order.
        super.unbind();
    }
}
