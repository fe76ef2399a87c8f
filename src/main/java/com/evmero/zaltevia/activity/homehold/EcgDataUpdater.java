/*
 * Fills the ECG card from a list of ECG records. It always routes the layout's clicks to the
 * holder. With no records it shows "--" and the no-data view. Otherwise it sorts the list and
 * shows the first record's time, heart rate, QT and HRV, each with an up or down arrow when the
 * value leaves a fixed range. Values that mean "no data" are replaced with "--".
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;

import com.evmero.zaltevia.httputil.EcgItemsBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EcgDataUpdater implements Runnable {

    public final EcgViewHolder holder;
    public final List list;
    public final boolean useSecondFormat;

    public EcgDataUpdater(EcgViewHolder holder,ArrayList list,boolean useSecondFormat) {
        this.holder = holder;
        this.list = list;
        this.useSecondFormat = useSecondFormat;
    }

    public final void run() {
        EcgViewHolder ecgViewHolder = holder;
        ecgViewHolder.mECGLayout.setOnClickListener(ecgViewHolder);
        // A null or empty list returns early, so the rows below are never filled and the data
        // layout stays hidden.
        if (list == null || list.isEmpty()) {
            ecgViewHolder.mEcgTextTimeTv.setText("--");
            ecgViewHolder.mEcgNodata.setVisibility(View.VISIBLE);
            ecgViewHolder.mECGDataLayout.setVisibility(View.GONE);
            return;
        }
        // The raw list is sorted by the elements' natural ordering, then element 0 is cast to
        // EcgItemsBean. Any other element type would fail here.
        Collections.sort(list);
        ecgViewHolder.mECGDataLayout.setVisibility(View.VISIBLE);
        ecgViewHolder.mEcgNodata.setVisibility(View.GONE);
        EcgItemsBean ecgItemsBean = (EcgItemsBean) list.get(0);
        int heartValue = ecgItemsBean.getHeartValue();
        int qtValue = ecgItemsBean.getQtValue();
        int hrvValue = ecgItemsBean.getHrvValue();
        TimeBean startTime = ecgItemsBean.getStartTime();
        //设置时间
        ecgViewHolder.mEcgTextTimeTv.setText(useSecondFormat ? startTime.getClockAndSecond() : startTime.getClock12());
        //设置心率
        SqlHelperFunctions.setTextConcatIntString(heartValue, "", ecgViewHolder.mEcgHeartTv);
        // Heart rates below 60 show a down arrow and those above 100 an up arrow.
        if (heartValue < 60) {
            ecgViewHolder.mEcgHeartUpdownTv.setText("↓");
        } else if (heartValue > 100) {
            ecgViewHolder.mEcgHeartUpdownTv.setText("↑");
        } else {
            ecgViewHolder.mEcgHeartUpdownTv.setText("");
        }
        // This runs after the arrow step, so a 0 that first got a down arrow ends as "--" with no
        // arrow.
        if (heartValue == -1 || heartValue == 0) {//设置没有数据
            ecgViewHolder.mEcgHeartTv.setText("--");
            ecgViewHolder.mEcgHeartUpdownTv.setText("");
        }
        //设置QT
        SqlHelperFunctions.setTextConcatIntString(qtValue, "", ecgViewHolder.mEcgQtTv);
        // QT below 300 shows a down arrow and above 450 an up arrow; -1 and 0 are then cleared to
        // "--" below.
        if (qtValue < 300) {
            ecgViewHolder.mEcgQtUpdownTv.setText("↓");
        } else if (qtValue > 450) {
            ecgViewHolder.mEcgQtUpdownTv.setText("↑");
        } else {
            ecgViewHolder.mEcgQtUpdownTv.setText("");
        }
        if (qtValue == -1 || qtValue == 0) {
            ecgViewHolder.mEcgQtTv.setText("--");
            ecgViewHolder.mEcgQtUpdownTv.setText("");
        }
        //设置HRV
        SqlHelperFunctions.setTextConcatIntString(hrvValue, "", ecgViewHolder.mEcgHrvTv);
        // Only negative HRV gets a down arrow, and values above 230 get an up arrow.
        if (hrvValue < 0) {
            ecgViewHolder.mEcgHrvUpdownTv.setVisibility(View.VISIBLE);
            ecgViewHolder.mEcgHrvUpdownTv.setText("↓");
        } else if (hrvValue > 230) {
            ecgViewHolder.mEcgHrvUpdownTv.setVisibility(View.VISIBLE);
            ecgViewHolder.mEcgHrvUpdownTv.setText("↑");
        } else {
            ecgViewHolder.mEcgHrvUpdownTv.setText("");
        }
        // 255 first gets an up arrow because it is above 230; this check then replaces it with
        // "--" and clears the arrow, as it does for -1.
        if ((hrvValue == -1||hrvValue==255)) {
            ecgViewHolder.mEcgHrvTv.setText("--");
            ecgViewHolder.mEcgHrvUpdownTv.setText("");
        }
    }
}
