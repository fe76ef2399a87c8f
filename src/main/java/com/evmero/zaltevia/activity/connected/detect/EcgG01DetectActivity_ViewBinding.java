/*
 * Wires an EcgG01DetectActivity to its inflated layout: the constructor looks up each required
 * view by id, stores it in the activity's fields, attaches debounced click listeners that call
 * back into the activity, and copies localized strings from resources. unbind reverses the view
 * part of this and must run at most once, after the constructor. The six clickable views are also
 * kept in this object's own fields so their listeners can be detached later.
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

public class EcgG01DetectActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    public EcgG01DetectActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the activity itself has no
     * field for the head-right view.
     */
    public View seeRepoView;
    public View reviewLeftView;
    public View reviewRightView;
    public View saveDeleteView;
    public View playView;
    public View headRightView;

    /**
     * Runs the base binding first, then binds this activity's views; any id absent from source
     * makes the ButterKnife lookup throw, so the layout must contain all of them.
     */
    public EcgG01DetectActivity_ViewBinding(EcgG01DetectActivity target, View source) {
        super(target, source);

        this.target = target;

        // Reused for each view that needs both an activity field and a click listener.
        View view;
        // findRequiredViewAsType both finds the view and casts it, failing with a message naming
        // the field if the view is missing or of another type.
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
        // For clickable views the raw View is fetched first so the same instance can be cast into
        // the activity field, remembered for unbind and given its listener.
        view = Utils.findRequiredView(source, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft' and method 'leftLevel'");
        target.mEcgStateEndReviewLeft = Utils.castView(view, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft'", ImageView.class);
        reviewLeftView = view;
        // Each listener holds the activity and calls one of its methods; the debouncing base class
        // drops rapid repeat clicks.
        view.setOnClickListener(new LeftLevelClickListener(target));
        target.mEcgStateEndReviewTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_end_review_tv, "field 'mEcgStateEndReviewTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight' and method 'leftRight'");
        target.mEcgStateEndReviewRight = Utils.castView(view, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight'", ImageView.class);
        reviewRightView = view;
        view.setOnClickListener(new LeftRightClickListener(target));
        view = Utils.findRequiredView(source, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete' and method 'saveAndDelete'");
        target.mEcgStateEndDelete = Utils.castView(view, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete'", Button.class);
        saveDeleteView = view;
        view.setOnClickListener(new SaveAndDeleteClickListener(target));
        view = Utils.findRequiredView(source, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay' and method 'playing'");
        target.mEcgStateEndPlay = Utils.castView(view, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new PlayingClickListener(target));
        view = Utils.findRequiredView(source, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo' and method 'seeRepo'");
        target.mEcgStateEndSeeRepo = Utils.castView(view, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo'", Button.class);
        seeRepoView = view;
        view.setOnClickListener(new SeeRepoClickListener(target));
        target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ecg_layout, "field 'rootview'", LinearLayout.class);
        // The head-right image is bound only for its click, which goes to the activity's onClick
        // handler through its own listener class.
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        headRightView = view;
        view.setOnClickListener(new EcgG01DetectHeadRightClickListener(target));
        // Strings come from the Resources of the layout's context, so they are resolved for the
        // configuration current at bind time.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.ai_ecg_test);
        // mDisconnect, isNotConnected and mStrDisconnect all read the same resource, as do
        // mStrLeadFail and mLeadFail, the two fields reading command_ble_device_isreading and the
        // two reading ai_test_complete_not_save, so each group holds identical text.
        target.mDisconnect = res.getString(R.string.command_ble_disconnect_toast);
        target.mIsReading = res.getString(R.string.command_ble_device_isreading);
        target.mStringTest = res.getString(R.string.ai_testing);
        target.mStringTestFail = res.getString(R.string.ai_test_failure);
        target.mStringTestOverFail = res.getString(R.string.ai_ecg_test_over);
        target.mStrDetest = res.getString(R.string.heartdetect_detected);
        target.mStringSaveData = res.getString(R.string.ai_save_data);
        target.mStringNotComplete = res.getString(R.string.ai_test_not_complete);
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


    /**
     * Clears every view field on the activity, detaches the six click listeners and drops the
     * stored views; the string fields keep their values.
     */
    @Override
    public final void unbind() {
        EcgG01DetectActivity target = this.target;
        // A second call finds target already null and throws, so unbind must run exactly once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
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
        // Listeners reference the activity, so removing them stops the views from holding it after
        // the bindings are cleared.
        reviewLeftView.setOnClickListener(null);
        reviewLeftView = null;
        reviewRightView.setOnClickListener(null);
        reviewRightView = null;
        saveDeleteView.setOnClickListener(null);
        saveDeleteView = null;
        playView.setOnClickListener(null);
        playView = null;
        seeRepoView.setOnClickListener(null);
        seeRepoView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;

        // The base class unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
