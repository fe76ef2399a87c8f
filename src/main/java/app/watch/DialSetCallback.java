/*
 * Turns the outcome of a dial-setting operation into a Message2 for the sink. Success carries code
 * 0 and the file path, and failure carries the error's sub-code and message.
 */
package app.watch;

import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;

import java.util.Locale;

import app.dial.Message2;

public final class DialSetCallback implements OnWatchOpCallback {
    public final DialResultSink sink;

    public DialSetCallback(DialResultSink sink) {
        this.sink = sink;
    }

    @Override
    public final void onSuccess(Object result) {
        // The success result is cast to FatFile, so the operation must deliver one. Locale.US
        // keeps the formatting independent of the device locale.
        String string = String.format(Locale.US, "----设置当前表盘----\n结果: 成功，路径：%s", ((FatFile) result).getPath());
        sink.postResult(new Message2(0, string));
    }

    @Override
    public final void onFailed(BaseError error) {
        String string = String.format(Locale.US, "----设置当前表盘----\n结果: 失败，发送异常，%s", error.getMessage());
        sink.postResult(new Message2(error.getSubCode(), string));
    }
}
