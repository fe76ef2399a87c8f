/*
 * Looks up the time text, level image and value text of an HRV history row by id and assigns them
 * to the holder's fields, failing if a view is missing or of another type. unbind clears the
 * fields again. The ids are the same ones the SpO2 row binding uses.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class HistoryHRVBaseAdapter$ItemViewHolder_historySpo2h_ViewBinding implements Unbinder {
  private HistoryHRVBaseAdapter.ItemViewHolder_historySpo2h target;

  public HistoryHRVBaseAdapter$ItemViewHolder_historySpo2h_ViewBinding(
      HistoryHRVBaseAdapter.ItemViewHolder_historySpo2h target, View source) {
    this.target = target;

    target.spTime = Utils.findRequiredViewAsType(source, R.id.item_sp_child_history_time, "field 'spTime'", TextView.class);
    target.splevelImg = Utils.findRequiredViewAsType(source, R.id.item_sp_child_history_levelimg, "field 'splevelImg'", ImageView.class);
    target.spValue = Utils.findRequiredViewAsType(source, R.id.item_sp_child_history_value, "field 'spValue'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryHRVBaseAdapter.ItemViewHolder_historySpo2h target = this.target;
    // unbind works once: the holder reference is cleared before its fields, so a second call finds
    // it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spTime = null;
    target.splevelImg = null;
    target.spValue = null;
  }
}
