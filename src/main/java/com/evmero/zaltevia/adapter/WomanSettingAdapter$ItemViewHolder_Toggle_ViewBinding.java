package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

/**
 * Wires a WomanSettingAdapter.ItemViewHolder_Toggle to its row by looking up the icon, the label
 * and the ToggleButton in the source view and assigning them to the holder. unbind nulls the
 * stored holder before its fields, so a repeated call fails at the null check.
 */
public class WomanSettingAdapter$ItemViewHolder_Toggle_ViewBinding implements Unbinder {
  private WomanSettingAdapter.ItemViewHolder_Toggle target;

  public WomanSettingAdapter$ItemViewHolder_Toggle_ViewBinding(
      WomanSettingAdapter.ItemViewHolder_Toggle target, View source) {
    this.target = target;

    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_img, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent = Utils.findRequiredViewAsType(source, R.id.item_connnect_content, "field 'mConnectContent'", TextView.class);
    // The adapter reads isChecked on this field when the toggle is clicked, so it must refer to
    // the toggle inside this row.
    target.mConnectToggle = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle, "field 'mConnectToggle'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    WomanSettingAdapter.ItemViewHolder_Toggle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent = null;
    target.mConnectToggle = null;
  }
}
