// Stand-in for Huawei HMS ScanKit's scan result; the stand-in decoder never produces one.
package com.huawei.hms.ml.scan;

public abstract class HmsScan {
    public abstract String getOriginalValue();
}
