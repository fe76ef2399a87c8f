/*
 * Click handler for the AI Q&A fragment whose behavior is fixed by the mode given at construction:
 * mode 0 hides the soft keyboard for the fragment's activity, and any other mode hands an
 * AIQAClearTask for the fragment to the shared thread pool.
 */
package ai.callbacks;

import android.view.View;

import com.evmero.zaltevia.activity.ai.fragment.AIQAClearTask;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;
import com.evmero.zaltevia.util.thread.HBThreadPools;

public final class AIQAClickListener implements View.OnClickListener {

    public final AIQAFragment fragment;
    public final int mode;

    public AIQAClickListener(AIQAFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;

    }

    @Override
    public void onClick(View v) {
        if (this.mode == 0) {
            boolean generating = AIQAFragment.isGenerating;
            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this.fragment.getActivity());
        } else {
            boolean generating = AIQAFragment.isGenerating;
            // The clear work is submitted to HBThreadPools instead of running inline on the click.
            this.fragment.getClass();
            HBThreadPools.getInstance().executeWitSmartCall(new AIQAClearTask(this.fragment));
        }
    }
}
