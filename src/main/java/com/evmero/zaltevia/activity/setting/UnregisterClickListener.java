/*
 * Calls UnRegisterAccountActivity.unReigsterAccount when the unregister button is clicked; the
 * clicked view is ignored, and the debouncing base class drops rapid repeat taps.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener registered by UnRegisterAccountActivity_ViewBinding
 */
public final class UnregisterClickListener extends DebouncingOnClickListener {
  public final UnRegisterAccountActivity activity;

  public UnregisterClickListener(UnRegisterAccountActivity activity) {
    this.activity = activity;

  }

  @Override
  public final void doClick(View p0) {
    activity.unReigsterAccount();
  }
}
