/*
 * Runnable that LoginSubscriber posts for HTTP 401 replies; it reaches the activity through the
 * held subscriber and shows mStrLoginFail as a long toast.
 */
package com.evmero.zaltevia.activity.account;

import android.widget.Toast;

public final class LoginFailToastRunnable implements Runnable {
    public final LoginSubscriber subscriber;

    public LoginFailToastRunnable(final LoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        Toast.makeText(subscriber.activity, subscriber.activity.mStrLoginFail, Toast.LENGTH_LONG).show();
    }
}
