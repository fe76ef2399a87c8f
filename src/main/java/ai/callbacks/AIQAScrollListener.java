/*
 * Hides the soft keyboard as soon as the question-answer list scrolls vertically.
 */
package ai.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;

/** 滚动监听器 */
public final class AIQAScrollListener extends RecyclerView.OnScrollListener {

	public final AIQAFragment fragment;

	public AIQAScrollListener(AIQAFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// dy != 0 表示垂直滚动
		if (dy != 0) com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(fragment.getActivity());
	}
}
