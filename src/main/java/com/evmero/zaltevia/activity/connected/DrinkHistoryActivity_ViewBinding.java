/*
 * Binds DrinkHistoryActivity's RecyclerView from the required drink_list view and its title string
 * from resources. unbind throws on a second call; otherwise it clears the view field before the
 * base class unbinds.
 */
package com.evmero.zaltevia.activity.connected;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class DrinkHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  public DrinkHistoryActivity target;

  public DrinkHistoryActivity_ViewBinding(DrinkHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws IllegalStateException if drink_list is missing from the layout.
    target.mDrinkRecycleView = Utils.findRequiredViewAsType(source, R.id.drink_list, "field 'mDrinkRecycleView'", RecyclerView.class);
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_drink);
  }

  @Override
  public final void unbind() {
    DrinkHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrinkRecycleView = null;

    super.unbind();
  }
}
