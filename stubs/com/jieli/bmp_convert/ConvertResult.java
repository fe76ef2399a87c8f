// Stand-in for JieLi bitmap-convert SDK's result.
package com.jieli.bmp_convert;

public class ConvertResult {
    private final boolean success;
    private final String message;

    public ConvertResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isConvertSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "ConvertResult{success=" + success + ", message='" + message + "'}";
    }
}
