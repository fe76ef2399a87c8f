/*
 * File-system init listener that starts a picture-dial transfer: on success it marks the fragment
 * as transferring, registers a PrilaBexPicTransferListener for that fragment, then calls
 * transferPicDial; failure and auth-pass are ignored.
 */
package ai.callbacks;

import com.jieli.jl_rcsp.model.base.BaseError;
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment;
import com.evmero.zaltevia.ble.JLWatchFaceManager;

    public final class PrilaBexPicTransferStarter implements JLWatchFaceManager.OnJLWatchFileSystemInitListener {

        public final PrilaBexFragment fragment;

        public PrilaBexPicTransferStarter(PrilaBexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess() {
            PrilaBexFragment fragment = this.fragment;
            fragment.setTransferState(true);
            // The listener is registered before transferPicDial is called, so events from the
            // start of the transfer already reach it.
            JLWatchFaceManager.getInstance().setJLTransferPicDialListener(
                    new PrilaBexPicTransferListener(fragment));
            JLWatchFaceManager.getInstance().transferPicDial();
        }

        @Override
        public void onFailed(BaseError error) {
        }

        @Override
        public void onAuthPass() {
        }
    }
