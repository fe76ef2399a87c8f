/*
 * Connects the single diagnosis view of a disease risk row holder to the view with id edv, through
 * ButterKnife's required lookup that fails on a missing id or a wrong type, and clears it on
 * unbind; a second unbind throws.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.EcgDiagnosisView;

public class EcgDiseaseRiskAdapter$ItemViewHolder_Gloass_ViewBinding implements Unbinder {
  private EcgDiseaseRiskAdapter.ItemViewHolder_Gloass target;

  public EcgDiseaseRiskAdapter$ItemViewHolder_Gloass_ViewBinding(
      EcgDiseaseRiskAdapter.ItemViewHolder_Gloass target, View source) {
    this.target = target;

    target.ecgDiagnosisView = Utils.findRequiredViewAsType(source, R.id.edv, "field 'ecgDiagnosisView'", EcgDiagnosisView.class);
  }

  @Override
  public void unbind() {
    EcgDiseaseRiskAdapter.ItemViewHolder_Gloass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgDiagnosisView = null;
  }
}
