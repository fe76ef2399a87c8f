/*
 * Serves two callbacks for the question-and-answer fragment. On any soft keyboard height change it
 * scrolls the chat list to its last item. When a permission request needs a rationale, it shows
 * the fragment's microphone permission dialog and then resumes the request.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.orhanobut.logger.Logger;

public final class AIQAPermissionListener implements KeyboardUtils.OnSoftInputChangedListener, PermissionUtils.OnRationaleListener {

    public final AIQAFragment fragment;

    public AIQAPermissionListener(AIQAFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onSoftInputChanged(int height) {
        // 键盘高度变化
        Logger.t("-AI\u529f\u80fd-=\u95ee\u7b54=").e("键盘: onSoftInputChanged height = " + height);
        // Scrolling to count minus one keeps the newest message in view as the keyboard resizes
        // the layout; with three items it scrolls to position 2.
        fragment.rvAIChat.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
    }

    /** 权限申请：解释原因 ---------------------------------------------------------------------- */
    @Override
    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        Logger.t("-AI\u529f\u80fd-=\u95ee\u7b54=").i("-rationale-" + " " + "解释说明");
        // The explanation is shown and the pending request is then continued through shouldRequest.
        fragment.showMicPermissionDialog();    // 解释说明
        shouldRequest.again(true);
    }
}
