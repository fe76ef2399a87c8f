/*
 * Runnable whose run method does nothing when it is executed.
 */
package app.logging;

public final class NoOpRunnableThree implements Runnable {
    @Override public void run() {}
}
