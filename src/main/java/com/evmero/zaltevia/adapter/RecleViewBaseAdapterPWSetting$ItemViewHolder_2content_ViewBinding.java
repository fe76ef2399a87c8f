/*
 * Looks up the icon and two text views of an ItemViewHolder_2content inside its row view and
 * stores them in the holder, then nulls them on unbind. findRequiredViewAsType throws when an id
 * is absent or the view is of another class, so a mismatched layout fails as soon as the holder is
 * created.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterPWSetting$ItemViewHolder_2content_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterPWSetting.ItemViewHolder_2content target;

  public RecleViewBaseAdapterPWSetting$ItemViewHolder_2content_ViewBinding(
      RecleViewBaseAdapterPWSetting.ItemViewHolder_2content target, View source) {
    this.target = target;

    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mConnectContent0'", TextView.class);
    target.mConnectContent1 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_1, "field 'mConnectContent1'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterPWSetting.ItemViewHolder_2content target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent0 = null;
    target.mConnectContent1 = null;
  }
}
