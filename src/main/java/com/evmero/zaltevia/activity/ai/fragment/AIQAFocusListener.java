/*
 * Shows the soft keyboard for the fragment's message field when the watched view gains focus and
 * hides it when focus is lost, logging each change under the shared AI tag.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.orhanobut.logger.Logger;

public final class AIQAFocusListener implements View.OnFocusChangeListener {

    public final AIQAFragment fragment;

    public AIQAFocusListener(AIQAFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 焦点监听
        if (hasFocus) {
            KeyboardUtils.showSoftInput(fragment.etMsg);
            Logger.t("-AI\u529f\u80fd-=\u95ee\u7b54=").e("键盘: 获取焦点 显示键盘");
        } else {
            KeyboardUtils.hideSoftInput(fragment.etMsg);
            Logger.t("-AI\u529f\u80fd-=\u95ee\u7b54=").e("键盘: 失去焦点 隐藏键盘");
        }
    }
}
