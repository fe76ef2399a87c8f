/*
 * Shows a list of AI chat items in a RecyclerView. Every row inflates one layout holding a
 * question text, an answer text and two loading placeholders. onBindViewHolder picks which of
 * these is visible from the item's integer type and fills in the text. The constructor keeps the
 * caller's list and activity by reference, so later list changes appear once the adapter is
 * notified. Tapping any row hides the soft keyboard of the stored activity.
 */
package com.evmero.zaltevia.activity.ai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.data.AIChatItem;
import com.evmero.zaltevia.util.ScreenUtils;

import java.util.List;

public class AIQAMsgAdapter extends RecyclerView.Adapter<AIQAMsgAdapter.MsgViewHolder> {

    /**
     * Not copied: getItemCount and binding read this list directly, so edits to it must be paired
     * with the adapter's notify calls.
     */
    List<AIChatItem> chatItems;
    /**
     * Used only to hide the soft keyboard when a row is tapped.
     */
    Activity activity;


    public AIQAMsgAdapter(List<AIChatItem> chatItems, Activity activity) {
        this.chatItems = chatItems;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ai_question_answer, parent, false);
        MsgViewHolder msgViewHolder = new MsgViewHolder(view);
        return msgViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {

        AIChatItem item = chatItems.get(position);
        // Each case sets all four views, because a recycled holder may still show another type's
        // views. INVISIBLE keeps their space in the layout, unlike GONE. A type outside 0–4 leaves
        // the views as the previous bind set them.
        switch (item.type) {
            case 0: // welcome message
                holder.tvAnswer.setVisibility(View.VISIBLE);
                holder.tvQuestion.setVisibility(View.INVISIBLE);
                holder.clAnswerLoading.setVisibility(View.INVISIBLE);
                holder.clQuestionLoading.setVisibility(View.INVISIBLE);
                // The welcome row takes its text from a string resource and ignores msgContent.
                holder.tvAnswer.setText(ZalteViaApplication.instance.getString(R.string.ai_ai_enter_voice_or_text));
                break;
            case 2: // answer
                holder.tvAnswer.setVisibility(View.VISIBLE);
                holder.tvQuestion.setVisibility(View.INVISIBLE);
                holder.clAnswerLoading.setVisibility(View.INVISIBLE);
                holder.clQuestionLoading.setVisibility(View.INVISIBLE);
                holder.tvAnswer.setText(item.msgContent);
                break;
            case 1: // question
                holder.tvQuestion.setVisibility(View.VISIBLE);
                holder.tvAnswer.setVisibility(View.INVISIBLE);
                holder.clAnswerLoading.setVisibility(View.INVISIBLE);
                holder.clQuestionLoading.setVisibility(View.INVISIBLE);
                holder.tvQuestion.setText(item.msgContent);
                break;
            // Both loading cases hide the text views without clearing them, so old text stays in
            // them but is not shown.
            case 4: // answer loading
                holder.clAnswerLoading.setVisibility(View.VISIBLE);
                holder.clQuestionLoading.setVisibility(View.INVISIBLE);
                holder.tvAnswer.setVisibility(View.INVISIBLE);
                holder.tvQuestion.setVisibility(View.INVISIBLE);
                break;
            case 3: // question loading
                holder.clQuestionLoading.setVisibility(View.VISIBLE);
                holder.clAnswerLoading.setVisibility(View.INVISIBLE);
                holder.tvAnswer.setVisibility(View.INVISIBLE);
                holder.tvQuestion.setVisibility(View.INVISIBLE);
                break;
        }

        // The listener is set again on every bind, replacing the one left by the item this holder
        // showed before.
        holder.itemView.setOnClickListener(v -> KeyboardUtils.hideSoftInput(activity));
    }

    @Override
    public int getItemCount() {
        return chatItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's type, which gives each type its own recycle pool even though every
        // type uses the same layout.
        return chatItems.isEmpty() ? 0 : chatItems.get(position).type;
    }

    public static class MsgViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuestion;
        TextView tvAnswer;
        ConstraintLayout clAnswerLoading;
        ConstraintLayout clQuestionLoading;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvQuestion = itemView.findViewById(R.id.tvQuestion);
            this.tvAnswer = itemView.findViewById(R.id.tvAnswer);
            this.clAnswerLoading = itemView.findViewById(R.id.clAnswerLoading);
            this.clQuestionLoading = itemView.findViewById(R.id.clQuestionLoading);
            // Limits bubble width to 90% of the screen; for example, 1080 px gives (int)(1080 ×
            // 0.9) = 972 px.
            tvAnswer.setMaxWidth((int)(ScreenUtils.getScreenW() * 0.9f));
            tvQuestion.setMaxWidth((int)(ScreenUtils.getScreenW() * 0.9f));
        }
    }
}
