/*
 * Connects a PTTDetectNewActivity to its inflated layout. The constructor looks up each required
 * child view by id, casts it and stores it in the activity's fields. It also attaches debounced
 * click listeners that call the activity's handlers, and copies a colour and a set of strings from
 * resources into the activity. unbind reverses the view part by nulling the view fields and
 * detaching the four listeners, and a second call throws. BaseActivity_ViewBinding binds the base
 * views first in the constructor and releases them last in unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import androidx.core.content.ContextCompat;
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

public class PTTDetectNewActivity_ViewBinding extends BaseActivity_ViewBinding
{
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that it has
     * already run.
     */
    public PTTDetectNewActivity activity;
    /**
     * The four clickable views, kept only so unbind can remove their listeners; of these, only the
     * record view also has a field on the activity.
     */
    public View recordView;
    public View startButton;
    public View backView;
    public View rightView;

    /**
     * Every lookup below is required, so if the layout lacks any of these ids, or a view has a
     * different type, the constructor throws instead of leaving a null field.
     */
    public PTTDetectNewActivity_ViewBinding(
            final PTTDetectNewActivity activity,
            View           source)
    {
        // The base binding runs first, and unbind below releases it last, so the base is set up
        // before and torn down after this class's own bindings.
        super(
                activity,
                source);
        this.activity = activity;
        // Each quoted description is used only in the exception message raised when that id is
        // missing or the view is of another type.
        activity.mTimeCounterTv = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_time_counter,
                "field 'mTimeCounterTv'",
                TextView.class);
        activity.mRecordTimeTv = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_recording_time,
                "field 'mRecordTimeTv'",
                TextView.class);
        activity.mPttResultHeartTv = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_result_heart,
                "field 'mPttResultHeartTv'",
                TextView.class);
        activity.mPttResultQtTv = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_result_qt,
                "field 'mPttResultQtTv'",
                TextView.class);
        activity.mPttResultHrvTv = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_result_hrv,
                "field 'mPttResultHrvTv'",
                TextView.class);
        activity.mDetectLeft = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_detect_left,
                "field 'mDetectLeft'",
                ImageView.class);
        activity.mDetectRight = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_detect_right,
                "field 'mDetectRight'",
                ImageView.class);
        activity.mStateLayout = Utils.findRequiredViewAsType(
                source,
                R.id.state_layout,
                "field 'mStateLayout'",
                RelativeLayout.class);
        activity.mStateImg = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_state_img,
                "field 'mStateImg'",
                ImageView.class);
        activity.mStateTv = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_state_tv,
                "field 'mStateTv'",
                TextView.class);
        // The record image is looked up once as a plain View, so the same instance can be cast
        // into mImgRecord and given a click listener; the description names both uses for the
        // error message.
        View view =
                Utils.findRequiredView(
                        source,
                        R.id.ptt_detect_record,
                        "field 'mImgRecord' and method 'toResultActivity'");
        activity.mImgRecord =
                Utils.castView(
                        view,
                        R.id.ptt_detect_record,
                        "field 'mImgRecord'",
                        ImageView.class);
        recordView = view;
        // Clicks go through ToResultClickListener to activity.toResultActivity(), and the listener
        // holds a reference to the activity until unbind removes it.
        view.setOnClickListener(
                new ToResultClickListener(
                        activity));
        activity.mEcgRealView = Utils.findRequiredViewAsType(
                source,
                R.id.ptt_real_view,
                "field 'mEcgRealView'",
                EcgHeartRealthView.class);
        activity.mRelayout = Utils.findRequiredViewAsType(
                source,
                R.id.but_start_record,
                "field 'mRelayout'",
                RelativeLayout.class);
        activity.mSrollEndView = Utils.findRequiredViewAsType(
                source,
                R.id.but_end_record,
                "field 'mSrollEndView'",
                ScrollEndView.class);
        activity.rootView = Utils.findRequiredViewAsType(
                source,
                R.id.detect_ecg_layout,
                "field 'rootView'",
                LinearLayout.class);
        // The start, back and right views are only click targets: the activity gets no field for
        // them, and this binding keeps them just for unbind.
        view = Utils.findRequiredView(
                source,
                R.id.ptt_detect_but,
                "method 'startRecord'");
        startButton = view;
        view.setOnClickListener(
                new StartRecordClickListener(
                        activity));
        view = Utils.findRequiredView(
                source,
                R.id.head_img_backlayout,
                "method 'left'");
        backView = view;
        view.setOnClickListener(
                new LeftClickListener(
                        activity));
        // The right header image calls the activity's no-argument onClick(), not a
        // View.OnClickListener method.
        view = Utils.findRequiredView(
                source,
                R.id.head_img_right,
                "method 'onClick'");
        rightView = view;
        view.setOnClickListener(
                new RightClickListener(
                        activity));
        // Resource values are read once from the source view's context, so they reflect the
        // configuration when binding happens and are not refreshed afterwards.
        Context context = source.getContext();
        Resources resources = context.getResources();
        // Colour resolved through ContextCompat so the same call works across API levels.
        activity.ecgHeadBackColor = ContextCompat.getColor(
                context,
                R.color.ecg_color_them_head);
        activity.mStrHeadTitle = resources.getString(R.string.ai_ecg_test);
        activity.mStrRecordTime = resources.getString(R.string.ai_record_time);
        activity.mStoptimeStr = resources.getString(R.string.ai_end_time);
        activity.mStartTimeStr = resources.getString(R.string.ai_start_time);
        activity.mStrNoDataRecord = resources.getString(R.string.ai_ecg_no_record_tip);
        activity.mStrStopRecord = resources.getString(R.string.ai_end_record);
        activity.mStrContinueRecord = resources.getString(R.string.ai_continue_record);
        activity.mStrDataRecord = resources.getString(R.string.ai_ecg_product_record_tip);
        // Several fields share one resource: mDisconnect and isNotConnected, mIsReading and
        // mStrDeviceisReading, mStrLeadFail and mLeadFail, and mStrNoData0 to mStrNoData4. Editing
        // that string changes all of them.
        activity.mDisconnect = resources.getString(R.string.command_ble_disconnect_toast);
        activity.mIsReading = resources.getString(R.string.command_ble_device_isreading);
        activity.isNotConnected = resources.getString(R.string.command_ble_disconnect_toast);
        activity.mStrEcgNoinPtt = resources.getString(R.string.ai_ecg_not_access_ptt_tip);
        activity.mStrRemind = resources.getString(R.string.command_remaind);
        activity.mStrStart = resources.getString(R.string.ai_start_record);
        activity.mStrTip = resources.getString(R.string.ai_ecg_start_record_tip);
        activity.mStrPopCancel = resources.getString(R.string.command_pop_cancel);
        activity.mStringTest = resources.getString(R.string.ai_testing);
        activity.mStringTestFail = resources.getString(R.string.ai_test_failure);
        activity.mStringTestOverFail = resources.getString(R.string.ai_ecg_test_over);
        activity.mStrDetest = resources.getString(R.string.heartdetect_detected);
        activity.mStringSaveData = resources.getString(R.string.ai_save_data);
        activity.mStrDeviceisReading = resources.getString(R.string.command_ble_device_isreading);
        activity.mStrNeedSave = resources.getString(R.string.ai_ecg_eixt_ptt_tip);
        activity.mStrOk = resources.getString(R.string.command_pop_ok);
        activity.mStrLeadFail = resources.getString(R.string.ai_lead_failed);
        activity.mLeadFail = resources.getString(R.string.ai_lead_failed);
        activity.mSaveTip = resources.getString(R.string.ai_ecg_test_noresult_save_tip);
        activity.mStrNoData0 = resources.getString(R.string.nodata);
        activity.mStrNoData1 = resources.getString(R.string.nodata);
        activity.mStrNoData2 = resources.getString(R.string.nodata);
        activity.mStrNoData3 = resources.getString(R.string.nodata);
        activity.mStrNoData4 = resources.getString(R.string.nodata);
        activity.mStrAbnormal = resources.getString(R.string.ai_heart_abnormal);
        activity.mSLeadFail = resources.getString(R.string.ai_ecg_lead_fail);
        activity.mStrBleDisconnect = resources.getString(R.string.ai_ble_disconnected);
        activity.mStrExitPtt = resources.getString(R.string.ai_ecg_ptt_exit_ptt);
    }

    @Override
    public final void unbind()
    {
        // Reading the target and then nulling the field makes a second unbind throw rather than
        // run against cleared state.
        PTTDetectNewActivity target = this.activity;
        if (target == null)
        {
            throw new IllegalStateException(
                    "Bindings already cleared.");
        }
        this.activity = null;
        // Only view fields are cleared; the colour and string fields set in the constructor stay
        // on the activity.
        target.mTimeCounterTv = null;
        target.mRecordTimeTv = null;
        target.mPttResultHeartTv = null;
        target.mPttResultQtTv = null;
        target.mPttResultHrvTv = null;
        target.mDetectLeft = null;
        target.mDetectRight = null;
        target.mStateLayout = null;
        target.mStateImg = null;
        target.mStateTv = null;
        target.mImgRecord = null;
        target.mEcgRealView = null;
        target.mRelayout = null;
        target.mSrollEndView = null;
        target.rootView = null;
        // Removing each listener drops the view's reference to the listener and, through it, to
        // the activity, before this binding lets go of the view.
        this.recordView.setOnClickListener(null);
        this.recordView = null;
        this.startButton.setOnClickListener(null);
        this.startButton = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
        // Base bindings are released last, after this class has detached everything it set up.
        super.unbind();
    }
}
