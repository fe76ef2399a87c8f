package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evmero.zaltevia.util.ConnectTestManager;

/** Dialog of the backdoor connection test (shown by the test screen): the latest result of the running test. */
public class ConnectTestDialog extends Dialog {
    private final TextView info;

    public ConnectTestDialog(Context context) {
        super(context);
        info = new TextView(context);
        setContentView(info);
    }

    public void showDialog() {
        show();
    }

    public void disMissDialog() {
        dismiss();
    }

    public void change(int id, int count, ConnectTestManager.ConnectResult result) {
        info.setText(id + "/" + count + "\n" + result);
    }
}
