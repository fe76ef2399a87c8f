/*
 * Binds the twelve help TextViews and the header title string of BleScanHelpActivity from a view
 * tree, and clears the view fields on unbind. The constructor resolves each id with a required
 * lookup, so any id missing from the layout makes binding fail at once. unbind may run only once
 * per binding.
 */
package com.evmero.zaltevia.ble;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BleScanHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BleScanHelpActivity target;

    /**
     * Searches the activity's decor view, so the content view has to be set before this
     * constructor runs.
     */
    public BleScanHelpActivity_ViewBinding(BleScanHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // Clearing the target first makes a repeated unbind throw IllegalStateException rather
        // than touching a released activity.
        BleScanHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewQ5 = null;
        target.textViewQ4 = null;
        target.textViewQ3 = null;
        target.textViewQ2 = null;
        target.textViewQ1 = null;
        target.textViewQ0 = null;

        target.textViewA5 = null;
        target.textViewA4 = null;
        target.textViewA3 = null;
        target.textViewA2 = null;
        target.textViewA1 = null;
        target.textViewA0 = null;

        // This binding attaches no listeners, so only fields are cleared before the base class
        // unbinds its part. mStrHeadTitle keeps its value.
        super.unbind();
    }

    public BleScanHelpActivity_ViewBinding(BleScanHelpActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType finds the view and checks that it is a TextView. It throws with
        // the quoted field name if the id is absent or the view is another type.
        target.textViewQ5 = Utils.findRequiredViewAsType(source, R.id.help_q5, "field 'textViewQ5'", TextView.class);
        target.textViewQ4 = Utils.findRequiredViewAsType(source, R.id.help_q4, "field 'textViewQ4'", TextView.class);
        target.textViewQ3 = Utils.findRequiredViewAsType(source, R.id.help_q3, "field 'textViewQ3'", TextView.class);
        target.textViewQ2 = Utils.findRequiredViewAsType(source, R.id.help_q2, "field 'textViewQ2'", TextView.class);
        target.textViewQ1 = Utils.findRequiredViewAsType(source, R.id.help_q1, "field 'textViewQ1'", TextView.class);
        target.textViewQ0 = Utils.findRequiredViewAsType(source, R.id.help_q0, "field 'textViewQ0'", TextView.class);

        target.textViewA5 = Utils.findRequiredViewAsType(source, R.id.help_a5, "field 'textViewA5'", TextView.class);
        target.textViewA4 = Utils.findRequiredViewAsType(source, R.id.help_a4, "field 'textViewA4'", TextView.class);
        target.textViewA3 = Utils.findRequiredViewAsType(source, R.id.help_a3, "field 'textViewA3'", TextView.class);
        target.textViewA2 = Utils.findRequiredViewAsType(source, R.id.help_a2, "field 'textViewA2'", TextView.class);
        target.textViewA1 = Utils.findRequiredViewAsType(source, R.id.help_a1, "field 'textViewA1'", TextView.class);
        target.textViewA0 = Utils.findRequiredViewAsType(source, R.id.help_a0, "field 'textViewA0'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Read from the source view's context and written into the field that the activity passes
        // to initHeadView.
        target.mStrHeadTitle = res.getString(R.string.head_title_blescan_help);
    }

}
