/*
 * Logs the three AI configuration events from the device handler: config read, setting result and
 * watch-reported config. It changes no state and writes only error-level log lines under the tag
 * shared with the question-answer logs.
 */
package ai.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;

/** 日志监听接口集合 */
public final class AIConfigLogListener implements AIFunctionHandler.OnAIConfigOptListener {

	/** AI配置读取结果 */
	@Override
	public void onAIDeviceConfigRead(AIDeviceConfigBean config) {
		Logger.t("-AI功能-=问答=").e("-onAIDeviceConfigRead-: AI配置读取 = " + config);
	}

	/** AI配置设置结果 */
	@Override
	public void onAIDeviceConfigSettingResult(boolean isSucceed) {
		Logger.t("-AI功能-=问答=").e("-onAIDeviceConfigSettingResult-: AI配置是否设置成功 = " + isSucceed);
	}

	/** AI配置手表上报 */
	@Override
	public void onAIDeviceConfigReport(AIDeviceConfigBean config) {
		Logger.t("-AI功能-=问答=").e("-onAIDeviceConfigReport-: AI配置上报 = " + config.toString());
	}
}
