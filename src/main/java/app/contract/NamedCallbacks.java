package app.contract;

/**
 * NotificationPermissionListener is listed with V here, as Releasable extends it with V.
 */
public interface NamedCallbacks<T, V> extends Releasable<T, V>, NotificationPermissionListener<V> {
}
