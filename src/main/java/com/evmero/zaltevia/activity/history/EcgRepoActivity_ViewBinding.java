/*
 * Binds EcgRepoActivity's fields and click handlers to its inflated layout. The constructor
 * resolves six required views, attaches debounced listeners that call finishView for the back
 * control and shareView for the share control, and loads eight label strings from the view's
 * resources. unbind clears the view fields, detaches both listeners and drops the activity
 * reference; calling it again throws. The string fields are left as they are by unbind.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.EcgRepoView;

public class EcgRepoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind to mark the binding as cleared.
     */
    public EcgRepoActivity target;
    /**
     * The back and share views are kept so unbind can detach their listeners.
     */
    public View backView;
    public View shareView;

    public EcgRepoActivity_ViewBinding(final EcgRepoActivity activity, View view) {

        this.target = activity;
        // Each lookup throws if the id is absent or the view has the wrong type, naming the field
        // in the message.
        activity.repoView = Utils.findRequiredViewAsType(view, R.id.repoview, "field 'repoView'", EcgRepoView.class);
        activity.resultTv1 = Utils.findRequiredViewAsType(view, R.id.repo_result_1, "field 'resultTv1'", TextView.class);
        activity.resultTv2 = Utils.findRequiredViewAsType(view, R.id.repo_result_2, "field 'resultTv2'", TextView.class);
        activity.resultTv3 = Utils.findRequiredViewAsType(view, R.id.repo_result_3, "field 'resultTv3'", TextView.class);
        activity.dateTv = Utils.findRequiredViewAsType(view, R.id.repo_date, "field 'dateTv'", TextView.class);
        activity.nickTv = Utils.findRequiredViewAsType(view, R.id.repo_nick, "field 'nickTv'", TextView.class);

        // The back control is wired to finishView, which closes the screen.
        View back = Utils.findRequiredView(view, R.id.ecg_back, "method 'finishView'");
        backView = back;
        back.setOnClickListener(new BackClickListener(activity));

        View share = Utils.findRequiredView(view, R.id.ecg_share, "method 'shareView'");
        shareView = share;
        share.setOnClickListener(new ShareClickListener(activity));
        Context context = view.getContext();
        Resources resources = context.getResources();

        // These labels fill the @BindString fields that onCreate joins into the report's text
        // lines.
        activity.mTestTime = resources.getString(R.string.ai_test_time);
        activity.mNickName = resources.getString(R.string.profile_nickname);
        activity.mQt = resources.getString(R.string.ai_qt_interval_title);
        activity.mHeart = resources.getString(R.string.head_title_history_heart);
        activity.mEcgSpeed = resources.getString(R.string.ai_ecg_speed);
        activity.mEcgGain = resources.getString(R.string.ai_ecg_gain);
        activity.mEcgFrequency = resources.getString(R.string.ai_ecg_frequency);
        activity.mEcgLead = resources.getString(R.string.ai_lead);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        EcgRepoActivity ecgRepoActivity = this.target;
        if (ecgRepoActivity != null) {
            this.target = null;
            ecgRepoActivity.repoView = null;
            ecgRepoActivity.resultTv1 = null;
            ecgRepoActivity.resultTv2 = null;
            ecgRepoActivity.resultTv3 = null;
            ecgRepoActivity.dateTv = null;
            ecgRepoActivity.nickTv = null;
            // Listeners are detached so the views stop referring to the activity once unbound.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * Forwards a click to finishView. The debouncing base ignores rapid repeat clicks.
     */
    public static final class BackClickListener extends DebouncingOnClickListener {
        private final EcgRepoActivity activity;

        public BackClickListener(EcgRepoActivity ecgRepoActivity) {
            this.activity = ecgRepoActivity;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            this.activity.finishView();
        }
    }

    /**
     * Forwards a click to shareView. Debouncing keeps a double tap from starting two shares at
     * once.
     */
    public static final class ShareClickListener extends DebouncingOnClickListener {
        private final EcgRepoActivity activity;

        public ShareClickListener(EcgRepoActivity ecgRepoActivity) {
            this.activity = ecgRepoActivity;
        }

        @Override // butterknife.internal.DebouncingOnClickListener
        public void doClick(View view) {
            this.activity.shareView();
        }
    }
}
