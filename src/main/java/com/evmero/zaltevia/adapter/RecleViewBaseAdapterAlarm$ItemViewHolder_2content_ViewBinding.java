/*
 * Binds the four views of a two-content alarm row holder to its fields and releases them again in
 * ButterKnife style. The constructor looks each view up once by ID inside the row's view and
 * stores it on the holder. unbind clears the same fields, and it may run only once per binding.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class RecleViewBaseAdapterAlarm$ItemViewHolder_2content_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled and cleared. It is set to null by unbind, which marks the
     * binding as spent.
     */
    private RecleViewBaseAdapterAlarm.ItemViewHolder_2content target;

    public RecleViewBaseAdapterAlarm$ItemViewHolder_2content_ViewBinding(RecleViewBaseAdapterAlarm.ItemViewHolder_2content target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the ID is absent or has another type, and the
        // quoted text names the field in that error. A layout missing any of these four IDs
        // therefore cannot build a holder.
        target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mConnectImg'", ImageView.class);
        target.mConnectContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mConnectContent0'", TextView.class);
        target.mConnectContent0_1 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0_1, "field 'mConnectContent0_1'", TextView.class);
        target.mConnectContent1 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_1, "field 'mConnectContent1'", TextView.class);
    }

    @Override
    public void unbind() {
        RecleViewBaseAdapterAlarm.ItemViewHolder_2content target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConnectImg = null;
        target.mConnectContent0 = null;
        target.mConnectContent0_1 = null;
        target.mConnectContent1 = null;
    }
}
