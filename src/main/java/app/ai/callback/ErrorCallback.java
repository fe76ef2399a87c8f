/*
 * Callback contract for reporting a failure as a numeric code plus a message.
 */
package app.ai.callback;

public interface ErrorCallback {
    void onError(int code, String msg);

}
