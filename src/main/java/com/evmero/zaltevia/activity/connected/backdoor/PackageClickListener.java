/*
 * Handles a tap on a package number. When a listener is set, it records the tapped packageIndex on
 * A7B8InfoActivity as the A7 or B8 index, reloads that activity's command list for the package and
 * refreshes it. It then marks only the tapped position as selected and redraws the package list.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import com.evmero.zaltevia.ble.EvmeroA7B8CmdManager;

public final class PackageClickListener implements View.OnClickListener {
    public final PackageAdapter adapter;
    public final PackageItem item;
    public final int position;

    public PackageClickListener(PackageAdapter adapter, PackageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            A7B8InfoActivity a7b8InfoActivity = (A7B8InfoActivity) adapter.listener;
            if (a7b8InfoActivity.isA7) {
                a7b8InfoActivity.a7PackageIndex = item.packageIndex;
            } else {
                a7b8InfoActivity.b8PackageIndex = item.packageIndex;
            }

            // The list is cleared and refilled in place rather than replaced, so existing
            // references to it see the new commands.
            a7b8InfoActivity.cmdInfoList.clear();
            a7b8InfoActivity.cmdInfoList.addAll(a7b8InfoActivity.isA7 ? EvmeroA7B8CmdManager.getInstance().getA7CmdInfoBeanListWithPackageIndex(item.packageIndex) : EvmeroA7B8CmdManager.getInstance().getB8StateInfoListWithPackageIndex(item.packageIndex));
            a7b8InfoActivity.cmdInfoAdapter.notifyDataSetChanged();
        }

        // Runs whether or not a listener is set. For example, tapping position 2 of 5 leaves only
        // item 2 selected.
        int position = 0;
        for (int size = adapter.items.size(); position < size; ++position) {
            adapter.items.get(position).selected = position == this.position;
        }

        adapter.notifyDataSetChanged();
    }
}
