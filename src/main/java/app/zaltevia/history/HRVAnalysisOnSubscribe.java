/*
 * Runs the HRV Lorenz analysis for one key. It reads the activity's RR intervals, reuses a cached
 * result for the key when one is present, and otherwise shows a loading dialog and calls the
 * native analysis. The resulting int array is stored as repoValues and emitted. A null array or
 * fewer than 1500 intervals yields a zero-filled array of six instead.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.HRVLorenzHeatViewHistoryActivity;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.Map;

import androidx.collection.ArrayMap;
import rx.Observable;
import rx.Subscriber;

/** HRV洛伦兹历史页 - 后台分析处理 */
public final class HRVAnalysisOnSubscribe implements Observable.OnSubscribe {

	public final HRVLorenzHeatViewHistoryActivity activity;
	public final String key;

	public HRVAnalysisOnSubscribe(HRVLorenzHeatViewHistoryActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void call(Object o) {
		Subscriber subscriber = (Subscriber) o;
		HRVLorenzHeatViewHistoryActivity activity = this.activity;
		double[] arr = BaseUtil.getRRArr(activity.hrvBeanList);
		if (arr != null && arr.length >= 1500) {
			int[] values = null;
			ArrayMap dataCache = activity.dataCache;
			// 先查找缓存中的分析结果
			for (Object item : dataCache.entrySet()) {
				Map.Entry entry = (Map.Entry) item;
				String keyTime = (String) entry.getKey();
				if (keyTime.equals(key)) {
					values = (int[]) entry.getValue();
					break;
				}
			}
			if (values == null) {
				// Posted to the UI thread because call may run on a background scheduler.
				activity.runOnUiThread(new HRVDialogShowRunnable(this));
				int[] arrInt = new int[arr.length];
				for (int i = 0; i < arrInt.length; i++) {
					// Casting truncates toward zero, e.g. 812.7 becomes 812.
					arrInt[i] = (int) arr[i];
				}
				try {
					values = activity.jniChange.hrvAnalysisReport(arrInt, arrInt.length);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.t("HRVLorenzHeatViewHistoryActivity").i("call: JNI Crash");
				}
				// A null result is cached too; a later scan then finds null and the analysis runs
				// again.
				dataCache.put(key, values);
				if (values == null) {
					values = new int[6];
				}
			}
			activity.repoValues = values;
			subscriber.onNext(values);
		} else {
			activity.repoValues = new int[6];
			subscriber.onNext(new int[6]);
		}
	}
}
