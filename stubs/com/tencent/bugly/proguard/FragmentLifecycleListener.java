// Stand-in for Tencent Bugly's fragment lifecycle listener (used by the SDK's own FragmentLifecycleDispatcher in the tree).
package com.tencent.bugly.proguard;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface FragmentLifecycleListener {
    void onFragmentPreAttached(Fragment fragment);

    void onFragmentResumed(Fragment fragment);

    void onFragmentDestroyed(Fragment fragment);

    void onFragmentViewDestroyed(View view);
}
