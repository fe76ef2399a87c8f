package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

/** E-mail input that suggests mail domains after '@' (adapter and tokenizer set by the screen). */
public class MailBoxAssociateView extends AppCompatMultiAutoCompleteTextView {
    public MailBoxAssociateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
    }

    @Override
    public boolean enoughToFilter() {
        return getText().toString().contains("@");
    }
}
