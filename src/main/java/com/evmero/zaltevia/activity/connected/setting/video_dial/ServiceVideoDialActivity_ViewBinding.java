/*
 * Fills the activity's view and string fields by resource id, and wires the reload button to a
 * ReloadClickListener. unbind clears the same fields and the listener, and may run only once.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ServiceVideoDialActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ServiceVideoDialActivity activity;

    private View reloadButtonView;


    public ServiceVideoDialActivity_ViewBinding(ServiceVideoDialActivity target, View source) {
        super(target, source);
        activity = target;

        target.rvDialFaces = Utils.findRequiredViewAsType(source, R.id.rvDialFaces, "field 'rvDialFaces'", RecyclerView.class);
        target.mAnimationImg = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'mAnimationImg'", ImageView.class);
        target.tvLoadingState = Utils.findRequiredViewAsType(source, R.id.tvLoadingState, "field 'tvLoadingState'", TextView.class);
        // The button is looked up untyped first so that the same view can be cast into the field
        // and kept for removing its listener in unbind.
        View view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onLoadBut'");

        target.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", Button.class);
        reloadButtonView = view;
        view.setOnClickListener(new ReloadClickListener(target));

        target.vLoading = Utils.findRequiredView(source, R.id.clLoading, "field 'vLoading'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btn2Top = Utils.findRequiredViewAsType(source, R.id.btn2Top, "field 'btn2Top'", ImageView.class);

        // The strings come from the resources of the layout's context, matching the activity's
        // BindString fields.
        Resources res = source.getContext().getResources();
        target.mStrWatchUILoading = res.getString(R.string.ai_message_material_loading);
        target.mStrWatchUILoadFail = res.getString(R.string.ai_message_material_load_failure);
        target.mStrNetWork = res.getString(R.string.command_network_err);
    }


    @Override
    public void unbind() {
        ServiceVideoDialActivity object = activity;
        if (object == null) {
            // A second unbind finds the activity reference already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        object.rvDialFaces = null;
        object.mAnimationImg = null;
        object.tvLoadingState = null;
        object.btnReload = null;
        object.vLoading = null;
        object.refreshLayout = null;
        object.btn2Top = null;

        // The listener holds the activity, so it is detached before the button reference is
        // dropped.
        reloadButtonView.setOnClickListener(null);
        reloadButtonView = null;
        super.unbind();
    }

}
