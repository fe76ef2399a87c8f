/*
 * Base class for dialog fragments that can be shown and dismissed even after the host has saved
 * its state. It also gives subclasses the screen width in pixels for sizing their windows. Its
 * lifecycle and show/dismiss overrides are final, so subclasses cannot replace them.
 */
package com.evmero.zaltevia.j_l.dial;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Returns 0 when the fragment has no context or the context has no resources, so any size
     * derived from it collapses to zero.
     */
    public final int getScreenWidth() {
        Context context = getContext();
        DisplayMetrics dm = context == null || getContext().getResources() == null ? null : getContext().getResources().getDisplayMetrics();
        return dm == null ? 0 : dm.widthPixels;
    }

    @Override
    public final void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adds this dialog in a new transaction and commits it allowing state loss
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
