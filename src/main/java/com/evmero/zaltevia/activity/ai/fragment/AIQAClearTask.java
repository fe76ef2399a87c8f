package com.evmero.zaltevia.activity.ai.fragment;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.data.AIChatItem;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;

/**
 * Clears stored chat history in doBackground, then the in-memory list and the UI in onDo.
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
        return Boolean.FALSE;
    }

    @Override
    public void onDo(Object o) {
        // The result is always FALSE and is not used here.
        Boolean result = (Boolean) o;
        // list 清空数据
        ArrayList<AIChatItem> chatItems = fragment.chatItems;
        // The list is changed here on the UI thread, just before the adapter is notified; the
        // tips item keeps the list from being empty.
        chatItems.clear();
        AIChatItem item = AIChatItem.createTips();        // 添加提示
        chatItems.add(item);
        fragment.showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_clear_complete));
        // Without an adapter the message still shows, but the shown list and the dialog are left as
        // they are.
        if (fragment.chatAdapter != null) {
            fragment.chatAdapter.notifyDataSetChanged();
            fragment.rvAIChat.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
            fragment.clearHistoryDialog.disMissDialog();
        }
    }
}
