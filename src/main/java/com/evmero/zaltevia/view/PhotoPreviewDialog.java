/*
 * Full-window dialog that shows one image decoded from a file path and closes when its root view
 * is tapped. The constructor makes the window fill the screen with a transparent background and
 * status bar while keeping the status bar visible. setImage decodes the file on the calling thread
 * at full size.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evmero.zaltevia.R;

public class PhotoPreviewDialog extends Dialog {

    View vRoot;
    ImageView ivPhotoPreview;

    public PhotoPreviewDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        setContentView(R.layout.dialog_photo_preview);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clearing the fullscreen flag keeps the status bar shown, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the transparent status-bar colour take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        ivPhotoPreview = findViewById(R.id.ivPhotoPreview);
        vRoot = findViewById(R.id.vRoot);
        // A tap anywhere on the root view closes the preview.
        vRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setImage(String path) {

        // If the file cannot be decoded, decodeFile returns null and the image view shows nothing.
        ivPhotoPreview.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
