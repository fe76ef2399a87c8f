// Stand-in for Huawei HMS ScanKit's scan result: the text the stand-in decoder read.
package com.huawei.hms.ml.scan;

public abstract class HmsScan {
    public abstract String getOriginalValue();
}
