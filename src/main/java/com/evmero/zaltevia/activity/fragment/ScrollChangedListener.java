/*
 * Forwards every scroll change of the observed view tree to HomeFragment.onPageScrolled.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.ViewTreeObserver;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HomeFragment fragment;

    public ScrollChangedListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onScrollChanged() {
        int state = HomeFragment.staticState;
        fragment.onPageScrolled();
    }
}
