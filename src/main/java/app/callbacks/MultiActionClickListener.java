package app.callbacks;

/**
 * 对话框确定回调：action 为 0 时停止 FtgDetectActivity 的动图。
 */
public final class MultiActionClickListener implements android.content.DialogInterface.OnClickListener {

    /** FtgDetectActivity */
    static final int ACTION_STOP_GIF = 0;

    /**
     * 0 selects the FtgDetectActivity branch. Any other value throws IllegalStateException.
     */
    public final int action;
    /**
     * The target must be an FtgDetectActivity, or the cast throws ClassCastException.
     */
    public final Object target;

    public MultiActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (action) {
            case ACTION_STOP_GIF:
                final com.evmero.zaltevia.activity.connected.detect.FtgDetectActivity ctx0 =
                        (com.evmero.zaltevia.activity.connected.detect.FtgDetectActivity) target;
                com.evmero.zaltevia.util.GlideGifManager.getInstance().stopPlayGif(ctx0);
                break;
            default:
                throw new IllegalStateException("action " + action);
        }
    }
}
