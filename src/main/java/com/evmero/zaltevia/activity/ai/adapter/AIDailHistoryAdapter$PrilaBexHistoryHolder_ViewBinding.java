/*
 * Binds the history row holder's image and detail views by id from the row view, and clears both
 * fields on unbind. Binding fails if the row lacks either view.
 */
package com.evmero.zaltevia.activity.ai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class AIDailHistoryAdapter$PrilaBexHistoryHolder_ViewBinding implements Unbinder {

    public AIDailHistoryAdapter.PrilaBexHistoryHolder target;

    public AIDailHistoryAdapter$PrilaBexHistoryHolder_ViewBinding(AIDailHistoryAdapter.PrilaBexHistoryHolder target, View source) {
        this.target = target;

        target.ivAIPic = Utils.findRequiredViewAsType(source, R.id.ivAIPic, "field 'ivAIPic'", ImageView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        AIDailHistoryAdapter.PrilaBexHistoryHolder target = this.target;
        // target is set to null after the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAIPic = null;
        target.tvDetail = null;
    }

}
