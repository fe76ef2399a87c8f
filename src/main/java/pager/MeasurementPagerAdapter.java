/*
 * Pager adapter that serves fragments from a list, by position; the behavior flag goes to
 * FragmentPagerAdapter unchanged.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a screen's fragments (e.g. manual and automatic measurement tabs). */
public class MeasurementPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is held as given, not copied; getCount and getItem read it live.
     */
    private final List<? extends Fragment> fragments;

    public MeasurementPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
