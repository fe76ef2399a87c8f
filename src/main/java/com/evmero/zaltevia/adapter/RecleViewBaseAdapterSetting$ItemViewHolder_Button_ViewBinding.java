/*
 * Finds the row's Button in the inflated view and assigns it to the holder when the binding is
 * built; unbind nulls it again.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterSetting$ItemViewHolder_Button_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_Button target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_Button_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_Button target,
      View source) {
    this.target = target;

    // Fails at construction if the layout has no Button under this id.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.setting_list_but, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_Button target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a repeated unbind call throw at the check above.
    this.target = null;

    target.mButton = null;
  }
}
