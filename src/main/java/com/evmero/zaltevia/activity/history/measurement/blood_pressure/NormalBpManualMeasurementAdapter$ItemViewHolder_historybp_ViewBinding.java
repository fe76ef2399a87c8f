/*
 * Binds one blood pressure list row: the constructor finds the time text, level icon and value
 * text in the row view and stores them in the holder's fields, and unbind nulls them again.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class NormalBpManualMeasurementAdapter$ItemViewHolder_historybp_ViewBinding implements Unbinder {
   public NormalBpManualMeasurementAdapter.ItemViewHolder_historybp holder;

   public NormalBpManualMeasurementAdapter$ItemViewHolder_historybp_ViewBinding(NormalBpManualMeasurementAdapter.ItemViewHolder_historybp target, View source) {
      this.holder = target;
      target.mTime = Utils.findRequiredViewAsType(source, R.id.history_bp_time, "field 'mTime'", TextView.class);
      target.mImg = Utils.findRequiredViewAsType(source, R.id.history_bp_img, "field 'mImg'", ImageView.class);
      // The id history_bp_vlaue must match the layout's id exactly, or findRequiredViewAsType
      // throws when a row binds.
      target.mValue = Utils.findRequiredViewAsType(source, R.id.history_bp_vlaue, "field 'mValue'", TextView.class);
   }

   @Override
   public final void unbind() {
      NormalBpManualMeasurementAdapter.ItemViewHolder_historybp target = this.holder;
      // A second unbind finds the holder already null and throws.
      if(target != null) {
         this.holder = null;
         target.mTime = null;
         target.mImg = null;
         target.mValue = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
