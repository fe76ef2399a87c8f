/*
 * Tells the expandable list adapter that its shared lists changed. It expects initData to have
 * run, since expandAdapter starts out null.
 */
package com.evmero.zaltevia.activity.history;

public final class NotifyDataChangedRunnable implements Runnable {
  public final MetoHistoryActivity target;

  public NotifyDataChangedRunnable(MetoHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void run() {
    target.expandAdapter.notifyDataSetChanged();
  }
}
