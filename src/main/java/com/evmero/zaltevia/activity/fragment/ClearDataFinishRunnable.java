/*
 * Empty task that ClearDataClickListener posts 200 ms after a data clear; running it changes no
 * state.
 */
package com.evmero.zaltevia.activity.fragment;

public final class ClearDataFinishRunnable implements Runnable {
  public ClearDataFinishRunnable() {}

  // Intentionally does nothing
  @Override
  public final void run() {
  }
}
