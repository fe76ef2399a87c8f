// Stand-in for Google Fit's sessions client: the Fit service is not available, so every task fails.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;

public class SessionsClient {
    public Task<Void> insertSession(SessionInsertRequest request) {
        return Fitness.notAvailable();
    }
}
