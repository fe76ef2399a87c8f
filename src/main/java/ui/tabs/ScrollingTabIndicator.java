/*
 * Positions the tab indicator drawable during a swipe, moving its left and right edges on
 * different easing curves so it stretches mid-swipe and settles at the target tab.
 */
package ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

public final class ScrollingTabIndicator extends a_2 {
    @Override
    public void b(TabLayout mTab, View start, View now, float percent, Drawable drawable) {
        final RectF startRect = a_2.a(mTab, start);
        final RectF endRect = a_2.a(mTab, now);
        final float thisPercent;
        final float startPercent;
        // Moving right, the right edge leads on sin and the left lags on 1 - cos; at percent 0.5
        // these are 0.707 and 0.293, so a left edge going 0 to 100 lands at 29 and a right edge
        // going 50 to 150 at 121.
        if (startRect.left < endRect.left) {
            thisPercent = (float) (1 - Math.cos(percent * Math.PI / 2));
            startPercent = (float) Math.sin(percent * Math.PI / 2);
        } else {
            thisPercent = (float) Math.sin(percent * Math.PI / 2);
            startPercent = (float) (1 - Math.cos(percent * Math.PI / 2));
        }

        int startLeft = (int) startRect.left;
        int left = Math.round(thisPercent * ((int) endRect.left - startLeft)) + startLeft;
        int startRight = (int) startRect.right;
        int right = Math.round(startPercent * ((int) endRect.right - startRight)) + startRight;
        // Top and bottom come from the drawable's current bounds, so only the horizontal extent
        // changes.
        drawable.setBounds(left, drawable.getBounds().top, right, drawable.getBounds().bottom);
    }
}
