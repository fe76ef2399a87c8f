/*
 * Runnable that RegisterSubscriber posts for non-2xx registration replies; on the UI thread it
 * shows the login activity's mNetworkErr string as a long toast.
 */
package com.evmero.zaltevia.activity.account;

import android.widget.Toast;

public final class RequestFailedToastRunnable implements Runnable {
    public final RegisterSubscriber subscriber;

    public RequestFailedToastRunnable(final RegisterSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        Toast.makeText(subscriber.activity, subscriber.activity.mNetworkErr, Toast.LENGTH_LONG).show();
    }
}
