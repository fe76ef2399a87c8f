/*
 * Connects the six view fields of a disease diagnosis row holder to the child views with matching
 * ids in its layout, and clears them on unbind. Each field goes through ButterKnife's required
 * lookup, so a missing id fails at holder creation, before any field is read.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class EcgDiseaseDiagnosisAdapter$DiseaseDiagnosisViewHolder_ViewBinding implements Unbinder {
  private EcgDiseaseDiagnosisAdapter.DiseaseDiagnosisViewHolder target;

  public EcgDiseaseDiagnosisAdapter$DiseaseDiagnosisViewHolder_ViewBinding(
      EcgDiseaseDiagnosisAdapter.DiseaseDiagnosisViewHolder target, View source) {
    this.target = target;

    target.ivExpandable = Utils.findRequiredViewAsType(source, R.id.ivExpandable, "field 'ivExpandable'", ImageView.class);
    target.tvDiseaseName = Utils.findRequiredViewAsType(source, R.id.tvDiseaseName, "field 'tvDiseaseName'", TextView.class);
    target.tvDiseaseTimes = Utils.findRequiredViewAsType(source, R.id.tvDiseaseTimes, "field 'tvDiseaseTimes'", TextView.class);
    target.llEcgViewContainer = Utils.findRequiredViewAsType(source, R.id.llEcgViewContainer, "field 'llEcgViewContainer'", LinearLayout.class);
    target.vTop = Utils.findRequiredViewAsType(source, R.id.vTop, "field 'vTop'", ConstraintLayout.class);
    // vLine is looked up as a plain View, so no type check is made for it.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    EcgDiseaseDiagnosisAdapter.DiseaseDiagnosisViewHolder target = this.target;
    // A null target means unbind already ran; clearing target before the fields makes a repeat
    // call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExpandable = null;
    target.tvDiseaseName = null;
    target.tvDiseaseTimes = null;
    target.llEcgViewContainer = null;
    target.vTop = null;
    target.vLine = null;
  }
}
