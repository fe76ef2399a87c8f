/*
 * Handles AI device configuration callbacks for the picture-generation activity. When the device
 * reports its configuration, the listener stores it on the activity and finds the matching bean in
 * PrilaBexStylePopup's style list. It then sets the activity's selectedStyle, drawStyle and
 * styleText, and posts an update of the draw-style row to the UI thread. The read and
 * setting-result callbacks only write to the log.
 */
package com.evmero.zaltevia.activity.ai;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.ai.data.PrilaBexStyleBean;
import com.evmero.zaltevia.activity.ai.ui.PrilaBexStylePopup;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;

import java.util.Iterator;

public final class PrilaBexPicConfigListener implements AIFunctionHandler.OnAIConfigOptListener {

    public final PrilaBexPicActivity activity;

    public PrilaBexPicConfigListener(PrilaBexPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAIDeviceConfigRead(AIDeviceConfigBean config) {
        Logger.t("-AI功能- =图片生成=").e("-onAIDeviceConfigRead-: AI配置读取 = " + config);
    }

    @Override
    public void onAIDeviceConfigReport(AIDeviceConfigBean config) {
        // Stored first because styleText below reads the style back through activity.aiConfig.
        activity.aiConfig = config;
        int styleInt = config.getAiDrawingStyle();
        // Called before the search below so that styleList can be iterated.
        PrilaBexStylePopup.initStyleList();
        // pick the style bean matching the device's drawing style, null if none matches
        PrilaBexStyleBean selected = null;
        Iterator iterator = PrilaBexStylePopup.styleList.iterator();
        while (iterator.hasNext()) {
            PrilaBexStyleBean bean = (PrilaBexStyleBean) iterator.next();
            // The first match wins. For example, a reported style of 3 selects the first bean
            // whose style is 3, and any later bean with the same style is ignored.
            if (bean.style == styleInt) {
                selected = bean;
                break;
            }
        }
        activity.selectedStyle = selected;
        activity.drawStyle = config.getAiDrawingStyle();
        activity.styleText = PrilaBexPicActivity.getStyleNameById(activity.aiConfig.getAiDrawingStyle());
        Logger.t("-AI功能- =图片生成=").e("-onAIDeviceConfigReport-: AI配置上报 = " + config.toString() + " styleInt = " + activity.drawStyle);
        // The row text is set through runOnUiThread because views must be changed on the main
        // thread.
        activity.runOnUiThread(() -> showDrawStyle(PrilaBexPicConfigListener.this, config));
    }

    /**
     * Static helper that takes the listener explicitly. It computes the style name again from the
     * given config instead of reusing activity.styleText.
     */
    public static void showDrawStyle(PrilaBexPicConfigListener listener, AIDeviceConfigBean config) {
        listener.activity.civDrawStyle.setTextRight(PrilaBexPicActivity.getStyleNameById(config.getAiDrawingStyle()));
    }

    @Override
    public void onAIDeviceConfigSettingResult(boolean isSuccess) {
        // Only logs the outcome; nothing is shown to the user here.
        Logger.t("-AI功能- =图片生成=").e("-onAIDeviceConfigSettingResult-: AI配置是否设置成功 = " + isSuccess);
    }
}
