/*
 * Binding class for HeartViewHolder that stores no bound state. The constructor looks up a
 * HeartRateView by id without keeping it, and unbind throws IllegalStateException on every call.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.HeartRateView;

public class HeartViewHolder_ViewBinding implements Unbinder {

  public HeartViewHolder_ViewBinding(HeartViewHolder target, View source) {
    HeartRateView heartRateView = Utils.findRequiredViewAsType(source, R.id.fragment_home_heartview, "field 'heartRateView'", HeartRateView.class);
    throw null;
  }

  @Override
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
