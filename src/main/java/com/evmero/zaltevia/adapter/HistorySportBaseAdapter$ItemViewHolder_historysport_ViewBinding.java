/*
 * Looks up the three required child views of a sport history row by id and assigns them to the
 * holder's fields, then clears them again in unbind. The constructor must run first, and unbind
 * may run only once per binding.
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

public class HistorySportBaseAdapter$ItemViewHolder_historysport_ViewBinding implements Unbinder {
  private HistorySportBaseAdapter.ItemViewHolder_historysport target;

  @UiThread
  public HistorySportBaseAdapter$ItemViewHolder_historysport_ViewBinding(HistorySportBaseAdapter.ItemViewHolder_historysport target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from source
    // or the view is not of the given class.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.history_sport_time, "field 'mTime'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.history_sport_img, "field 'mImg'", ImageView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.history_sport_vlaue, "field 'mValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistorySportBaseAdapter.ItemViewHolder_historysport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind hit the check above and
    // throw.
    this.target = null;

    target.mTime = null;
    target.mImg = null;
    target.mValue = null;
  }
}
