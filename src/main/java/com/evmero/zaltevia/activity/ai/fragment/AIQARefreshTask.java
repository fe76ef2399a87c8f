/*
 * Runs one of four chat list jobs for the fragment, chosen by action. Action 0 reloads stored
 * question-and-answer records into the fragment's temp list, turns them into sorted chat items and
 * posts them to the UI thread, where they replace the shown list and action 2 runs inline to
 * refresh the adapter and scroll to the end. Action 1 appends a loading item and refreshes. Any
 * other value saves the current record and prunes the stored records.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import com.evmero.zaltevia.activity.ai.data.AIChatItem;
import com.evmero.zaltevia.activity.ai.data.AIQABean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AIQARefreshTask implements Runnable {

    public final int action;        // 任务类型
    public final AIQAFragment fragment;

    public AIQARefreshTask(AIQAFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cases 1 and 2 touch the adapter and views, so they belong on the UI thread; case 0 reads
        // the database and hands its result to the UI thread itself.
        switch (action) {
            case 0: {
                // 从数据库读取
                final ArrayList<AIQABean> tempList = fragment.tempList;
                tempList.clear();
                List<AIQABean> aiqaBeanList = SqlHelperUtil.getInstance().getAllAIQABeanList();
                tempList.addAll(aiqaBeanList);
                // 转换数据
                Collections.sort(tempList);        // 排序
                // A fresh list is built here instead of filling fragment.chatItems, so the shown
                // list only changes inside the posted UI runnable.
                final ArrayList<AIChatItem> chatItems = new ArrayList<>();
                for (AIQABean qaBean : tempList) {
                    AIChatItem questionItem = qaBean.getQuestionItem();
                    if (questionItem != null) {
                        chatItems.add(questionItem);
                    }
                    AIChatItem answerItem = qaBean.getAnswerItem();
                    if (answerItem != null) {
                        chatItems.add(answerItem);
                    }
                }
                // 添加提示消息
                if (chatItems.size() == 0) {
                    AIChatItem item = AIChatItem.createTips();
                    chatItems.add(item);
                }
                Collections.sort(chatItems);        // 排序
                // 显示数据
                HBThreadPools.getInstance().postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.chatItems.clear();
                        fragment.chatItems.addAll(chatItems);
                        new AIQARefreshTask(fragment, 2).run();
                    }
                });
                break;
            }
            case 1: {
                // 问题loading显示
                ArrayList<AIChatItem> chatItems = fragment.chatItems;
                AIChatItem loadingItem = AIChatItem.createQuestionLoading();
                chatItems.add(loadingItem);
                Collections.sort(chatItems);        // 排序
                fragment.chatAdapter.notifyDataSetChanged();
                fragment.rvAIChat.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
                break;
            }
            case 2: {
                fragment.chatAdapter.notifyDataSetChanged();
                fragment.rvAIChat.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
                break;
            }
            default: {
                fragment.currentQa.save();
                SqlHelperUtil.getInstance().deleteAIQABeanMoreThan20();
                break;
            }
        }
    }
}
