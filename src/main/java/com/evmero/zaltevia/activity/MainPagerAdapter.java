package com.evmero.zaltevia.activity;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmero.zaltevia.activity.fragment.DeviceFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

    /**
     * Page fragments keyed by position. The map is empty after construction, so getDeviceFragment
     * returns null until position 2 is stored.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragments.clear();
    }

    @Override
    public int getItemCount() {
        // There are always four pages, and position 2 is the device page.
        return 4;
    }

    public final DeviceFragment getDeviceFragment() {
        return (DeviceFragment) this.fragments.get(2);
    }
}
