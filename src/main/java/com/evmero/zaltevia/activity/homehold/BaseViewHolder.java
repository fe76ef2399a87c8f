/*
 * Base for home-screen card holders that binds the subclass's annotated views into itself and
 * redraws on demand. setContext must run before updateView: updateView always stores the date and
 * clock format, but schedules changeTheme on the UI thread only once an Activity has been set.
 */
package com.evmero.zaltevia.activity.homehold;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.evmero.zaltevia.activity.fragment.HomeFragment;

public abstract class BaseViewHolder implements View.OnClickListener{

    Context mHomeContext;
    Activity mHomeActivity;
    String mHomeDate;
    boolean mHomeModelIs24;
    HomeFragment mHomeFragment;

     public BaseViewHolder(View itemView ) {
        // Fills the subclass's annotated view fields from itemView, so a subclass must not read
        // them before this super call returns.
        ButterKnife.bind(this, itemView);
    }

    public void setContext(HomeFragment fragment, Activity context) {
        this.mHomeFragment = fragment;
        this.mHomeActivity = context;
        this.mHomeContext = context.getApplicationContext();
    }

    public void updateView(boolean modelIs24, String date) {
        this.mHomeDate = date;
        this.mHomeModelIs24 = modelIs24;
        if (mHomeActivity != null) {
            mHomeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeTheme();
                }
            });
        }

    }

    /**
     * Package-private, so a subclass has to live in this package to implement it.
     */
    abstract void changeTheme();

    public abstract void onFragmentPause();

    public abstract void onFragmentResume();
}
