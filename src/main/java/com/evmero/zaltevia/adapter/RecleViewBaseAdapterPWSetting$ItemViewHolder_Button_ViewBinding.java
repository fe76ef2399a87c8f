/*
 * Binds the single Button of an ItemViewHolder_Button from its row view and releases it on unbind.
 * The constructor throws if setting_list_but is missing or is not a Button. Calling unbind twice
 * throws IllegalStateException, because target is cleared on the first call.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterPWSetting$ItemViewHolder_Button_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterPWSetting.ItemViewHolder_Button target;

  public RecleViewBaseAdapterPWSetting$ItemViewHolder_Button_ViewBinding(
      RecleViewBaseAdapterPWSetting.ItemViewHolder_Button target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.setting_list_but, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterPWSetting.ItemViewHolder_Button target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
