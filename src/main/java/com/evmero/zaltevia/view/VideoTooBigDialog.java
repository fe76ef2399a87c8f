/*
 * Shows a fixed message layout in the loading_dialog style. It sets no text, listeners or cancel
 * rules, so Dialog's default cancel behaviour applies.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;

import com.evmero.zaltevia.R;

public class VideoTooBigDialog extends Dialog {

    public VideoTooBigDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_video_too_big);
    }


}
