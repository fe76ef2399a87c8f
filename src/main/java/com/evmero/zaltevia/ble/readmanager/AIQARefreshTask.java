/*
 * Routes a deferred call either to one of three KDeviceBTHandler notifications or, for any other
 * mode, rebuilds an AIQAFragment chat list. The rebuild reloads and sorts the stored beans,
 * flattens them into question and answer items, adds a loading or tips placeholder, sorts again
 * and posts the result to the UI thread.
 */
package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.activity.ai.data.AIChatItem;
import com.evmero.zaltevia.activity.ai.data.AIQABean;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 刷新
 */

public final class AIQARefreshTask implements Runnable {

    public final int mode;

    /**
     * Cast to KDeviceBTHandler for modes 0 to 2 and to AIQAFragment otherwise, so the caller must
     * pair the mode with the matching object or run throws ClassCastException.
     */
    public final Object target;
    public final boolean answerPending;
    public final boolean questionPending;

    public AIQARefreshTask(Object handler, boolean answerPending, boolean pending, int mode) {
        this.mode = mode;
        this.target = handler;
        this.answerPending = answerPending;
        this.questionPending = pending;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean questionPending = this.questionPending;
        boolean answerPending = this.answerPending;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((KDeviceBTHandler) target).notifySettingSuccess(answerPending, questionPending);
                break;
            case 1:
                ((KDeviceBTHandler) target).notifyReadSuccess(answerPending, questionPending);
                break;
            case 2:
                ((KDeviceBTHandler) target).notifyReport(answerPending, questionPending);
                break;
            default:
                final AIQAFragment fragment = (AIQAFragment) target;
                ArrayList<AIQABean> tempList = fragment.tempList;
                tempList.clear();
                tempList.addAll(SqlHelperUtil.getInstance().getAllAIQABeanList());
                Collections.sort(tempList);
                // Null question or answer items are skipped, so a bean holding only a question
                // adds a single item.
                final ArrayList<AIChatItem> chatItems = new ArrayList<>();
                for (AIQABean bean : tempList) {
                    AIChatItem questionItem = bean.getQuestionItem();
                    if (questionItem != null) {
                        chatItems.add(questionItem);
                    }
                    AIChatItem answerItem = bean.getAnswerItem();
                    if (answerItem != null) {
                        chatItems.add(answerItem);
                    }
                }
                // A loading item is added only when exactly one side is pending; when both flags
                // are true or both are false, neither is added.
                if (answerPending && !questionPending) {
                    chatItems.add(AIChatItem.createAnswerLoading());
                }
                if (questionPending && !answerPending) {
                    chatItems.add(AIChatItem.createQuestionLoading());
                }
                // Tips appear whenever the list is still empty here, including when both flags are
                // true and no beans were stored.
                if (chatItems.size() == 0) {
                    chatItems.add(AIChatItem.createTips());
                }
                Collections.sort(chatItems);
                // update the UI
                HBThreadPools.getInstance().postOnUIThread(() -> {
                    fragment.chatItems.clear();
                    fragment.chatItems.addAll(chatItems);
                    // The fully qualified name is needed because the fragment package has a
                    // different AIQARefreshTask; it is run directly here with mode 2.
                    new com.evmero.zaltevia.activity.ai.fragment.AIQARefreshTask(fragment, 2).run();
                });
                break;
        }
    }
}
