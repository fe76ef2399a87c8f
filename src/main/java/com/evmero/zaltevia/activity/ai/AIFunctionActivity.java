/*
 * Hosts two pages in a ViewPager, the question-and-answer fragment at index 0 and the dial
 * fragment at index 1, with a MagicIndicator tab strip bound to the pager and titles added in the
 * same order. onCreate sets up the views, tabs, fragments, an instructions dialog and a local
 * broadcast receiver that closes the screen when the device disconnects. onDestroy unregisters
 * that receiver, clears the static instance and releases the image selector. Back navigation is
 * blocked while a watch face transfer or UI update is running and pageState is 1. Activity and
 * permission results are passed on to ImageVideoSelectorManager.
 */
package com.evmero.zaltevia.activity.ai;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.galrebex.DialPagerListener;

import java.util.ArrayList;
import java.util.Objects;


import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pager.MeasurementPagerAdapter;

/**
 * AI功能页
 */
@SuppressLint("NonConstantResourceId")
public class AIFunctionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and set back to null in onDestroy, so it holds the most recently created
     * activity while that one is alive.
     */
    public static AIFunctionActivity instance;

    /**
     * Filled in onCreate with the Q&A title first and the dial title second, the same order as the
     * fragments list.
     */
    public final ArrayList<String> titles = new ArrayList<>();
    /**
     * Index 0 must stay an AIQAFragment, because the info menu's clear-records entry casts
     * fragments.get(0) to that type.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public View rootView, titleLayout;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public ImageView pagerCloseView;
    public ImageView infoView;

    /**
     * Built once in onCreate and shown from the info menu's first entry; it is null before
     * onCreate runs.
     */
    public WarningTipsDialog tipsDialog = null;

    /**
     * 为1且正在传输时不允许返回
     */
    public int pageState = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so fragments still get the result, and then every result is passed to
        // the image selector so selections started through it can complete.
        ImageVideoSelectorManager.handlerActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //传输中且 pageState 为 1 时不允许返回
        if ((WatchFaceTransferManager.getInstance().isStartCustomWatchFaceUpdating
                || ZalteViaApplication.isUpdatingUI) && pageState == 1) {
            // The toast replaces the back action, so the activity stays open until both transfer
            // flags are false or pageState is no longer 1.
            ToastUtils.show(R.string.ai_ai_transfer_in_progress);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the info and close icons are handled; both get this activity as their listener in
        // onCreate.
        switch (v.getId()) {
            case R.id.ivInfo:
                // Hides the soft keyboard before the popup opens anchored to the info icon.
                KeyboardUtils.hideSoftInput(this);
                // Entries map by position: position 0 shows the instructions dialog, and any other
                // position asks the Q&A fragment to confirm clearing its history.
                new XPopup.Builder(AIFunctionActivity.this)
                        .hasShadowBg(false)
                        .atView(v)
                        .asAttachList(
                                new String[]{getString(R.string.ai_ai_instructions), getString(R.string.ai_ai_clear_records)},
                                new int[]{R.drawable.hb_icon_ai_nav_info, R.drawable.hb_icon_ai_nav_delete_history},
                                (position, text) -> {
                                    if (position == 0) tipsDialog.show();
                                    else ((AIQAFragment) fragments.get(0)).showClearHistoryDialog(this);
                                },
                                0, 0, Gravity.START)
                        .show();
                break;
            case R.id.ivPagerClose:
                KeyboardUtils.hideSoftInput(this);
                // Finishes directly after hiding the keyboard; this path does not check the
                // transfer flags or pageState that onBackPressed checks.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration systemConfig = this.getResources().getConfiguration();
        // Compares the incoming locale with the locale of the current resources; when they differ,
        // the screen finishes instead of staying open with old text.
        boolean isChangeConfiguration = !Objects.equals(newConfig.locale, systemConfig.locale);
        if (isChangeConfiguration) {
            Logger.t("-AI功能-=表盘= AIFunctionActivity").e("-onConfigurationChanged-: | 系统语言已变更");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the selector with this activity first; onDestroy releases it.
        ImageVideoSelectorManager.launch(this);
        Logger.t("-AI功能-=表盘= AIFunctionActivity").e("-onCreate-");
        instance = this;
        setContentView(R.layout.activity_ai_function);
        getSupportActionBar().hide();
        rootView = findViewById(R.id.rootView);
        titleLayout = findViewById(R.id.titleLayout);
        magicIndicator = findViewById(R.id.miAIFunction);
        viewPager = findViewById(R.id.vpAIFunction);
        pagerCloseView = findViewById(R.id.ivPagerClose);
        infoView = findViewById(R.id.ivInfo);

        // Pads the title bar by the status bar height whenever insets are applied, and returns the
        // insets unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            titleLayout.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
            return insets;
        });

        pagerCloseView.setOnClickListener(this);
        infoView.setOnClickListener(this);


        titles.clear();
        // Titles are read from the application's resources rather than from this activity.
        titles.add(ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_qa));
        titles.add(ZalteViaApplication.instance.getResources().getString(R.string.ai_dial));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new AIFunctionTitleAdapter(this));
        //链接
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper passes the pager's scroll and selection events to the indicator so the
        // tab highlight follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        fragments.add(new AIQAFragment());
        fragments.add(new PrilaBexFragment());
        // The adapter receives the same fragments list, so each list position is also the pager's
        // page index.
        MeasurementPagerAdapter adapter = new MeasurementPagerAdapter(getSupportFragmentManager(), fragments, 0);
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener fills ViewPager's single legacy listener slot, which is separate
        // from the listener list that ViewPagerHelper.bind adds to, so both get page events.
        viewPager.setOnPageChangeListener(new DialPagerListener(this));

        String tips1 = getString(R.string.ai_ai_answer_by_ai);
        String tips2 = getString(R.string.ai_ai_local_history_limit);
        // With tips1 = "A" and tips2 = "B", this builds "1.A\n2.B": two numbered lines for the
        // dialog.
        String tips = "1." + tips1 + "\n2." + tips2;

        tipsDialog = new WarningTipsDialog(this);
        tipsDialog.setTips(getString(R.string.command_remaind), tips);
        // Aligns the numbered lines to the start of the text.
        tipsDialog.tvTips.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        tipsDialog.setCenterButtonStyle(getString(R.string.ai_know));

        // Registered only with the in-process LocalBroadcastManager, so only broadcasts sent
        // through that manager with this action reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(disconnectReceiver, new IntentFilter() {{
            addAction("bbc_disconnected_device_success");
        }});

        // On API 30 and later, turns off the navigation bar contrast scrim, makes the bar
        // transparent and asks for dark navigation icons; onResume repeats this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setNavigationBarContrastEnforced(false);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                // Passing the flag as both the value and the mask turns on only the
                // light-navigation bit and leaves the other appearance bits unchanged.
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the Q&A fragment's static generating flag, because as a static field it outlives
        // this activity.
        AIQAFragment.isGenerating = false;
        Logger.t("-AI功能-=表盘= AIFunctionActivity").e("-onDestroy-");
        instance = null;
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(disconnectReceiver);
        ImageVideoSelectorManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t("-AI功能-=表盘= AIFunctionActivity").e("-onCreate-");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results also go to the image selector so a pending pick can continue after
        // the user grants or refuses access.
        ImageVideoSelectorManager.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t("-AI功能-=表盘= AIFunctionActivity").e("-onResume-");
        // ImmersionBar applies dark status bar text, navigation bar color 0 (fully transparent
        // ARGB) and no system fitting; the light navigation bar flag is then set through
        // WindowCompat on every API level, and the API 30+ block repeats onCreate's settings after
        // each resume.
        ImmersionBar.with(this).applySystemFits(false).statusBarDarkFont(true).navigationBarColorInt(0)
                .supportActionBar(false).init();
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightNavigationBars(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setNavigationBarContrastEnforced(false);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }
    }

    /**
     * Finishes the activity when the disconnect action arrives.
     */
    public final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // TextUtils.isEmpty also returns true for null, so equals below never runs on a null
            // action.
            if (TextUtils.isEmpty(action)) return;
            //设备断开状态
            if (action.equals("bbc_disconnected_device_success")) {
                finish();
            }
        }
    };
}
