/*
 * Runnable that sets the login progress dialog of a LoginSubscriber's activity from a step code.
 * Only step 2 shows the dialog; 0, 1 and any other value dismiss it.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.activity.account.LoginSubscriber;

public final class LoginUiTask implements Runnable {

    public final int step;
    public final LoginSubscriber holder;

    public LoginUiTask(LoginSubscriber holder, int step) {
        this.step = step;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Step codes cannot be reused with LoginStepRunnable, which dismisses for 0 to 2 and shows
        // for everything else.
        switch (step) {
            case 0: {
                LoginActivity.dismissProgressDialog(holder.activity);
                break;
            }
            case 1: {
                LoginActivity.dismissProgressDialog(holder.activity);
                break;
            }
            case 2: {
                LoginActivity.showProgressDialog(holder.activity);
                break;
            }
            default: {
                LoginActivity.dismissProgressDialog(holder.activity);
                break;
            }
        }
    }
}
