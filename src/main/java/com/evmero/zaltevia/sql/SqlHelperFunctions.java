/*
 * Static helpers that each do one short step: running ActiveAndroid where clauses, joining values
 * into strings, setting TextView text, filling lists, building setting items and Intents, and
 * coloring a LoopView. The methods share no state. Helpers that take a StringBuilder append to the
 * caller's builder, so its contents grow across calls and the returned string holds everything
 * appended so far. The later methods are aliases that pass their arguments straight to earlier
 * ones.
 */
package com.evmero.zaltevia.sql;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.evmero.zaltevia.adapter.ListItemType;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.view.wheelview.LoopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class SqlHelperFunctions {
    /**
     * Never returns, because throw null raises a NullPointerException, and the arguments are never
     * read. The same holds for the next two helpers.
     */
    public static void throwForIndices(Object o, int i, int i2, int i3) {
        throw null;
    }

    public static void throwForObject(Object o) {
        throw null;
    }

    public static void throwForClass(int i, int i2, Class cls) {
        throw null;
    }

    /**
     * Applies the where clause with positional args, orders by the given column, then runs the
     * select and returns the matching rows as a list.
     */
    public static List queryOrdered(From from, String where, Object[] args, String orderColumn) {
        return from.where(where, args).orderBy(orderColumn).execute();
    }

    /**
     * Runs the where-filtered statement on the given From first. It then returns a new Delete From
     * for cls that carries none of that where clause.
     */
    public static From deleteWhere(From from, String where, Object[] args, Class cls) {
        from.where(where, args).execute();
        return new Delete().from(cls);
    }

    /**
     * Counts i from the end, so i = 1 returns the last element and i = size returns the first. i =
     * 0 or i > size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    public static String concatFourStrings(String str1, String str2, String str3, String str4) {
        StringBuilder sb = new StringBuilder();
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static String concatIntAndString(String str, int i, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Appends to the caller's builder: if the builder holds "x=", with i = 5 and c = ';' the
     * result is "x=5;", and the builder keeps that text.
     */
    public static String appendIntAndChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    public static String appendObjectAndString(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String appendListAndChar(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Stores b boxed as a Byte under str, replacing any earlier value for that key. It then
     * returns the language of a Locale built from str2, which Locale lowercases, so "EN" gives
     * "en".
     */
    public static String putByteAndGetLanguage(byte b, HashMap hashMap, String str, String str2) {
        hashMap.put(str, Byte.valueOf(b));
        return new Locale(str2).getLanguage();
    }

    public static String appendBeanString(MultiTextAlarmBean multiTextAlarmBean, StringBuilder sb) {
        sb.append(multiTextAlarmBean.toString());
        return sb.toString();
    }

    /**
     * The caller's builder keeps the appended int and str, so reusing one builder across calls
     * also shows the earlier text.
     */
    public static void appendIntAndStringToView(StringBuilder sb, int i, String str, TextView textView) {
        sb.append(i);
        sb.append(str);
        textView.setText(sb.toString());
    }

    public static void setTextConcatStringInt(String str, int i, TextView textView) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(i);
        textView.setText(sb.toString());
    }

    public static void setTextConcatIntString(int i, String str, TextView textView) {
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append(str);
        textView.setText(sb.toString());
    }

    public static void addConcatIntString(int i, String str, ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append(str);
        arrayList.add(sb.toString());
    }

    public static void addFourStrings(ArrayList arrayList, String str, String str2, String str3, String str4) {
        arrayList.add(str);
        arrayList.add(str2);
        arrayList.add(str3);
        arrayList.add(str4);
    }

    public static void appendIntAndSetText(StringBuilder sb, int i, TextView textView) {
        sb.append(i);
        textView.setText(sb.toString());
    }

    /**
     * Arrays.toString gives bracketed, comma-separated values, so an array of 1 and 2 with str ";"
     * appends "[1, 2];". Nothing is returned; the caller reads the builder.
     */
    public static void appendArrayAndString(int[] iArr, StringBuilder sb, String str) {
        sb.append(Arrays.toString(iArr));
        sb.append(str);
    }

    public static int measureTextWidth(String str, Paint paint, String str2, int i, Rect rect) {
        paint.getTextBounds(str2, i, str.length(), rect);
        return rect.width();
    }

    /**
     * Parses everything in the builder in radix i, not just str. A builder holding "1" with str
     * "F" and radix 16 gives "1F", which is 31. Invalid digits or an out-of-range value throw
     * NumberFormatException after str has already been appended.
     */
    public static int parseRadixInt(StringBuilder sb, String str, int i) {
        sb.append(str);
        return Integer.valueOf(sb.toString(), i).intValue();
    }

    public static Paint createAntiAliasPaint(Paint paint, boolean z) {
        paint.setAntiAlias(z);
        return new Paint();
    }

    /**
     * Resolves color resource id i to a color int through the context's resources, then passes it
     * to the wheel view.
     */
    public static void setOuterTextColor(Context context, int i, LoopView loopView) {
        loopView.setOuterTextColor(context.getResources().getColor(i));
    }

    /**
     * Arithmetic is int and wraps on overflow. For example, a hash of 3 with i = 1 and i2 = 31
     * gives (3 + 1) * 31 = 124.
     */
    public static int computeHash(String str, int i, int i2) {
        int i3 = (str.hashCode() + i) * i2;
        return i3;
    }

    public static void setCenterTextColor(Context context, int i, LoopView loopView) {
        loopView.setCenterTextColor(context.getResources().getColor(i));
    }

    public static void addContentItem(SettingItemContent.Builder builder, String str, ArrayList arrayList) {
        arrayList.add(builder.setContent0(str).build());
    }

    public static void addCheckedContentItem(SettingItemContent.Builder builder, String str, boolean z, ArrayList arrayList) {
        arrayList.add(builder.setContent0(str).setCheck(z).build());
    }

    public static SettingItemContent.Builder buildSettingItem(ListItemType listItemType, int i) {
        return new SettingItemContent.Builder().setItemType(listItemType).setImg(i);
    }

    /**
     * Both extras go on one new Intent. If keyA equals keyB, the String value replaces the byte
     * array.
     */
    public static Intent buildIntentWithExtras(String action, String keyA, byte[] valueA, String keyB, String valueB) {
        Intent intent = new Intent(action);
        intent.putExtra(keyA, valueA);
        intent.putExtra(keyB, valueB);
        return intent;
    }

    // Names some callers use for the helpers above.
    public static Intent buildCommandIntent(String action, String keyA, byte[] valueA, String keyB, String valueB) {
        return buildIntentWithExtras(action, keyA, valueA, keyB, valueB);
    }

    public static Intent createCommandIntent(String action, String keyA, byte[] valueA, String keyB, String valueB) {
        return buildIntentWithExtras(action, keyA, valueA, keyB, valueB);
    }

    public static int parseIntConcat(StringBuilder sb, String str, int radix) {
        return parseRadixInt(sb, str, radix);
    }

    public static void setInfo(StringBuilder sb, int i, String str, TextView textView) {
        appendIntAndStringToView(sb, i, str, textView);
    }

    public static String appendWithSuffix(StringBuilder sb, int i, char c) {
        return appendIntAndChar(sb, i, c);
    }

    public static void appendAndSetText(StringBuilder sb, int i, TextView textView) {
        appendIntAndSetText(sb, i, textView);
    }
}
