/*
 * Binds WorldClockListActivity's fields to views in the inflated layout and wires the add button,
 * matching its Butter Knife annotations. The constructor looks up each view by id, casts it,
 * stores it on the activity, attaches ToAddClickListener to btnAdd and loads the please_contact
 * string. unbind nulls those fields and detaches the listener, and can run only once per binding.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class WorldClockListActivity_ViewBinding extends BaseActivity_ViewBinding {
    public WorldClockListActivity target;

    public View viewBtnAdd;

    public WorldClockListActivity_ViewBinding(final WorldClockListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has another type; the description
        // string names the field in that error.
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.tvSortTips = Utils.findRequiredViewAsType(source, R.id.tvSortTips, "field 'tvSortTips'", TextView.class);
        target.tvOtherTime = Utils.findRequiredViewAsType(source, R.id.tvOtherTime, "field 'tvOtherTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvClockName = Utils.findRequiredViewAsType(source, R.id.tvClockName, "field 'tvClockName'", TextView.class);
        target.tvClockInfo = Utils.findRequiredViewAsType(source, R.id.tvClockInfo, "field 'tvClockInfo'", TextView.class);
        // btnAdd is looked up as a plain View first and kept in viewBtnAdd, so unbind can still
        // remove its listener after the activity field is cleared.
        View view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'toAdd'");
        target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
        viewBtnAdd = view;
        view.setOnClickListener(new ToAddClickListener(target));
        target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.vHeader, "field 'mHomeLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvWorldClock, "field 'recyclerView'", RecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();

        // The string is read from the resources of the source view's Context.
        target.strWorldContact = res.getString(R.string.please_contact);
    }

    @Override
    public final void unbind() {
        WorldClockListActivity target = this.target;
        // A null target means unbind already ran; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivEmpty = null;
        target.tvEmpty = null;
        target.tvSortTips = null;
        target.tvOtherTime = null;
        target.tvTime = null;
        target.tvClockName = null;
        target.tvClockInfo = null;
        target.btnAdd = null;
        target.mHomeLayout = null;
        target.recyclerView = null;

        // Removing the listener drops the button's reference to the activity through
        // ToAddClickListener.
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;

        super.unbind();
    }
}
