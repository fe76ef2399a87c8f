/*
 * Runnable that casts its stored CropCallback to WatchFaceUiCallback and calls onResult, so the
 * callback must be of that type or run throws ClassCastException.
 */
package ai.recording.handler;

public final class CallbackRunnable implements Runnable {
    public final int index;
    public final ImageCropManager.CropCallback target;

    public CallbackRunnable(ImageCropManager.CropCallback callback, int specialIndex) {
        this.index = specialIndex;
        this.target = callback;
    }

    @Override
    public final void run() {
        int i = this.index;
        ((WatchFaceUiCallback) this.target).onResult();
    }
}
