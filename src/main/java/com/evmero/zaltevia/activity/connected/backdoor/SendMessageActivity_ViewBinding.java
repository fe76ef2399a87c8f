package com.evmero.zaltevia.activity.connected.backdoor;

import com.evmero.zaltevia.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;


/**
 * Binds SendMessageActivity's fields and handlers. Every view that gets a listener is kept here so
 * that unbind can detach it again.
 */
public class SendMessageActivity_ViewBinding implements Unbinder {
    public SendMessageActivity target;
    public View backView;
    public View closeView;
    public View sendSocailView;
    public View spinnerView;
    public View sendSocailMultView;
    public View stopView;

    public SendMessageActivity_ViewBinding(final SendMessageActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.spinner1, "field 'spinner' and method 'onItem'");
        target.spinner = Utils.castView(view, R.id.spinner1, "field 'spinner'", Spinner.class);
        this.spinnerView = view;
        ((AdapterView) view).setOnItemSelectedListener(new SendMessageActivity_ViewBinding$ItemSelectedListener(target));
        target.editSocailText = Utils.findRequiredViewAsType(source, R.id.title_socail, "field 'editSocailText'", EditText.class);
        target.contentSocailText = Utils.findRequiredViewAsType(source, R.id.content_socail, "field 'contentSocailText'", EditText.class);
        target.mEdLoopCount = Utils.findRequiredViewAsType(source, R.id.ed_loop_count, "field 'mEdLoopCount'", EditText.class);
        target.mEdLoopDiff = Utils.findRequiredViewAsType(source, R.id.ed_loop_diff, "field 'mEdLoopDiff'", EditText.class);
        // The click-only views are stored on no field of target, so this binding holds the only
        // references needed to detach them.
        View view2 = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'onBack'");
        this.backView = view2;
        view2.setOnClickListener(new SendMessageActivity_ViewBinding$BackClickListener(target));
        View view3 = Utils.findRequiredView(source, R.id.close_phone, "method 'onClose'");
        this.closeView = view3;
        view3.setOnClickListener(new SendMessageActivity_ViewBinding$CloseClickListener(target));
        View view4 = Utils.findRequiredView(source, R.id.send_social_mult_stop, "method 'stop'");
        this.stopView = view4;
        view4.setOnClickListener(new SendMessageActivity_ViewBinding$StopClickListener(target));
        View view5 = Utils.findRequiredView(source, R.id.send_social_mult, "method 'sendSocailMult'");
        this.sendSocailMultView = view5;
        view5.setOnClickListener(new SendMessageActivity_ViewBinding$SendSocailMultClickListener(target));
        View view6 = Utils.findRequiredView(source, R.id.send_social, "method 'sendSocail'");
        this.sendSocailView = view6;
        view6.setOnClickListener(new SendMessageActivity_ViewBinding$SendSocailClickListener(target));
    }

    @Override
    public final void unbind() {
        SendMessageActivity target = this.target;
        // A second unbind throws rather than passing silently. Nulling target first is what makes
        // that check hold.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.spinner = null;
        target.editSocailText = null;
        target.contentSocailText = null;
        target.mEdLoopCount = null;
        target.mEdLoopDiff = null;
        ((AdapterView) this.spinnerView).setOnItemSelectedListener(null);
        this.spinnerView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.stopView.setOnClickListener(null);
        this.stopView = null;
        this.sendSocailMultView.setOnClickListener(null);
        this.sendSocailMultView = null;
        this.sendSocailView.setOnClickListener(null);
        this.sendSocailView = null;
    }
}
