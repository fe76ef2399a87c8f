/*
 * Connects the ECG detection screen to its layout. The constructor resolves twenty view fields by
 * id within source and stores each on an EcgDetectActivity field. It wires debounced click
 * listeners to six views: the left and right review images, the delete and see-report buttons, the
 * play image and the header's right image. It then copies localized strings from the source
 * context onto the activity. unbind nulls every view field, detaches the six listeners and finally
 * delegates to the base binding; it can succeed once, since a second call finds target cleared.
 */
package com.evmero.zaltevia.activity.connected.detect;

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

public class EcgDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind, so a repeated unbind sees null and throws
   * instead of clearing fields twice.
   */
  public EcgDetectActivity target;

  /**
   * Each of these six fields holds a view that carries a listener, so unbind can still detach it
   * after the activity's own fields have been nulled.
   */
  public View viewReviewLeft;

  public View viewReviewRight;

  public View viewDelete;

  public View viewPlay;

  public View viewSeeRepo;

  public View viewHeadImgRight;

  public EcgDetectActivity_ViewBinding(final EcgDetectActivity target, View source) {
    // The base-class binding runs before this subclass's lookups, and super.unbind runs after this
    // subclass's cleanup, so the two layers nest.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType both locates and casts; a missing id or a view of another class
    // makes Butter Knife throw an IllegalStateException naming the field, so the layout must hold
    // all these ids with matching classes.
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
    // For a view that is both a field and a click target, one findRequiredView result feeds both
    // the cast and the listener, and the description names both uses so a failure message points
    // at both.
    view = Utils.findRequiredView(source, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft' and method 'leftLevel'");
    target.mEcgStateEndReviewLeft = Utils.castView(view, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft'", ImageView.class);
    viewReviewLeft = view;
    view.setOnClickListener(new EcgReviewLeftClickListener(target));
    target.mEcgStateEndReviewTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_end_review_tv, "field 'mEcgStateEndReviewTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight' and method 'leftRight'");
    target.mEcgStateEndReviewRight = Utils.castView(view, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight'", ImageView.class);
    viewReviewRight = view;
    view.setOnClickListener(new EcgReviewRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete' and method 'saveAndDelete'");
    target.mEcgStateEndDelete = Utils.castView(view, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new EcgDeleteClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay' and method 'playing'");
    target.mEcgStateEndPlay = Utils.castView(view, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new EcgPlayClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo' and method 'seeRepo'");
    target.mEcgStateEndSeeRepo = Utils.castView(view, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo'", Button.class);
    viewSeeRepo = view;
    view.setOnClickListener(new EcgSeeReportClickListener(target));
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ecg_layout, "field 'rootview'", LinearLayout.class);
    // head_img_right has no activity field; it is looked up only for its listener, and
    // viewHeadImgRight is the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadImgRight = view;
    view.setOnClickListener(new EcgHeadRightClickListener(target));

    // Strings are read once here from the source view's context; they are plain copies, so a
    // configuration change only shows after a fresh binding.
    Resources res = source.getContext().getResources();
    
    target.mStrHeadTitle = res.getString(R.string.ai_ecg_test);
    
    // Several fields get the same resource. command_ble_disconnect_toast feeds mDisconnect,
    // isNotConnected and mStrDisconnect. command_ble_device_isreading, ai_lead_failed and
    // ai_test_complete_not_save each feed two fields. Editing one resource therefore changes every
    // field that reads it.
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
    EcgDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The detaching below goes through this binding's own view fields, not the activity's, so it
    // still works after these are nulled.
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

    // Removing each listener drops the view's reference to the listener object, which holds the
    // activity through its target field.
    viewReviewLeft.setOnClickListener(null);
    viewReviewLeft = null;
    viewReviewRight.setOnClickListener(null);
    viewReviewRight = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewSeeRepo.setOnClickListener(null);
    viewSeeRepo = null;
    viewHeadImgRight.setOnClickListener(null);
    viewHeadImgRight = null;

    // Base-class cleanup comes last, after all of this subclass's fields and listeners are
    // released.
    super.unbind();
  }
}
