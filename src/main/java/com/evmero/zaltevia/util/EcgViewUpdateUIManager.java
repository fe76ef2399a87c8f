/*
 * Buffers incoming ECG samples and feeds them to one multi-lead view at a timer-driven rate.
 * addData collects samples, and one gain value per kept sample, in tempHZ and tempPower, then
 * moves them in batches of at least 375 into afterFilter and afterFilterPower. Each timer tick
 * reads item_content samples from lastGetIndex onward through getEcgRealViewData.
 * startUpdateEcgWaveform clears every buffer, cancels any running timer and schedules a new one
 * whose period comes from getFrequency at that moment.
 */
package com.evmero.zaltevia.util;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag;
import com.evmero.zaltevia.modle.EcgData;
import com.evmero.zaltevia.view.EcgMultiLeadView;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class EcgViewUpdateUIManager  {
	private static final String TAG = "EcgViewUpdateUIManager";

	/**
	 * This is the sample rate in samples per second; with 250, item_content is 250 / 25 = 10
	 * samples per draw, and it is fixed when the instance is created.
	 */
	static int DRAW_FREQUENCY =250;
	Timer timerUI = new Timer();

	// number of samples handed to the view per draw
	int item_content =DRAW_FREQUENCY/25;
	int period = 40;

	// index of the next sample to read from afterFilter
	int lastGetIndex = 0;

	// temp save data,unit is hz
	final CopyOnWriteArrayList<Integer> tempHZ = new CopyOnWriteArrayList<>();
	// power data
	final CopyOnWriteArrayList<Integer> tempPower = new CopyOnWriteArrayList<>();
	// after filter
	final CopyOnWriteArrayList<Integer> afterFilter = new CopyOnWriteArrayList<>();
	// power data
	final CopyOnWriteArrayList<Integer> afterFilterPower = new CopyOnWriteArrayList<>();
	private final ReentrantLock lock = new ReentrantLock();
	/**
	 * This handler is bound to the main looper, so updates posted by the timer task run on the UI
	 * thread.
	 */
	Handler uiHandler = new Handler(Looper.getMainLooper());

	final static int SPEED = 25;

	private final ELeadFlag leadFlag;

	private final EcgMultiLeadView ecgView;


	public EcgViewUpdateUIManager(EcgMultiLeadView ecgView,ELeadFlag lead) {
		this.ecgView = ecgView;
		this.leadFlag = lead;
	}


	private long preTime = 0;
	private long curTime = 0;

	// static accessors used by the timer task
	public static long getCurTime(EcgViewUpdateUIManager manager) {
		return manager.curTime;
	}

	public static EcgMultiLeadView getEcgView2(EcgViewUpdateUIManager manager) {
		return manager.ecgView;
	}

	public static ELeadFlag getLeadFlag2(EcgViewUpdateUIManager manager) {
		return manager.leadFlag;
	}

	public static long getPreTime(EcgViewUpdateUIManager manager) {
		return manager.preTime;
	}

	public static void setCurTime(EcgViewUpdateUIManager manager, long curTime) {
		manager.curTime = curTime;
	}

	public static void setPreTime(EcgViewUpdateUIManager manager, long preTime) {
		manager.preTime = preTime;
	}

	public static EcgData fetchEcgRealViewData(EcgViewUpdateUIManager manager) {
		return manager.getEcgRealViewData();
	}

	/**
	 * 获取波形展示数据
	 * @return 数据实体对象
	 */
	private EcgData getEcgRealViewData() {
		// Nothing is drawn until at least 250 samples have arrived, and then only complete slices
		// are returned. For example, with 260 samples and lastGetIndex 250, one slice is returned;
		// the next call returns empty data.
		if (afterFilter.size() < DRAW_FREQUENCY ) {
			return new EcgData(null, null);
		}
		if(afterFilter.size() < (lastGetIndex + item_content)){
			return new EcgData(null,null);
		}

		int[] ints = new int[item_content];
		int[] powerInts = new int[item_content];
		for (int i = lastGetIndex, j = 0; i < lastGetIndex + item_content; i++, j++) {
			ints[j] = afterFilter.get(i);
			powerInts[j] = afterFilterPower.get(i);
		}

		// Samples are never removed from the lists; only the read index moves, so afterFilter
		// keeps growing until clearData runs.
		lastGetIndex = lastGetIndex + item_content;
		return new EcgData(ints, powerInts);
	}


	public void addData(int mEcgData[],int gain) {
		// Packets of fewer than 20 values are discarded whole.
		if(mEcgData.length < 20){
			return;
		}
		Logger.t(TAG).i("ECG测量 ADC 返回值 = "+ Arrays.toString(mEcgData));
		Logger.t(TAG).i("ECG测量 ADC gain = "+ gain);
		for (int data : mEcgData) {
			// Entries equal to Integer.MAX_VALUE are skipped. The gain is added once per kept
			// sample, so the power list stays index-aligned with the sample list.
			if(data != Integer.MAX_VALUE){
				tempHZ.add(data);
				tempPower.add(gain);
			}
		}

		// 250 × 1.5 = 375. For example, four packets of 100 samples stay pending until the fourth
		// call moves all 400 at once.
		double lenght = DRAW_FREQUENCY * 1.5;

		if (tempHZ.size() < lenght ) {
			return;
		}

		afterFilter.addAll(tempHZ);
		afterFilterPower.addAll(tempPower);
		tempHZ.clear();
		tempPower.clear();
	}


	public void clearData() {
		// The read index is reset together with all four lists and the view, so lastGetIndex never
		// points past a cleared list.
		lastGetIndex = 0;
		tempHZ.clear();
		afterFilter.clear();

		tempPower.clear();
		afterFilterPower.clear();

		ecgView.clearData();
	}

	public int getFrequency() {
		try {
			lock.lock();
			// This is the number of samples already in afterFilter but not yet drawn.
			int i = afterFilter.size() - lastGetIndex;
			// Fewer than 250 pending samples give time 25, a 40 ms period; more give i / 10. For
			// example, 500 pending samples give time 50 and a 20 ms period.
			int time = (i-250) < 0 ? 25 : (i /10);
			Logger.t(TAG).e("getFrequency  times = "+time+" (1_000 / times) = "+(1_000/time)+" restDataSize = "+i);
			return 1_000 / time;
		}catch (Exception e){
			e.printStackTrace();
			return 40;
		}finally {
			lock.unlock();
		}

	}


	public void startUpdateEcgWaveform() {
		Logger.t(TAG).e("开始更新ECG波形图----------------------startUpdateEcgWaveform");
		clearData();
		stopUpdateEcgWaveform();
		timerUI = new Timer();
		// clearData has just emptied the lists, so getFrequency sees 0 pending samples and the
		// timer period is 1000 / 25 = 40 ms. The period does not change while this timer runs.
		timerUI.schedule(new EcgViewUpdateUIManager$1(this), 0, getFrequency());
	}

	public void stopUpdateEcgWaveform() {
		Logger.t(TAG).e("停止更新ECG波形图----------------------stopUpdateEcgWaveform");
		// After a stop, timerUI is null, so a second stop call does nothing.
		if (timerUI != null) {
			timerUI.cancel();
			timerUI = null;
		}
	}

	public void clearView() {
	}

	public List<Integer> getEcgData() {
		// The caller gets the live list rather than a copy, so it sees every later addition.
		return afterFilter;
	}

	public ELeadFlag getLeadFlag() {
		return leadFlag;
	}

	public EcgMultiLeadView getEcgView() {
		return ecgView;
	}

	public List<Integer> getPowerData() {
		return afterFilterPower;
	}

}
