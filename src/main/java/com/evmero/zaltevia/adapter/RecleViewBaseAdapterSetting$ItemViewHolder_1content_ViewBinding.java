/*
 * Looks up the icon and text views of a single-line settings row inside the inflated item view and
 * stores them in the holder's fields; unbind clears them again and may run only once per binding.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterSetting$ItemViewHolder_1content_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_1content target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_1content_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_1content target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not an ImageView; the quoted field
    // name goes into that error message.
    target.mSettingImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img, "field 'mSettingImg'", ImageView.class);
    target.mSettingContent = Utils.findRequiredViewAsType(source, R.id.setting_list_content, "field 'mSettingContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_1content target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the check above.
    this.target = null;

    target.mSettingImg = null;
    target.mSettingContent = null;
  }
}
