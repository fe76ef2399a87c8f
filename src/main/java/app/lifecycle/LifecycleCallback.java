/*
 * Callbacks for per-activity lifecycle stages, plus app-wide onForeground and onBackground, which
 * take no activity.
 */
package app.lifecycle;

import android.app.Activity;

public interface LifecycleCallback {
    void onBackground();

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onForeground();

    void onPause(Activity activity);

    void onPostCreate(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
