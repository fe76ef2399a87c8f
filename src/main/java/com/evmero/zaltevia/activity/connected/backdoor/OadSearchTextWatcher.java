/*
 * Filters the OAD list in OadInnerListActivity as the user types, and the before and after hooks
 * do nothing.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.text.Editable;
import android.text.TextWatcher;

import com.orhanobut.logger.Logger;

public final class OadSearchTextWatcher implements TextWatcher {
    public final OadInnerListActivity activity;

    public OadSearchTextWatcher(OadInnerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String keyword = charSequence.toString();
        Logger.t("OadInnerListActivity").i("onTextChanged:" + keyword);
        // Passes the whole current text, not just the changed characters, and also runs when the
        // field is cleared to an empty keyword.
        OadInnerListActivity.filterListByKeyword(activity, keyword);
    }
}
