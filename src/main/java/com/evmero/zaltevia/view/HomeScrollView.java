/*
 * Reports coarse scroll direction and the end of scrolling for a NestedScrollView to a single
 * ScrollListener. onScrollChanged fires down or up callbacks on jumps of more than 20 pixels and
 * toggles isIdle, so each direction is reported once per change; it also stamps lastScrollTime. A
 * weakly held ScrollCheckTask polls every 500 ms until no scroll has arrived for longer than that,
 * then reports the stop. release removes pending checks and the listener.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public class HomeScrollView extends NestedScrollView {
    public interface ScrollListener {
        void onScrollDown();

        void onScrollUp();

        void onScrollStopped();
    }

    /**
     * Quiet period in milliseconds that marks the end of a scroll; it is also the polling
     * interval.
     */
    private final long scrollCheckDelay = 500;
    /**
     * Becomes false when a downward scroll is reported, and true again on an upward scroll or a
     * stop. It changes only while a listener is set.
     */
    private boolean isIdle = true;
    /**
     * -1 means no check is pending; otherwise it holds the time of the latest scroll change.
     */
    private long lastScrollTime = -1;
    private ScrollListener listener;
    private ScrollCheckTask scrollCheckTask;

    public HomeScrollView(Context context) {
        super(context);
        createScrollCheckTask();

    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createScrollCheckTask();

    }


    public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createScrollCheckTask();

    }

    private void createScrollCheckTask() {
        scrollCheckTask = new ScrollCheckTask(this);

    }


    /**
     * Holds the view weakly so a queued check does not keep a discarded view alive; once the view
     * is collected, run does nothing.
     */
    public static class ScrollCheckTask implements Runnable {
        private final WeakReference<HomeScrollView> scrollViewRef;

        public ScrollCheckTask(HomeScrollView scrollView) {
            scrollViewRef = new WeakReference<>(scrollView);
        }

        @Override
        public void run() {
            HomeScrollView myScrollView = scrollViewRef.get();
            if (myScrollView != null) {
                myScrollView.checkScrollIdle();
            }
        }
    }


    /**
     * Example: last change at t=1000 and a check at 1500 gives 500, which is not over 500, so the
     * check reposts. The next check at 2000 sees 1000 elapsed and reports the stop if a downward
     * scroll is still active.
     */
    private void checkScrollIdle() {
        if (System.currentTimeMillis() - lastScrollTime > scrollCheckDelay) {
            lastScrollTime = -1;
            if (!isIdle) {
                if (listener != null) {
                    listener.onScrollStopped();
                    isIdle = true;
                }
            }
        } else {
            postDelayed(scrollCheckTask, scrollCheckDelay);
        }
    }

    public void release() {
        if (scrollCheckTask != null) {
            removeCallbacks(scrollCheckTask);

        }
        listener = null;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes of 20 pixels or less per callback only refresh the timing, not the direction
        // state.
        if (Math.abs(t - oldt) > 20) {
            if (t > oldt) {
                if (isIdle) {
                    if (listener != null) {
                        listener.onScrollDown();
                       isIdle = false;
                    }
                }
            } else {
                if (!isIdle) {
                    if (listener != null) {
                        listener.onScrollUp();
                      isIdle = true;
                    }
                }
            }
        }
        // Starts the polling chain only when none is pending, so at most one check is queued at a
        // time.
        if (lastScrollTime == -1) {
            postDelayed(scrollCheckTask, scrollCheckDelay);
        }
        lastScrollTime = System.currentTimeMillis();

    }

    public ScrollListener getListener() {
        return listener;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }


}
