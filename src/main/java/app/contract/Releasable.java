/*
 * Pairs a one-argument function and a listener with an explicit release step.
 */
package app.contract;

import functions.Function1;

public interface Releasable<T, V> extends NotificationPermissionListener<V>, Function1<T, V> {
    void release();
}
