/*
 * Attaches RegisterPerGoalActivity to its inflated layout. The constructor finds four required
 * views and stores them in the activity's fields, gives the add, done and sub buttons one relaying
 * listener each, and reads five strings from resources. unbind undoes this by clearing the fields
 * and detaching the listeners, and it may run only once per binding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class RegisterPerGoalActivity_ViewBinding extends BaseActivity_ViewBinding {


    public RegisterPerGoalActivity target;

    public View addView;

    public View doneView;

    public View subView;


    public RegisterPerGoalActivity_ViewBinding(final RegisterPerGoalActivity target, View source) {

        // The base binding runs first, so the shared header views are bound before this screen's
        // own views.
        super(target, source);


        this.target = target;


        View view;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has another type.
        target.mGoalStep = Utils.findRequiredViewAsType(source, R.id.registergoal_step, "field 'mGoalStep'", LoopView.class);

        target.mGoalSleep = Utils.findRequiredViewAsType(source, R.id.registergoal_sleep, "field 'mGoalSleep'", TextView.class);

        target.mGoalTip = Utils.findRequiredViewAsType(source, R.id.register_goalsetting_tip, "field 'mGoalTip'", TextView.class);

        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'mRelativeLayout'", RelativeLayout.class);

        // Each button view is kept in its own field so that unbind can later remove its listener.
        view = Utils.findRequiredView(source, R.id.registergoal_img_add, "method 'OnClick'");

        addView = view;

        view.setOnClickListener(new GoalAddClickListener(target));

        view = Utils.findRequiredView(source, R.id.registergoal_img_done, "method 'OnClick'");

        doneView = view;

        view.setOnClickListener(new GoalDoneClickListener(target));

        view = Utils.findRequiredView(source, R.id.registergoal_img_sub, "method 'OnClick'");

        subView = view;

        view.setOnClickListener(new GoalSubClickListener(target));

        Context context = source.getContext();

        Resources res = context.getResources();

        // Strings are looked up in the Resources of the source view's context when binding runs.
        target.mStrGoalTip = res.getString(R.string.register_goalsetting_tip);

        target.mStrHeadTitle = res.getString(R.string.head_title_goalsettng);

        target.mStrsexF = res.getString(R.string.profile_sex_f);

        target.mStrsexM = res.getString(R.string.profile_sex_m);

        target.mSettingFail = res.getString(R.string.command_network_err);

    }


    @Override

    public final void unbind() {

        RegisterPerGoalActivity target = this.target;

        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        target.mGoalStep = null;

        target.mGoalSleep = null;

        target.mGoalTip = null;

        target.mRelativeLayout = null;


        // Listeners are detached so the views stop holding the activity through the relaying
        // listeners.
        addView.setOnClickListener(null);

        addView = null;

        doneView.setOnClickListener(null);

        doneView = null;

        subView.setOnClickListener(null);

        subView = null;


        // The base class unbinds last, after this screen's own references are released.
        super.unbind();

    }

}
