package com.evmero.zaltevia.activity.account;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.SpUtil;

import app.dispatch3.CallbackDispatcher;

/**
 * Shows the updated privacy policy (a page shipped in the app's assets). Agreeing stores
 * "is_click_privacy_update_agree" and returns 17; not agreeing closes the screen, and the login
 * screen then closes too (request 21).
 */
public class PrivacyUpdateActivity extends BaseActivity {
    public ProgressBar pbLoading;
    public View titleLayout;
    public TextView tvTitle;
    public WebView webView;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_privacy_update, null);
    }

    @Override
    public void initData() {
        showDocument(5, 1);
    }

    /**
     * type 1 is the privacy policy, 2 the user agreement; insetsKind is this screen's
     * CallbackDispatcher kind for the title bar insets.
     */
    public final void showDocument(int insetsKind, int type) {
        mHeadLayout.setVisibility(View.GONE);
        ViewCompat.setOnApplyWindowInsetsListener(titleLayout, new CallbackDispatcher(insetsKind, this));
        tvTitle.setText(R.string.ai_privacy);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(type == 1 ? "file:///android_asset/privacy/privacy_policy.html" : "file:///android_asset/privacy/user_agreement.html");
    }

    public void onBtnAgreeClick() {
        SpUtil.saveBoolean(this, "is_click_privacy_update_agree", true);
        setResult(17);
        finish();
    }

    public void onNotAgreeClick() {
        finish();
    }

    /**
     * Pads the title bar by the status bar height, keeping its own height on top of it.
     */
    public static void applyTitleBarInsets(PrivacyUpdateActivity activity, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        activity.titleLayout.setPadding(0, top, 0, 0);
    }
}
