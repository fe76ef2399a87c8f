/*
 * Binds AddContactActivity's two input fields and three icons from the inflated view through
 * Butter Knife, and releases them on unbind; the base binding handles the views of the parent
 * class.
 */
package com.evmero.zaltevia.activity.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class AddContactActivity_ViewBinding extends BaseActivity_ViewBinding {
    public AddContactActivity target;

    public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type, so the layout must contain all five ids.
        target.etContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'etContactName'", EditText.class);
        target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.etContactNumber, "field 'etContactNumber'", EditText.class);
        target.ivContactNameClear = Utils.findRequiredViewAsType(source, R.id.ivContactNameClear, "field 'ivContactNameClear'", ImageView.class);
        target.ivContactNumberClear = Utils.findRequiredViewAsType(source, R.id.ivContactNumberClear, "field 'ivContactNumberClear'", ImageView.class);
        target.ivContact = Utils.findRequiredViewAsType(source, R.id.ivContact, "field 'ivContact'", ImageView.class);
    }

    @Override
    public final void unbind() {
        AddContactActivity target = this.target;
        if (target == null) {
            // A second unbind call stops here, since the first one has already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etContactName = null;
        target.etContactNumber = null;
        target.ivContactNameClear = null;
        target.ivContactNumberClear = null;
        target.ivContact = null;
        // The parent unbind runs last, after this class has released its own fields.
        super.unbind();
    }
}
