/*
 * Runnable, posted by LoginSubscriber for failing replies other than 401, that shows the login
 * activity's mStrLoginFail string as a long toast on the UI thread.
 */
package com.evmero.zaltevia.activity.account;

import android.widget.Toast;

public final class LoginErrorToastRunnable implements Runnable {
    public final LoginSubscriber subscriber;

    public LoginErrorToastRunnable(final LoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        Toast.makeText(subscriber.activity, subscriber.activity.mStrLoginFail, Toast.LENGTH_LONG).show();
    }
}
