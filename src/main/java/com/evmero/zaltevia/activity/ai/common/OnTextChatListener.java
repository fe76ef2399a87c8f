package com.evmero.zaltevia.activity.ai.common;

/**
 * Chat result callback. The answer may be absent, so check it before showing.
 */
public interface OnTextChatListener extends IAIListener {
    /**
     * @param uuid sessionId
     * @param question 问题
     * @param answer 回答，不一定有
     * @param remainQuota 总余额
     */
    void onTextChat(String uuid, String question, String answer, String remainQuota);
}
