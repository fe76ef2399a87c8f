/*
 * Runs one of three screen updates on a target object, passing it the stored int. The kind code
 * selects which static activity method is called, and target is cast to that method's activity
 * type.
 */
package app.dispatch;

import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.AdjustAndScaleActivity;
import com.evmero.zaltevia.activity.contact.SosTimesCallback;

/** UI step that carries one int: kind picks the screen update, target must match the kind. */
public final class IndexedRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public IndexedRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // A target of the wrong type fails with ClassCastException at the cast; an unknown kind
        // throws only when run, not when built.
        switch (kind) {
            case 8:
                QuickQRCodeListActivity.refreshEditState((QuickQRCodeListActivity) target, value);
                break;
            case 10:
                AdjustAndScaleActivity.loadFrame((AdjustAndScaleActivity) target, value);
                break;
            case 12:
                SosTimesCallback.saveAndShowTimes((SosTimesCallback) target, value);
                break;
            default:
                throw new IllegalArgumentException("IndexedRunnable kind " + kind);
        }
    }
}
