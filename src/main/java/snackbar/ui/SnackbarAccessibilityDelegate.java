/*
 * Adds a dismiss action to a snackbar's accessibility node and carries it out. Node setup first
 * runs the standard initialization through field a, then adds the action and marks the node
 * dismissable. When that action is performed, snackbar.a() runs and true is returned.
 */
package snackbar.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import l0.a_2;
import m0.d_2;

public final class SnackbarAccessibilityDelegate extends a_2 {
    public final BaseTransientBottomBar<?> snackbar;

    public SnackbarAccessibilityDelegate(BaseTransientBottomBar<?> snackbar) {
        this.snackbar = snackbar;
    }

    @Override // l0.a_2
    public void d(View view, d_2 accessibilityNodeInfoCompat) {
        this.a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
        // 1048576 = ACTION_DISMISS
        accessibilityNodeInfoCompat.a(1048576);
        accessibilityNodeInfoCompat.a.setDismissable(true);
    }

    @Override // l0.a_2
    public boolean g(View view, int action, Bundle bundle) {
        // Every other action id falls through to super.g unchanged.
        if (action == 1048576) {
            this.snackbar.a();
            return true;
        }
        return super.g(view, action, bundle);
    }
}
