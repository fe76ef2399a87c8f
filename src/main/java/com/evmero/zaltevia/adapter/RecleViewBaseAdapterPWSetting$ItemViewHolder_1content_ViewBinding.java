/*
 * Fills the icon and text fields of an ItemViewHolder_1content from its row view, and clears them
 * again on unbind. ButterKnife.bind in that holder's constructor reaches this class by name. Each
 * lookup throws if the id is missing or the view has another type, so a layout mismatch fails as
 * soon as the holder is built.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterPWSetting$ItemViewHolder_1content_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterPWSetting.ItemViewHolder_1content target;

  public RecleViewBaseAdapterPWSetting$ItemViewHolder_1content_ViewBinding(
      RecleViewBaseAdapterPWSetting.ItemViewHolder_1content target, View source) {
    this.target = target;

    target.mSettingImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img, "field 'mSettingImg'", ImageView.class);
    target.mSettingContent = Utils.findRequiredViewAsType(source, R.id.setting_list_content, "field 'mSettingContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterPWSetting.ItemViewHolder_1content target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingImg = null;
    target.mSettingContent = null;
  }
}
