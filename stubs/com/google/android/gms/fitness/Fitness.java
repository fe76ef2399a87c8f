// Stand-in for Google Fit (play-services-fitness, not served).
// The Fit service is not available: every client task fails with "Fitness API not available", and
// the GoogleApiClient APIs bind to Play services like the real ones, so they fail to connect where
// Play services are missing.
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The client getters ignore the context and account, which the library's own getters bind their
 * clients to.
 */
public final class Fitness {
    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = api("Fitness.HISTORY_API");
    public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API = api("Fitness.SESSIONS_API");

    static <T> Task<T> notAvailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Fitness API not available")));
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient();
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient();
    }

    private static Api<Api.ApiOptions.NoOptions> api(final String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                      GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                return new Client(context, looper, settings, callbacks, failed, name);
            }
        }, new Api.ClientKey<Client>());
    }

    static final class Client extends GmsClient<IInterface> {
        private final String name;

        Client(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks callbacks,
               GoogleApiClient.OnConnectionFailedListener failed, String name) {
            super(context, looper, 0, settings, callbacks, failed);
            this.name = name;
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            // Returns null, where a GmsClient subclass normally wraps the binder in the service
            // interface; the descriptor and start action below are the Api name, not the Fit
            // service's own.
            return null;
        }

        @Override
        protected String getServiceDescriptor() {
            return name;
        }

        @Override
        protected String getStartServiceAction() {
            return name;
        }
    }
}
