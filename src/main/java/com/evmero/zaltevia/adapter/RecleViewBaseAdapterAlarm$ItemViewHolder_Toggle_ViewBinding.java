/*
 * Binds the image, two texts and toggle of a toggle row holder by ID and clears them on unbind.
 * The holder's constructor depends on these fields being set, because its toggle click listener
 * reads mConnectToggle. Both alarm and connect toggle layouts can use this binding only if each
 * contains all four item_connnect IDs.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterAlarm$ItemViewHolder_Toggle_ViewBinding implements Unbinder {
    private RecleViewBaseAdapterAlarm.ItemViewHolder_Toggle target;

    public RecleViewBaseAdapterAlarm$ItemViewHolder_Toggle_ViewBinding(RecleViewBaseAdapterAlarm.ItemViewHolder_Toggle target, View source) {
        this.target = target;

        target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_img, "field 'mConnectImg'", ImageView.class);
        target.mConnectContent = Utils.findRequiredViewAsType(source, R.id.item_connnect_content, "field 'mConnectContent'", TextView.class);
        target.mConnectContent1 = Utils.findRequiredViewAsType(source, R.id.item_connnect_content_1, "field 'mConnectContent1'", TextView.class);
        // The toggle must really be a ToggleButton, because a view with the same ID but another
        // type fails this lookup.
        target.mConnectToggle = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle, "field 'mConnectToggle'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapterAlarm.ItemViewHolder_Toggle target = this.target;
        // Once cleared, the binding cannot be reused; a new one must be made for the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConnectImg = null;
        target.mConnectContent = null;
        target.mConnectContent1 = null;
        target.mConnectToggle = null;
    }
}
