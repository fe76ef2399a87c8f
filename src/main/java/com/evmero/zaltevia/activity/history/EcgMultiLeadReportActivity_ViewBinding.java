/*
 * Binds the report activity's annotated fields to its layout in the Butter Knife style. The
 * constructor looks up each required view by id, loads the two bound strings from resources, and
 * routes clicks on the header's right image to the activity's onClick. unbind reverses this: it
 * clears every view field it set and detaches the listener before releasing the base binding. The
 * activity is held in target until unbind, and a second unbind call throws.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class EcgMultiLeadReportActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity whose fields are filled in. Setting it to null in unbind marks the binding as
     * cleared.
     */
    public EcgMultiLeadReportActivity target;
    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    public View headImgRightView;

    public EcgMultiLeadReportActivity_ViewBinding(EcgMultiLeadReportActivity ecgMultiLeadReportActivity, View view) {
        // The base binding handles the views declared by the parent activity before this screen's
        // own fields are set.
        super(ecgMultiLeadReportActivity, view);
        this.target = ecgMultiLeadReportActivity;
        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted description names the field in that error.
        ecgMultiLeadReportActivity.llEcgReport = Utils.findRequiredViewAsType(view, R.id.llEcgReport, "field 'llEcgReport'", LinearLayout.class);
        ecgMultiLeadReportActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        ecgMultiLeadReportActivity.tvUserName = Utils.findRequiredViewAsType(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        ecgMultiLeadReportActivity.tvTestTime = Utils.findRequiredViewAsType(view, R.id.tvTestTime, "field 'tvTestTime'", TextView.class);
        ecgMultiLeadReportActivity.tvHeartRate = Utils.findRequiredViewAsType(view, R.id.tvHeartRate, "field 'tvHeartRate'", TextView.class);
        ecgMultiLeadReportActivity.tvQT = Utils.findRequiredViewAsType(view, R.id.tvQT, "field 'tvQT'", TextView.class);
        ecgMultiLeadReportActivity.tvSpeed = Utils.findRequiredViewAsType(view, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        ecgMultiLeadReportActivity.tvGain = Utils.findRequiredViewAsType(view, R.id.tvGain, "field 'tvGain'", TextView.class);
        ecgMultiLeadReportActivity.tvHrv = Utils.findRequiredViewAsType(view, R.id.tvHrv, "field 'tvHrv'", TextView.class);
        ecgMultiLeadReportActivity.tvFrequency = Utils.findRequiredViewAsType(view, R.id.tvFrequency, "field 'tvFrequency'", TextView.class);
        ecgMultiLeadReportActivity.tvInfo = Utils.findRequiredViewAsType(view, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        ecgMultiLeadReportActivity.headLayout = Utils.findRequiredView(view, R.id.vHeader, "field 'headLayout'");
        ecgMultiLeadReportActivity.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        // The description names the handler method that a missing view would break.
        View headImgRight = Utils.findRequiredView(view, R.id.head_img_right, "method 'onClick'");
        headImgRightView = headImgRight;
        headImgRight.setOnClickListener(new ShareClickListener(ecgMultiLeadReportActivity));
        Context context = view.getContext();
        Resources resources = context.getResources();
        // Fills the two @BindString fields from the resources of the view's context. initData
        // combines them into the header title.
        ecgMultiLeadReportActivity.reportTitle = resources.getString(R.string.ai_curve_report_btn_title);
        ecgMultiLeadReportActivity.reportTips = resources.getString(R.string.ai_ecg_multi_lead_ecg_report_tips);
    }

    @Override // com.evmero.zaltevia.activity.BaseActivity_ViewBinding, butterknife.Unbinder
    public final void unbind() {
        EcgMultiLeadReportActivity ecgMultiLeadReportActivity = this.target;
        if (ecgMultiLeadReportActivity != null) {
            this.target = null;
            ecgMultiLeadReportActivity.llEcgReport = null;
            ecgMultiLeadReportActivity.tvTitle = null;
            ecgMultiLeadReportActivity.tvUserName = null;
            ecgMultiLeadReportActivity.tvTestTime = null;
            ecgMultiLeadReportActivity.tvHeartRate = null;
            ecgMultiLeadReportActivity.tvQT = null;
            ecgMultiLeadReportActivity.tvSpeed = null;
            ecgMultiLeadReportActivity.tvGain = null;
            ecgMultiLeadReportActivity.tvHrv = null;
            ecgMultiLeadReportActivity.tvFrequency = null;
            ecgMultiLeadReportActivity.tvInfo = null;
            ecgMultiLeadReportActivity.headLayout = null;
            ecgMultiLeadReportActivity.nestedScrollView = null;
            // The listener is detached before the reference is dropped, so the view no longer
            // holds the activity.
            this.headImgRightView.setOnClickListener(null);
            this.headImgRightView = null;
            super.unbind();
            return;
        }
        // Reached only when unbind runs after the bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * Forwards clicks on the header's right image to the activity's onClick. The debouncing base
     * drops rapid repeat clicks, on top of the activity's own 2-second check.
     */
    public static final class ShareClickListener extends DebouncingOnClickListener {
        private final EcgMultiLeadReportActivity activity;

        public ShareClickListener(EcgMultiLeadReportActivity ecgMultiLeadReportActivity) {
            this.activity = ecgMultiLeadReportActivity;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            this.activity.onClick();
        }
    }
}
