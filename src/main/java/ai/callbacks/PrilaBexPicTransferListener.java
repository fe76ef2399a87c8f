package ai.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.io.File;

/**
 * Listener for the JL picture-dial transfer. This callback is not given a crc, so completion reads
 * it from AppSPUtil instead.
 */
public final class PrilaBexPicTransferListener implements JLWatchFaceManager.JLTransferPicDialListener {

        public final PrilaBexFragment fragment;

        public PrilaBexPicTransferListener(PrilaBexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAIPreviewTransferComplete() {
        }

        @Override
        public void onBigBGPFileTransferComplete() {
        }

        @Override
        public void onLowPower() {
            // Low power and errors clear isTransferring, the dialog, transfer state and
            // isDialUploading.
            WatchFaceTransferManager.WatchFaceTransferManagerHolder.INSTANCE.isTransferring = false;
            this.fragment.isDialUploading = false;
            this.fragment.setTransferState(false);
            this.fragment.transferProgressDialog.dismiss();
            this.fragment.transferProgressDialog.updateProgress(0);
        }

        @Override
        public void onScaleBGPFileTransferComplete() {
        }

        @Override
        public void onTransferComplete() {
            // isTransferring is set true in onTransferStart and cleared on completion, error or
            // low power.
            WatchFaceTransferManager.WatchFaceTransferManagerHolder.INSTANCE.isTransferring = false;
            PrilaBexFragment fragmentSuccess11 = this.fragment;
            fragmentSuccess11.isDialUploading = false;
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-: 传输完成");
            if (fragmentSuccess11.getContext() == null || fragmentSuccess11.getActivity() == null) {
                Logger.t("-AI功能-=表盘=").e("上下文为null");
            }
            fragmentSuccess11.setTransferState(false);
            fragmentSuccess11.transferProgressDialog.dismiss();
            fragmentSuccess11.transferProgressDialog.updateProgress(0);
            VideoFramesManager.setLastDialType(VideoFramesManager.LastDialType.PICTURE);
            // The crc is read from stored data when the transfer completes. The same value names
            // the copied file and is saved again below.
            int crcTime11 = AppSPUtil.getUIDataCrc();

            String crcName11;
            String bmpPath11;
            if (fragmentSuccess11.isAIImage) {
                Logger.t("-AI功能-=表盘=").e("--保存AI图片的路径 = " + fragmentSuccess11.aiImagePath);
                File f11 = new File(fragmentSuccess11.aiImagePath);
                f11.getName();
                crcName11 = PrilaBexFragment.buildAIImageName(fragmentSuccess11, crcTime11);
                bmpPath11 = fragmentSuccess11.dialImageFolder + crcName11;
                ImageUtil.copyFileToFolder(fragmentSuccess11.mContext, fragmentSuccess11.aiImagePath, fragmentSuccess11.dialImageFolder, crcName11);
                // The AI branch stores only PIC_DIAL_PATH. The photo branch also stores
                // _LAST_ZK_PIC_PATH.
                SpUtil.saveString(fragmentSuccess11.mContext, "PIC_DIAL_PATH", bmpPath11);
                Logger.t("-AI功能-=表盘=").e("--保存AI图片的路径 修改后= " + bmpPath11);
                AppSPUtil.saveUiDataCustom(crcTime11, false);
            } else {
                Logger.t("-AI功能-=表盘=").e("--保存照片图片的路径 = " + fragmentSuccess11.photoImagePath);
                crcName11 = PrilaBexFragment.buildPhotoImageName(fragmentSuccess11, crcTime11);
                bmpPath11 = fragmentSuccess11.dialImageFolder + crcName11;
                ImageUtil.copyFileToFolder(fragmentSuccess11.mContext, fragmentSuccess11.photoImagePath, fragmentSuccess11.dialImageFolder, crcName11);
                AppSPUtil.saveUiDataCustom(crcTime11, false);
                Logger.t("-AI功能-=表盘=").e("--保存照片图片的路径 改名后 = " + bmpPath11);
                SpUtil.saveString(fragmentSuccess11.mContext, "_LAST_ZK_PIC_PATH", bmpPath11);
                SpUtil.saveString(fragmentSuccess11.mContext, "PIC_DIAL_PATH", bmpPath11);
            }
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    =========================上次的表盘信息================");
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimePosition = " + fragmentSuccess11.lastTimePosition);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimeUpType = " + fragmentSuccess11.lastTimeUpType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimeDownType = " + fragmentSuccess11.lastTimeDownType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastColor = " + fragmentSuccess11.lastColor);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    =========================当前的表盘信息================");
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timePosition = " + fragmentSuccess11.timePosition);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timeUpType = " + fragmentSuccess11.timeUpType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timeDownType = " + fragmentSuccess11.timeDownType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    uiColor = " + fragmentSuccess11.uiColor);
            // refreshDialInfo runs before selectedDialInfo is handed to dialFaceFragment.
            fragmentSuccess11.refreshDialInfo(false);
            fragmentSuccess11.dialFaceFragment.dialInfo = fragmentSuccess11.selectedDialInfo;
        }

        @Override
        public void onTransferError(int code, String message) {
            WatchFaceTransferManager.WatchFaceTransferManagerHolder.INSTANCE.isTransferring = false;
            this.fragment.isDialUploading = false;
            this.fragment.setTransferState(false);
            this.fragment.transferProgressDialog.dismiss();
            this.fragment.transferProgressDialog.updateProgress(0);
        }

        @Override
        public void onTransferProgress(int progress) {
            PrilaBexFragment fragmentProgress11 = this.fragment;
            // Each progress event reasserts the transfer state before updating the bar.
            fragmentProgress11.setTransferState(true);
            fragmentProgress11.transferProgressDialog.updateProgress(progress);
        }

        @Override
        public void onTransferStart() {
            PrilaBexFragment fragmentStart11 = this.fragment;
            fragmentStart11.getClass();
            WatchFaceTransferManager.WatchFaceTransferManagerHolder.INSTANCE.isTransferring = true;
        }
    }
