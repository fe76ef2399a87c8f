/*
 * Wires the icon, text, TintToggleButton and arrow of an ItemViewHolder_Toggle to views in its
 * row, and nulls all four on unbind. Every lookup is required, so the layout must contain all four
 * ids with matching view classes or construction throws. unbind may run only once: the target is
 * cleared before the fields, so a repeat call throws instead.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.TintToggleButton;

public class RecleViewBaseAdapterPWSetting$ItemViewHolder_Toggle_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterPWSetting.ItemViewHolder_Toggle target;

  public RecleViewBaseAdapterPWSetting$ItemViewHolder_Toggle_ViewBinding(
      RecleViewBaseAdapterPWSetting.ItemViewHolder_Toggle target, View source) {
    this.target = target;

    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_img, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent = Utils.findRequiredViewAsType(source, R.id.item_connnect_content, "field 'mConnectContent'", TextView.class);
    // The view with this id must be a TintToggleButton or a subclass of it, or this lookup throws.
    target.mConnectToggle = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle, "field 'mConnectToggle'", TintToggleButton.class);
    target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle_arrow, "field 'mArrowImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterPWSetting.ItemViewHolder_Toggle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent = null;
    target.mConnectToggle = null;
    target.mArrowImg = null;
  }
}
