package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

/**
 * Wires a WomanSettingAdapter.ItemViewHolder_battery to its row by finding an icon, a label and a
 * second image view for the battery picture in the source view. unbind releases the holder and
 * clears the three fields.
 */
public class WomanSettingAdapter$ItemViewHolder_battery_ViewBinding implements Unbinder {
  private WomanSettingAdapter.ItemViewHolder_battery target;

  public WomanSettingAdapter$ItemViewHolder_battery_ViewBinding(
      WomanSettingAdapter.ItemViewHolder_battery target, View source) {
    this.target = target;

    target.mSettingImg0 = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mSettingImg0'", ImageView.class);
    target.mSettingContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mSettingContent0'", TextView.class);
    // Kept apart from mSettingImg0 because the adapter sets it from getBatteryImgId, not from
    // getImgId.
    target.mSettingBattery = Utils.findRequiredViewAsType(source, R.id.setting_list_img_battery, "field 'mSettingBattery'", ImageView.class);
  }

  @Override
  public void unbind() {
    WomanSettingAdapter.ItemViewHolder_battery target = this.target;
    // Guards against calling unbind twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingImg0 = null;
    target.mSettingContent0 = null;
    target.mSettingBattery = null;
  }
}
