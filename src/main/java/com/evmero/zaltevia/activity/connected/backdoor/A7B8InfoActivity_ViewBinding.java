/*
 * Binds the three views that A7B8InfoActivity marks with @BindView, on top of the base class
 * binding. The constructor looks up each id in source and casts it, failing when a view is
 * missing. unbind nulls the same fields and can run only once, because a second call throws.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class A7B8InfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    public A7B8InfoActivity activity;

    public A7B8InfoActivity_ViewBinding(A7B8InfoActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.rvPackageNumber = Utils.findRequiredViewAsType(source, R.id.rvPackageNumber, "field 'rvPackageNumber'", RecyclerView.class);
        target.rvA7B8Info = Utils.findRequiredViewAsType(source, R.id.rvA7B8Info, "field 'rvA7B8Info'", RecyclerView.class);
        target.rgA7B8 = Utils.findRequiredViewAsType(source, R.id.rgA7B8, "field 'rgA7B8'", RadioGroup.class);
    }

    @Override
    public final void unbind() {
        A7B8InfoActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.rvPackageNumber = null;
        target.rvA7B8Info = null;
        target.rgA7B8 = null;

        // The base class is unbound only after this class's own fields have been cleared.
        super.unbind();
    }
}
