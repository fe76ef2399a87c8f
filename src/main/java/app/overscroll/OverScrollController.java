/*
 * Moves a scrollable view, and optional header and footer views, vertically by an over-scroll
 * offset, and passes animated leftover distance back to the scroll target. beginScroll records a
 * starting offset only when the target can still scroll that way. onAnimationUpdate then scrolls
 * the target by the gap between each animated value and lastOffset, so beginScroll must set
 * lastOffset before the animator runs. canScrollUp and canScrollDown combine the enable flags with
 * the edge checker on edgeCheckView.
 */
package app.overscroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import refresh.listener.NestedScrollTarget;
import scrolledge.ScrollEdgeChecker;
import touchutil.ViewTouchUtils;

public final class OverScrollController implements NestedScrollTarget, ValueAnimator.AnimatorUpdateListener {
    public View scrollTarget;

    public final View rootView;
    public View edgeCheckView;
    /**
     * Last animated value already applied as scroll; it starts at 0 and is set by beginScroll and
     * by every animation frame.
     */
    public int lastOffset = 0;

    public View headerView;
    public View footerView;

    public boolean downEnabled = true;
    public boolean upEnabled = true;

    public final ScrollEdgeChecker edgeChecker = new ScrollEdgeChecker();

    public OverScrollController(View scrollTarget) {
        // All three references start as the same view; scrollTarget and edgeCheckView may be
        // repointed later, while rootView stays fixed.
        this.rootView = this.scrollTarget = edgeCheckView = scrollTarget;
    }

    /**
     * Descends to the topmost child under point and stops at the first content view that is not a
     * ViewPager. It returns defaultChild when parent is not a ViewGroup or no child contains the
     * point.
     */
    public static View findDeepestChild(View parent, PointF point, View defaultChild) {
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) parent);
            View child;
            PointF pt = new PointF();
            // Walks from the last child to the first, so the child drawn on top wins when children
            // overlap.
            for (int i = viewGroup.getChildCount(); i > 0; i--) {
                child = viewGroup.getChildAt(i - 1);

                if (ViewTouchUtils.isPointInChild(viewGroup, child, point.x, point.y, pt)) {
                    if (!(child instanceof ViewPager) && ViewTouchUtils.isContentView(child)) {
                        return child;
                    }

                    // point is shifted by pt for the recursive search and shifted back afterwards,
                    // so the caller's PointF ends unchanged.
                    point.offset(pt.x, pt.y);
                    View ret = findDeepestChild(child, point, defaultChild);
                    point.offset(-pt.x, -pt.y);

                    // Only the first child that contains the point is searched; siblings behind it
                    // are not tried, even if the recursion finds nothing.
                    return ret;
                }
            }
        }
        return defaultChild;
    }


    public final boolean canScrollUp() {
        return upEnabled && edgeChecker.canScrollUp(edgeCheckView);
    }

    public final boolean canScrollDown() {
        return downEnabled && edgeChecker.canScrollDown(edgeCheckView);
    }

    /**
     * Positive offsets move views down and negative offsets move them up. A found androidHeaderId
     * view takes positive offsets, and rootView is then reset to 0. A found exHeaderId view takes
     * negative offsets in place of rootView. Otherwise rootView itself moves. For example, offset
     * 30 with only androidHeaderId found moves that view by 30 and sets rootView to 0, while
     * offset -30 with neither id found moves rootView to -30.
     */
    public final void translateViews(int offset, int androidHeaderId, int exHeaderId) {
        boolean contentTranslated = false;
        boolean exHeaderTranslated = false;
        View handlerView = null;

        if (androidHeaderId != View.NO_ID) {
            handlerView = rootView.findViewById(androidHeaderId);
            if (handlerView != null) {
                if (offset > 0) {
                    handlerView.setTranslationY(offset);
                    contentTranslated = true;
                } else {
                    // Clears only a leftover positive translation.
                    if (handlerView.getTranslationY() > 0) {
                        handlerView.setTranslationY(0);
                    }
                }
            }
        }
        if (exHeaderId != View.NO_ID) {
            handlerView = rootView.findViewById(exHeaderId);
            if (handlerView != null) {
                if (offset < 0) {
                    handlerView.setTranslationY(offset);
                    // The header view carries the whole negative offset, so rootView is zeroed
                    // here and the fallback below is skipped.
                    rootView.setTranslationY(0);
                    exHeaderTranslated = true;
                } else {
                    if (handlerView.getTranslationY() < 0) {
                        handlerView.setTranslationY(0);
                    }
                }
            }
        }
        if (!exHeaderTranslated) {
            if (!contentTranslated) {
                rootView.setTranslationY(offset);
            } else {
                rootView.setTranslationY(0);
            }
        }
        // headerView follows only positive offsets and footerView only negative ones, the other
        // clamped to 0; offset -20 gives header 0 and footer -20.
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }

    //目标还能朝偏移方向滚动时记录偏移并返回自身,否则返回 null
    public final OverScrollController beginScroll(int offset) {
        // A refused offset, including 0, leaves lastOffset as it was.
        if (scrollTarget == null || offset == 0 || (offset < 0 && !scrollTarget.canScrollVertically(1) || offset > 0 && !scrollTarget.canScrollVertically(-1))) {
            return null;
        }

        lastOffset = offset;
        return this;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as one from ValueAnimator.ofInt; this
        // cast sits outside the try.
        int value = (Integer) animation.getAnimatedValue();
        try {
            // Scrolls by the change since the previous frame, scaled by the target's Y scale.
            // Values 40 then 25 at scale 1 scroll by -15, and the int cast drops fractions toward
            // zero.
            float dy = (value - lastOffset) * scrollTarget.getScaleY();
            if (scrollTarget instanceof AbsListView) {
                AbsListView listView = ((AbsListView) scrollTarget);
                float density = ViewTouchUtils.density;
                // List views are moved with scrollListBy so the list's own item scrolling is used.
                listView.scrollListBy((int) dy);
            } else {
                scrollTarget.scrollBy(0, (int) dy);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        // Updated even when the scroll failed, so the next frame moves only by its own step.
        lastOffset = value;
    }

}
