/*
 * Shows either the A7 or the B8 package screen. The CMD_TYPE extra picks the mode, and refreshData
 * fills two RecyclerViews from EvmeroA7B8CmdManager: one lists the package numbers, the other
 * lists the command or state entries for the current package index. refreshData reads isA7 and the
 * two index fields every time it runs. Anything that changes them, such as A7B8ModeCheckListener
 * or a PackageSelectListener callback, must call it again before the lists change.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.EvmeroA7B8CmdManager;

import java.util.ArrayList;
import java.util.List;

public class A7B8InfoActivity extends BaseActivity implements PackageAdapter.PackageSelectListener {

    @BindView(R.id.rvPackageNumber) RecyclerView rvPackageNumber;
    @BindView(R.id.rvA7B8Info) RecyclerView rvA7B8Info;
    @BindView(R.id.rgA7B8) RadioGroup rgA7B8;

    /**
     * Raw list holding whatever the manager returns for the current mode. The adapter is given
     * this same instance, so clearing or refilling it changes what the adapter shows.
     */
    public final ArrayList cmdInfoList = new ArrayList<>();
    public final ArrayList<PackageItem> packageNumberList = new ArrayList<>();
    public CmdInfoAdapter cmdInfoAdapter = null;

    public boolean isA7 = true;

    /**
     * Each mode keeps its own index, starting at 1, so switching mode and back returns to that
     * mode's last package.
     */
    public int a7PackageIndex = 1;
    public int b8PackageIndex = 1;
    /**
     * Used both as the default for a missing extra and as the A7 type value, so an intent without
     * CMD_TYPE opens in A7 mode.
     */
    public final static int DEFAULT_INDEX = 0;

    @Override
    public final void initData() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("CMD_TYPE", DEFAULT_INDEX);
        // Any other value, for example 1, selects B8.
        isA7 = (type == DEFAULT_INDEX);
        initHeadView(isA7 ? "A7功能包" : "B8开关包");
        // The button is checked before the listener is attached at the end of initData, so setting
        // the initial selection does not fire A7B8ModeCheckListener.
        rgA7B8.check(isA7 ? R.id.rbA7 : R.id.rbB8);
        refreshData();
        rgA7B8.setOnCheckedChangeListener(new A7B8ModeCheckListener(this));
    }

    public final void refreshData() {
        List<PackageItem> packageNumber;
        // The lists are cleared and refilled in place, so the final fields keep the same list
        // instances across refreshes.
        packageNumberList.clear();
        if (isA7) {
            packageNumber = EvmeroA7B8CmdManager.getInstance().getA7PackageNumberList(a7PackageIndex);
        } else {
            packageNumber = EvmeroA7B8CmdManager.getInstance().getB8PackageNumberList(b8PackageIndex);
        }
        packageNumberList.addAll(packageNumber);
        // Every refresh builds a new layout manager and a new adapter instead of notifying the old
        // ones.
        rvPackageNumber.setLayoutManager(new LinearLayoutManager(this));
        PackageAdapter packageAdapter = new PackageAdapter();
        packageAdapter.items = packageNumberList;
        packageAdapter.listener = this;
        rvPackageNumber.setAdapter(packageAdapter);

        cmdInfoList.clear();
        if (isA7) {
            cmdInfoList.addAll(EvmeroA7B8CmdManager.getInstance().getA7CmdInfoBeanListWithPackageIndex(a7PackageIndex));
        } else {
            cmdInfoList.addAll(EvmeroA7B8CmdManager.getInstance().getB8StateInfoListWithPackageIndex(b8PackageIndex));
        }
        cmdInfoAdapter = new CmdInfoAdapter();
        cmdInfoAdapter.beans = cmdInfoList;
        rvA7B8Info.setLayoutManager(new LinearLayoutManager(this));
        rvA7B8Info.setAdapter(cmdInfoAdapter);
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_a7_b8, null);
    }

}
