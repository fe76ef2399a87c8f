/*
 * Copies three values read from the incoming insets into the snackbar's fields h, i and j, then
 * calls its f() and returns the same insets object.
 */
package snackbar.ui;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import l0.l0_2;
import l0.p_2;

public final class SnackbarInsetsListener implements p_2 {
    public final BaseTransientBottomBar<?> snackbar;

    public SnackbarInsetsListener(BaseTransientBottomBar<?> snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public l0_2 d(View view, l0_2 insets) {
        this.snackbar.h = insets.a();
        this.snackbar.i = insets.b();
        this.snackbar.j = insets.c();
        this.snackbar.f();
        return insets;
    }
}
