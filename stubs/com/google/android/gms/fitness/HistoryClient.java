// Stand-in for Google Fit's history client: the Fit service is not available, so every task fails.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

public class HistoryClient {
    public Task<Void> insertData(DataSet dataSet) {
        return Fitness.notAvailable();
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Fitness.notAvailable();
    }
}
