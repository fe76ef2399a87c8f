/*
 * Dialog that inflates the log layout, centres itself over a dimmed background at a size taken
 * from the screen width, and shows each incoming message as a short toast. It starts
 * non-cancelable in onCreateView and becomes cancelable once showMessage receives a message.
 * Window settings are applied in onActivityCreated, after the view and dialog exist.
 */
package com.evmero.zaltevia.j_l.dial;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmero.zaltevia.R;

import log.DialogListener;
import log.MessageListener;
import log.Message2;

public class LogDialog extends BaseDialogFragment implements MessageListener, DialogListener {

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a dialog or window, it returns early and the default window attributes stay.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.5f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Both sides come from the screen width: on a 1080-pixel-wide screen the window is 972
        // wide and 648 tall, and a width of 0 gives 0 by 0.
        layoutParams.width = (int) (getScreenWidth() * 0.9f);
        layoutParams.height=(int) (getScreenWidth() * 0.6f);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().getRootView().setBackgroundColor(Color.WHITE);
        window.setAttributes(layoutParams);
        requireView().findViewById(R.id.btn_cancel_test).setOnClickListener(null);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_log, container, false);
    }

    @Override
    public final void showMessage(@NonNull Message2 message) {
        setCancelable(true);
        Toast.makeText(getContext(), message.text, Toast.LENGTH_SHORT).show();
    }

}
