package com.evmero.zaltevia.activity.ai.fragment;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.data.AIChatItem;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;

/**
 * Clears stored and in-memory chat history in doBackground, then updates the UI in onDo.
 */
public final class AIQAClearTask implements ThreadPoolsUtil.SmartCall {

    public final AIQAFragment fragment;

    public AIQAClearTask(AIQAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doBackground() {
        // db 清空数据
        SqlHelperUtil.getInstance().deleteAllAIQABean();
        // list 清空数据
        ArrayList<AIChatItem> chatItems = fragment.chatItems;
        // The list is changed off the UI thread and the adapter is notified only later in onDo;
        // the tips item keeps the list from being empty.
        chatItems.clear();
        AIChatItem item = AIChatItem.createTips();        // 添加提示
        chatItems.add(item);
        return Boolean.FALSE;
    }

    @Override
    public void onDo(Object o) {
        // The result is always FALSE and is not used here.
        Boolean result = (Boolean) o;
        fragment.showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_clear_complete));
        // Without an adapter the message still shows, but the list and the dialog are left as they
        // are.
        if (fragment.chatAdapter != null) {
            fragment.chatAdapter.notifyDataSetChanged();
            fragment.rvAIChat.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
            fragment.clearHistoryDialog.disMissDialog();
        }
    }
}
