/*
 * Butter Knife binding for ShowDataActivity. The constructor finds the required RecyclerView
 * show_itemsRecyclerView in the source view and stores it in the activity's RecyclerList field.
 * unbind() clears that field and the stored target before the base class unbinds its own views.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ShowDataActivity_ViewBinding extends BaseActivity_ViewBinding {

    public ShowDataActivity targetActivity;

    public ShowDataActivity_ViewBinding(ShowDataActivity target, View source) {
        super(target, source);

        this.targetActivity = target;

        target.RecyclerList = Utils.findRequiredViewAsType(source, R.id.show_itemsRecyclerView, "field 'RecyclerList'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        ShowDataActivity activity = this.targetActivity;
        // A second unbind() finds the target already null and throws instead of clearing again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            this.targetActivity = null;

            activity.RecyclerList = null;

        }
        super.unbind();
    }
}
