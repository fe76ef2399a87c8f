/*
 * Callback that receives a single text result, or an error through ErrorCallback.
 */
package app.ai.callback;

public interface StringResultCallback extends ErrorCallback {
    void onStringResult(String text);

}
