/*
 * Connects the ECG detection activity to its layout. The constructor looks up each required view
 * by id and casts it into the matching activity field. It also attaches click forwarders to six
 * views and copies string resources into the activity. unbind reverses the view and listener part,
 * and a second unbind on the same instance throws.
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
import com.evmero.zaltevia.view.EcgHeartRealthViewG01;

public class EcgDetectE_1182_5515Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind, and a null value here marks the binding as already released.
     */
    public EcgDetectE_1182_5515Activity target;

    public View viewReviewLeft;
    public View viewReviewRight;
    public View viewDelete;
    public View viewPlay;
    public View viewSeeReport;
    public View viewHeadRight;

    /**
     * source is the root whose subtree is searched. Every lookup is required, so a missing id or a
     * view of the wrong class throws during binding, and the quoted text names the field or method
     * in the error message.
     */
    public EcgDetectE_1182_5515Activity_ViewBinding(final EcgDetectE_1182_5515Activity target, View source) {
        // The base binding runs first, so its own views are in place before this class binds the
        // detection screen's views.
        super(target, source);

        this.target = target;

        View view;
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.ecg_detect_but, "field 'ivStart'", ImageView.class);
        target.mEcgLayout = Utils.findRequiredViewAsType(source, R.id.ecg_result, "field 'mEcgLayout'", LinearLayout.class);
        target.mEcgResultHeartTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_heart, "field 'mEcgResultHeartTv'", TextView.class);
        target.mEcgResultQtTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_qt, "field 'mEcgResultQtTv'", TextView.class);
        target.mEcgResultHrvTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_hrv, "field 'mEcgResultHrvTv'", TextView.class);
        target.mEcgFakeView = Utils.findRequiredViewAsType(source, R.id.ecg_fake_view, "field 'mEcgFakeView'", ImageView.class);
        target.mEcgRealView = Utils.findRequiredViewAsType(source, R.id.ecg_real_view, "field 'mEcgRealView'", EcgHeartRealthViewG01.class);
        target.mEcgDisconnetTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_disconnect, "field 'mEcgDisconnetTv'", TextView.class);
        target.mEcgDetectLay = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting, "field 'mEcgDetectLay'", RelativeLayout.class);
        target.mEcgDetectingTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting_tv, "field 'mEcgDetectingTv'", TextView.class);
        target.mEcgDetectingProgress = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting_progress, "field 'mEcgDetectingProgress'", ProgressBar.class);
        target.mEcgEndLay = Utils.findRequiredViewAsType(source, R.id.ecg_state_end, "field 'mEcgEndLay'", LinearLayout.class);
        target.mEcgStateEndTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_end_tv, "field 'mEcgStateEndTv'", TextView.class);
        // Views that are both a field and a click target are found once as a plain View and then
        // cast for the field, so the listener goes on that same instance. The reference is also
        // kept so unbind can detach the listener later.
        view = Utils.findRequiredView(source, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft' and method 'leftLevel'");
        target.mEcgStateEndReviewLeft = Utils.castView(view, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft'", ImageView.class);
        viewReviewLeft = view;
        // Each forwarder holds the activity and calls one of its methods. ButterKnife's debouncing
        // base ignores a further click on any debounced view until the main thread has run its
        // re-enable step.
        view.setOnClickListener(new ReviewLeftClickListener(target));
        target.mEcgStateEndReviewTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_end_review_tv, "field 'mEcgStateEndReviewTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight' and method 'leftRight'");
        target.mEcgStateEndReviewRight = Utils.castView(view, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight'", ImageView.class);
        viewReviewRight = view;
        view.setOnClickListener(new ReviewRightClickListener(target));
        view = Utils.findRequiredView(source, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete' and method 'saveAndDelete'");
        target.mEcgStateEndDelete = Utils.castView(view, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete'", Button.class);
        viewDelete = view;
        view.setOnClickListener(new DeleteClickListener(target));
        view = Utils.findRequiredView(source, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay' and method 'playing'");
        target.mEcgStateEndPlay = Utils.castView(view, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay'", ImageView.class);
        viewPlay = view;
        view.setOnClickListener(new PlayClickListener(target));
        view = Utils.findRequiredView(source, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo' and method 'seeRepo'");
        target.mEcgStateEndSeeRepo = Utils.castView(view, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo'", Button.class);
        viewSeeReport = view;
        view.setOnClickListener(new SeeReportClickListener(target));
        target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ecg_layout, "field 'rootview'", LinearLayout.class);
        // This view is bound only for its click, so no activity field receives it and
        // viewHeadRight is its only reference.
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        viewHeadRight = view;
        view.setOnClickListener(new HeadRightClickListener(target));

        // Strings come from the source view's context and are copied into the activity as plain
        // values once, at bind time.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.ai_ecg_test);
        target.mDisconnect = res.getString(R.string.command_ble_disconnect_toast);
        target.mIsReading = res.getString(R.string.command_ble_device_isreading);
        target.mStringTest = res.getString(R.string.ai_testing);
        target.mStringTestFail = res.getString(R.string.ai_test_failure);
        target.mStringTestOverFail = res.getString(R.string.ai_ecg_test_over);
        target.mStrDetest = res.getString(R.string.heartdetect_detected);
        target.mStringSaveData = res.getString(R.string.ai_save_data);
        target.mStringNotComplete = res.getString(R.string.ai_test_not_complete);
        // Several fields get the same resource. mDisconnect, isNotConnected and mStrDisconnect
        // share the disconnect text, as do mIsReading with mStrDeviceisReading, mStrLeadFail with
        // mLeadFail, and mStrUnSave with mUnSave. Editing one resource changes every field that
        // reads it.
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
        EcgDetectE_1182_5515Activity target = this.target;
        // Nulling target before any other step makes a repeated call fail here instead of clearing
        // everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are reset; the string fields filled in the constructor keep their
        // values.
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

        // Listeners are detached through the saved views, since the activity fields were just
        // nulled. Each listener holds the activity, so a listener left in place would keep it
        // reachable from its view.
        viewReviewLeft.setOnClickListener(null);
        viewReviewLeft = null;
        viewReviewRight.setOnClickListener(null);
        viewReviewRight = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewSeeReport.setOnClickListener(null);
        viewSeeReport = null;
        viewHeadRight.setOnClickListener(null);
        viewHeadRight = null;

        // The base class releases its own bindings last, after this class has cleared its views
        // and listeners.
        super.unbind();
    }

}
