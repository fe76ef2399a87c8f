/*
 * Binds BleScanActivity's views, click handlers and strings from a layout root using the
 * ButterKnife binding pattern, and releases them again. The constructor looks up each required
 * view by id and stores it on the activity. It then hooks two click listeners that call back into
 * the activity and copies string resources into activity fields. unbind reverses the view and
 * listener part and may run only once.
 */
package com.evmero.zaltevia.ble;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BleScanActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BleScanActivity target;

    private View promissLayoutView;
    private View helperTvView;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set when this runs or the required lookups fail.
     */
    public BleScanActivity_ViewBinding(BleScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // Nulling the target first makes a second call throw instead of clearing twice. The string
        // fields set by the constructor are left unchanged.
        BleScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPromissLayout = null;
        target.mSwipefreshlayout = null;
        target.mRecycleView = null;
        target.emptyView = null;
        target.btnReScan = null;
        target.baseHelperTv = null;

        // Listeners are detached before the references are dropped, so the views stop holding the
        // anonymous listeners that capture the activity.
        promissLayoutView.setOnClickListener(null);
        promissLayoutView = null;
        helperTvView.setOnClickListener(null);
        helperTvView = null;

        // super.unbind runs last, so the base class clears its own bindings after this subclass
        // has cleared its own.
        super.unbind();
    }

    public BleScanActivity_ViewBinding(final BleScanActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error. The same View is kept in promissLayoutView so
        // that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.bleconnect_scan, "field 'mPromissLayout' and method 'click'");
        target.mPromissLayout = Utils.castView(view, R.id.bleconnect_scan, "field 'mPromissLayout'", RelativeLayout.class);
        promissLayoutView = view;
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables, so a fast
        // double tap does not trigger click() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
        target.mSwipefreshlayout = Utils.findRequiredViewAsType(source, R.id.bleconnect_swipeRefreshLayout, "field 'mSwipefreshlayout'", SwipeRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.bleconnect_itemsRecyclerView, "field 'mRecycleView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.btnReScan = Utils.findRequiredViewAsType(source, R.id.btnReScan, "field 'btnReScan'", Button.class);
        view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'toBleScanHelp'");
        target.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
        helperTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBleScanHelp();
            }
        });

        // Strings are looked up once at bind time from the source view's context, so they reflect
        // the resources in effect at that moment.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_bleconnect);
        target.mStrOpenGps = res.getString(R.string.open_gps);
        target.mStrBluetooth = res.getString(R.string.ssdk_bluetooth);
        target.mStrBluetoothScanPermissionTips = res.getString(R.string.bluetooth_scan_permission);
        target.mStrOpenLocatinPermission = res.getString(R.string.open_location);
        target.helperStr = res.getString(R.string.ai_help);
        target.mStrFindBle = res.getString(R.string.samsung_cannot_findble);
        target.mStrRemind = res.getString(R.string.command_remaind);
        target.mStrNo = res.getString(R.string.fgm_home_binder_dialog_no);
        target.mStrOK = res.getString(R.string.fgm_home_binder_dialog_ok);
        target.mStrLastConnect = res.getString(R.string.ble_connect_last_disconnect);
        target.mBinderDevice = res.getString(R.string.bleconnected_item_pairaccount);
        target.mCannotFindServer = res.getString(R.string.blescan_help_4_title);

    }
}
