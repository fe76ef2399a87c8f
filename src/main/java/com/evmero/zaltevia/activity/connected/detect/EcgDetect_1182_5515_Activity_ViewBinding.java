/*
 * Binds the ECG detection screen's views and string resources onto its activity, then releases
 * them again. The constructor first lets the base binding run. It then looks up each required view
 * by id and stores it in a field of the target. It keeps the six clickable views in its own fields
 * and gives each one a listener object built with the activity. Last, it copies localized strings
 * from the source view's resources into target fields. unbind may run only once: it drops the
 * target reference, nulls every bound view field, detaches the six listeners and finally calls the
 * base unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.EcgHeartRealthView;

public class EcgDetect_1182_5515_Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity's fields. It is set to null there, and a later unbind
   * uses that to detect a repeated call.
   */
  public EcgDetect_1182_5515_Activity target;

  /**
   * These six fields hold the same View objects that were cast into the target's fields. They are
   * kept here only so unbind can remove the click listeners attached in the constructor.
   */
  public View reviewLeftView;

  public View reviewRightView;

  public View deleteView;

  public View playView;

  public View seeRepoView;

  public View headRightView;

  public EcgDetect_1182_5515_Activity_ViewBinding(final EcgDetect_1182_5515_Activity target,
      View source) {
    // The base binding runs before any of this class's lookups, so its own fields on the target
    // are bound first.
    super(target, source);

    this.target = target;

    View view;
    // Each quoted description is used in ButterKnife's error when the id is missing from the
    // layout or the view has another type. In that case the constructor throws and the target is
    // left partly bound.
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ecg_detect_but, "field 'ivStart'", ImageView.class);
    target.mEcgLayout = Utils.findRequiredViewAsType(source, R.id.ecg_result, "field 'mEcgLayout'", LinearLayout.class);
    target.mEcgResultHeartTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_heart, "field 'mEcgResultHeartTv'", TextView.class);
    target.mEcgResultQtTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_qt, "field 'mEcgResultQtTv'", TextView.class);
    target.mEcgResultHrvTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_hrv, "field 'mEcgResultHrvTv'", TextView.class);
    target.mEcgFakeView = Utils.findRequiredViewAsType(source, R.id.ecg_fake_view, "field 'mEcgFakeView'", ImageView.class);
    target.mEcgRealView = Utils.findRequiredViewAsType(source, R.id.ecg_real_view, "field 'mEcgRealView'", EcgHeartRealthView.class);
    target.mEcgDisconnetTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_disconnect, "field 'mEcgDisconnetTv'", TextView.class);
    target.mEcgDetectLay = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting, "field 'mEcgDetectLay'", RelativeLayout.class);
    target.mEcgDetectingTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting_tv, "field 'mEcgDetectingTv'", TextView.class);
    target.mEcgDetectingProgress = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting_progress, "field 'mEcgDetectingProgress'", ProgressBar.class);
    target.mEcgEndLay = Utils.findRequiredViewAsType(source, R.id.ecg_state_end, "field 'mEcgEndLay'", LinearLayout.class);
    target.mEcgStateEndTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_end_tv, "field 'mEcgStateEndTv'", TextView.class);
    // Clickable views are found once as plain Views and then cast for the typed field. The same
    // object is kept and given a listener. The description names both the field and the method, so
    // a failure tells what needed the view.
    view = Utils.findRequiredView(source, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft' and method 'leftLevel'");
    target.mEcgStateEndReviewLeft = Utils.castView(view, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft'", ImageView.class);
    reviewLeftView = view;
    // The listener is built with the activity rather than this binding, so clicks reach the
    // activity directly.
    view.setOnClickListener(new EcgDetect_1182_5515ReviewLeftClickListener(target));
    target.mEcgStateEndReviewTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_end_review_tv, "field 'mEcgStateEndReviewTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight' and method 'leftRight'");
    target.mEcgStateEndReviewRight = Utils.castView(view, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight'", ImageView.class);
    reviewRightView = view;
    view.setOnClickListener(new EcgDetect_1182_5515ReviewRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete' and method 'saveAndDelete'");
    target.mEcgStateEndDelete = Utils.castView(view, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new EcgDetect_1182_5515DeleteClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay' and method 'playing'");
    target.mEcgStateEndPlay = Utils.castView(view, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new EcgDetect_1182_5515PlayClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo' and method 'seeRepo'");
    target.mEcgStateEndSeeRepo = Utils.castView(view, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo'", Button.class);
    seeRepoView = view;
    view.setOnClickListener(new EcgDetect_1182_5515SeeReportClickListener(target));
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ecg_layout, "field 'rootview'", LinearLayout.class);
    // This view gets a listener only and no field on the target. Because the lookup is required, a
    // layout without head_img_right makes binding fail.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new EcgDetect_1182_5515HeadRightClickListener(target));

    // Strings are read through the source view's context, so they follow that context's
    // configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_ecg_test);
    // command_ble_disconnect_toast is also read into isNotConnected and mStrDisconnect, and
    // command_ble_device_isreading into mStrDeviceisReading. Each such pair holds equal text.
    target.mDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mStringTest = res.getString(R.string.ai_testing);
    target.mStringTestFail = res.getString(R.string.ai_test_failure);
    target.mStringTestOverFail = res.getString(R.string.ai_ecg_test_over);
    target.mStrDetest = res.getString(R.string.heartdetect_detected);
    target.mStringSaveData = res.getString(R.string.ai_save_data);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrDeviceisReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrContent = res.getString(R.string.ai_save_or_not);
    target.mStrDelete = res.getString(R.string.ai_delete_data);
    target.mStrOK = res.getString(R.string.command_pop_ok);
    target.mStrCancle = res.getString(R.string.command_pop_cancel);
    // mStrLeadFail and mLeadFail both come from ai_lead_failed. In the same way, mStrUnSave and
    // mUnSave both come from ai_test_complete_not_save below.
    target.mStrLeadFail = res.getString(R.string.ai_lead_failed);
    target.mLeadFail = res.getString(R.string.ai_lead_failed);
    target.mSaveTip = res.getString(R.string.ai_ecg_test_noresult_save_tip);
    target.mStrReadTest = res.getString(R.string.ai_ready_test_tip);
    target.mStrDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrDeviceBusy = res.getString(R.string.ai_device_busy);
    target.mStrUnSave = res.getString(R.string.ai_test_complete_not_save);
    target.mSave = res.getString(R.string.ai_test_complete_save);
    target.mUnSave = res.getString(R.string.ai_test_complete_not_save);
  }

  @Override
  public final void unbind() {
    EcgDetect_1182_5515_Activity target = this.target;
    // A second call, or a call after a failed clear, ends here with an exception instead of
    // touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field work, so a repeated call is rejected by the check
    // above.
    this.target = null;

    // Nulling the view fields stops the activity holding views of a layout that is being torn
    // down. String fields are left as they are.
    target.ivStart = null;
    target.mEcgLayout = null;
    target.mEcgResultHeartTv = null;
    target.mEcgResultQtTv = null;
    target.mEcgResultHrvTv = null;
    target.mEcgFakeView = null;
    target.mEcgRealView = null;
    target.mEcgDisconnetTv = null;
    target.mEcgDetectLay = null;
    target.mEcgDetectingTv = null;
    target.mEcgDetectingProgress = null;
    target.mEcgEndLay = null;
    target.mEcgStateEndTv = null;
    target.mEcgStateEndReviewLeft = null;
    target.mEcgStateEndReviewTv = null;
    target.mEcgStateEndReviewRight = null;
    target.mEcgStateEndDelete = null;
    target.mEcgStateEndPlay = null;
    target.mEcgStateEndSeeRepo = null;
    target.rootview = null;

    // Removing each listener drops the view's link to a listener that holds the activity, and the
    // stored view is then dropped too.
    reviewLeftView.setOnClickListener(null);
    reviewLeftView = null;
    reviewRightView.setOnClickListener(null);
    reviewRightView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    playView.setOnClickListener(null);
    playView = null;
    seeRepoView.setOnClickListener(null);
    seeRepoView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;

    // The base class clears its own bindings last, after everything this subclass added has been
    // released.
    super.unbind();
  }
}
