/*
 * Callback that receives a produced file together with its history record, and reports errors
 * through ErrorCallback.
 */
package app.ai.callback;

import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;

import java.io.File;

public interface FileResultCallback extends ErrorCallback {
    void onFileResult(File file, PrilaBexHistoryBean prilaBexHistoryBean);
}
