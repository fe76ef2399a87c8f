/*
 * Binds the single title TextView of a title row holder and clears it on unbind. It works the same
 * way as the other row bindings but has only one field, so a title layout needs just the
 * setting_list_title ID.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterAlarm$ItemViewHolder_Title_ViewBinding implements Unbinder {
    private RecleViewBaseAdapterAlarm.ItemViewHolder_Title target;

    public RecleViewBaseAdapterAlarm$ItemViewHolder_Title_ViewBinding(RecleViewBaseAdapterAlarm.ItemViewHolder_Title target, View source) {
        this.target = target;

        target.mSettingListTitle = Utils.findRequiredViewAsType(source, R.id.setting_list_title, "field 'mSettingListTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapterAlarm.ItemViewHolder_Title target = this.target;
        // Clearing the target before the fields makes any repeated unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingListTitle = null;
    }
}
