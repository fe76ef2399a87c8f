/*
 * Looks up the image and text views of an ItemViewHolder_1content row by id, stores them in the
 * holder, and clears them again on unbind, which works only once per binding.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapter$ItemViewHolder_1content_ViewBinding implements Unbinder {
    private RecleViewBaseAdapter.ItemViewHolder_1content target;

    public RecleViewBaseAdapter$ItemViewHolder_1content_ViewBinding(RecleViewBaseAdapter.ItemViewHolder_1content target, View source) {
        this.target = target;

        // Throws, naming 'mSettingImg' in the message, if the row has no setting_list_img view or
        // that view is not an ImageView, so the layout and the holder must agree.
        target.mSettingImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img, "field 'mSettingImg'", ImageView.class);
        target.mSettingContent = Utils.findRequiredViewAsType(source, R.id.setting_list_content, "field 'mSettingContent'", TextView.class);
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapter.ItemViewHolder_1content target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSettingImg = null;
        target.mSettingContent = null;
    }
}
