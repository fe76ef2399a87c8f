/*
 * Looks up the time, icon and value views of a temperature history row by id and assigns them to
 * the holder's fields, then clears them again in unbind. The constructor must run first, and
 * unbind may run only once.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class HistoryTemptureBaseAdapter$ItemViewHolder_historyheart_ViewBinding implements Unbinder {
  private HistoryTemptureBaseAdapter.ItemViewHolder_historyheart target;

  @UiThread
  public HistoryTemptureBaseAdapter$ItemViewHolder_historyheart_ViewBinding(HistoryTemptureBaseAdapter.ItemViewHolder_historyheart target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from source
    // or the view has another class.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.history_time_tempture, "field 'mTime'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.history_img_tempture, "field 'mImg'", ImageView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.history_value_tempture, "field 'mValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTemptureBaseAdapter.ItemViewHolder_historyheart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw at the check above.
    this.target = null;

    target.mTime = null;
    target.mImg = null;
    target.mValue = null;
  }
}
