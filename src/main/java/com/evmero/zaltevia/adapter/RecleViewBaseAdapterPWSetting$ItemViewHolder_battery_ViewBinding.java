/*
 * Fills the icon, text and battery image fields of an ItemViewHolder_battery from its row view,
 * and clears them on unbind. The first two ids are the same ones the 2content binding uses,
 * resolved here inside the battery layout instead. Any missing id or wrong view class throws
 * during construction, and a second unbind throws IllegalStateException.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterPWSetting$ItemViewHolder_battery_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterPWSetting.ItemViewHolder_battery target;

  public RecleViewBaseAdapterPWSetting$ItemViewHolder_battery_ViewBinding(
      RecleViewBaseAdapterPWSetting.ItemViewHolder_battery target, View source) {
    this.target = target;

    target.mSettingImg0 = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mSettingImg0'", ImageView.class);
    target.mSettingContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mSettingContent0'", TextView.class);
    target.mSettingBattery = Utils.findRequiredViewAsType(source, R.id.setting_list_img_battery, "field 'mSettingBattery'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterPWSetting.ItemViewHolder_battery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingImg0 = null;
    target.mSettingContent0 = null;
    target.mSettingBattery = null;
  }
}
