package com.evmero.zaltevia.activity.ai.common;

import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;

import java.io.File;

/**
 * Image generation result callback. Failures come through the inherited onError.
 */
public interface OnText2DrawListener extends IAIListener {

    /**
     * @param prompt     关键词
     * @param uuid       sessionid
     * @param file       图片文件
     * @param historyBean 历史数据实体类,本地保存使用
     */
    void onText2Drawing(String prompt, String uuid, File file, File downloadFile, PrilaBexHistoryBean historyBean);
}
