// Stand-in for JieLi RCSP SDK's device info response.
package com.jieli.jl_rcsp.model.response;

public class TargetInfoResponse {
    private int sdkType;

    public int getSdkType() {
        return sdkType;
    }
}
