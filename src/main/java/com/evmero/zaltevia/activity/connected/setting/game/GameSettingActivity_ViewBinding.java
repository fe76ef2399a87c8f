/*
 * Binds GameSettingActivity's views and title string to their resource ids after the base
 * bindings, and releases them again in unbind.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.TintToggleButton;

/**
 * 游戏设置
 */
public class GameSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GameSettingActivity target;

    /**
     * Each lookup is required, so a layout missing any of these ids fails here rather than later.
     */
    public GameSettingActivity_ViewBinding(GameSettingActivity target, View source) {
        super(target, source);
        this.target = target;

        target.vGameTimePlanning = Utils.findRequiredView(source, R.id.vTimePlanning, "field 'vGameTimePlanning'");
        target.tbGameValid = Utils.findRequiredViewAsType(source, R.id.tbGameValid, "field 'tbGameValid'", TintToggleButton.class);
        target.vTempAvailable = Utils.findRequiredView(source, R.id.vTempAvailable, "field 'vTempAvailable'");
        target.vMask = Utils.findRequiredView(source, R.id.vMask, "field 'vMask'");
        target.tvTempAvailableState = Utils.findRequiredViewAsType(source, R.id.tvTempAvailableState, "field 'tvTempAvailableState'", TextView.class);

        Resources res = source.getContext().getResources();
        target.title = res.getString(R.string.ai_setting_row_game_title);
    }

    /**
     * Calling unbind twice throws, because the first call nulls target; the fields are cleared
     * before the base class releases its own bindings.
     */
    @Override
    public final void unbind() {
        GameSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vGameTimePlanning = null;
        target.tbGameValid = null;
        target.vTempAvailable = null;
        target.vMask = null;
        target.tvTempAvailableState = null;

        super.unbind();
    }
}
