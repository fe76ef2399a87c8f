/*
 * Binds the history activity's view fields and share click in Butter Knife's generated-binding
 * form. The constructor calls the base binding, looks up each required view in `source`, assigns
 * it to the target's field, and attaches the share listener. unbind undoes this in reverse and may
 * run only once.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BodyComponentHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    public BodyComponentHistoryActivity target;

    /**
     * Kept so that unbind can detach the click listener from the share button.
     */
    public View shareView;

    public BodyComponentHistoryActivity_ViewBinding(BodyComponentHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type; the quoted
        // text names the field in that error.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
        target.tvAppTestCount = Utils.findRequiredViewAsType(source, R.id.tvAppTestCount, "field 'tvAppTestCount'", TextView.class);
        target.tvDeviceTestCount = Utils.findRequiredViewAsType(source, R.id.tvDeviceTestCount, "field 'tvDeviceTestCount'", TextView.class);
        target.tvDetect = Utils.findRequiredViewAsType(source, R.id.tvDetect, "field 'tvDetect'", TextView.class);
        target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
        target.ivDayRight = Utils.findRequiredViewAsType(source, R.id.ivDayRight, "field 'ivDayRight'", ImageView.class);
        target.ivDayLeft = Utils.findRequiredViewAsType(source, R.id.ivDayLeft, "field 'ivDayLeft'", ImageView.class);
        target.rvDeviceTest = Utils.findRequiredViewAsType(source, R.id.rvDeviceTest, "field 'rvDeviceTest'", RecyclerView.class);
        target.rvAppTest = Utils.findRequiredViewAsType(source, R.id.rvAppTest, "field 'rvAppTest'", RecyclerView.class);
        target.ivAppArrow = Utils.findRequiredViewAsType(source, R.id.ivAppArrow, "field 'ivAppArrow'", ImageView.class);
        target.ivDeviceArrow = Utils.findRequiredViewAsType(source, R.id.ivDeviceArrow, "field 'ivDeviceArrow'", ImageView.class);
        target.clAppTest = Utils.findRequiredView(source, R.id.clAppTest, "field 'clAppTest'");
        target.clDeviceTest = Utils.findRequiredView(source, R.id.clDeviceTest, "field 'clDeviceTest'");
        target.llTotalHistory = Utils.findRequiredView(source, R.id.llTotalHistory, "field 'llTotalHistory'");
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.llBodyComponentHead, "field 'headLayout'", LinearLayout.class);
        target.nslBodyComponent = Utils.findRequiredViewAsType(source, R.id.nslBodyComponent, "field 'nslBodyComponent'", NestedScrollView.class);
        target.vDateLayout = Utils.findRequiredView(source, R.id.vDateLayout, "field 'vDateLayout'");

        // The description names onClickShare, and the click goes to a listener built around the
        // target.
        View view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClickShare'");
        shareView = view;
        view.setOnClickListener(new BodyComponentHistoryShareClickListener(target));
    }

    @Override
    public final void unbind() {
        BodyComponentHistoryActivity target = this.target;

        // A second unbind hits this check and throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding releases the target first, then nulls each view field so the activity no
        // longer holds the views.
        this.target = null;

        target.tvDate = null;
        target.tvTotalCount = null;
        target.tvAppTestCount = null;
        target.tvDeviceTestCount = null;
        target.tvDetect = null;
        target.ivCalendar = null;
        target.ivDayRight = null;
        target.ivDayLeft = null;
        target.rvDeviceTest = null;
        target.rvAppTest = null;
        target.ivAppArrow = null;
        target.ivDeviceArrow = null;
        target.clAppTest = null;
        target.clDeviceTest = null;
        target.llTotalHistory = null;
        target.headLayout = null;
        target.nslBodyComponent = null;
        target.vDateLayout = null;

        // Removes the listener so the share button stops referring to the target before the
        // reference is dropped.
        shareView.setOnClickListener(null);
        shareView = null;

        // The base binding is cleared last, mirroring the constructor, which bound it first.
        super.unbind();
    }
}
