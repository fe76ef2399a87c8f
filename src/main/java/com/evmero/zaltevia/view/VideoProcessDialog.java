/*
 * Shows a dialog with a circular progress bar and a percentage label that the user cannot dismiss.
 * The constructor sets the bar's color and widths. Callers then show the dialog and push values
 * through setProgress, which updates the bar and the label and logs each value.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

public class VideoProcessDialog extends Dialog {

    CircleProgressBar circleProgressBar = null;
    TextView tvProgress;

    public VideoProcessDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_video_process);
        // These lookups need circleView and tvProgress in dialog_video_process. If either is
        // missing, the setup calls below throw a NullPointerException.
        circleProgressBar = findViewById(R.id.circleView);
        tvProgress = findViewById(R.id.tvProgress);
        //设置参数
        circleProgressBar.setProgressColor(Color.WHITE);
        circleProgressBar.setBackgroundWidth(4f);
        circleProgressBar.setStrokeWidthDimension(4f);

        // Neither Back nor a touch outside closes it, so the caller must dismiss it when the work
        // ends.
        setCancelable(false);// 设置是否可以通过点击Back键取消
        setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
    }

    public void setProgress(int progress) {
        // The value goes straight to both the bar and the label, with no clamping here.
        circleProgressBar.setProgress(progress);
        Logger.t("设置进度").e("-setProgress-: " + progress);
        SqlHelperFunctions.setTextConcatIntString(progress, "%", tvProgress);
    }
}
