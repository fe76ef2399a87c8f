/*
 * Shows a video watch-face preview with Set and Cancel buttons, and can swap those buttons for a
 * progress bar. Callers load the preview with setImageViewUrl or showDialog, attach the Set action
 * with setOnClick, and then report progress through setProgress. The preview is loaded with Glide
 * and cropped to a circle when the stored watch type is round. While the dialog is showing, Back
 * does nothing, so only the close icon or Cancel can close it.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFace;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 视频表盘设置Dialog
 */
public class ServerVideoDialDialog extends Dialog {
    private static final String TAG = "ServerVideoDialDialog";
    /**
     * Static, so every instance of this class shares the double-click window; it is separate from
     * the one in ServerDialTransferDialog.
     */
    private static long lastClickTime;
    private final static long TIME = 1000;
    private final Context mContext;

    public final ImageView ivDialFace;
    public final ImageView ivClose;
    public final TextView tvTips;
    private final ProgressBar pbTransfer;
    public final TextView tvPBInfo;
    public final Button btnSet2Face;
    public final Button btnCancel;


    public ServerVideoDialDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_server_video_dial);
        this.mContext = context;
        ivDialFace = findViewById(R.id.ivDialFace);
        ivClose = findViewById(R.id.ivClose);
        tvTips = findViewById(R.id.tvTips);
        pbTransfer = findViewById(R.id.pbTransfer);
        tvPBInfo = findViewById(R.id.tvPBInfo);
        btnSet2Face = findViewById(R.id.btnSet2Face);
        btnCancel = findViewById(R.id.btnCancel);

        //接口调用及交互
        btnCancel.setOnClickListener(v -> onCancelClick(v));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            btnSet2Face.setBackgroundResource(R.drawable.btn_square_fill_them1);
            btnCancel.setBackgroundResource(R.drawable.btn_square_empty_them1);
        }
        // The bar runs 0–100 and stays hidden with its label until the first setProgress call.
        pbTransfer.setMax(100);
        pbTransfer.setProgress(0);
        pbTransfer.setVisibility(View.INVISIBLE);
        tvPBInfo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The superclass handler, which would dismiss, runs only when the dialog is not showing,
        // so Back has no effect on a visible dialog.
        if (!isShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * Stores the URL under "_LAST_DIAL_FACE_URL" and then loads it; showDialog loads without
     * storing.
     */
    public void setImageViewUrl(String previewUrl) {
        SpUtil.saveString(ZalteViaApplication.instance, "_LAST_DIAL_FACE_URL", previewUrl);
        setUiImg(ivDialFace, previewUrl);
    }

    private void setUiImg(ImageView imageView, String url) {
        try {
            Logger.t("GIF").e("加载GIF文件: " + url);
            // Round watches get a CircleCrop transform; other watches get the image as loaded. Any
            // exception is printed and the view keeps its old image.
            if(AppSPUtil.getWatchUIType().isCircle){
                Glide.with(getContext()).asDrawable().load(url)
                        .transform(new CircleCrop())
                        .into(imageView);
            }else{
                Glide.with(imageView.getContext()).asDrawable().load(url).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设为当前表盘
     *
     * @param onClickListener
     */
    public void setOnClick(final View.OnClickListener onClickListener) {
        btnSet2Face.setOnClickListener(v -> onSetClick(onClickListener, v));
    }


    /**
     * Hides both buttons and shows the bar. Nothing in this class shows the buttons again, so this
     * switch is one-way for the dialog's life.
     */
    public void setProgress(int progress) {
        btnSet2Face.setVisibility(View.INVISIBLE);
        btnCancel.setVisibility(View.INVISIBLE);
        pbTransfer.setVisibility(View.VISIBLE);
        tvPBInfo.setVisibility(View.VISIBLE);
        pbTransfer.setProgress(progress);
    }

    /**
     * Returns early only if already showing. If the activity is finishing, show is skipped but the
     * preview is still loaded. The context must be an Activity for the cast.
     */
    public void showDialog(TVideoWatchFace videoWatchFace) {
        if (isShowing()) {
            return;
        }
        if (!((Activity) mContext).isFinishing()) {
            setCanceledOnTouchOutside(true);
            show();
        }
        setUiImg(ivDialFace, videoWatchFace.previewUrl);

    }

    /**
     * Re-allows cancelling by Back or outside touch after an upload.
     */
    public void updateViewUpLoadFinish() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    /**
     * 是否为快速重复点击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        boolean isDoubleClick;
        long curTime = SystemClock.elapsedRealtime();
        long intervalTime = curTime - lastClickTime;
        if (intervalTime < TIME) {
            isDoubleClick = true;
        } else {
            lastClickTime = curTime;
            isDoubleClick = false;
        }
        return isDoubleClick;
    }


    /**
     * 取消
     *
     * @param view
     */
    private void onCancelClick(View view) {
        dismiss();
    }


    /**
     * Uses the shared 1000 ms guard, then locks Cancel for 1.5 s. The caller's listener runs
     * before outside-touch cancel is turned off.
     */
    private void onSetClick(final View.OnClickListener onClickListener, View view) {
        if (isFastDoubleClick()) {
            ToastUtils.showDebug("双击了- -！");
            return;
        }
        btnCancel.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showDebug("可以点击了");
                btnCancel.setEnabled(true);
            }
        }, 1500);
        onClickListener.onClick(view);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Static forwarders to the private handlers for code outside the instance.
     */
    public static void onCancelClick(ServerVideoDialDialog d, View v) { d.onCancelClick(v); }

    public static void onSetClick(ServerVideoDialDialog d, View.OnClickListener l, View v) { d.onSetClick(l, v); }
}
