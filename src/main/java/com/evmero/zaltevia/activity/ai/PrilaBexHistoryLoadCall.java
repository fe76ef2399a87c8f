/*
 * Reads saved picture history from SqlHelperUtil in doBackground. In onDo, it refills the
 * activity's picList and installs a new AIDailHistoryAdapter on a horizontal RecyclerView. A null
 * or empty result leaves picList holding a single PrilaBexHistoryBean.getEmptyBean() entry, so the
 * list always has at least one item.
 */
package com.evmero.zaltevia.activity.ai;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.activity.ai.adapter.AIDailHistoryAdapter;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;
import java.util.List;

public final class PrilaBexHistoryLoadCall implements ThreadPoolsUtil.SmartCall {
    public final PrilaBexPicActivity activity;

    public PrilaBexHistoryLoadCall(PrilaBexPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object doBackground() {
        return SqlHelperUtil.getInstance().getPrilaBexHistoryBeanListWithPage(5);
    }

    @Override
    public final void onDo(Object doBackground) {
        List<PrilaBexHistoryBean> list = (List<PrilaBexHistoryBean>) doBackground;
        activity.picList.clear();
        // tempData is the same list object as activity.picList, so the additions below change the
        // activity's list directly, while the adapter's items get a separate copy.
        ArrayList<PrilaBexHistoryBean> tempData = activity.picList;
        if (list != null && list.size() > 0) {
            tempData.addAll(list);
        } else {
            tempData.add(PrilaBexHistoryBean.getEmptyBean());
        }

        AIDailHistoryAdapter historyAdapter = new AIDailHistoryAdapter();
        historyAdapter.items = new ArrayList<>();
        historyAdapter.items.addAll(tempData);
        historyAdapter.listener = activity;
        activity.historyAdapter = historyAdapter;

        activity.rvPrilaBexHistoryPic.setLayoutManager(
            new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        activity.rvPrilaBexHistoryPic.setAdapter(activity.historyAdapter);

    }
}
