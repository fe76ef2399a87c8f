// Stand-in for JieLi bitmap-convert SDK's listener.
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String path);

    void onStop(boolean success, String output);

    void onStop(ConvertResult result, String output);
}
