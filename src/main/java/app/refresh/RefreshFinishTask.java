/*
 * Two-run Runnable that finishes a refresh on a SmartRefreshLayout, counted by step. The first run
 * handles one of three cases of x0 and y0; when x0 is Refreshing, it passes RefreshFinish to o and
 * reposts itself after delay. The second run gets a delay from r0.onFinish, replays synthetic
 * touch events, and then chooses how to bring c back to 0 from its sign.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class RefreshFinishTask implements Runnable {
    public final SmartRefreshLayout layout;
    public final int delay;
    public final boolean success;
    /**
     * Tri-state: TRUE calls q(true) at the end of the first run, FALSE calls q(false) only in the
     * Refreshing branch, and null calls neither.
     */
    public final Boolean noMoreData;
    public int step;

    public RefreshFinishTask(SmartRefreshLayout layout, int delay, Boolean noMoreData) {
        this.layout = layout;
        this.delay = delay;
        this.success = true;
        this.noMoreData = noMoreData;
        this.step = 0;
    }

    @Override
    public final void run() {
        final SmartRefreshLayout refresh = layout;
        // The Refreshing branch does not return, so the TRUE check below also runs after the
        // repost.
        if (step == 0) {
            if (refresh.x0 == RefreshState.None && refresh.y0 == RefreshState.Refreshing) {
                refresh.y0 = RefreshState.None;
            } else if (refresh.N0 != null && refresh.x0.isHeader && (refresh.x0.isDragging || refresh.x0 == RefreshState.RefreshReleased)) {
                refresh.N0.setDuration(0);
                refresh.N0.cancel();
                refresh.N0 = null;
                if (refresh.w0.a(0) == null) {
                    refresh.o(RefreshState.None);
                } else {
                    refresh.o(RefreshState.PullDownCanceled);
                }
            } else if (refresh.x0 == RefreshState.Refreshing && refresh.r0 != null && refresh.t0 != null) {//正在刷新
                step++;
                refresh.v0.postDelayed(this, delay);
                refresh.o(RefreshState.RefreshFinish);
                if (noMoreData == Boolean.FALSE) {
                    refresh.q(false);
                }
            }
            if (noMoreData == Boolean.TRUE) {
                refresh.q(true);
            }
        } else {
            int delayed = refresh.r0.onFinish(refresh, success);
            // A return of Integer.MAX_VALUE from onFinish ends the task with no replay or reset.
            if (delayed < Integer.MAX_VALUE) {
                if (refresh.o || refresh.c0) {
                    final long time = System.currentTimeMillis();
                    if (refresh.o) {
                        refresh.j = refresh.l;
                        refresh.e = 0;
                        refresh.o = false;
                        // The DOWN lies 2*b before the MOVE and both are shifted by c: l = 500, c
                        // = 100 and b = 8 give DOWN at 584 and MOVE at 600.
                        final float percent = refresh.l + refresh.c - refresh.b * 2;
                        SmartRefreshLayout.a(refresh, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refresh.k, percent, 0));
                        SmartRefreshLayout.b(refresh, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refresh.k, refresh.l + refresh.c, 0));
                    }
                    if (refresh.c0) {
                        refresh.b0 = 0;
                        SmartRefreshLayout.c(refresh, MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, refresh.k, refresh.l, 0));
                        refresh.c0 = false;
                        refresh.e = 0;
                    }
                }
                // Positive c calls g(0, delayed, A, g) and, when P is set, adds t0.e(c)'s update
                // listener. Negative c makes the same call without it. Zero c resets through w0 at
                // once.
                if (refresh.c > 0) {
                    ValueAnimator animator = refresh.g(0,delayed,refresh.A,refresh.g);
                    ValueAnimator.AnimatorUpdateListener listener;
                    if (refresh.P) {
                        listener = refresh.t0.e(refresh.c);
                    } else {
                        listener = null;
                    }
                    if (animator != null && listener != null) {
                        animator.addUpdateListener(listener);
                    }
                } else if (refresh.c < 0) {
                    refresh.g(0, delayed,refresh.A,refresh.g);
                } else {
                    refresh.w0.b(0, false);
                    refresh.w0.d(RefreshState.None);
                }
            }
        }
    }

}
