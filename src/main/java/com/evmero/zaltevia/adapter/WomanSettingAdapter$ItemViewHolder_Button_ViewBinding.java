/*
 * Wires a WomanSettingAdapter.ItemViewHolder_Button to its row by finding the Button
 * setting_list_but in the source view, and unbind clears it again.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class WomanSettingAdapter$ItemViewHolder_Button_ViewBinding implements Unbinder {
  private WomanSettingAdapter.ItemViewHolder_Button target;

  public WomanSettingAdapter$ItemViewHolder_Button_ViewBinding(
      WomanSettingAdapter.ItemViewHolder_Button target, View source) {
    this.target = target;

    // The adapter attaches its click listener to this button, so the lookup must succeed, and it
    // throws if the view is missing or not a Button.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.setting_list_but, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    WomanSettingAdapter.ItemViewHolder_Button target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
