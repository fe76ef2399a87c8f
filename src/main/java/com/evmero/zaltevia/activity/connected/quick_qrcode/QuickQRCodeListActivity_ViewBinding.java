/*
 * Binds the quick QR code list screen's views into QuickQRCodeListActivity fields and wires two
 * click sources to the same onViewClick handler. The constructor looks up each required view in
 * the source layout, and unbind clears those fields and listeners, then hands off to the base
 * binding. The two View fields keep the clickable views so unbind can detach their listeners once
 * the activity fields have been cleared.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class QuickQRCodeListActivity_ViewBinding extends BaseActivity_ViewBinding {
    public QuickQRCodeListActivity target;

    public View ivAddView;

    public View btnAddView;

    public QuickQRCodeListActivity_ViewBinding(QuickQRCodeListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.vNoData = Utils.findRequiredViewAsType(source, R.id.vNoData, "field 'vNoData'", Group.class);
        target.vData = Utils.findRequiredViewAsType(source, R.id.vData, "field 'vData'", Group.class);
        target.rvQuickQRCode = Utils.findRequiredViewAsType(source, R.id.rvQuickQRCode, "field 'rvQuickQRCode'", RecyclerView.class);
        // The view with id ivAdd fills the activity's btnAdd field and also gets the add-icon
        // listener, so both the field and the click come from the same view.
        View view = Utils.findRequiredView(source, R.id.ivAdd, "field 'btnAdd' and method 'onViewClick'");
        target.btnAdd = Utils.castView(view, R.id.ivAdd, "field 'btnAdd'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new IvAddClickListener(target));
        target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        // The view with id btnAdd is only given a click listener and is not stored on the
        // activity; both it and ivAdd end up calling onViewClick.
        view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onViewClick'");
        btnAddView = view;
        view.setOnClickListener(new BtnAddClickListener(target));
    }

    @Override
    public final void unbind() {
        QuickQRCodeListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vNoData = null;
        target.vData = null;
        target.rvQuickQRCode = null;
        target.btnAdd = null;
        target.ivQRCode = null;
        target.tvTips = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // point back to the activity through their click listeners.
        ivAddView.setOnClickListener(null);
        ivAddView = null;

        btnAddView.setOnClickListener(null);
        btnAddView = null;

        super.unbind();
    }
}
