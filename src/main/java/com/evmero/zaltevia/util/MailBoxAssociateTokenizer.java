/*
 * Splits text for a MultiAutoCompleteTextView at '@' characters, so suggestions apply to the part
 * starting at the first '@', such as the domain of an email address.
 */
package com.evmero.zaltevia.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

public class MailBoxAssociateTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    @Override
    public CharSequence terminateToken(CharSequence charSequence) {
        // Trailing spaces are skipped only to test whether the text ends in '@'; they are not
        // removed from what is returned.
        int len = charSequence.length();
        while (len > 0 && charSequence.charAt(len - 1) == ' ') {
            len--;
        }
        if (len > 0 && charSequence.charAt(len - 1) == '@') {
            return charSequence;
        }
        // Other text is returned with its spans carried over into a new SpannableString.
        if (charSequence instanceof Spanned) {
            SpannableString dup = new SpannableString(charSequence);
            TextUtils.copySpansFrom((Spanned) charSequence, 0, charSequence.length(), Object.class, dup, 0);
            return dup;
        }
        return charSequence;
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        // The start is the first '@' anywhere in the text, or the text length when there is none,
        // which gives an empty token; for "name@ex" with the cursor at 6, the end is 7 and the
        // start 4, so the token is "@ex".
        int atMarkIndex = text.toString().indexOf("@");
        if (atMarkIndex < 0) {
            atMarkIndex = text.length();
        }
        if (atMarkIndex > findTokenEnd(text, cursor)) {
            atMarkIndex = 0;
        }
        return atMarkIndex;
    }

    /**
     * Ends at the first '@' at or after the cursor, or at the text's end.
     */
    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();
        while (i < len) {
            if (text.charAt(i) == '@') {
                return i;
            }
            i++;
        }
        return len;
    }
}
