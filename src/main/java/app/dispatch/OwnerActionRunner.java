/*
 * Runnable that calls refresh on its BaseHolder; BaseHolder posts it to the UI thread.
 */
package app.dispatch;

public final class OwnerActionRunner implements Runnable {
    public final BaseHolder owner;

    public OwnerActionRunner(BaseHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresh();
    }
}
