/*
 * Looks up the time text, level image and value text of a SpO2 history row by id and assigns them
 * to the holder's fields, failing if a view is missing or of another type. unbind clears the
 * fields again.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class HistorySpo2hBaseAdapter$ItemViewHolder_historySpo2h_ViewBinding implements Unbinder {
  private HistorySpo2hBaseAdapter.ItemViewHolder_historySpo2h target;

  public HistorySpo2hBaseAdapter$ItemViewHolder_historySpo2h_ViewBinding(
      HistorySpo2hBaseAdapter.ItemViewHolder_historySpo2h target, View source) {
    this.target = target;

    target.spTime = Utils.findRequiredViewAsType(source, R.id.item_sp_child_history_time, "field 'spTime'", TextView.class);
    target.splevelImg = Utils.findRequiredViewAsType(source, R.id.item_sp_child_history_levelimg, "field 'splevelImg'", ImageView.class);
    target.spValue = Utils.findRequiredViewAsType(source, R.id.item_sp_child_history_value, "field 'spValue'", TextView.class);
  }

  @Override
  public void unbind() {
    HistorySpo2hBaseAdapter.ItemViewHolder_historySpo2h target = this.target;
    // unbind works once: target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spTime = null;
    target.splevelImg = null;
    target.spValue = null;
  }
}
