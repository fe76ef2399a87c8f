/*
 * Connects a PTTDetect3220_5515NewActivity to its inflated layout. The constructor finds each
 * required view by id and writes it into the activity's fields, with the live ECG view typed as
 * EcgHeartRealthViewG01. It also attaches debounced listeners that call toResultActivity,
 * startRecord, left and onClick, and loads a header color and localized strings into the activity.
 * The clicked views are stored here so that unbind can remove their listeners. unbind is allowed
 * once: it clears view fields and listeners, then calls the base binding's unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.EcgHeartRealthViewG01;
import com.evmero.zaltevia.view.ScrollEndView;

public class PTTDetect3220_5515NewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity. Setting it to null in unbind marks the binding as cleared, so a repeated
   * unbind throws.
   */
  public PTTDetect3220_5515NewActivity target;

  /**
   * References to the four views that receive listeners, kept only so that unbind can detach them.
   * recordView also backs mImgRecord, while the other three have no activity field.
   */
  public View recordView;

  public View startRecordView;

  public View backLayoutView;

  public View headRightView;

  /**
   * The base binding is built first, so its views are bound before this class's views. A missing
   * id or a view of an unexpected type makes ButterKnife throw IllegalStateException, and every
   * field after that lookup stays unset.
   */
  public PTTDetect3220_5515NewActivity_ViewBinding(final PTTDetect3220_5515NewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Holds each view that gets a listener while it is stored and wired.
    View view;
    // The description string is used only to build the error message when the view is missing or
    // mistyped.
    target.mTimeCounterTv = Utils.findRequiredViewAsType(source, R.id.ptt_time_counter, "field 'mTimeCounterTv'", TextView.class);
    target.mRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.ptt_recording_time, "field 'mRecordTimeTv'", TextView.class);
    target.mPttResultHeartTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_heart, "field 'mPttResultHeartTv'", TextView.class);
    target.mPttResultQtTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_qt, "field 'mPttResultQtTv'", TextView.class);
    target.mPttResultHrvTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_hrv, "field 'mPttResultHrvTv'", TextView.class);
    target.mDetectLeft = Utils.findRequiredViewAsType(source, R.id.ptt_detect_left, "field 'mDetectLeft'", ImageView.class);
    target.mDetectRight = Utils.findRequiredViewAsType(source, R.id.ptt_detect_right, "field 'mDetectRight'", ImageView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", RelativeLayout.class);
    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.ptt_state_img, "field 'mStateImg'", ImageView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.ptt_state_tv, "field 'mStateTv'", TextView.class);
    // Fetched as a View, then cast, because one object serves both as mImgRecord and as the target
    // of the toResultActivity listener.
    view = Utils.findRequiredView(source, R.id.ptt_detect_record, "field 'mImgRecord' and method 'toResultActivity'");
    target.mImgRecord = Utils.castView(view, R.id.ptt_detect_record, "field 'mImgRecord'", ImageView.class);
    recordView = view;
    // The debounced listener ignores taps until the main thread re-enables clicks after one is
    // handled, so repeated taps call toResultActivity once.
    view.setOnClickListener(new PTTDetect3220_5515NewActivity_ViewBinding$ToResultClickListener(target));
    // Must be an EcgHeartRealthViewG01; any other view class at ptt_real_view makes this lookup
    // throw.
    target.mEcgRealView = Utils.findRequiredViewAsType(source, R.id.ptt_real_view, "field 'mEcgRealView'", EcgHeartRealthViewG01.class);
    target.mRelayout = Utils.findRequiredViewAsType(source, R.id.but_start_record, "field 'mRelayout'", RelativeLayout.class);
    target.mSrollEndView = Utils.findRequiredViewAsType(source, R.id.but_end_record, "field 'mSrollEndView'", ScrollEndView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ecg_layout, "field 'rootview'", LinearLayout.class);
    // This view and the next two have listeners but no field on the activity, so the binding's
    // fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.ptt_detect_but, "method 'startRecord'");
    startRecordView = view;
    view.setOnClickListener(new PTTDetect3220_5515NewActivity_ViewBinding$StartRecordClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'left'");
    backLayoutView = view;
    view.setOnClickListener(new PTTDetect3220_5515NewActivity_ViewBinding$LeftClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new PTTDetect3220_5515NewActivity_ViewBinding$HeadRightClickListener(target));
    // Resources are read through the layout's context, so they reflect that context's locale and
    // theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat returns the color for the running API level and uses the context's theme where
    // supported.
    target.ecgHeadBackColor = ContextCompat.getColor(context,R.color.ecg_color_them_head);
    target.mStrHeadTitle = res.getString(R.string.ai_ecg_test);
    target.mStrRecordTime = res.getString(R.string.ai_record_time);
    target.mStoptimeStr = res.getString(R.string.ai_end_time);
    target.mStartTimeStr = res.getString(R.string.ai_start_time);
    target.mStrNoDataRecord = res.getString(R.string.ai_ecg_no_record_tip);
    target.mStrStopRecord = res.getString(R.string.ai_end_record);
    target.mStrContinueRecord = res.getString(R.string.ai_continue_record);
    target.mStrDataRecord = res.getString(R.string.ai_ecg_product_record_tip);
    // Both mDisconnect and isNotConnected read command_ble_disconnect_toast, and mIsReading and
    // mStrDeviceisReading share a resource too. Each remains an independent field that can be
    // reassigned alone.
    target.mDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrEcgNoinPtt = res.getString(R.string.ai_ecg_not_access_ptt_tip);
    target.mStrRemind = res.getString(R.string.command_remaind);
    target.mStrStart = res.getString(R.string.ai_start_record);
    target.mStrTip = res.getString(R.string.ai_ecg_start_record_tip);
    target.mStrPopCancel = res.getString(R.string.command_pop_cancel);
    target.mStringTest = res.getString(R.string.ai_testing);
    target.mStringTestFail = res.getString(R.string.ai_test_failure);
    target.mStringTestOverFail = res.getString(R.string.ai_ecg_test_over);
    target.mStrDetest = res.getString(R.string.heartdetect_detected);
    target.mStringSaveData = res.getString(R.string.ai_save_data);
    target.mStrDeviceisReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrNeedSave = res.getString(R.string.ai_ecg_eixt_ptt_tip);
    target.mStrOk = res.getString(R.string.command_pop_ok);
    target.mStrLeadFail = res.getString(R.string.ai_lead_failed);
    target.mLeadFail = res.getString(R.string.ai_lead_failed);
    target.mSaveTip = res.getString(R.string.ai_ecg_test_noresult_save_tip);
    // Each of the five mStrNoData fields begins with the same nodata text.
    target.mStrNoData0 = res.getString(R.string.nodata);
    target.mStrNoData1 = res.getString(R.string.nodata);
    target.mStrNoData2 = res.getString(R.string.nodata);
    target.mStrNoData3 = res.getString(R.string.nodata);
    target.mStrNoData4 = res.getString(R.string.nodata);
    target.mStrAbnormal = res.getString(R.string.ai_heart_abnormal);
    target.mSLeadFail = res.getString(R.string.ai_ecg_lead_fail);
    target.mStrBleDisconnect = res.getString(R.string.ai_ble_disconnected);
    target.mStrExitPtt = res.getString(R.string.ai_ecg_ptt_exit_ptt);
  }

  /**
   * Releases the view references and listeners that the constructor set up. The color and string
   * fields on the activity are not reset.
   */
  @Override
  public final void unbind() {
    PTTDetect3220_5515NewActivity target = this.target;
    // Reached when unbind has already run, because that earlier call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call is rejected by the check above.
    this.target = null;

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
    target.rootview = null;

    // Every listener references the activity, so each one is removed from its view before the
    // stored reference is dropped; otherwise the view would keep the activity reachable.
    recordView.setOnClickListener(null);
    recordView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;

    // The base class's unbind runs after this class's own references are cleared.
    super.unbind();
  }
}
