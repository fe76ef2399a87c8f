/*
 * Receives the answer or the error for one question asked from the question-answer fragment and
 * feeds it into that fragment's chat list. On success the answer is stored on the current entry
 * and a refresh task runs on the thread pool. On failure the error code and the network state pick
 * one of three outcomes: the sensitive-word dialog, the retry dialog or a network message. Both
 * paths clear the fragment's generating flag first.
 */
package ai.callbacks;

import com.evmero.zaltevia.ai.AIChatManager;
import app.ai.callback.StringResultCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.AIFunctionActivity;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;
import com.evmero.zaltevia.activity.ai.fragment.AIQARefreshTask;
import com.evmero.zaltevia.util.thread.HBThreadPools;

/** 回答结果回调处理器 */
public final class AIQAAnswerHandler implements StringResultCallback {

	public final AIQAFragment fragment;
	/**
	 * Kept so the retry dialog can resend exactly the same question text.
	 */
	public final String question;

	public AIQAAnswerHandler(AIQAFragment fragment, String question) {
		this.fragment = fragment;
		this.question = question;
	}

	@Override
	public void onStringResult(String answer) {
		// isGenerating is static on the fragment class, so clearing it here affects every fragment
		// instance, not only this one.
		AIQAFragment.isGenerating = false;
		// Without a current entry the answer is not stored and no refresh task runs, but the chat
		// list is still updated below.
		if (fragment.currentQa != null) {
			fragment.currentQa.setAnswerInfo(answer);
			HBThreadPools.getInstance().execute(new AIQARefreshTask(fragment, 3));
		}
		// 刷新回答
		fragment.updateChatList(false, false, true, null, answer);
	}

	@Override
	public void onError(int errorCode, String message) {
		AIQAFragment.isGenerating = false;
		fragment.updateChatList(false, false, true, null, null);
		// 检测敏感词错误
		if (AIChatManager.Holder.INSTANCE.isSensitiveError(errorCode)) {
			AIQAFragment target = fragment;
			// The host activity comes first from getActivity(), then from the static
			// AIFunctionActivity instance, so the dialog has a host even when getActivity()
			// returns null.
			if (target.activity == null) target.activity = target.getActivity();
			// 当前Activity无效时使用AIFunctionActivity
			if (fragment.activity == null) fragment.activity = AIFunctionActivity.instance;
			AIQAFragment.showSensitiveDialog(fragment, fragment.activity);
		} else if (NetworkUtils.isConnected()) {
			// 网络可用时显示重试
			AIQAFragment.showRetryDialog(fragment, question);
		} else {
			fragment.showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_network_error));
		}
	}
}
