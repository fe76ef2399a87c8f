/*
 * Fills the four view fields of an ItemViewHolder_2content from its inflated row and nulls them on
 * unbind; the constructor must have run first, and a repeated unbind throws.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapter$ItemViewHolder_2content_ViewBinding implements Unbinder {
    private RecleViewBaseAdapter.ItemViewHolder_2content target;

    public RecleViewBaseAdapter$ItemViewHolder_2content_ViewBinding(RecleViewBaseAdapter.ItemViewHolder_2content target, View source) {
        this.target = target;

        // This row shares the setting_list_img0 and setting_list_content_0 ids with the battery
        // row, but each lookup searches only this row's view tree, so the ids do not clash.
        target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mConnectImg'", ImageView.class);
        target.mConnectContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mConnectContent0'", TextView.class);
        target.mConnectContent1 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_1, "field 'mConnectContent1'", TextView.class);
        // findRequiredView only checks that the view exists and does not check its type, because
        // vRedDot is held as a plain View.
        target.vRedDot = Utils.findRequiredView(source, R.id.vRedDot, "field 'vRedDot'");
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapter.ItemViewHolder_2content target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so any later unbind hits the null check above.
        this.target = null;

        target.mConnectImg = null;
        target.mConnectContent0 = null;
        target.mConnectContent1 = null;
        target.vRedDot = null;
    }
}
