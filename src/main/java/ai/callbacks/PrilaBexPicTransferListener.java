/*
 * Receives events from a picture-dial transfer to the watch and keeps the PrilaBex fragment and
 * the shared WatchFaceTransferManager in step with it. Start sets the manager's isTransferring
 * flag, progress events mark the fragment as transferring and drive its progress dialog, and low
 * power, error and completion reset the flag, isDialUploading, transfer state and dialog. On
 * completion the sent image, AI-generated or photo depending on isAIImage, is copied into
 * dialImageFolder under a name built from the stored CRC, and the new path is written to
 * preferences before the dial info is refreshed.
 */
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

public final class PrilaBexPicTransferListener implements JLWatchFaceManager.JLTransferPicDialListener {

        public final PrilaBexFragment fragment;

        public PrilaBexPicTransferListener(PrilaBexFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The AI preview, big and scaled background completion callbacks are left empty.
         */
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
            WatchFaceTransferManager.WatchFaceTransferManagerHolder.INSTANCE.isTransferring = false;
            this.fragment.isDialUploading = false;
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-: 传输完成");
            // A missing context or activity is only logged; the method goes on to use the
            // fragment, including mContext, afterwards.
            if (this.fragment.getContext() == null || this.fragment.getActivity() == null) {
                Logger.t("-AI功能-=表盘=").e("上下文为null");
            }
            this.fragment.setTransferState(false);
            this.fragment.transferProgressDialog.dismiss();
            this.fragment.transferProgressDialog.updateProgress(0);
            VideoFramesManager.setLastDialType(VideoFramesManager.LastDialType.PICTURE);
            // The CRC used for naming comes from stored UI data, since this completion callback
            // receives no CRC argument.
            int crcTime = AppSPUtil.getUIDataCrc();

            String crcName;
            String bmpPath;
            if (this.fragment.isAIImage) {
                Logger.t("-AI功能-=表盘=").e("--保存AI图片的路径 = " + this.fragment.aiImagePath);
                File aiImageFile = new File(this.fragment.aiImagePath);
                aiImageFile.getName();
                // bmpPath is plain string concatenation, e.g. folder "/dial/" plus name "a.bmp"
                // gives "/dial/a.bmp", so a folder without a trailing separator would run into the
                // name.
                crcName = PrilaBexFragment.buildAIImageName(this.fragment, crcTime);
                bmpPath = this.fragment.dialImageFolder + crcName;
                ImageUtil.copyFileToFolder(this.fragment.mContext, this.fragment.aiImagePath, this.fragment.dialImageFolder, crcName);
                SpUtil.saveString(this.fragment.mContext, "PIC_DIAL_PATH", bmpPath);
                Logger.t("-AI功能-=表盘=").e("--保存AI图片的路径 修改后= " + bmpPath);
                AppSPUtil.saveUiDataCustom(crcTime, false);
            } else {
                Logger.t("-AI功能-=表盘=").e("--保存照片图片的路径 = " + this.fragment.photoImagePath);
                crcName = PrilaBexFragment.buildPhotoImageName(this.fragment, crcTime);
                bmpPath = this.fragment.dialImageFolder + crcName;
                ImageUtil.copyFileToFolder(this.fragment.mContext, this.fragment.photoImagePath, this.fragment.dialImageFolder, crcName);
                AppSPUtil.saveUiDataCustom(crcTime, false);
                Logger.t("-AI功能-=表盘=").e("--保存照片图片的路径 改名后 = " + bmpPath);
                // Only the photo branch also records the path under _LAST_ZK_PIC_PATH.
                SpUtil.saveString(this.fragment.mContext, "_LAST_ZK_PIC_PATH", bmpPath);
                SpUtil.saveString(this.fragment.mContext, "PIC_DIAL_PATH", bmpPath);
            }
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    =========================上次的表盘信息================");
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimePosition = " + this.fragment.lastTimePosition);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimeUpType = " + this.fragment.lastTimeUpType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastTimeDownType = " + this.fragment.lastTimeDownType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    lastColor = " + this.fragment.lastColor);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    =========================当前的表盘信息================");
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timePosition = " + this.fragment.timePosition);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timeUpType = " + this.fragment.timeUpType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    timeDownType = " + this.fragment.timeDownType);
            Logger.t("-AI功能-=表盘=").e("-onWatchFaceTransferComplete-    uiColor = " + this.fragment.uiColor);
            // The dial info is refreshed only after the new image path is saved, and then the dial
            // face fragment is handed the fragment's selectedDialInfo.
            this.fragment.refreshDialInfo(false);
            this.fragment.dialFaceFragment.dialInfo = this.fragment.selectedDialInfo;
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
            // Each progress tick re-asserts the transferring state, and the dialog receives the
            // raw progress value.
            this.fragment.setTransferState(true);
            this.fragment.transferProgressDialog.updateProgress(progress);
        }

        @Override
        public void onTransferStart() {
            this.fragment.getClass();
            // Only the manager flag is set here; the fragment's transferring state comes from the
            // starter and from progress events.
            WatchFaceTransferManager.WatchFaceTransferManagerHolder.INSTANCE.isTransferring = true;
        }
    }
