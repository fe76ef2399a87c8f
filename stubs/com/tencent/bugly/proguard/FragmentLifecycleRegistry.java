// Stand-in for Tencent Bugly's fragment lifecycle registry interface (implemented by the SDK's FragmentLifecycleDispatcher in the tree).
package com.tencent.bugly.proguard;

import android.app.Activity;

public interface FragmentLifecycleRegistry {
    void addListener(FragmentLifecycleListener listener);

    void removeListener(FragmentLifecycleListener listener);

    void registerActivity(Activity activity);

    void unregisterActivity(Activity activity);

    boolean isFragmentActivity(Activity activity);
}
