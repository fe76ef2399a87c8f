/*
 * Binds the single Button of an ItemViewHolder_Button row and releases it on unbind, which is
 * allowed only once.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapter$ItemViewHolder_Button_ViewBinding implements Unbinder {
    private RecleViewBaseAdapter.ItemViewHolder_Button target;

    public RecleViewBaseAdapter$ItemViewHolder_Button_ViewBinding(RecleViewBaseAdapter.ItemViewHolder_Button target, View source) {
        this.target = target;

        // Fails with an exception naming 'mButton' if setting_list_but is missing from the row or
        // is not a Button.
        target.mButton = Utils.findRequiredViewAsType(source, R.id.setting_list_but, "field 'mButton'", Button.class);
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapter.ItemViewHolder_Button target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mButton = null;
    }
}
