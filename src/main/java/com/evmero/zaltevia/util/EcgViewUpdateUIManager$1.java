/*
 * Drives one redraw per timer tick for its owning EcgViewUpdateUIManager. Each tick posts work to
 * the owner's main-thread handler; that work takes the next slice of samples from the owner and
 * passes it to the owner's view, together with the milliseconds since the previous successful
 * draw. The owner's preTime and curTime fields hold the timing state between ticks.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.EcgData;

import java.util.TimerTask;

class EcgViewUpdateUIManager$1 extends TimerTask{
	final EcgViewUpdateUIManager owner;

	public EcgViewUpdateUIManager$1(final EcgViewUpdateUIManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// run executes on the Timer's own thread, so the view update is posted to the main looper
		// instead of being done here.
		owner.uiHandler.post(this::updateWaveform);
	}
	static void runUpdateTask(EcgViewUpdateUIManager$1 task) {
		task.updateWaveform();
	}

	private void updateWaveform() {
		EcgData realViewData = EcgViewUpdateUIManager.fetchEcgRealViewData(owner);
		int[] ecgData = realViewData.getEcgData();
		int[] powerData = realViewData.getPowerData();
		// An empty slice returns before the timestamps change, so the next interval is still
		// measured from the last successful draw.
		if(ecgData == null || ecgData.length == 0){
			Logger.t("EcgViewUpdateUIManager").e("暂无更新数据---------------------->>>>>>>>>>>>");
			return;
		}

		EcgViewUpdateUIManager.setCurTime(owner, System.currentTimeMillis());
		// preTime starts at 0, so the first draw after construction reports an interval of 0.
		long jg = EcgViewUpdateUIManager.getPreTime(owner) == 0 ? 0 : EcgViewUpdateUIManager.getCurTime(owner) - EcgViewUpdateUIManager.getPreTime(owner);
		Logger.t("EcgViewUpdateUIManager").e(EcgViewUpdateUIManager.getLeadFlag2(owner) +" --- 长度 = "+ owner.item_content+" lastGetIndex = "+ owner.lastGetIndex+" 间隔 = "+(jg));

		EcgViewUpdateUIManager.getEcgView2(owner).changeData(ecgData,powerData, owner.item_content, (int) jg, EcgViewUpdateUIManager.getLeadFlag2(owner));

		EcgViewUpdateUIManager.setPreTime(owner, System.currentTimeMillis());
	}
}
