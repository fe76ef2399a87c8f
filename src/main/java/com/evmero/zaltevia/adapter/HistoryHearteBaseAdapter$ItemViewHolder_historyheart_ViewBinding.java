/*
 * Looks up the time text, activity image and rate text of a heart history row by id and assigns
 * them to the holder's fields, failing if a view is missing or of another type. unbind clears all
 * three fields again.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class HistoryHearteBaseAdapter$ItemViewHolder_historyheart_ViewBinding implements Unbinder {
  private HistoryHearteBaseAdapter.ItemViewHolder_historyheart target;

  public HistoryHearteBaseAdapter$ItemViewHolder_historyheart_ViewBinding(
      HistoryHearteBaseAdapter.ItemViewHolder_historyheart target, View source) {
    this.target = target;

    target.mHeartTime = Utils.findRequiredViewAsType(source, R.id.history_heart_time, "field 'mHeartTime'", TextView.class);
    target.mSportVauleImg = Utils.findRequiredViewAsType(source, R.id.history_heart_sportvalue, "field 'mSportVauleImg'", ImageView.class);
    target.mHeartValue = Utils.findRequiredViewAsType(source, R.id.history_heart_vlaue, "field 'mHeartValue'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryHearteBaseAdapter.ItemViewHolder_historyheart target = this.target;
    // A second unbind throws, because the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeartTime = null;
    target.mSportVauleImg = null;
    target.mHeartValue = null;
  }
}
