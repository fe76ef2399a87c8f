package app.logging;

/* Runnable that does nothing. */
public final class NoOpRunnable implements Runnable {
    /**
     * Empty body; running this task has no effect.
     */
    @Override public void run() {}
}
