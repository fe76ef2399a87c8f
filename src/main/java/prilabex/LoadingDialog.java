/*
 * A plain Dialog subclass that only forwards its context to Dialog.
 */
package prilabex;

import android.app.Dialog;
import android.content.Context;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

}
