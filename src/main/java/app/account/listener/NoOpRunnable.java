/*
 * Runnable whose run does nothing; HealthDataSubscriber posts it after a 401 response.
 */
package app.account.listener;

public final class NoOpRunnable implements Runnable {

    public NoOpRunnable() {}

    @Override
    public final void run() {

    }
}
