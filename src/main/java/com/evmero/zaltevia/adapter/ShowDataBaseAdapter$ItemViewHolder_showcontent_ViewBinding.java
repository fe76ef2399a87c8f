/*
 * Connects a ShowDataBaseAdapter.ItemViewHolder_showcontent to its row: the constructor finds the
 * text view showdata_list_content inside the source view and stores it in the holder, and unbind
 * later clears the field and the stored holder.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class ShowDataBaseAdapter$ItemViewHolder_showcontent_ViewBinding implements Unbinder {
  private ShowDataBaseAdapter.ItemViewHolder_showcontent target;

  public ShowDataBaseAdapter$ItemViewHolder_showcontent_ViewBinding(ShowDataBaseAdapter.ItemViewHolder_showcontent target,
      View source) {
    this.target = target;

    // Throws if no view has this id or the view is not a TextView, naming the field in the
    // message.
    target.mSettingContent = Utils.findRequiredViewAsType(source, R.id.showdata_list_content, "field 'mSettingContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowDataBaseAdapter.ItemViewHolder_showcontent target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingContent = null;
  }
}
