/*
 * Runnable that sets the login progress dialog of the held RegisterSubscriber's activity from a
 * step code. Steps 0, 1 and 2 dismiss the dialog, and every other value shows it.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.activity.account.RegisterSubscriber;

public final class LoginStepRunnable implements Runnable {

    public final int step;
    public final RegisterSubscriber holder;

    public LoginStepRunnable(RegisterSubscriber holder, int step) {
        this.step = step;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // A value such as 3 or -1 falls to default and shows the dialog. The mapping is the
        // reverse of LoginUiTask, where only 2 shows it.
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
                LoginActivity.dismissProgressDialog(holder.activity);
                break;
            }
            default: {
                LoginActivity.showProgressDialog(holder.activity);
                break;
            }
        }
    }
}
