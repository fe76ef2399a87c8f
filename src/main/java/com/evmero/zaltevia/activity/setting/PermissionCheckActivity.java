/*
 * Lists two background permissions in a RecyclerView, auto-start and battery management, each
 * built as a PermissionCheck row. A tap on a row comes back to OnRecycleViewClick through the
 * adapter. The row's permission type there picks which system settings helper opens.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.PermissionCheckAdapter;
import com.evmero.zaltevia.modle.PermissionCheck;
import com.evmero.zaltevia.modle.PermissionType;
import com.evmero.zaltevia.util.BatterySettingUtil;
import com.evmero.zaltevia.util.SecurityManageSettingUtil;

import java.util.ArrayList;

import listener.RecycleItemClickListener;

/**
 * Background-permission check list of the settings tab: auto-start and battery optimisation, each
 * row opening the system page where the user allows it.
 */
public class PermissionCheckActivity extends BaseActivity implements RecycleItemClickListener {
    /**
     * Row order here is the adapter's position order, so position 0 is auto-start and 1 is battery
     * management.
     */
    public final ArrayList<PermissionCheck> permissionChecks = new ArrayList<>();

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_permission_check, null);
    }

    @Override
    public void initData() {
        initHeadView(getString(R.string.setting_permission));
        // Both rows use the same icon and pass false as the last argument, so they start in the
        // same state.
        permissionChecks.add(new PermissionCheck(PermissionType.AUTO_RUN_MANAGER, R.drawable.permission_icon_start_background,
                getString(R.string.autoreboot_setting), getString(R.string.autoboot_title_descripter_expamle), false));
        permissionChecks.add(new PermissionCheck(PermissionType.BATTERY_MANAGER, R.drawable.permission_icon_start_background,
                getString(R.string.permission_control), getString(R.string.background_des_str_0), false));
        RecyclerView recyclerView = findViewById(R.id.rvPermission);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PermissionCheckAdapter adapter = new PermissionCheckAdapter(this, permissionChecks);
        // Registers this activity as the adapter's click target, which is what routes a tap to
        // OnRecycleViewClick.
        adapter.setBleItemOnclick(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void OnRecycleViewClick(int position) {
        // Only AUTO_RUN_MANAGER opens the security-manage page; any other type, here the battery
        // row at position 1, opens the battery page.
        if (permissionChecks.get(position).getPermissionType() == PermissionType.AUTO_RUN_MANAGER) {
            new SecurityManageSettingUtil(this).toSecurityManageUI();
        } else {
            new BatterySettingUtil(this).toBatteryUI();
        }
    }
}
