// Stand-in for JieLi RCSP SDK's connected-device info.
package com.jieli.jl_rcsp.model.device;

public class DeviceInfo {
    private int sdkType;

    public int getSdkType() {
        return sdkType;
    }
}
