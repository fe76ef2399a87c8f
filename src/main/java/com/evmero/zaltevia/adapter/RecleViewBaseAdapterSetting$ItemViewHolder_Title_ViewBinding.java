/*
 * Binds the single title TextView of a heading row to its holder, then releases it in unbind,
 * which throws if the binding was already cleared.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterSetting$ItemViewHolder_Title_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_Title target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_Title_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_Title target,
      View source) {
    this.target = target;

    // The view must exist in the layout and be a TextView, or this call throws with the field name
    // in its message.
    target.mSettingListTitle = Utils.findRequiredViewAsType(source, R.id.setting_list_title, "field 'mSettingListTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_Title target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingListTitle = null;
  }
}
