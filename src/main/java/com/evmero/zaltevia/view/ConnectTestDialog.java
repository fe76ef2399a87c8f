package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;

/** Dialog of the backdoor connection test (shown by the test screen). */
public class ConnectTestDialog extends Dialog {
    public ConnectTestDialog(Context context) {
        super(context);
    }
}
