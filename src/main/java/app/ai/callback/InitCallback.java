/*
 * Callback that reports only whether an initialisation succeeded or failed, with no further
 * details.
 */
package app.ai.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed();
}
