/*
 * Shares a Bitmap as a JPEG through the system share chooser. shareAction prepares the app folder
 * given by FileUtilQ, deleting earlier "share_" files, then saves the image on a new worker thread
 * with ImageUtil.saveImage. On success it returns to the UI thread and calls shareImghFile, which
 * builds an ACTION_SEND intent with a URI for the file. Every failure path ends in a long toast
 * with the share_fail string.
 */
package com.evmero.zaltevia.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;

import java.io.File;

public class ShareUtil {

    Activity mActivity;
    String TAG = "ShareUtil";

    public ShareUtil(Activity activity) {
        mActivity = activity;
    }

    private Uri getUri(File f,String AUTHORITY) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(f);
        } else {
            return FileProvider.getUriForFile(mActivity.getApplicationContext(),
                    AUTHORITY, f);
        }
    }

    /**
     * Can be called from the worker thread, so the toast is posted to the UI thread; with no
     * activity the failure is dropped silently.
     */
    private void showShareFail() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Removes every file whose name contains "share_" anywhere, not only as a prefix; delete
     * results are ignored. listFiles returns null if the path is missing or not a directory, which
     * the null check covers.
     */
    public void deleteHistory() {
        String sdcardPath = new FileUtilQ(mActivity.getApplicationContext()).get_pack_files_hbands();
        File file_image = new File(sdcardPath);
        File[] fs = file_image.listFiles();
        
        if (fs != null && fs.length > 0) {
            for (File f : fs) {
                if (f.getName().contains("share_")) {
                    f.delete();
                }
            }
        }
    }

    public void shareAction(Bitmap bitmap){
        String sdcardPath = new FileUtilQ(mActivity.getApplicationContext()).get_pack_files_hbands();
        File file = new File(sdcardPath);
        // mkdir creates only the last directory level. When the folder already exists, old shares
        // are cleared first so only the newest image remains.
        if (!file.exists()) {
            file.mkdir();
        }else {
            deleteHistory();
        }
        // The folder path is joined without a separator, so sdcardPath must already end with one.
        String fileNameShare = sdcardPath + "share_" + DateUtil.getSystemTimeSimple() + ".jpeg";
        // Saving runs off the UI thread, and the bitmap is captured by the runnable until the
        // write finishes.
        Thread saveImgThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean shareImg = ImageUtil.saveImage(fileNameShare, bitmap);
                    if (shareImg) {
                        if (mActivity == null) {
                            return;
                        }
                        // shareImghFile shows a toast and starts an activity, so it is posted back
                        // to the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.t(TAG).i("shareAction =》  " + fileNameShare);
                                shareImghFile(fileNameShare);
                            }
                        });

                    } else {
                        showShareFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareFail();
                }
            }
        });
        saveImgThread.start();
    }

    public void shareImghFile(String filename) {
        File fileShare = new File(filename);
        Logger.t(TAG).i("shareImghFile fileShare:" + fileShare.getAbsolutePath());
        // This branch shows the toast directly, so the method must be called on the UI thread.
        if (!fileShare.exists()) {
            Logger.t(TAG).i("shareImghFile fileShare unexists");
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
        } else {
            Logger.t(TAG).i("shareImghFile fileShare exists");
            try {
                Uri uri = getUri(fileShare, ZalteViaApplication.appProvider);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                mActivity.startActivity(Intent.createChooser(intent, "发送"));
            } catch (Exception e) {
                e.printStackTrace();
                showShareFail();
            }
        }
    }
}
