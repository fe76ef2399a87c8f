// Stand-in for Google Fit's config client: the Fit service is not available, so every task fails.
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;

public class ConfigClient {
    public Task<Void> disableFit() {
        return Fitness.notAvailable();
    }
}
