/*
 * Binds an EcgMultiLeadDetectActivity to its layout: the constructor finds the test button,
 * progress ring, six lead views, three result labels and the progress, delete and detail texts. It
 * attaches debounced click listeners to the three clickable views and loads three strings. unbind
 * clears those view fields and listeners and may be called only once.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.font.Dincondmediumfont;
import com.evmero.zaltevia.view.CircleProgressBar;
import com.evmero.zaltevia.view.EcgMultiLeadView;

public class EcgMultiLeadDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; its null state makes a repeated unbind throw.
     */
    public EcgMultiLeadDetectActivity target;

    /**
     * Views kept solely so unbind can remove the listeners set on them.
     */
    public View testBtnView;
    public View detailView;
    public View deleteView;

    public EcgMultiLeadDetectActivity_ViewBinding(EcgMultiLeadDetectActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The button view is fetched as a plain View, cast into ivBtnState, remembered in
        // testBtnView and given a listener that calls onTestBtnClick; a missing id or a view that
        // is not an ImageView throws.
        target.ivBtnState = Utils.castView(view = Utils.findRequiredView(source, R.id.ivBtnState, "field 'ivBtnState' and method 'onTestBtnClick'"), R.id.ivBtnState, "field 'ivBtnState'", ImageView.class);
        testBtnView = view;
        view.setOnClickListener(new TestBtnClickListener(target));
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
        // Each lead view must exist in the layout with type EcgMultiLeadView; otherwise binding
        // fails with a message naming the field.
        target.ecgViewI = Utils.findRequiredViewAsType(source, R.id.ecgViewI, "field 'ecgViewI'", EcgMultiLeadView.class);
        target.ecgViewII = Utils.findRequiredViewAsType(source, R.id.ecgViewII, "field 'ecgViewII'", EcgMultiLeadView.class);
        target.ecgViewIII = Utils.findRequiredViewAsType(source, R.id.ecgViewIII, "field 'ecgViewIII'", EcgMultiLeadView.class);
        target.ecgViewAVL = Utils.findRequiredViewAsType(source, R.id.ecgViewAVL, "field 'ecgViewAVL'", EcgMultiLeadView.class);
        target.ecgViewAVR = Utils.findRequiredViewAsType(source, R.id.ecgViewAVR, "field 'ecgViewAVR'", EcgMultiLeadView.class);
        target.ecgViewAVF = Utils.findRequiredViewAsType(source, R.id.ecgViewAVF, "field 'ecgViewAVF'", EcgMultiLeadView.class);
        target.tvEcgResultHeartRate = Utils.findRequiredViewAsType(source, R.id.tvEcgResultHeartRate, "field 'tvEcgResultHeartRate'", Dincondmediumfont.class);
        target.tvEcgResultQT = Utils.findRequiredViewAsType(source, R.id.tvEcgResultQT, "field 'tvEcgResultQT'", Dincondmediumfont.class);
        target.tvEcgResultHRV = Utils.findRequiredViewAsType(source, R.id.tvEcgResultHRV, "field 'tvEcgResultHRV'", Dincondmediumfont.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        // The delete and detail texts follow the same pattern as the test button, each routed to
        // its own activity handler.
        view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onDeleteClick'");
        target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new EcgMultiLeadDetectDeleteClickListener(target));
        view = Utils.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onDetailClick'");
        target.tvDetail = Utils.castView(view, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        detailView = view;
        view.setOnClickListener(new DetailClickListener(target));
        // Strings are read once here, at bind time, from the layout context's resources.
        Resources res = source.getContext().getResources();
        target.ecgMultiLeadTestTitle = res.getString(R.string.ai_ecg_multi_lead_test_title);
        target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
        target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    }


    /**
     * Nulls every view field set above and detaches the three listeners, which would otherwise
     * keep the activity reachable from the views.
     */
    @Override
    public final void unbind() {
        EcgMultiLeadDetectActivity target = this.target;
        // Throws on a repeated call, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBtnState = null;
        target.progressBar = null;
        target.ecgViewI = null;
        target.ecgViewII = null;
        target.ecgViewIII = null;
        target.ecgViewAVL = null;
        target.ecgViewAVR = null;
        target.ecgViewAVF = null;
        target.tvEcgResultHeartRate = null;
        target.tvEcgResultQT = null;
        target.tvEcgResultHRV = null;
        target.tvProgress = null;
        target.tvDelete = null;
        target.tvDetail = null;
        testBtnView.setOnClickListener(null);
        testBtnView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        detailView.setOnClickListener(null);
        detailView = null;

        // The base binding is released after this class's own views.
        super.unbind();
    }
}
