/*
 * Another Runnable with an empty body; running it has no effect.
 */
package app.logging;

public final class NoOpRunnableTwo implements Runnable {
    @Override public void run() {}
}
