/*
 * Binds and releases the three views of a HistoryBPBaseAdapter row holder through ButterKnife. The
 * constructor looks up each view by id under the row's root and assigns it to the holder's fields,
 * and unbind clears them again. A binding can be unbound only once; a second call throws.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class HistoryBPBaseAdapter$ItemViewHolder_historybp_ViewBinding implements Unbinder {
  private HistoryBPBaseAdapter.ItemViewHolder_historybp target;

  public HistoryBPBaseAdapter$ItemViewHolder_historybp_ViewBinding(HistoryBPBaseAdapter.ItemViewHolder_historybp target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.history_bp_time, "field 'mTime'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.history_bp_img, "field 'mImg'", ImageView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.history_bp_vlaue, "field 'mValue'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryBPBaseAdapter.ItemViewHolder_historybp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.mTime = null;
    target.mImg = null;
    target.mValue = null;
  }
}
