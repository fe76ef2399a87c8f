/*
 * Attaches WorldClockTimeZoneListActivity's search field, clear button, time-zone list and side
 * bar by view id, after the base binding has bound its own views. findRequiredViewAsType fails
 * with the given field text when a view is missing or has the wrong type.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.SideBarLayout;

public class WorldClockTimeZoneListActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WorldClockTimeZoneListActivity target;

  public WorldClockTimeZoneListActivity_ViewBinding(WorldClockTimeZoneListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.rvTimeZoneList = Utils.findRequiredViewAsType(source, R.id.rvTimeZoneList, "field 'rvTimeZoneList'", RecyclerView.class);
    target.sidebarView = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebarView'", SideBarLayout.class);
  }

  @Override
  public void unbind() {
    WorldClockTimeZoneListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivClear = null;
    target.rvTimeZoneList = null;
    target.sidebarView = null;

    // This class's fields are cleared first, then the base binding clears its own.
    super.unbind();
  }
}
