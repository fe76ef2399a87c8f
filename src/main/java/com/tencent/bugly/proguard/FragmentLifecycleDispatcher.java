/*
 * Forwards fragment lifecycle events from support FragmentManagers to a set of listeners. One
 * shared instance from getInstance is registered with each FragmentActivity's manager by
 * registerActivity. The manager then calls the overridden callbacks, and each callback passes the
 * event to every listener. unregisterActivity detaches the instance from that activity's manager
 * again.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.bugly.common.util.ClassUtil;

import java.util.concurrent.CopyOnWriteArraySet;

public class FragmentLifecycleDispatcher extends FragmentManager.FragmentLifecycleCallbacks implements FragmentLifecycleRegistry {
    public static final String FRAGMENT_ACTIVITY_NAME = "androidx.fragment.app.FragmentActivity";

    /**
     * Copy-on-write set: a listener added or removed during dispatch does not disturb the loop in
     * progress, and adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<FragmentLifecycleListener> listeners = new CopyOnWriteArraySet<>();

    public static FragmentLifecycleDispatcher getInstance() {
        return FragmentLifecycleDispatcher.Holder.instance;
    }

    @Override
    public void addListener(FragmentLifecycleListener listener) {
        // Null listeners are ignored, so the dispatch loops never meet null.
        if(listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(FragmentLifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void registerActivity(Activity activity) {
        // Activities that are not FragmentActivity instances are skipped silently and produce no
        // fragment events.
        if(activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            // The true flag also reports fragments nested inside other fragments, not only the
            // activity's top-level ones.
            fm.registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public void unregisterActivity(Activity activity) {
        if(activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            fm.unregisterFragmentLifecycleCallbacks(this);
        }
    }

    @Override
    public boolean isFragmentActivity(Activity activity) {
        // Checks by class name through ClassUtil rather than with instanceof as registerActivity
        // does.
        return ClassUtil.objectIsInstanceClass(activity, FRAGMENT_ACTIVITY_NAME);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        for(FragmentLifecycleListener listener: listeners) {
            listener.onFragmentDestroyed(f);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        for(FragmentLifecycleListener listener: listeners) {
            listener.onFragmentResumed(f);
        }
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentPreAttached(fm, f, context);
        for(FragmentLifecycleListener listener: listeners) {
            listener.onFragmentPreAttached(f);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        // Listeners receive the view rather than the fragment, so the event is dropped when the
        // fragment has no view.
        View view = f.getView();
        if(view != null) {
            for(FragmentLifecycleListener listener: listeners) {
                listener.onFragmentViewDestroyed(view);
            }
        }
    }

    /**
     * The instance is created when Holder is first used, and class initialization runs that only
     * once.
     */
    public static final class Holder {
        public static final FragmentLifecycleDispatcher instance = new FragmentLifecycleDispatcher();
    }

}
