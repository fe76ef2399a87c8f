/*
 * Input filter that keeps only characters found in the allowed set and turns full-width
 * parentheses into ASCII ones. It rebuilds the text one character at a time and returns it in
 * place of the typed text.
 */
package com.evmero.zaltevia.activity.contact;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只保留允许的字符，并把全角括号替换成半角括号
 *
 */

public final class FullWidthParenFilter implements InputFilter {
    public final char[] allowedChars;

    public FullWidthParenFilter(char... allowedChars) {
        this.allowedChars = allowedChars;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char draft = source.charAt(i);
            //与允许的字符逐一比较
            for (char c: allowedChars) {
                if (draft == c) {
                    // 如果 allowedChars 内有源字符串的字符，就添加
                    switch (draft) {
                        //全角左括号替换成半角左括号
                        case '\uff08':
                            sb.append('(');
                            break;
                        //全角右括号替换成半角括号
                        case '\uff09':
                            sb.append(')');
                            break;
                        default:
                            sb.append(draft);
                            break;
                    }
                }
            }
        }
        return sb;
    }
}
