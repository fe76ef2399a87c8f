/*
 * Base for view holders that bind their views with ButterKnife and repaint themselves on the UI
 * thread. Callers attach the fragment and activity through bindContext, then setTitleAndRefresh
 * stores a title and posts OwnerActionRunner, which calls the subclass's refresh.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.evmero.zaltevia.activity.fragment.HomeFragment;

public abstract class BaseHolder implements View.OnClickListener {
    public Activity activity;
    public Context appContext;
    public HomeFragment fragment;
    public String title;

    public BaseHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public final void bindContext(HomeFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    public void setTitleAndRefresh(String title, boolean refresh) {
        this.title = title;
        // Until bindContext has set an activity, only the title is stored and refresh is never
        // called.
        if (activity != null) {
            activity.runOnUiThread(new OwnerActionRunner(this));
        }
    }

    public abstract void refresh();
}
