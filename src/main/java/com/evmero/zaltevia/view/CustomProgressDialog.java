/*
 * Runs a loading dialog with a spinner and an optional message line, using the app's dialog style
 * and layout. Each public method posts its work to a main-looper handler, so calls from any thread
 * change the views on the UI thread, in posting order. The timed variants show the dialog and
 * queue a delayed dismissal on the same handler. Several paths call
 * removeCallbacksAndMessages(null), which drops every pending post, including delayed dismissals
 * and shows that have not yet run. The static helpers call the private methods directly on the
 * caller's thread.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ybq.android.spinkit.SpinKitView;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;

public class CustomProgressDialog extends Dialog {
    private final TextView mTx;
    private final SpinKitView spinKitView;
    /**
     * All public methods and timers share this handler, so clearing it cancels any queued show,
     * text change or dismissal.
     */
    private final Handler uiHandler=new Handler(Looper.getMainLooper());

    public CustomProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_connect_progress);
        mTx = findViewById(R.id.dialog_info);
        spinKitView=findViewById(R.id.spinKitView);
    }

    public void setText(String str) {
        uiHandler.post(() -> invokeSetText(str));
    }

    public void setContent(String content) {
        uiHandler.post(() -> invokeSetContent(content));
    }

    private void invokeSetContent(String str){
        mTx.setVisibility(View.VISIBLE);
        mTx.setText(str);
    }

    private void invokeSetText(String str){
        mTx.setVisibility(View.VISIBLE);
        mTx.setText(str);
    }

    public void show(String str) {
        uiHandler.post(() -> invokeShow(str));
    }

    private void invokeShow(String str){
        // Dismissing first lets a second show call re-show the dialog with the new message.
        if (isShowing()) {
            dismiss();
        }
        mTx.setText(str);
        if (TextUtils.isEmpty(str)) {
            // 如果文字为空，隐藏文本视图
            mTx.setVisibility(View.GONE);
        } else {
            // 设置文本视图可见
            mTx.setVisibility(View.VISIBLE);
        }
        show();
    }

    public void disMissDialog() {
        // Clears everything still queued first, so a pending timed dismissal, or a show posted
        // just before, is dropped and this dismissal runs next.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.post(this::invokeDisMissDialog);
    }

    private void invokeDisMissDialog() {
        // Any exception thrown while dismissing is printed and logged, not passed on.
        try {
            if (isShowing()) {
                mTx.setText("");
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t("WTF-CPD").e("-->: | "+"出现了权限导致的错误 ： "+e.getMessage());
        }
    }



    public void showWithDismiss(String str,long delay) {
        // Runs on the caller's thread rather than being posted, and stops back presses and outside
        // touches from closing the dialog.
        setCancelable(false);
        uiHandler.post(() -> invokeShowWithDelay(str, delay));
    }

    private void invokeShowWithDelay(String str,long delay){
        if(isShowing()){
            dismiss();
        }
        mTx.setVisibility(View.VISIBLE);
        mTx.setText(str);
        show();
        // Cancels earlier timers so only this delay decides when the dialog closes: with delay
        // 2000 it closes about 2 s after showing, through disMissDialog.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(this::invokeDismissWithTimeout,delay);
    }


    public void showNoTips() {
        uiHandler.post(this::invokeShowNoTips);
    }

    private void invokeShowNoTips(){
        if(isShowing()){
            dismiss();
        }
        setCancelable(false);
        mTx.setVisibility(View.GONE);
        show();
    }


    public void show(String str,long delay) {
        uiHandler.post(() -> invokeTimedShow(str, delay));
    }

    private void invokeTimedShow(String str,long delay){
        if(isShowing()){
            dismiss();
        }
        mTx.setVisibility(View.VISIBLE);
        mTx.setText(str);
        show();
        // Earlier pending posts are not cleared here, so a dismissal timed by an earlier call can
        // still close this dialog sooner.
        uiHandler.postDelayed(this::invokeDismissIfShowing,delay);
    }

    private void invokeDismissIfShowing(){
        if (isShowing()) {
            dismiss();
        }
    }

    public void showNoTipsWithDismiss(long delay) {
        uiHandler.post(() -> invokeShowNoTipsWithDismiss(delay));
    }

    private void invokeShowNoTipsWithDismiss(long delay){
        if(isShowing()){
            dismiss();
        }
        setCancelable(false);
        mTx.setVisibility(View.GONE);
        show();
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(this::invokeDismissNoTips,delay);
    }

    private void invokeDismissNoTips(){
        disMissDialog();
    }

    public void showNoTipsWithDismissAndTips(long delay,String tips) {
        uiHandler.post(() -> invokeShowNoTipsWithDismissAndTips(delay, tips));
    }

    private void invokeShowNoTipsWithDismissAndTips(long delay,String str){
        if(isShowing()){
            dismiss();
        }
        setCancelable(false);
        mTx.setVisibility(View.GONE);
        show();
        uiHandler.removeCallbacksAndMessages(null);
        // After the delay, disMissDialog posts the dismissal and the toast with the given text
        // shows at once, so it appears as the dialog closes. The text never appears in the dialog
        // itself.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disMissDialog();
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        },delay);
    }

    private void invokeDismissWithTimeout(){
        disMissDialog();
    }

    /**
     * Each helper runs its private counterpart immediately on the caller's thread, bypassing the
     * handler, so it has to be called on the main thread. Some names differ from their targets:
     * invokeShowWithDismiss runs the timed show that keeps earlier timers, and invokeShowDefault
     * does the same as invokeShowNoTips.
     */
    public static void invokeShowWithDelay(long delay, CustomProgressDialog d, String s) { d.invokeShowWithDelay(s, delay); }
    public static void invokeShowNoTipsWithDismissAndTips(long delay, CustomProgressDialog d, String s) { d.invokeShowNoTipsWithDismissAndTips(delay, s); }
    public static void invokeShowWithDismiss(long delay, CustomProgressDialog d, String s) { d.invokeTimedShow(s, delay); }
    public static void invokeShow(CustomProgressDialog d, String s) { d.invokeShow(s); }
    public static void invokeSetText(CustomProgressDialog d, String s) { d.invokeSetText(s); }
    public static void invokeSetContent(CustomProgressDialog d, String s) { d.invokeSetContent(s); }
    /**
     * Dismisses only if the dialog is showing, and leaves pending posts queued.
     */
    public static void invokeDismissNoTipsWithTips(CustomProgressDialog d) { d.invokeDismissIfShowing(); }
    public static void invokeDismiss(CustomProgressDialog d) { d.invokeDisMissDialog(); }
    public static void invokeDismissNoTips(CustomProgressDialog d) { d.invokeDismissNoTips(); }
    public static void invokeShowNoTips(CustomProgressDialog d) { d.invokeShowNoTips(); }
    public static void invokeShowDefault(CustomProgressDialog d) { d.invokeShowNoTips(); }
    public static void invokeDismissWithTips(CustomProgressDialog d) { d.invokeDismissWithTimeout(); }
}
