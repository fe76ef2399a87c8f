/*
 * One click listener class serves the fail dialog's buttons, which are told apart by the action
 * code given at construction.
 */
package app.galrebex;

import android.view.View;

import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;

public final class PrilaBexPicClickListener implements View.OnClickListener {
    public final PrilaBexPicActivity activity;
    public final int action;

    public PrilaBexPicClickListener(PrilaBexPicActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PrilaBexPicActivity activity = this.activity;
        // Action 0 only dismisses the fail dialog; any other value, for example 1, first calls
        // generatePic and then dismisses the dialog.
        switch (action) {
            case 0:
                activity.failDialog.disMissDialog();
                return;
            default:
                boolean isGenerating = PrilaBexPicActivity.isGenerating;
                activity.generatePic();
                activity.failDialog.disMissDialog();
                return;
        }
    }
}
