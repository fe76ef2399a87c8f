/*
 * Relays a click on the registration screen's next image to RegisterPerInfoActivity.onClick, which
 * chooses the action from the view id, once the debouncing base class accepts it.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class InfoNextClickListener extends DebouncingOnClickListener {

    private final RegisterPerInfoActivity activity;


    public InfoNextClickListener(RegisterPerInfoActivity activity) {

        this.activity = activity;

    }


    @Override

    public final void doClick(View view) {

        activity.onClick(view);

    }

}
