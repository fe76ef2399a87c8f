/*
 * Binds the settings card's icon and label by id and type when constructed, and nulls both on
 * unbind. A missing or mistyped view makes the lookup throw, and a second unbind throws because
 * the target is already cleared.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class ManagerViewHolder_ViewBinding implements Unbinder {
  public ManagerViewHolder target;

  public ManagerViewHolder_ViewBinding(ManagerViewHolder target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.item_manager_img, "field 'mImg'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.item_manager_tv, "field 'mTv'", TextView.class);
  }

  @Override
  public final void unbind() {
    ManagerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTv = null;
  }
}
