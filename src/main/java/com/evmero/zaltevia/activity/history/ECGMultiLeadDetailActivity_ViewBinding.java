/*
 * Binds the detail screen's views and strings in the constructor and releases them in unbind. The
 * base binding runs first. Each view is then looked up as a required view of the given type, and
 * the three metric views get one debounced listener each that forwards to onNormalDetectInfoClick.
 * The strings are read from the source view's resources. unbind may run only once: it clears the
 * target, nulls every bound field, detaches the listeners and calls the base unbind last.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.EcgMultiLead6WaveformView;

public class ECGMultiLeadDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind uses it to detect a second call.
     */
    public ECGMultiLeadDetailActivity target;

    /**
     * Kept so unbind can remove the listeners set on these views.
     */
    public View viewRate;
    public View viewHrv;
    public View viewQt;

    public ECGMultiLeadDetailActivity_ViewBinding(ECGMultiLeadDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails here at bind time.
        target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tvFrequency, "field 'tvFrequency'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.tvGain = Utils.findRequiredViewAsType(source, R.id.tvGain, "field 'tvGain'", TextView.class);
        target.tvEcgHeartRate = Utils.findRequiredViewAsType(source, R.id.tvEcgHeartRate, "field 'tvEcgHeartRate'", TextView.class);
        target.tvEcgQT = Utils.findRequiredViewAsType(source, R.id.tvEcgQT, "field 'tvEcgQT'", TextView.class);
        target.tvEcgHrv = Utils.findRequiredViewAsType(source, R.id.tvEcgHrv, "field 'tvEcgHrv'", TextView.class);
        target.ivQTArrow = Utils.findRequiredViewAsType(source, R.id.ivQTArrow, "field 'ivQTArrow'", ImageView.class);
        target.ivHeartRateArrow = Utils.findRequiredViewAsType(source, R.id.ivHeartRateArrow, "field 'ivHeartRateArrow'", ImageView.class);
        target.ivHrvArrow = Utils.findRequiredViewAsType(source, R.id.ivHrvArrow, "field 'ivHrvArrow'", ImageView.class);
        target.rvDiseaseDiagnosis = Utils.findRequiredViewAsType(source, R.id.rvDiseaseDiagnosis, "field 'rvDiseaseDiagnosis'", RecyclerView.class);
        target.rvDiseaseRisk = Utils.findRequiredViewAsType(source, R.id.rvDiseaseRisk, "field 'rvDiseaseRisk'", RecyclerView.class);
        target.ivExpand = Utils.findRequiredViewAsType(source, R.id.ivExpand, "field 'ivExpand'", ImageView.class);
        target.vEcgReport = Utils.findRequiredViewAsType(source, R.id.vEcgReport, "field 'vEcgReport'", EcgMultiLead6WaveformView.class);
        // The scroll view field is bound from the id nsv, not from a name matching the field.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nestedScrollView'", NestedScrollView.class);
        target.rlDetectNormal = Utils.findRequiredViewAsType(source, R.id.rlDetectNormal, "field 'rlDetectNormal'", RelativeLayout.class);

        viewRate = Utils.findRequiredView(source, R.id.ecg_detail_rate, "method 'onNormalDetectInfoClick'");
        // Three listener classes all call the same method, which tells the views apart by their
        // ids.
        viewRate.setOnClickListener(new RateClickListener(target));
        viewHrv = Utils.findRequiredView(source, R.id.ecg_detail_hrv, "method 'onNormalDetectInfoClick'");
        viewHrv.setOnClickListener(new HrvClickListener(target));
        viewQt = Utils.findRequiredView(source, R.id.ecg_detail_qt, "method 'onNormalDetectInfoClick'");
        viewQt.setOnClickListener(new QtClickListener(target));

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read through the source view's context, giving the same strings the @BindString fields
        // declare.
        target.speedStr = res.getString(R.string.ai_ecg_speed);
        target.gainStr = res.getString(R.string.ai_ecg_gain);
        target.frequencyStr = res.getString(R.string.ai_ecg_frequency);
        target.mStrTime = res.getString(R.string.ai_ecg_bpm);
        target.mStrMsec = res.getString(R.string.ai_msec);
        target.ecgMultiLeadTestTitle = res.getString(R.string.ai_ecg_multi_lead_detail_title);
    }

    @Override
    public final void unbind() {
        ECGMultiLeadDetailActivity target = this.target;
        // A second unbind throws here instead of running on the already nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFrequency = null;
        target.tvSpeed = null;
        target.tvGain = null;
        target.tvEcgHeartRate = null;
        target.tvEcgQT = null;
        target.tvEcgHrv = null;
        target.ivQTArrow = null;
        target.ivHeartRateArrow = null;
        target.ivHrvArrow = null;
        target.rvDiseaseDiagnosis = null;
        target.rvDiseaseRisk = null;
        target.ivExpand = null;
        target.vEcgReport = null;
        target.nestedScrollView = null;
        target.rlDetectNormal = null;

        // Clearing the listeners drops their reference to the activity before the view fields are
        // nulled.
        viewRate.setOnClickListener(null);
        viewRate = null;
        viewHrv.setOnClickListener(null);
        viewHrv = null;
        viewQt.setOnClickListener(null);
        viewQt = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
