package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

/**
 * Wires a WomanSettingAdapter.ItemViewHolder_Title to its row by finding the text view
 * setting_list_title in the source view and storing it in the holder. unbind clears it, and a
 * second unbind throws.
 */
public class WomanSettingAdapter$ItemViewHolder_Title_ViewBinding implements Unbinder {
  private WomanSettingAdapter.ItemViewHolder_Title target;

  public WomanSettingAdapter$ItemViewHolder_Title_ViewBinding(
      WomanSettingAdapter.ItemViewHolder_Title target, View source) {
    this.target = target;

    // Throws when the title layout lacks this id or holds a non-TextView under it.
    target.mSettingListTitle = Utils.findRequiredViewAsType(source, R.id.setting_list_title, "field 'mSettingListTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WomanSettingAdapter.ItemViewHolder_Title target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingListTitle = null;
  }
}
