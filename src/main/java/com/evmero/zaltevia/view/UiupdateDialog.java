/*
 * A dialog that follows an upload to the device: a preview image loaded from a URL, a percentage,
 * a progress bar, an action button, a back icon and an estimated-time line. Progress comes either
 * as the JLDialProgressListener callback with a percentage or through updateProgress(count,
 * total). Both set ZalteViaApplication.isUpdatingUI while the transfer runs, clear it at exactly
 * 100 and show the back icon only then. The updateView* methods and updateSendBlock switch between
 * the start, uploading, finished and failed looks by changing the button text, mUpdateTv and
 * cancelability.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import image.transform.RoundedBitmapTransform;
import jldial.JLDialTransferHelper;

public class UiupdateDialog extends Dialog implements JLDialTransferHelper.JLDialProgressListener {
    private Context mContext;

    private ImageView mImageView;
    private TextView mPrecentTv;
    private ProgressBar mProgressBar;
    private Button mButton;
    private TextView mUpdateTv;
    private ImageView mImageViewBack;
    private TextView mExpectedTimeTv;

    public UiupdateDialog(final Context context) {
        super(context);
        setContentView(R.layout.dialog_uiupdate);
        // Touches outside never close the dialog; whether the back key can is set per state
        // through setCancelable.
        setCanceledOnTouchOutside(false);
        mContext = context;

        mExpectedTimeTv = (TextView) findViewById(R.id.dialog_exceptetime);//Estimated application time
        mImageViewBack = (ImageView) findViewById(R.id.update_ui_loadback);//返回
        mImageView = (ImageView) findViewById(R.id.dialog_imageview);//表盘Bg
        mPrecentTv = (TextView) findViewById(R.id.dialog_precent);//displays the download progress
        mProgressBar = (ProgressBar) findViewById(R.id.dialog_progress);//进度条
        mButton = (Button) findViewById(R.id.dialog_button);//修改完成按钮
        mUpdateTv = (TextView) findViewById(R.id.dialog_is_update);

        mProgressBar.setIndeterminate(false);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon clears the global updating flag before closing, even in the middle
                // of a transfer.
                ZalteViaApplication.isUpdatingUI=false;
                disMissDialog();
            }
        });

        mExpectedTimeTv.setText(R.string.ai_ui_not_finish);

    }

    private void setUiImg(ImageView mImageView, String url) {

        ImageLoaderConfiguration loaderConfig = ImageLoaderConfiguration.createDefault(mContext);//默认配置
        /*创建显示配置*/
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        /*下载完成后是否在"手机内存进行缓存"*/
        builder.cacheInMemory(true);
        /*设置下载的图片是否缓存到SD卡中*/
        builder.cacheOnDisk(true);
        RoundedBitmapTransform transform = new RoundedBitmapTransform(false);
        // Rounds the bitmap's corners through RoundedBitmapTransform; the cast holds because
        // displayImage below is given an ImageView.
        builder.displayer((bitmap, imageAware, loadedFrom) -> transform.transform(bitmap, (ImageView) imageAware.getWrappedView()));//圆角
        DisplayImageOptions cImageOptions = builder.build();

        /*初始化并显示图片*/
        ImageLoader mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(loaderConfig);
        try {
            // A failure to start loading only prints the stack trace, and the image view keeps its
            // current content.
            mImageLoader.displayImage(url, mImageView, cImageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disMissDialog() {
        if (this.isShowing()){
            this.dismiss();
        }

    }

    /**
     * Reads the percentage back from the text view: "45%" gives 45, empty text gives 0, and text
     * that still fails to parse after removing "%" gives 0.
     */
    public int getProgressText() {
        String text = mPrecentTv.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        int i = 0;
        text = text.replace("%", "");
        try {
            i = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return i;
    }

    @Override
    public void onJLDialTransferProgress(int percent) {
        mProgressBar.setVisibility(View.VISIBLE);
        mPrecentTv.setVisibility(View.VISIBLE);
        SqlHelperFunctions.setTextConcatIntString(percent, "%", mPrecentTv);
        mProgressBar.setProgress(percent);

        // The flag is set on every callback and cleared only when the value is exactly 100.
        ZalteViaApplication.isUpdatingUI=true;
        if(percent == 100){
            ZalteViaApplication.isUpdatingUI=false;
        }
        // The back icon stays hidden while the transfer runs and appears at 100, along with the
        // done button.
        mImageViewBack.setVisibility(percent == 100 ? View.VISIBLE : View.GONE);
        if (percent == 100) {
            mButton.setText(R.string.gps_done_over);
            mButton.setVisibility(View.VISIBLE);
        }else{
            mButton.setVisibility(View.GONE);
        }
    }

    public void setExpectedTimeTv(String text) { //Estimated application time
        mExpectedTimeTv.setText(text);
    }

    public void setImageViewUrl(String url) {
        setUiImg(mImageView, url);
    }

    public void setOnClick(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);

    }

    public void showDialog() {
        if (this.isShowing()){
            return;
        }
        // The constructor's context must be an Activity here; show is skipped while that activity
        // is finishing.
        if (!((Activity) mContext).isFinishing()) {
            show();
        }

    }

    public void updateProgress(int count, int totalcount) {
        mProgressBar.setVisibility(View.VISIBLE);
        mPrecentTv.setVisibility(View.VISIBLE);
        ZalteViaApplication.isUpdatingUI = true;

        // With both counts zero only the bar is reset to 0, the text is left alone and the flag
        // stays true.
        if (count == totalcount && totalcount == 0) {
            mProgressBar.setProgress(0);
        } else {
            // Integer division truncates: 3 of 7 gives 300 / 7 = 42; count equal to total gives
            // 100.
            int i = count * 100 / totalcount;
            SqlHelperFunctions.setTextConcatIntString(i, "%", mPrecentTv);
            mProgressBar.setProgress(i);
            mImageViewBack.setVisibility(i == 100 ? View.VISIBLE :  View.GONE);
            ZalteViaApplication.isUpdatingUI=i != 100;
        }
    }

    //Display after transmission failure
    public void updateSendBlock() {
        // Failure look: the button shows the failure text, the uploading label is hidden, and the
        // back key can close the dialog again.
        mButton.setVisibility(View.VISIBLE);
        mUpdateTv.setVisibility(View.GONE);
        mButton.setText(mContext.getResources().getString(R.string.command_setting_fail));
        setCancelable(true);
        mButton.setEnabled(true);
    }

    public void updateViewStartUpload() {//Start button value

        // Start look: back icon shown, button shows the set text, bar at 0 and the percentage
        // hidden until progress arrives.
        mImageViewBack.setVisibility(View.VISIBLE);
        setCancelable(true);
        mButton.setText(mContext.getResources().getString(R.string.ai_ui_set));
        mButton.setVisibility(View.VISIBLE);
        mUpdateTv.setVisibility(View.GONE);
        mProgressBar.setProgress(0);
        mPrecentTv.setText("0%");
        mPrecentTv.setVisibility(View.GONE);
    }

    public void updateViewUpLoadFinish() {
        mButton.setVisibility(View.VISIBLE);
        mUpdateTv.setVisibility(View.GONE);
        // Finished look, the same as the failure look except for the success text on the button.
        mButton.setText(mContext.getResources().getString(R.string.command_setting_success));
        setCancelable(true);
        mButton.setEnabled(true);
    }

    public void updateViewUpLoading() {

        mImageViewBack.setVisibility(View.GONE);
        // setCancelable(false) also blocks the back key while uploading; the other three state
        // methods turn it back on.
        setCancelable(false);//点击外部不可dismiss
        mUpdateTv.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.GONE);
    }


}
