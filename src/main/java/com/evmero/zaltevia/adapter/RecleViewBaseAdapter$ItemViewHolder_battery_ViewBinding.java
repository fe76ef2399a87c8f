/*
 * Binds the icon, label and battery image of an ItemViewHolder_battery row, and unbind clears them
 * once; calling unbind again throws.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapter$ItemViewHolder_battery_ViewBinding implements Unbinder {
    private RecleViewBaseAdapter.ItemViewHolder_battery target;

    public RecleViewBaseAdapter$ItemViewHolder_battery_ViewBinding(RecleViewBaseAdapter.ItemViewHolder_battery target, View source) {
        this.target = target;

        // The setting_list_img0 and setting_list_content_0 ids also appear in the two-content row,
        // and each lookup is limited to this row's own views.
        target.mSettingImg0 = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mSettingImg0'", ImageView.class);
        target.mSettingContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mSettingContent0'", TextView.class);
        // Throws if setting_list_img_battery is missing from the row or is not an ImageView.
        target.mSettingBattery = Utils.findRequiredViewAsType(source, R.id.setting_list_img_battery, "field 'mSettingBattery'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapter.ItemViewHolder_battery target = this.target;
        // A repeated unbind sees the target cleared below and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSettingImg0 = null;
        target.mSettingContent0 = null;
        target.mSettingBattery = null;
    }
}
