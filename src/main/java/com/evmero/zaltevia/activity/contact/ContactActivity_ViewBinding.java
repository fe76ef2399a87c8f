/*
 * Connects ContactActivity's list, labels, SOS panel, header layout and add button to the inflated
 * view, loads its prompt string, and undoes all of it on unbind. The add button gets a debouncing
 * click listener that calls onAddPerson, and the button view is kept so unbind can detach that
 * listener.
 */
package com.evmero.zaltevia.activity.contact;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ContactActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ContactActivity target;
    public View btnAddView;

    public ContactActivity_ViewBinding(final ContactActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_coustom_contact, "field 'recyclerView'", RecyclerView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.tvSOSSettingTips = Utils.findRequiredViewAsType(source, R.id.tvSOSSettingTips, "field 'tvSOSSettingTips'", TextView.class);
        target.tvSOSCallTime = Utils.findRequiredViewAsType(source, R.id.tvSOSCallTime, "field 'tvSOSCallTime'", TextView.class);
        target.tvAddContact = Utils.findRequiredViewAsType(source, R.id.tvAddContact, "field 'tvAddContact'", TextView.class);
        target.vSOSSetting = Utils.findRequiredViewAsType(source, R.id.vSOSSetting, "field 'vSOSSetting'", ConstraintLayout.class);
        target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.home_contact_head, "field 'mHomeLayout'", RelativeLayout.class);
        // btnAdd is first looked up as a plain View so the same reference can be cast into the
        // field and also kept in btnAddView for the listener.
        View view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onAddPerson'");
        target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
        this.btnAddView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // after a handled one, which adds to the check inside onAddPerson.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPerson();
            }
        });
        Context context = source.getContext();
        // The string comes from the resources of the source view's context, the same value that
        // @BindString asks for.
        target.mContact = context.getResources().getString(R.string.please_contact);
    }

    @Override
    public final void unbind() {
        ContactActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.ivEmpty = null;
        target.tvTips = null;
        target.tvSOSSettingTips = null;
        target.tvSOSCallTime = null;
        target.tvAddContact = null;
        target.vSOSSetting = null;
        target.mHomeLayout = null;
        target.btnAdd = null;
        // The listener is detached before the reference is dropped, so the button no longer calls
        // into the released activity.
        this.btnAddView.setOnClickListener(null);
        this.btnAddView = null;
        super.unbind();
    }
}
