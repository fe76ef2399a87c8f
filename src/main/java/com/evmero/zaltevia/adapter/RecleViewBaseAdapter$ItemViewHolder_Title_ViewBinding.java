/*
 * Binds the title TextView of an ItemViewHolder_Title row and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapter$ItemViewHolder_Title_ViewBinding implements Unbinder {
    private RecleViewBaseAdapter.ItemViewHolder_Title target;

    public RecleViewBaseAdapter$ItemViewHolder_Title_ViewBinding(RecleViewBaseAdapter.ItemViewHolder_Title target, View source) {
        this.target = target;

        // Lookup is by setting_list_title inside the given source view, and it throws if that view
        // is absent or not a TextView.
        target.mSettingListTitle = Utils.findRequiredViewAsType(source, R.id.setting_list_title, "field 'mSettingListTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapter.ItemViewHolder_Title target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSettingListTitle = null;
    }
}
