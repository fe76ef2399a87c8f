/*
 * Runnable that routes clicks on both the manager holder's text view and its image view to the
 * holder's own onClick.
 */
package com.evmero.zaltevia.activity.homehold;

public final class ManagerClickBinder implements Runnable{

    public final ManagerViewHolder holder;

    public ManagerClickBinder(ManagerViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public final void run() {
        ManagerViewHolder mvh = holder;
        mvh.mTv.setOnClickListener(mvh);
        mvh.mImg.setOnClickListener(mvh);
    }
}
