/*
 * Builds the list of video frames to send to the watch within a storage budget, then installs it
 * in the frame manager. doBackground has VideoFramesManager compute frames for the UI type and
 * returns the manager's static calculatedFrameList. onDo stores that list in the held manager's
 * videoFrames, but only while the app reports a connection. It logs the total payload, including
 * the packed first frame, and passes a UiTaskRunnable with the held callback to
 * VideoFramesManager.runOnUiThread.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.manager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.VideoDialConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;
import java.util.List;

import app.transport.WatchDialPacker;

import app.video2.VideoFrameBean;

/**
 * 异步任务类：计算视频帧列表
 */
public final class VideoFrameListTask implements ThreadPoolsUtil.SmartCall {

    public final VideoFramesManager.FrameManagerRef managerHolder;
    public final EWatchUIType uiType;

    public final List frameList;

    public VideoFrameListTask(VideoFramesManager.FrameManagerRef managerHolder, EWatchUIType uiType, ArrayList frameList) {
        this.managerHolder = managerHolder;
        this.uiType = uiType;
        this.frameList = frameList;
    }

    @Override
    public final Object doBackground() {
        VideoDialConfigBean bean = AppSPUtil.getVideoDialConfigBean();
        // The budget is three quarters of the configured maximum space, cut to a long: 1,000,000
        // gives 750,000. The result comes back through the static calculatedFrameList, not a
        // return value.
        VideoFramesManager.calculateVideoFrameList(uiType, frameList, (long) (bean.maxAvailableSpaceSize * 0.75f));
        long totalSize = 0L;
        for (VideoFrameBean next : (ArrayList<VideoFrameBean>) VideoFramesManager.calculatedFrameList) {
            Logger.t("-VideoFramesManager-").e("-calculateVideoFrameList-: 计算后的数据 => " + next.describe());
            // Frames without parData count as zero bytes.
            byte[] data = next.parData;
            if (data != null) {
                totalSize += (long) data.length;
            }
        }
        Logger.t("-VideoFramesManager-").e("-calculateVideoFrameList-: 实际总内存 => " + VideoFramesManager.formatSize((int) totalSize));
        return VideoFramesManager.calculatedFrameList;
    }

    @Override
    public final void onDo(Object result) {
        List finalFrames = (List) result;
        // When disconnected, nothing is stored and no callback is posted.
        if (ZalteViaApplication.isConnected()) {
            VideoFramesManager.FrameManagerRef holder = managerHolder;
            // Clearing before addAll replaces the previous frame set instead of appending to it.
            holder.manager.videoFrames.clear();
            holder.manager.videoFrames.addAll(finalFrames);

            long totalSize = 0L;
            for (VideoFrameBean next : (List<VideoFrameBean>) finalFrames) {
                Logger.t("-VideoFramesManager-").e(">>>>最后的实际帧数据: " + next.describe());
                byte[] data = next.parData;
                if (data != null) {
                    totalSize += (long) data.length;
                }
            }
            // Needs at least one frame, since get(0) throws on an empty list. The packed
            // first-frame bytes are added to the frame total only for the log.
            byte[] bytes = WatchDialPacker.convertWatchFace(((VideoFrameBean) finalFrames.get(0)).scaledBitmap, uiType);
            Logger.t("-VideoFramesManager-").e(">>>>最后的发送的数据大小: " + VideoFramesManager.formatSize((int) (totalSize + bytes.length)));
            VideoFramesManager.runOnUiThread(new UiTaskRunnable(6, this, holder.callbackHolder));
        }
    }
}
