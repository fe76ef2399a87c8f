/*
 * Google API client failure listener; because its body is empty, a failed connection leads to no
 * action here.
 */
package settings.listeners;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/* Ignores Google API client connection failures. */
public final class EmptyConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override public void onConnectionFailed(ConnectionResult result) {}
}
