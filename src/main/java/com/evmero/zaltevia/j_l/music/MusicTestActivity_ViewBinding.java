/*
 * Copies the RecyclerView and Button from the inflated layout into the activity's fields after the
 * base bindings. findRequiredViewAsType throws if either id is missing or has another view type.
 * unbind clears the two fields and then calls the base unbind. A second unbind throws
 * IllegalStateException, because target was already set to null.
 */
package com.evmero.zaltevia.j_l.music;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class MusicTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MusicTestActivity target;

  public MusicTestActivity_ViewBinding(MusicTestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rvMusic, "field 'rvMusic'", RecyclerView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
  }

  @Override
  public void unbind() {
    MusicTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even a later failure leaves this binding marked as
    // used.
    this.target = null;

    target.rvMusic = null;
    target.btnUpdate = null;

    super.unbind();
  }
}
