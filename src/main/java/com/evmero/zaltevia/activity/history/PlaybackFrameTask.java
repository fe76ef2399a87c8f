package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EcgData;

/**
 * 用于处理播放时更新UI的操作
 */
public final class PlaybackFrameTask implements Runnable {

    public final PlaybackTimerTask timerTask;

    public PlaybackFrameTask(PlaybackTimerTask timerCancel) {
        this.timerTask = timerCancel;
    }

    @Override
    public final void run() {
        // Runs on the UI thread, so views and the shared play state are only touched here.
        EcgDetailG01DiagnosisActivity activity = timerTask.activity;
        //获取点数
        int frameSize = activity.pointsPerFrame;

        //获取值
        int[] filterSignals = activity.filterSignals;
        EcgData ecgData = null;
        if (filterSignals != null) {
            int filterSize = filterSignals.length;
            // A frame plays only while at least offset plus frame size samples exist,
            // so the last partial frame is never shown. powerSignals is read at the same indices,
            // so it must be at least as long as the filtered signal.
            if (filterSize >= EcgDetailG01DiagnosisActivity.playOffset + frameSize) {
                int[] data = new int[frameSize];
                int[] power = new int[frameSize];
                for (int i = EcgDetailG01DiagnosisActivity.playOffset; i < EcgDetailG01DiagnosisActivity.playOffset + frameSize; i++) {
                    data[i - EcgDetailG01DiagnosisActivity.playOffset] = activity.filterSignals[i];
                    power[i - EcgDetailG01DiagnosisActivity.playOffset] = activity.powerSignals[i];
                }
                EcgDetailG01DiagnosisActivity.playOffset += frameSize;
                // Example: offset 2500 of 5000 samples gives 50. Integer division may stop at 99
                // before the end, so 99 is shown as 100.
                int progress = (EcgDetailG01DiagnosisActivity.playOffset) * 100 / filterSize;
                Logger.t(EcgDetailG01DiagnosisActivity.TAG).i("设置进度 --- progress = " + progress);
                if (progress == 99) {
                    progress = 100;
                }
                activity.mProgressBar.setProgress(progress);
                ecgData = new EcgData(data, power);
            } else {
                activity.playView.setImageResource(R.drawable.ecg_detail_record_play);
            }

        }

        if (ecgData == null) {
            timerTask.activity.playCount = 0;
            Logger.t(EcgDetailG01DiagnosisActivity.TAG).i("cancle null playCount = " + timerTask.activity.playCount);
            // Cancels this task and its timer; playCount, isStopped and playOffset are reset so the
            // next play starts over.
            timerTask.cancel();
            if (activity.playTimer != null) {
                activity.playTimer.cancel();
                activity.playTimer = null;
            }
            timerTask.activity.isStopped = true;
            EcgDetailG01DiagnosisActivity.playOffset = 0;
            return;
        }
        int[] ecgarray = ecgData.getEcgData();
        int[] powers = ecgData.getPowerData();
        if (ecgarray != null && ecgarray.length != 0) {
            timerTask.activity.ecgHeartDetailView.changeData(ecgarray, powers);
            Logger.t(EcgDetailG01DiagnosisActivity.TAG).i("run playCount = " + timerTask.activity.playCount);
            timerTask.activity.isStopped = false;
        } else {
            timerTask.activity.playCount = 0;
            Logger.t(EcgDetailG01DiagnosisActivity.TAG).i("cancle playCount = " + timerTask.activity.playCount);
            timerTask.cancel();
            timerTask.activity.isStopped = true;
            EcgDetailG01DiagnosisActivity.playOffset = 0;
        }
    }
}
