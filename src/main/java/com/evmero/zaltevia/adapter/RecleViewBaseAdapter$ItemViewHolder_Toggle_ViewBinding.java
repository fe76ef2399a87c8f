/*
 * Binds the icon, label, toggle and arrow views of an ItemViewHolder_Toggle row and nulls all four
 * on unbind, which may be called only once.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.TintToggleButton;

public class RecleViewBaseAdapter$ItemViewHolder_Toggle_ViewBinding implements Unbinder {
    private RecleViewBaseAdapter.ItemViewHolder_Toggle target;

    public RecleViewBaseAdapter$ItemViewHolder_Toggle_ViewBinding(RecleViewBaseAdapter.ItemViewHolder_Toggle target, View source) {
        this.target = target;

        target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_img, "field 'mConnectImg'", ImageView.class);
        target.mConnectContent = Utils.findRequiredViewAsType(source, R.id.item_connnect_content, "field 'mConnectContent'", TextView.class);
        // The view at item_connnect_toggle must be a TintToggleButton or a subclass, or the lookup
        // throws and the holder cannot be built.
        target.mConnectToggle = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle, "field 'mConnectToggle'", TintToggleButton.class);
        // The arrow is looked up like the others, so rows inflated from a layout without
        // item_connnect_toggle_arrow fail at construction rather than at bind time.
        target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle_arrow, "field 'mArrowImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapter.ItemViewHolder_Toggle target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.mConnectImg = null;
        target.mConnectContent = null;
        target.mConnectToggle = null;
        target.mArrowImg = null;
    }
}
