/*
 * Pairs a bitmap with the path of its file, keeping the last path segment as fileName.
 */
package com.evmero.zaltevia.activity.ai.data;

import android.graphics.Bitmap;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.util.SpUtil;

import java.io.File;

import app.logging.StringFormatter;

public class AICropWatchFaceBitmap {

    public Bitmap bitmap;
    public String filePath;
    public String fileName;

    public AICropWatchFaceBitmap(Bitmap bitmap, String filePath) {
        EWatchUIType uiType = EWatchUIType.getEWatchUIType(StringFormatter.fromJson(SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", ""), UIDataCustom.class).getCustomUIType());
        this.bitmap = bitmap;
        this.filePath = filePath;
        // For example, the path dir/pic.jpeg gives pic.jpeg.
        this.fileName = new File(filePath).getName();
    }
}
