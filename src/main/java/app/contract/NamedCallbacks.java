package app.contract;

/**
 * NotificationPermissionListener is listed raw here, while Releasable extends it with V.
 */
public interface NamedCallbacks<T, V> extends Releasable<T, V>, NotificationPermissionListener {
}
