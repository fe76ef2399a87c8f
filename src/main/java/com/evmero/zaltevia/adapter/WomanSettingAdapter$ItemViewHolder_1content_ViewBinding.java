/*
 * Wires a WomanSettingAdapter.ItemViewHolder_1content to its row: the constructor finds the image
 * view setting_list_img and the text view setting_list_content in the source view and assigns them
 * to the holder, and unbind drops the holder reference and nulls both fields.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class WomanSettingAdapter$ItemViewHolder_1content_ViewBinding implements Unbinder {
  private WomanSettingAdapter.ItemViewHolder_1content target;

  public WomanSettingAdapter$ItemViewHolder_1content_ViewBinding(
      WomanSettingAdapter.ItemViewHolder_1content target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, quoting the field name
    // in the error.
    target.mSettingImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img, "field 'mSettingImg'", ImageView.class);
    target.mSettingContent = Utils.findRequiredViewAsType(source, R.id.setting_list_content, "field 'mSettingContent'", TextView.class);
  }

  @Override
  public void unbind() {
    WomanSettingAdapter.ItemViewHolder_1content target = this.target;
    // Reached on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingImg = null;
    target.mSettingContent = null;
  }
}
