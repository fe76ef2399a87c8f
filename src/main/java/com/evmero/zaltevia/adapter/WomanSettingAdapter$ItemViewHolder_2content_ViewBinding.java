/*
 * Wires a WomanSettingAdapter.ItemViewHolder_2content to its row by finding one image view and two
 * text views in the source view and storing them in the holder's fields. unbind clears the holder
 * reference first and then all three fields.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class WomanSettingAdapter$ItemViewHolder_2content_ViewBinding implements Unbinder {
  private WomanSettingAdapter.ItemViewHolder_2content target;

  public WomanSettingAdapter$ItemViewHolder_2content_ViewBinding(
      WomanSettingAdapter.ItemViewHolder_2content target, View source) {
    this.target = target;

    // The battery holder's binding looks up the same ids setting_list_img0 and
    // setting_list_content_0, so both row layouts must define them.
    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mConnectContent0'", TextView.class);
    target.mConnectContent1 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_1, "field 'mConnectContent1'", TextView.class);
  }

  @Override
  public void unbind() {
    WomanSettingAdapter.ItemViewHolder_2content target = this.target;
    // Only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent0 = null;
    target.mConnectContent1 = null;
  }
}
