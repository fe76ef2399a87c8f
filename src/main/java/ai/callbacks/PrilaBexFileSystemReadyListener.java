/*
 * Watch file-system init listener that, once init succeeds, posts a runnable to the fragment's
 * handler with a 300 ms delay; the failure and auth-pass callbacks do nothing.
 */
package ai.callbacks;

import com.jieli.jl_rcsp.model.base.BaseError;
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment;
import com.evmero.zaltevia.ble.JLWatchFaceManager;

public final class PrilaBexFileSystemReadyListener implements JLWatchFaceManager.OnJLWatchFileSystemInitListener {

    public final PrilaBexFragment fragment;

    public PrilaBexFileSystemReadyListener(PrilaBexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.handler.postDelayed(new butterknife.internal.a_2(10), 300);
    }

    /**
     * Failure is ignored, so nothing is posted and the fragment is not told.
     */
    @Override
    public void onFailed(BaseError error) {
    }

    @Override
    public void onAuthPass() {
    }
}
