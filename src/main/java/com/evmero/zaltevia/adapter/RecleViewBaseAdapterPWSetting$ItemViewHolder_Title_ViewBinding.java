/*
 * Binds the title TextView of an ItemViewHolder_Title to its row view and drops it on unbind. A
 * missing setting_list_title, or one that is not a TextView, makes the constructor throw. unbind
 * works once and throws IllegalStateException on any later call.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterPWSetting$ItemViewHolder_Title_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterPWSetting.ItemViewHolder_Title target;

  public RecleViewBaseAdapterPWSetting$ItemViewHolder_Title_ViewBinding(
      RecleViewBaseAdapterPWSetting.ItemViewHolder_Title target, View source) {
    this.target = target;

    target.mSettingListTitle = Utils.findRequiredViewAsType(source, R.id.setting_list_title, "field 'mSettingListTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterPWSetting.ItemViewHolder_Title target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingListTitle = null;
  }
}
