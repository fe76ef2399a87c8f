// Stand-in for XPopup's InputConfirmPopupView: a centred text input.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;

public class InputConfirmPopupView extends BasePopupView {
    public EditText et_input;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    protected View createContent() {
        // Just the EditText, with none of XPopup's title or confirm and cancel buttons.
        return et_input = new EditText(getContext());
    }
}
