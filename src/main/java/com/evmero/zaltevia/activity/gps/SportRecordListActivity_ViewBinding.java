/*
 * Binds SportRecordListActivity's view fields and title-bar clicks to views in the inflated
 * layout, and releases them again. The constructor looks up each required view by id, assigns it
 * to the target's field, and attaches dedicated click listeners to the share and back icons,
 * keeping those views so unbind can detach them. unbind clears the target reference first, so a
 * second call throws IllegalStateException; it then nulls every field and listener before calling
 * the base unbind.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class SportRecordListActivity_ViewBinding extends BaseActivity_ViewBinding {
    public SportRecordListActivity activity;
    public View ivShareView;
    public View ivBackView;

    public SportRecordListActivity_ViewBinding(final SportRecordListActivity target, View source) {
        super(target, source);
        this.activity = target;
        // Each lookup uses Butterknife's findRequiredView helpers, which fail when the id is
        // missing from source; the description string names the field or method in that error.
        target.rvSportRecord = Utils.findRequiredViewAsType(source, R.id.rvSportRecord, "field 'rvSportRecord'", RecyclerView.class);
        target.clEmpty = Utils.findRequiredViewAsType(source, R.id.clEmpty, "field 'clEmpty'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.vTitle = Utils.findRequiredView(source, R.id.vTitle, "field 'vTitle'");
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", SpinKitView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.ivShare, "method 'onTiltBarClick'");
        this.ivShareView = view;
        view.setOnClickListener(new SportRecordListShareClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onTiltBarClick'");
        this.ivBackView = view;
        view.setOnClickListener(new SportRecordListBackClickListener(target));
    }

    @Override
    public final void unbind() {
        SportRecordListActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.rvSportRecord = null;
            target.clEmpty = null;
            target.tvTitle = null;
            target.vTitle = null;
            target.pbLoading = null;
            target.refreshLayout = null;
            // Listeners are detached before the view references are dropped.
            this.ivShareView.setOnClickListener(null);
            this.ivShareView = null;
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            super.unbind();
        }
    }
}
