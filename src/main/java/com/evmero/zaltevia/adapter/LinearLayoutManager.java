/*
 * Extends the androidx `LinearLayoutManager` so scrolling can be switched off. Both scroll checks
 * require the flag, which starts true, so the default acts like the base class.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;

/** androidx LinearLayoutManager whose scrolling can be switched off (lists inside scroll views). */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    private boolean canScroll = true;

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Takes effect the next time the `RecyclerView` asks whether it can scroll; when false,
     * neither direction scrolls.
     */
    public void setCanScroolList(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls only if the flag allows it and the base class would scroll in this direction
        // anyway.
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }
}
