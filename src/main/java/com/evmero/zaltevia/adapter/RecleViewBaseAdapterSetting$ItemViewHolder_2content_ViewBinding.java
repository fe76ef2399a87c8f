/*
 * Fills the icon and two text fields of a two-line settings row from its inflated item view, and
 * unbind sets them back to null so the holder no longer refers to the row's views. A second unbind
 * call throws IllegalStateException.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterSetting$ItemViewHolder_2content_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_2content target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_2content_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_2content target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // type, so a layout lacking any of these three ids fails as soon as the holder is built.
    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mConnectContent0'", TextView.class);
    target.mConnectContent1 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_1, "field 'mConnectContent1'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_2content target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent0 = null;
    target.mConnectContent1 = null;
  }
}
