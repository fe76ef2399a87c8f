/*
 * Wires the activity's layout by id: it finds the clear, top and bottom views and the log list,
 * stores the clear view and the list in the activity's fields, and gives each button a debouncing
 * listener that calls onLogViewsClick. The button views are kept so that unbind can detach their
 * listeners and drop every reference. unbind may run only once.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ShowLogActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ShowLogActivity target;
    public View clearView;

    public ShowLogActivity_ViewBinding(ShowLogActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method for that error message.
        View clear = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'tvClear' and method 'onLogViewsClick'");
        target.tvClear = Utils.castView(clear, R.id.head_img_right_tv, "field 'tvClear'", TextView.class);
        this.clearView = clear;
        clear.setOnClickListener(new ClearClickListener(target));
        target.rvLogs = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'rvLogs'", RecyclerView.class);

        View top = Utils.findRequiredView(source, R.id.btnToTop, "method 'onLogViewsClick'");
        this.btnToTopView = top;
        top.setOnClickListener(new TopClickListener(target));

        View bottom = Utils.findRequiredView(source, R.id.btnToBottom, "method 'onLogViewsClick'");
        this.btnToBottomView = bottom;
        bottom.setOnClickListener(new BottomClickListener(target));
    }

    @Override
    public final void unbind() {
        ShowLogActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvClear = null;
        target.rvLogs = null;
        this.clearView.setOnClickListener(null);
        this.clearView = null;
        this.btnToTopView.setOnClickListener(null);
        this.btnToTopView = null;
        this.btnToBottomView.setOnClickListener(null);
        this.btnToBottomView = null;
        super.unbind();
    }

    public View btnToTopView;
    public View btnToBottomView;
}
