/*
 * Binds AIQAFragment's views and strings from an inflated layout. Each required view is looked up
 * by id, cast and stored in the fragment's field. The send and voice views get debouncing click
 * listeners that call onViewClick, and four strings are read from resources. unbind clears the
 * view fields and listeners and works once per binding.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.RecordingView;

public class AIQAFragment_ViewBinding implements Unbinder {
    public AIQAFragment target;

    public View msgSendView;
    public View voiceView;

    /**
     * findRequiredView and findRequiredViewAsType throw when the id is missing or the type does
     * not match; the quoted text names the field in that error.
     */
    public AIQAFragment_ViewBinding(AIQAFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivMsgSend, "field 'ivMsgSend' and method 'onViewClick'");
        target.ivMsgSend = Utils.castView(view, R.id.ivMsgSend, "field 'ivMsgSend'", ImageView.class);
        // Kept so unbind can detach the click listener later.
        msgSendView = view;
        view.setOnClickListener(new IvMsgSendClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onViewClick'");
        target.ivVoice = Utils.castView(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
        voiceView = view;
        view.setOnClickListener(new IvVoiceClickListener(target));
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.etMsg, "field 'etMsg'", EditText.class);
        target.recordingView = Utils.findRequiredViewAsType(source, R.id.recordingView, "field 'recordingView'", RecordingView.class);
        target.clInput = Utils.findRequiredViewAsType(source, R.id.clInput, "field 'clInput'", ConstraintLayout.class);
        target.rvAIChat = Utils.findRequiredViewAsType(source, R.id.rvAIChat, "field 'rvAIChat'", RecyclerView.class);
        // Strings come from the layout's context resources, so they follow that context's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();


        //String
        target.tips = res.getString(R.string.command_remaind);
        target.strMicPermissionOff = res.getString(R.string.ai_ai_mic_permission_off);
        target.strCancel = res.getString(R.string.command_pop_cancel);
        target.strSettings = res.getString(R.string.main_tab_setting);
    }

    @Override
    public void unbind() {
        AIQAFragment target = this.target;
        // A second call throws, because the first one cleared target; the string fields are left
        // as they are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMsgSend = null;
        target.ivVoice = null;
        target.etMsg = null;
        target.recordingView = null;
        target.clInput = null;
        target.rvAIChat = null;

        msgSendView.setOnClickListener(null);
        msgSendView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
    }
}
