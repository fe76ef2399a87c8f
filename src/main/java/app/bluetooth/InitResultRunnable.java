/*
 * Passes an init result code to the init listener reached through the callback's owner.
 */
package app.bluetooth;

public final class InitResultRunnable implements Runnable {
    public final int resultCode;
    public final JlOtaManager.EventCallback callback;

    public InitResultRunnable(JlOtaManager.EventCallback callback, int resultCode) {
        this.resultCode = resultCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Code 0 calls onInitSuccess and any other value calls onInitFailed. With no listener set,
        // run does nothing, but callback itself must be non-null.
        switch (this.resultCode) {
            case 0:
                if (this.callback.owner.initListener != null) {
                    this.callback.owner.initListener.onInitSuccess();
                }
                break;
            default:
                if (this.callback.owner.initListener != null) {
                    this.callback.owner.initListener.onInitFailed();
                }
                break;
        }
    }
}
