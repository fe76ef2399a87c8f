/*
 * Binds ScanPermissionActivity. It finds the scan button and the location tips view, routes
 * debounced button clicks to confirm, and loads the title, dialog and permission strings into the
 * activity's fields. unbind throws if called a second time. Otherwise it nulls both view fields,
 * removes the click listener kept in viewButton, and then calls the superclass unbind.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ScanPermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ScanPermissionActivity target;

  public View viewButton;

  public ScanPermissionActivity_ViewBinding(final ScanPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.permission_scan, "field 'mButton' and method 'confirm'");
    target.mButton = Utils.castView(view, R.id.permission_scan, "field 'mButton'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // The tips view is bound as a plain View with no click handling; the activity only toggles its
    // visibility.
    target.vLocationTips = Utils.findRequiredView(source, R.id.vLocationTips, "field 'vLocationTips'");

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_bleconnect);
    target.mStrPermissionLocation = res.getString(R.string.permission_locaiton);
    target.mStrPermissionContent = res.getString(R.string.permission_locaiton_content);
    target.mSettingStr = res.getString(R.string.autoreboot_setting);
    target.exitApp = res.getString(R.string.exit_app);
    target.mStrOpenGps = res.getString(R.string.open_gps);
    target.mStrOpenLocatinPermission = res.getString(R.string.open_location);
    target.mStrBluetoothScanPermissionTips = res.getString(R.string.bluetooth_scan_permission);
    target.mStrBluetooth = res.getString(R.string.ssdk_bluetooth);
  }

  @Override
  public final void unbind() {
    ScanPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.vLocationTips = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewButton.setOnClickListener(null);
    viewButton = null;

    super.unbind();
  }
}
