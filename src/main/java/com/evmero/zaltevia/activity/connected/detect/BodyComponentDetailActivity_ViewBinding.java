/*
 * Binds the layout views of BodyComponentDetailActivity into that activity's fields and wires the
 * header's right image to the activity's onClick through a debounced listener. The constructor
 * does all lookups in one pass against the source view, and unbind undoes them in the same field
 * order. The binder shares state with the activity only through the fields it writes, so the
 * activity must not read those fields before construction or after unbind. The superclass binds
 * and clears its own part first and last respectively.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.BodyComponentView;

/**
 * Extends the base activity binding, so shared header views are handled by the superclass while
 * this class handles only the detail-screen views.
 */
public class BodyComponentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null and uses that null to detect a second unbind.
     */
    public BodyComponentDetailActivity target;
    /**
     * Kept only so unbind can detach the click listener it attached; the activity itself holds no
     * reference to this view.
     */
    public View headRightView;

    /**
     * Runs super first so base fields exist, then resolves each id under source; any missing or
     * wrongly typed view makes butterknife throw, and the quoted description names the field in
     * that error message.
     */
    public BodyComponentDetailActivity_ViewBinding(BodyComponentDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        target.bcvBMI = Utils.findRequiredViewAsType(source, R.id.bcvBMI, "field 'bcvBMI'", BodyComponentView.class);
        target.bcvBodyFat = Utils.findRequiredViewAsType(source, R.id.bcvBodyFat, "field 'bcvBodyFat'", BodyComponentView.class);
        target.bcvFFM = Utils.findRequiredViewAsType(source, R.id.bcvFFM, "field 'bcvFFM'", BodyComponentView.class);
        target.bcvMuscle = Utils.findRequiredViewAsType(source, R.id.bcvMuscle, "field 'bcvMuscle'", BodyComponentView.class);
        target.bcvSubcutaneousFat = Utils.findRequiredViewAsType(source, R.id.bcvSubcutaneousFat, "field 'bcvSubcutaneousFat'", BodyComponentView.class);
        target.bcvWaterContent = Utils.findRequiredViewAsType(source, R.id.bcvWaterContent, "field 'bcvWaterContent'", BodyComponentView.class);
        target.bcvSkeletalMuscleRate = Utils.findRequiredViewAsType(source, R.id.bcvSkeletalMuscleRate, "field 'bcvSkeletalMuscleRate'", BodyComponentView.class);
        target.bcvBoneMass = Utils.findRequiredViewAsType(source, R.id.bcvBoneMass, "field 'bcvBoneMass'", BodyComponentView.class);
        target.bcvProteinMass = Utils.findRequiredViewAsType(source, R.id.bcvProteinMass, "field 'bcvProteinMass'", BodyComponentView.class);
        target.bcvBasalMetabolicRate = Utils.findRequiredViewAsType(source, R.id.bcvBasalMetabolicRate, "field 'bcvBasalMetabolicRate'", BodyComponentView.class);
        target.tvBasicMetabolismValue = Utils.findRequiredViewAsType(source, R.id.tvBasicMetabolismValue, "field 'tvBasicMetabolismValue'", TextView.class);
        target.tvBoneMassValue = Utils.findRequiredViewAsType(source, R.id.tvBoneMassValue, "field 'tvBoneMassValue'", TextView.class);
        target.tvWaterContentValue = Utils.findRequiredViewAsType(source, R.id.tvWaterContentValue, "field 'tvWaterContentValue'", TextView.class);
        target.tvProteinValue = Utils.findRequiredViewAsType(source, R.id.tvProteinValue, "field 'tvProteinValue'", TextView.class);
        target.tvFatValue = Utils.findRequiredViewAsType(source, R.id.tvFatValue, "field 'tvFatValue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvBodyWS = Utils.findRequiredViewAsType(source, R.id.tvBodyWS, "field 'tvBodyWS'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
        target.ivHuman = Utils.findRequiredViewAsType(source, R.id.ivHuman, "field 'ivHuman'", ImageView.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.headLayout = Utils.findRequiredView(source, R.id.clHeader, "field 'headLayout'");
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsvBodyComposition, "field 'nestedScrollView'", NestedScrollView.class);
        // The description mentions a method instead of a field because this view is looked up only
        // to receive a listener, not stored on the activity.
        View view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        this.headRightView = view;
        view.setOnClickListener(new BodyComponentDetailClickListener(target));
    }

    @Override
    public final void unbind() {
        BodyComponentDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the field resets so a re-entrant or repeated unbind hits the guard above.
        this.target = null;
        target.bcvBMI = null;
        target.bcvBodyFat = null;
        target.bcvFFM = null;
        target.bcvMuscle = null;
        target.bcvSubcutaneousFat = null;
        target.bcvWaterContent = null;
        target.bcvSkeletalMuscleRate = null;
        target.bcvBoneMass = null;
        target.bcvProteinMass = null;
        target.bcvBasalMetabolicRate = null;
        target.tvBasicMetabolismValue = null;
        target.tvBoneMassValue = null;
        target.tvWaterContentValue = null;
        target.tvProteinValue = null;
        target.tvFatValue = null;
        target.tvTime = null;
        target.tvBodyWS = null;
        target.tvHeight = null;
        target.ivHuman = null;
        target.headLayout = null;
        target.nestedScrollView = null;
        // The listener holds the activity, so removing it keeps the view from holding the
        // activity.
        this.headRightView.setOnClickListener(null);
        this.headRightView = null;
        // Base fields are cleared last, after this class's own.
        super.unbind();
    }
}
