/*
 * Looks up the four required child views of a permission-check row by id, casts each to its widget
 * type and stores it on the holder's fields. unbind reverses this by nulling those fields.
 * ButterKnife's findRequiredViewAsType fails with a message naming the quoted field when an id is
 * missing from the row.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class PermissionCheckAdapter$ItemViewHolder_Permisscheck_ViewBinding implements Unbinder {
  private PermissionCheckAdapter.ItemViewHolder_Permisscheck target;

  public PermissionCheckAdapter$ItemViewHolder_Permisscheck_ViewBinding(
      PermissionCheckAdapter.ItemViewHolder_Permisscheck target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkbox'", ImageView.class);
    target.mContentTitleTv = Utils.findRequiredViewAsType(source, R.id.item_content_title, "field 'mContentTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionCheckAdapter.ItemViewHolder_Permisscheck target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently clearing an
    // already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.checkbox = null;
    target.mContentTitleTv = null;
    target.mContentTv = null;
  }
}
