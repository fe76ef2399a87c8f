/*
 * Handles WatchFaceTransferManager events for a watch face upload from the PrilaBex fragment.
 * Prepare and progress events mark the fragment as transferring and drive its progress dialog; low
 * battery, error codes and failures clear isDialUploading and transfer state and close the dialog,
 * with low battery also showing a tip. On success the sent image, AI-generated or photo per
 * isAIImage, is copied into dialImageFolder under a name built from the CRC the callback supplies,
 * the path is saved to preferences and the dial info is refreshed. Unlike the picture-dial
 * listener, none of these callbacks touch the manager's isTransferring flag.
 */
package ai.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.io.File;

    public final class PrilaBexWatchFaceTransferListener implements WatchFaceTransferManager.TransferCallback {

        public final PrilaBexFragment fragment;

        public PrilaBexWatchFaceTransferListener(PrilaBexFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public void onLowBattery() {
            Logger.t("-AI功能-=表盘=").e("-onLowBattery-: 低电量");
            PrilaBexFragment fragmentLow = this.fragment;
            // A missing context or activity is only logged; execution continues and calls
            // showLowBatteryTip and the dialog methods regardless.
            if (fragmentLow.getContext() == null || fragmentLow.getActivity() == null) {
                Logger.t("-AI功能-=表盘=").e("上下文为null");
            }
            fragmentLow.isDialUploading = false;
            // Low battery is the only ending here that shows a tip to the user.
            fragmentLow.showLowBatteryTip();
            fragmentLow.setTransferState(false);
            fragmentLow.transferProgressDialog.dismiss();
            fragmentLow.transferProgressDialog.updateProgress(0);
        }

        @Override
        public void onStart() {
            // Start is only logged; the transferring state is set by onTransferPrepare and by
            // progress events.
            Logger.t("-AI功能-=表盘=").e("-onStart-: 开始传输");
        }

        @Override
        public void onTransferPrepare() {
            PrilaBexFragment fragmentPrep = this.fragment;
            // Prepare switches the fragment into the transferring state before any progress
            // arrives.
            fragmentPrep.setTransferState(true);
        }

        @Override
        public void onErrorCode(WatchFaceTransferManager.TransferErrorCode errorCode) {
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-: 传输失败：errorCode = " + errorCode);
            PrilaBexFragment fragmentError = this.fragment;
            if (fragmentError.getContext() == null || fragmentError.getActivity() == null) {
                Logger.t("-AI功能-=表盘=").e("上下文为null");
            }
            fragmentError.isDialUploading = false;
            fragmentError.setTransferState(false);
            fragmentError.transferProgressDialog.dismiss();
            fragmentError.transferProgressDialog.updateProgress(0);
            // An error code still records the last dial type as PICTURE, as success does;
            // onTransferFailed and onLowBattery do not.
            VideoFramesManager.setLastDialType(VideoFramesManager.LastDialType.PICTURE);
        }

        @Override
        public void onProgressUpdate(int currentIndex, int totalCount, int progress) {
            Logger.t("-AI功能-=表盘=").e("-onProgress-: [" + currentIndex + "/" + totalCount + "]-->" + progress + "%");
            PrilaBexFragment fragmentProg = this.fragment;
            // Both branches run the same updates, so a missing context only adds a log line; the
            // dialog gets the progress percent, while currentIndex and totalCount are only logged.
            if (fragmentProg.getContext() != null && fragmentProg.getActivity() != null) {
                fragmentProg.setTransferState(true);
                fragmentProg.transferProgressDialog.updateProgress(progress);
            } else {
                Logger.t("-AI功能-=表盘=").e("上下文为null");
                fragmentProg.setTransferState(true);
                fragmentProg.transferProgressDialog.updateProgress(progress);
            }
        }

        @Override
        public void onTransferFailed(int failureCount) {
            // failureCount is only logged; any failure count ends the upload the same way.
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-: 传输失败：失败次数 = " + failureCount);
            PrilaBexFragment fragmentFail = this.fragment;
            if (fragmentFail.getContext() == null || fragmentFail.getActivity() == null) {
                Logger.t("-AI功能-=表盘=").e("上下文为null");
            }
            fragmentFail.isDialUploading = false;
            fragmentFail.setTransferState(false);
            fragmentFail.transferProgressDialog.dismiss();
            fragmentFail.transferProgressDialog.updateProgress(0);
        }

        @Override
        public void onTransferSuccess(int crc) {
            PrilaBexFragment fragmentSuccess = this.fragment;
            // Every ending path clears isDialUploading.
            fragmentSuccess.isDialUploading = false;
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-: 传输完成");
            if (fragmentSuccess.getContext() == null || fragmentSuccess.getActivity() == null) {
                Logger.t("-AI功能-=表盘=").e("上下文为null");
            }
            fragmentSuccess.setTransferState(false);
            fragmentSuccess.transferProgressDialog.dismiss();
            fragmentSuccess.transferProgressDialog.updateProgress(0);
            VideoFramesManager.setLastDialType(VideoFramesManager.LastDialType.PICTURE);

            String bitmapPath;
            String newPath;

            if (fragmentSuccess.isAIImage) {
                Logger.t("-AI功能-=表盘=").e("--保存AI图片的路径 = " + fragmentSuccess.aiImagePath);
                new File(fragmentSuccess.aiImagePath).getName();
                // Name and saveUiDataCustom both use the crc passed to this callback rather than a
                // stored value, e.g. crc 1234 goes to buildAIImageName and to saveUiDataCustom.
                bitmapPath = PrilaBexFragment.buildAIImageName(fragmentSuccess, crc);
                // newPath is folder plus name by plain concatenation, so dialImageFolder needs its
                // own trailing separator.
                newPath = fragmentSuccess.dialImageFolder + bitmapPath;
                ImageUtil.copyFileToFolder(fragmentSuccess.mContext, fragmentSuccess.aiImagePath, fragmentSuccess.dialImageFolder, bitmapPath);
                SpUtil.saveString(fragmentSuccess.mContext, "PIC_DIAL_PATH", newPath);
                Logger.t("-AI功能-=表盘=").e("--保存AI图片的路径 修改后= " + newPath);
                AppSPUtil.saveUiDataCustom(crc, false);
            } else {
                Logger.t("-AI功能-=表盘=").e("--保存照片图片的路径 = " + fragmentSuccess.photoImagePath);
                bitmapPath = PrilaBexFragment.buildPhotoImageName(fragmentSuccess, crc);
                newPath = fragmentSuccess.dialImageFolder + bitmapPath;
                ImageUtil.copyFileToFolder(fragmentSuccess.mContext, fragmentSuccess.photoImagePath, fragmentSuccess.dialImageFolder, bitmapPath);
                AppSPUtil.saveUiDataCustom(crc, false);
                Logger.t("-AI功能-=表盘=").e("--保存照片图片的路径 改名后 = " + newPath);
                // Only the photo branch records _LAST_ZK_PIC_PATH; PIC_DIAL_PATH is written in
                // both branches.
                SpUtil.saveString(fragmentSuccess.mContext, "_LAST_ZK_PIC_PATH", newPath);
                SpUtil.saveString(fragmentSuccess.mContext, "PIC_DIAL_PATH", newPath);
            }
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    =========================上次的表盘信息================");
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimePosition = " + fragmentSuccess.lastTimePosition);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimeUpType = " + fragmentSuccess.lastTimeUpType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimeDownType = " + fragmentSuccess.lastTimeDownType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastColor = " + fragmentSuccess.lastColor);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    =========================当前的表盘信息================");
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timePosition = " + fragmentSuccess.timePosition);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timeUpType = " + fragmentSuccess.timeUpType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timeDownType = " + fragmentSuccess.timeDownType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    uiColor = " + fragmentSuccess.uiColor);
            // refreshDialInfo runs after the image path is saved, and dialFaceFragment then
            // receives selectedDialInfo.
            fragmentSuccess.refreshDialInfo(false);
            fragmentSuccess.dialFaceFragment.dialInfo = fragmentSuccess.selectedDialInfo;
        }

        /**
         * Idle events are ignored.
         */
        @Override
        public void onTransferIdle() {
        }
    }
