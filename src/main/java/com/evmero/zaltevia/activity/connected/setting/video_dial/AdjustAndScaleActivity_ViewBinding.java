/*
 * Binds the views of the adjust-and-scale layout into AdjustAndScaleActivity's fields and gives
 * the four clickable views listeners that forward to the activity's onClick. The constructor looks
 * up each required id in the inflated source. unbind reverses every assignment, detaches the
 * listeners and then lets the base binding release its own state. unbind can run once only: it
 * clears target, so a second call throws IllegalStateException.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.crop.CropImageView;

public class AdjustAndScaleActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Activity being bound; null after unbind, which is how a repeated unbind is detected.
     */
    public AdjustAndScaleActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the activity fields
     * are cleared.
     */
    public View restoreView;

    public View cancelView;

    public View okView;

    public View reviewView;

    public AdjustAndScaleActivity_ViewBinding(AdjustAndScaleActivity target, View source) {
        super(target, source);

        this.target = target;

        target.sbVideoFrame = Utils.findRequiredViewAsType(source, R.id.sbVideoFrame, "field 'sbVideoFrame'", SeekBar.class);
        // Clickable views are first looked up untyped so one reference can be cast for the field,
        // kept for unbind and given a listener; the view variable is reused for all four.
        View view = Utils.findRequiredView(source, R.id.ivFrameIntervalRestore, "field 'ivFrameIntervalRestore' and method 'onClick'");
        target.ivFrameIntervalRestore =
                Utils.castView(view, R.id.ivFrameIntervalRestore, "field 'ivFrameIntervalRestore'", ImageView.class);
        restoreView = view;
        view.setOnClickListener(new RestoreClickListener(target));
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new CancelClickListener(target));
        view = Utils.findRequiredView(source, R.id.tvOK, "field 'tvOK' and method 'onClick'");
        target.tvOK = Utils.castView(view, R.id.tvOK, "field 'tvOK'", TextView.class);
        okView = view;
        view.setOnClickListener(new OkClickListener(target));
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
        target.tvSlowValue = Utils.findRequiredViewAsType(source, R.id.tvSlowValue, "field 'tvSlowValue'", TextView.class);
        target.tvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tvCurrentValue, "field 'tvCurrentValue'", TextView.class);
        target.tvFastValue = Utils.findRequiredViewAsType(source, R.id.tvFastValue, "field 'tvFastValue'", TextView.class);
        // The tvReview id is stored in the field named btnReview.
        view = Utils.findRequiredView(source, R.id.tvReview, "field 'btnReview' and method 'onClick'");
        target.btnReview = Utils.castView(view, R.id.tvReview, "field 'btnReview'", TextView.class);
        reviewView = view;
        view.setOnClickListener(new ReviewClickListener(target));
    }

    @Override public void unbind() {
        AdjustAndScaleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above trips on any later call.
        this.target = null;

        target.sbVideoFrame = null;
        target.ivFrameIntervalRestore = null;
        target.tvCancel = null;
        target.tvOK = null;
        target.tvTitle = null;
        target.cropImageView = null;
        target.tvSlowValue = null;
        target.tvCurrentValue = null;
        target.tvFastValue = null;
        target.btnReview = null;

        // Removing the listeners stops the retained views from holding the activity through them.
        restoreView.setOnClickListener(null);
        restoreView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
        reviewView.setOnClickListener(null);
        reviewView = null;

        // The parent binding is released last, after this class's own fields.
        super.unbind();
    }
}
