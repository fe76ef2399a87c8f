/*
 * Resends a failed question when the retry button is tapped: it updates the chat list, asks the
 * chat manager again with a new answer handler, then closes the retry dialog.
 */
package ai.callbacks;

import android.view.View;

import com.evmero.zaltevia.ai.AIChatManager;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;

/** 重试回调点击事件 */
public final class AIQARetryClickListener implements View.OnClickListener {

	public final AIQAFragment fragment;
	public final String question;

	public AIQARetryClickListener(AIQAFragment fragment, String question) {
		this.fragment = fragment;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		fragment.updateChatList(false, true, false, null, null);
		// A fresh AIQAAnswerHandler carries the same question, so a retry that fails while online
		// reaches showRetryDialog again and can be retried once more.
		AIChatManager.Holder.INSTANCE.askQuestion(true, question, new AIQAAnswerHandler(fragment, question));
		fragment.retryDialog.disMissDialog();
	}
}
