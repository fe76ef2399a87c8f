/*
 * Binds the quick QR code add or edit screen's views into QuickQRCodeSettingActivity fields and
 * connects the save button and the QR select area to their handlers through debounced listeners.
 * The constructor looks up each required view in the source layout. unbind clears the activity's
 * view fields, detaches both listeners and then calls the base unbind.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class QuickQRCodeSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public QuickQRCodeSettingActivity target;

    public View btnSaveView;

    public View clQRCodeSelectView;

    public QuickQRCodeSettingActivity_ViewBinding(QuickQRCodeSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tvContentLength, "field 'tvContentLength'", TextView.class);
        // The save button fills both the btnSave field and the click wiring to onSaveClick.
        View view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new SaveClickListener(target));
        // The clQRCordSelect area is not stored on the activity; it only gets a listener that
        // calls onQRCodeSelect.
        view = Utils.findRequiredView(source, R.id.clQRCordSelect, "method 'onQRCodeSelect'");
        clQRCodeSelectView = view;
        view.setOnClickListener(new SelectClickListener(target));
    }

    @Override
    public final void unbind() {
        QuickQRCodeSettingActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivQRCode = null;
        target.etTitle = null;
        target.tvContentLength = null;
        target.btnSave = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;

        clQRCodeSelectView.setOnClickListener(null);
        clQRCodeSelectView = null;

        super.unbind();
    }
}
