/*
 * Callback that receives a text reply with a second string named mid, or an error.
 */
package app.ai.callback;

public interface TextResultCallback extends ErrorCallback {
    void onTextResult(String msg, String mid);
}
