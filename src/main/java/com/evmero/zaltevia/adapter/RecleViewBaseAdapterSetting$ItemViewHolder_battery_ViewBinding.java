/*
 * Binds the icon, label and battery-level image of a battery settings row to its holder; unbind
 * later sets all three to null and works only once per binding.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterSetting$ItemViewHolder_battery_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_battery target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_battery_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_battery target,
      View source) {
    this.target = target;

    // The first two ids are the same ones the two-line row binding uses; each lookup throws if the
    // battery layout lacks the id.
    target.mSettingImg0 = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mSettingImg0'", ImageView.class);
    target.mSettingContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mSettingContent0'", TextView.class);
    // The image is looked up even though the adapter hides it for rows whose battery image id is
    // negative, so the layout must always contain it.
    target.mSettingBattery = Utils.findRequiredViewAsType(source, R.id.setting_list_img_battery, "field 'mSettingBattery'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_battery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingImg0 = null;
    target.mSettingContent0 = null;
    target.mSettingBattery = null;
  }
}
