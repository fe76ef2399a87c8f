/*
 * Supplies the four main-screen fragments to a ViewPager2. It remembers each created fragment by
 * position so the device page can be reached later. The map fills only as ViewPager2 asks for
 * pages, so it starts empty.
 */
package com.evmero.zaltevia.activity;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmero.zaltevia.activity.fragment.DeviceFragment;
import com.evmero.zaltevia.activity.fragment.HomeFragment;
import com.evmero.zaltevia.activity.fragment.SettingFragment;
import com.evmero.zaltevia.activity.fragment.SportFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

    /**
     * Holds the latest fragment created for each position. A recreated page replaces the old
     * entry; entries are never removed.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragments.clear();
    }

    @Override
    public int getItemCount() {
        // A fixed count; positions 0 to 3 match the cases in createFragment.
        return 4;
    }

    /**
     * Pages: 0 home, 1 sport, 2 device, 3 settings. Each new page is kept in fragments.
     */
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new SportFragment();
                break;
            case 2:
                fragment = new DeviceFragment();
                break;
            // Any position above 2 gets the settings fragment.
            default:
                fragment = new SettingFragment();
                break;
        }
        fragments.put(position, fragment);
        return fragment;
    }

    public final DeviceFragment getDeviceFragment() {
        // Returns null until ViewPager2 has created page 2. After a recreation it returns the
        // newest instance.
        return (DeviceFragment) this.fragments.get(2);
    }
}
