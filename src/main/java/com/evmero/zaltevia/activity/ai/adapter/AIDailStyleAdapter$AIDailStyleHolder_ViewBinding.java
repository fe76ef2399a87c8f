/*
 * Binds the style row holder's preview image, check mark and style name by id from the row view,
 * and sets all three fields back to null on unbind. A row missing any of these ids fails at bind
 * time. Unbind can run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.evmero.zaltevia.activity.ai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class AIDailStyleAdapter$AIDailStyleHolder_ViewBinding implements Unbinder {

    public AIDailStyleAdapter.AIDailStyleHolder target;

    public AIDailStyleAdapter$AIDailStyleHolder_ViewBinding(AIDailStyleAdapter.AIDailStyleHolder target,
                                                            View source) {
        this.target = target;

        target.ivAIPic = Utils.findRequiredViewAsType(source, R.id.ivAIPic, "field 'ivAIPic'", ImageView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
        target.tvPrilaBexStyle = Utils.findRequiredViewAsType(source, R.id.tvPrilaBexStyle, "field 'tvPrilaBexStyle'", TextView.class);
    }

    @Override
    public void unbind() {
        AIDailStyleAdapter.AIDailStyleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAIPic = null;
        target.ivCheck = null;
        target.tvPrilaBexStyle = null;
    }

}
