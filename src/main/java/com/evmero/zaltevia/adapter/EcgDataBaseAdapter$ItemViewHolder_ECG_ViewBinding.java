/*
 * Connects the ten view fields of an ECG list row holder to the child views with matching ids in
 * the row layout, and clears them again on unbind. The constructor keeps the holder in target and
 * fills each field through ButterKnife's required-view lookup, which checks both that the view
 * exists and its type. A layout lacking one of these ids therefore fails when the holder is
 * created, not when a row is bound.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class EcgDataBaseAdapter$ItemViewHolder_ECG_ViewBinding implements Unbinder {
  private EcgDataBaseAdapter.ItemViewHolder_ECG target;

  public EcgDataBaseAdapter$ItemViewHolder_ECG_ViewBinding(EcgDataBaseAdapter.ItemViewHolder_ECG target,
      View source) {
    this.target = target;

    target.hrvTv = Utils.findRequiredViewAsType(source, R.id.hrv_tv, "field 'hrvTv'", TextView.class);
    target.ecgDisease = Utils.findRequiredViewAsType(source, R.id.ecg_disease, "field 'ecgDisease'", ImageView.class);
    target.ecgListImg = Utils.findRequiredViewAsType(source, R.id.ecg_list_img, "field 'ecgListImg'", ImageView.class);
    target.ecgListType = Utils.findRequiredViewAsType(source, R.id.ecg_list_type, "field 'ecgListType'", TextView.class);
    // The arrow fields hrvUpTv, heartUpTv and qtUpTv come from the _updown ids, not from ids named
    // after the fields.
    target.hrvUpTv = Utils.findRequiredViewAsType(source, R.id.hrv_updown, "field 'hrvUpTv'", TextView.class);
    target.heartTv = Utils.findRequiredViewAsType(source, R.id.heart_tv, "field 'heartTv'", TextView.class);
    target.heartUpTv = Utils.findRequiredViewAsType(source, R.id.heart_updown, "field 'heartUpTv'", TextView.class);
    target.qtTv = Utils.findRequiredViewAsType(source, R.id.qt_tv, "field 'qtTv'", TextView.class);
    target.qtUpTv = Utils.findRequiredViewAsType(source, R.id.qt_updown, "field 'qtUpTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.ecg_list_time, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EcgDataBaseAdapter.ItemViewHolder_ECG target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrvTv = null;
    target.ecgDisease = null;
    target.ecgListImg = null;
    target.ecgListType = null;
    target.hrvUpTv = null;
    target.heartTv = null;
    target.heartUpTv = null;
    target.qtTv = null;
    target.qtUpTv = null;
    target.timeTv = null;
  }
}
