/*
 * Finishes a load on a SmartRefreshLayout in two runs of one Runnable, counted by step. The first
 * run handles one of three cases of x0 and y0. Only when x0 is Loading with s0 and t0 set does it
 * pass LoadFinish to o and repost itself after delay. The second run gets a delay from
 * s0.onFinish, replays synthetic touch events when o or c0 is set, and posts LoadDelayTask, whose
 * animator listener ends the sequence.
 */
package app.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class LoadFinishTask implements Runnable {
         public final SmartRefreshLayout layout;
         public final int delay;
         public final boolean success;
         public final boolean noMoreData;
         /**
          * 0 for the first run and 1 after the Loading branch reposts this task; any nonzero value
          * takes the finishing path.
          */
         public int step;

        public LoadFinishTask(SmartRefreshLayout layout, int delay, boolean noMoreData) {
            this.layout = layout;
            this.delay = delay;
            this.success = true;
            this.noMoreData = noMoreData;
            this.step = 0;
        }

    @Override
    public final void run() {
        final SmartRefreshLayout refresh = layout;
        // The three branches are exclusive, and only the Loading branch returns early, so the
        // other two also reach the noMoreData step below.
        if (step == 0) {
            if (refresh.x0 == RefreshState.None && refresh.y0 == RefreshState.Loading) {
                refresh.y0 = RefreshState.None;
            } else if (refresh.N0 != null && (refresh.x0.isDragging || refresh.x0 == RefreshState.LoadReleased) && refresh.x0.isFooter) {
                refresh.N0.setDuration(0);
                refresh.N0.cancel();
                refresh.N0 = null;
                if (refresh.w0.a(0) == null) {
                    refresh.o(RefreshState.None);
                } else {
                    refresh.o(RefreshState.PullUpCanceled);
                }
            } else if (refresh.x0 == RefreshState.Loading && refresh.s0 != null && refresh.t0 != null) {//正在刷新
                // step is bumped before reposting so the delayed run takes the else branch;
                // returning here leaves noMoreData to LoadAnimEndListener.
                step++;
                refresh.v0.postDelayed(this, delay);
                refresh.o(RefreshState.LoadFinish);
                return;
            }
            if (noMoreData) {
                refresh.q(true);
            }
        } else {
            // A return of Integer.MAX_VALUE stops the task here: no touch replay and no
            // LoadDelayTask.
            int delayed = refresh.s0.onFinish(refresh, success);
            if (delayed < Integer.MAX_VALUE) {
                // tempFixOffset is c, reduced by at most i0 when resetNoMoreData holds. Example: c
                // = -120 and i0 = 100 give -120 - max(-120, -100) = -20, and c = -80 gives 0. With
                // resetNoMoreData false, c = -50 stays -50.
                boolean resetNoMoreData = noMoreData && refresh.I && refresh.c < 0 && refresh.t0.a();
                int tempFixOffset = refresh.c - (resetNoMoreData ? Math.max(refresh.c, -refresh.i0) : 0);
                if (refresh.o || refresh.c0) {
                    final long time = System.currentTimeMillis();
                    if (refresh.o) {
                        refresh.j = refresh.l;
                        refresh.e = refresh.c - tempFixOffset;
                        refresh.o = false;
                        // When H is set, the synthetic DOWN and MOVE are shifted by tempFixOffset,
                        // and the DOWN lies 2*b past the MOVE: l = 500, b = 8 and no shift give
                        // DOWN at 516 and MOVE at 500.
                        final float percent = refresh.l + (refresh.H ? tempFixOffset : 0) + refresh.b * 2;
                        SmartRefreshLayout.d(refresh, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refresh.k, percent, 0));
                        SmartRefreshLayout.e(refresh, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refresh.k, refresh.l + (refresh.H ? tempFixOffset : 0), 0));
                    }
                    if (refresh.c0) {
                        refresh.b0 = 0;
                        SmartRefreshLayout.f(refresh, MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, refresh.k, refresh.l, 0));
                        refresh.c0 = false;
                        refresh.e = 0;
                    }
                }
                // LoadDelayTask waits for the onFinish delay only when c is negative; otherwise it
                // is posted with no delay.
                refresh.v0.postDelayed(new LoadDelayTask(tempFixOffset), refresh.c < 0 ? delayed : 0);
            }
        }
    }

     class LoadDelayTask implements Runnable {
                final LoadFinishTask owner;
                final int tempFixOffset;
                 LoadDelayTask(int tempFixOffset) {
                    this.owner = LoadFinishTask.this;
                    this.tempFixOffset = tempFixOffset;
                }

         @Override
        public final void run() {
            final SmartRefreshLayout refresh = owner.layout;
            ValueAnimator.AnimatorUpdateListener updateListener = null;
            // With O set and a negative offset, the listener from t0.e(c) is applied once with a
            // 0-to-0 animator, and its presence later selects the reset branch below.
            if (refresh.O && tempFixOffset < 0) {
                updateListener = refresh.t0.e(refresh.c);
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(ValueAnimator.ofInt(0, 0));
                }
            }
            class LoadAnimEndListener extends AnimatorListenerAdapter {
                        final LoadDelayTask owner;
                        LoadAnimEndListener(LoadDelayTask owner) {
                            this.owner = owner;
                        }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    // The end of a zero-duration animator is ignored, so only a real animation's
                    // end or the direct null call below clears C0, applies noMoreData and moves
                    // LoadFinish to None.
                    if (animation == null || animation.getDuration() != 0) {
                        owner.owner.layout.C0 = false;
                        if (owner.owner.noMoreData) {
                            owner.owner.layout.q(true);
                        }
                        if (owner.owner.layout.x0 == RefreshState.LoadFinish) {
                            owner.owner.layout.o(RefreshState.None);
                        }
                    }
                }
            }
            Animator animator = null;
            LoadAnimEndListener listener = new LoadAnimEndListener(this);
            // Positive c uses w0.a(0). A listener or zero c resets through w0.b and w0.d with no
            // animator. With noMoreData and I, w0.a(-i0) is used only when c is below -i0 (for
            // example c = -150 and i0 = 100); otherwise w0.a(0) is used.
            if (owner.layout.c > 0) {
                animator = owner.layout.w0.a(0);
            } else if (updateListener != null || owner.layout.c == 0) {
                if (refresh.N0 != null) {
                    refresh.N0.setDuration(0);
                    refresh.N0.cancel();
                    refresh.N0 = null;
                }
                refresh.w0.b(0, false);
                refresh.w0.d(RefreshState.None);
            } else if (owner.noMoreData && refresh.I) {
                int offset = -refresh.i0;
                if (refresh.c < offset) {
                    animator = refresh.w0.a(offset);
                } else {
                    refresh.o(RefreshState.None);
                }
            } else {
                animator = refresh.w0.a(0);
            }
            final Animator anim = animator;
            if (anim != null) {
                anim.addListener(listener);
            } else {
                // Without an animator the listener is called directly with null, so the clean-up
                // still runs.
                listener.onAnimationEnd(null);
            }
        }

    }

}
