/*
 * Builds the app's settings tab: a profile header with avatar and nickname, and a RecyclerView of
 * setting rows whose click handlers open the matching settings screens, send a feedback email,
 * pick a theme or run the exit flow. The row list is rebuilt in place from shared-preference
 * flags, the local user record and the connection state. The adapter is then told to redraw.
 * onResume reloads the user record, redraws the avatar, rebuilds the rows and patches in the goal
 * values. It also registers a local broadcast receiver so that connect, disconnect and some
 * watch-setting commands rebuild the list while the fragment is visible. Theme choices go through
 * a context menu on the root view, and the chosen value is saved under "theme_value".
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.setting.LanguageActivity;
import com.evmero.zaltevia.activity.setting.AboutUsActivity;
import com.evmero.zaltevia.activity.setting.GoogleFitSportActivity;
import com.evmero.zaltevia.activity.setting.HelpCenterActivity;
import com.evmero.zaltevia.activity.setting.PermissionCheckActivity;
import com.evmero.zaltevia.activity.setting.ProfileActivity;
import com.evmero.zaltevia.activity.setting.SetSleepGoalActivity;
import com.evmero.zaltevia.activity.setting.SetSportGoalActivity;
import com.evmero.zaltevia.activity.setting.SettingInchsActivity;
import com.evmero.zaltevia.activity.setting.SportTargetSettingActivity;
import com.evmero.zaltevia.activity.setting.ThirdPartyPlatformsActivity;
import com.evmero.zaltevia.activity.setting.UnRegisterAccountActivity;
import com.evmero.zaltevia.activity.setting.WechatSportServiceActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.ListItemType;
import com.evmero.zaltevia.adapter.RecleViewBaseAdapterSetting;
import com.evmero.zaltevia.ble.readmanager.BatteryHandler;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.PhoneUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.StatusBarUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.HeadIconCircleImg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.scan.UiActionRunnable;
import image.transform.RoundedBitmapTransform;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;

import solid.ren.skinlibrary.base.SkinBaseFragment;
import solid.ren.skinlibrary.loader.SkinManager;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Acts as the adapter's row-click and toggle callback, so adapter events land in
 * OnRecycleViewClick and onToggleChanged.
 */
public class SettingFragment extends SkinBaseFragment implements RecycleItemClickListener, ToggleClickCallback {
    public final static int typeOn = 0;
    public FragmentActivity activity;
    @BindView(R.id.vLine)
    View vLine;
    @BindView(R.id.rvSettings)
    RecyclerView rvSettings;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    /**
     * The same list object is handed to the adapter in onCreateView and is only cleared and
     * refilled, never replaced, so every change must be followed by notifyDataSetChanged for the
     * list to redraw.
     */
    public final ArrayList<SettingItemContent> settingItems = new ArrayList<SettingItemContent>(16);
    public RecleViewBaseAdapterSetting settingAdapter;
    @BindString(R.string.ai_tabbar_mine)
    String mStrSettingTitle;

    @BindView(R.id.head_tv_center)
    TextView tvTitle;

    @BindView(R.id.head_img_left)
    ImageView mHeadImgLeft;

    @BindView(R.id.head_img_right)
    ImageView mHeadImgRight;

    @BindString(R.string.fgm_setting_content_activity)
    String mStrActivity;

    @BindString(R.string.fgm_setting_content_sleep)
    String mStrSleep;

    @BindString(R.string.fgm_setting_content_aboutus)
    String mStrAbout;
    @BindString(R.string.head_title_change_theme)
    String themes;

    @BindString(R.string.fgm_setting_unconnect)
    String mStrUnconnect;

    @BindString(R.string.fgm_setting_item_exit)
    String mStrExit;

    @BindString(R.string.ai_help)
    String mStrHelper;

    @BindString(R.string.setting_fragment_feedback)
    String mStrFeedback;

    @BindString(R.string.ai_change_language)
    String mStrLanguage;

    @BindString(R.string.setting_fragment_feedback)
    String mStrEmail;
    @BindString(R.string.setting_fragment_wechatsport)
    String mStrWechatSport;

    @BindString(R.string.setting_fragment_title_threeapp)
    String mStrThreeapp;

    @BindString(R.string.command_setting_success)
    String mSettingSuccess;

    //帮助信息
    @BindString(R.string.head_title_auto_helper)
    String mStrHelpDoc;
    @BindString(R.string.fgm_setting_item_mydevice)
    String mStrMyDevice;

    @BindString(R.string.ai_mile)
    String mInchMileStr;
    @BindString(R.string.ai_km)
    String mGZkmStr;
    @BindString(R.string.ai_feet)
    String mInchFeetStr;
    @BindString(R.string.ai_m)
    String mGZmStr;
    @BindString(R.string.fgm_setting_item_setgoal)
    String mStrSetgoal;
    @BindString(R.string.fgm_setting_item_more)
    String mStrMore;
    @BindString(R.string.pwsetting_milekm)
    String mileKm;
    //男
    @BindString(R.string.profile_sex_m)
    String mStrsexM;
    @BindString(R.string.profile_sex_f)
    String mStrsexF;
    @BindString(R.string.screen_style_1)
    String theme_color_green;
    @BindString(R.string.change_theme_default)
    String defalutTheme;
    @BindString(R.string.ai_lbs)
    String mLbsStr;
    @BindString(R.string.ai_kg)
    String mGZkgStr;
    @BindString(R.string.ai_unregister_account)
    String unStrRegisterAccount;
    @BindString(R.string.permission_control)
    String mStrPermissionStr;
    @BindString(R.string.tempture_unit_c)
    String mStrUnitC;
    @BindString(R.string.tempture_unit_f)
    String mStrUnitF;
    /**
     * Defaults shown until onResume copies the goals and nickname from the stored user record, so
     * a missing record leaves these values in place.
     */
    public String stepGoal = "5000";
    public String sleepGoal = "7";
    public String nickname = "nickname";

    /**
     * Filled in onCreateView; onResume shows it as the avatar in tourist mode only when a file
     * exists at this path.
     */
    public String headIconPath = "";

    /**
     * Cached across view recreation, so the inflate, bind and adapter setup in onCreateView run
     * only the first time.
     */
    public View rootView;

    /**
     * Shared by both avatar loads in onResume; built together with imageLoader in onCreateView,
     * which must run first.
     */
    public DisplayImageOptions imageOptions;
    public ImageLoader imageLoader;

    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.vUserHeadIcon)
    HeadIconCircleImg vUserHeadIcon;

    /**
     * Read once in onCreateView. It hides the unregister-account row and makes the local avatar
     * file take priority over any remote icon.
     */
    public boolean isTourist;
    public UserBean userBean;
    /**
     * Compared with a row's first text in OnRecycleViewClick like the localized labels, but it is
     * a fixed string, not a resource.
     */
    public final String googleFitName = "Google Fit";

    /** 主题色 */
    public final String themeSkinFile = "theme-20201107.skin";

    /**
     * The nickname area and the avatar share one handler, so tapping either opens the profile
     * editor.
     */
    @OnClick({R.id.llNicknameLayout, R.id.vUserHeadIcon})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.llNicknameLayout:
            case R.id.vUserHeadIcon:
                //跳转到个人信息修改界面
                startActivity(new Intent(activity, ProfileActivity.class));
                break;
        }
    }

    public final String supportEmail = "support@helpdesk.example";
    /**
     * Five %s slots, filled in order: connection flag, app version, brand plus API level, device
     * number and firmware version. The blank lines at the top leave room for the user to type
     * above the divider.
     */
    public final String feedbackTemplate = "\n\n\n\n--------------------------------------------\nplease write down your question above this line\nConnnectState:%s\nAppversion:%s\nModel:%s\nDeviceNumber:%s\nSoftware:%s\n\n\n";

    /**
     * Routes a row tap by comparing the row's first text with localized label strings. A row is
     * therefore identified by its displayed text, and the first matching branch wins.
     */
    @Override
    public void OnRecycleViewClick(int positionInAdapter) {
        // Drops taps that come too soon after the last one, so a double tap cannot open the same
        // screen twice.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        // Guards against a stale position after the list has been rebuilt to a shorter size.
        if (positionInAdapter >= settingItems.size()) {
            return;
        }

        // Title and button rows are built without a first text, so this can be null for them;
        // button rows are handled before this value is used.
        String content0 = settingItems.get(positionInAdapter).getContent0();


        //------按钮责任事件
        if (!TextUtils.isEmpty(settingItems.get(positionInAdapter).getButtonName())) {
            // Any row with a button name is treated as the exit button. Exiting starts with a
            // disconnect request if the saved flag says a device is connected.
            if (SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {//退出按钮，要退出应用，首先要判定为连接状态，然后从连接状态过渡到未连接状态
                LocalBroadcastSender.getInstance().sendDisconnectCMD();
            }

            // Waits 500 ms so the disconnect can update the saved connection flag. It then repeats
            // the disconnect if the flag is still set and posts the exit action 200 ms later, so
            // the action runs about 700 ms after the tap.
            ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {//退出按钮，要退出应用，首先要判定为连接状态，然后从连接状态过渡到未连接状态
                        LocalBroadcastSender.getInstance().sendDisconnectCMD();
                    }

                    // The action object gets this fragment and the code 4; what it does is defined
                    // in UiActionRunnable.
                    ZalteViaApplication.instance.uiHandler.postDelayed(new UiActionRunnable(4, SettingFragment.this), 200);

                }
            }, 500);


            return;
        }


        //活动目标
        if (TextUtils.equals(content0, mStrActivity)) {
            // When distance and calorie goals are enabled the multi-goal editor opens. Otherwise
            // the step editor opens and receives the current stepGoal string under "goalsport".
            if (AppSPUtil.isHaveDistanceCalorieGoal()) {
                startActivity(new Intent(activity, SportTargetSettingActivity.class));
            } else {
                Intent intent = new Intent(activity, SetSportGoalActivity.class);
                intent.putExtra("goalsport", stepGoal);
                startActivity(intent);
            }

        } else if (TextUtils.equals(content0, mStrSleep)) {//睡眠目标
            Intent intent = new Intent(activity, SetSleepGoalActivity.class);
            intent.putExtra("goalsleep", sleepGoal);
            startActivity(intent);


        } else if (TextUtils.equals(content0, mStrAbout)) {//关于我们

            startActivity(new Intent(activity, AboutUsActivity.class));
        } else if (TextUtils.equals(content0, mStrPermissionStr)) {
            startActivity(new Intent(activity, PermissionCheckActivity.class));
        } else if (TextUtils.equals(content0, mStrHelpDoc)) {//帮助文档

            startActivity(new Intent(activity, HelpCenterActivity.class));
        } else if (TextUtils.equals(content0, mStrEmail)) {//意见反馈和联系我们

            // Collects device and app details for the feedback body; the firmware version falls
            // back to "00.00.00" when none is stored.
            boolean isConnectState = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
            String appVersion = BaseUtil.getAppVersion(activity);
            String model = PhoneUtil.getBand() + " " + PhoneUtil.getAPIVersion();
            String deviceNumber = BleInfoUtil.getDeviceNumber(activity);
            String software = SpUtil.getString(activity, "info_oadverison_fortest", "00.00.00");
            // Example: connected true, version 1.2 and firmware 01.02.03 put "ConnnectState:true",
            // "Appversion:1.2" and "Software:01.02.03" below the divider line.
            String appSendContent = String.format(feedbackTemplate, String.valueOf(isConnectState), appVersion, model, deviceNumber, software);
            Uri mailto = Uri.parse("mailto:" + supportEmail);
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The support
            // address is also set as CC, and the subject is left empty.
            Intent intent = new Intent(Intent.ACTION_SENDTO, mailto);
            String[] ccs = {supportEmail};
            intent.putExtra(Intent.EXTRA_CC, ccs);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, appSendContent);
            // A chooser with an empty title lets the user pick the mail client each time.
            startActivity(Intent.createChooser(intent, ""));


        } else if (TextUtils.equals(content0, mStrLanguage)) {
            startActivity(new Intent(activity, LanguageActivity.class));
        } else if (TextUtils.equals(content0, googleFitName)) {//点击google fit 同步
            startActivity(new Intent(activity, GoogleFitSportActivity.class));
        } else if (TextUtils.equals(content0, mStrWechatSport)) {
            startActivity(new Intent(activity, WechatSportServiceActivity.class));
        } else if (TextUtils.equals(content0, mStrThreeapp)) {
            startActivity(new Intent(activity, ThirdPartyPlatformsActivity.class));
        } else if (TextUtils.equals(content0, mileKm)) {
            startActivity(new Intent(activity, SettingInchsActivity.class));
        } else if (TextUtils.equals(content0, themes)) {
            Logger.t("SettingFragment").i("showSelectionMenuTheme");
            // The menu listener is attached just before showing, so the root view's context menu
            // lists only the theme choices built in ThemeContextMenuListener.
            rootView.setOnCreateContextMenuListener(new ThemeContextMenuListener(this));
            rootView.showContextMenu();
        } else if (TextUtils.equals(content0, unStrRegisterAccount)) {
            //注销账号
            startActivity(new Intent(activity, UnRegisterAccountActivity.class));
        }
    }

    /**
     * Fills the theme context menu. Both entries use group 1, and their orders, 1 for default and
     * 3 for green, are what onContextItemSelected matches on.
     */
    private class ThemeContextMenuListener implements View.OnCreateContextMenuListener {

        private final SettingFragment fragment;

        public ThemeContextMenuListener(SettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            // The id and order of each entry differ (ids 1 and 2, orders 1 and 3), and only the
            // order is read back when an entry is picked.
            menu.setHeaderTitle(fragment.themes);
            menu.add(1, 1, 1, fragment.defalutTheme);
            menu.add(1, 2, 3, fragment.theme_color_green);

        }
    }

    /**
     * Applies a theme picked from the menu built in ThemeContextMenuListener; items outside group
     * 1 pass straight to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Order 1 restores the default skin, saves 0 and relabels the theme row at once. Order 3
        // saves 2 and loads the skin file through SkinManager with a ThemeSkinLoadListener. Any
        // other order changes no theme but still recolors the status bar and sends the broadcast.
        if (item.getGroupId() == 1) {
            int order = item.getOrder();
            if (order != 1) {
                if (order == 3) {
                    SpUtil.saveInt(activity, "theme_value", 2);
                    SkinManager.getInstance().loadSkin(themeSkinFile, new ThemeSkinLoadListener(this));
                }
            } else {
                // Saving 0 before updateThemeValue matters, since that method reads the label back
                // from "theme_value".
                SkinManager.getInstance().restoreDefaultTheme();
                SpUtil.saveInt(activity, "theme_value", 0);
                updateThemeValue();
            }
            // Platforms above UPSIDE_DOWN_CAKE get a drawable for the status bar; older ones get a
            // solid color plus the window status color.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                int[] colors = new int[2];
                // Both gradient stops hold the skinned background color, so the drawable renders
                // as a single flat color.
                colors[1] = colors[0] = SkinResourcesUtils.getColor(R.color.app_background);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColors(colors);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                StatusBarUtil.setColor(getActivity(), gradientDrawable);
            } else {
                StatusBarUtil.setBarPureColor(getActivity(), SkinResourcesUtils.getColor(R.color.app_background));
                BaseUtil.setWindowStatusColor(getActivity());
            }
            // Tells other local listeners that the theme changed, using the action string exactly
            // as spelled here.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("chamge_theme"));
        } else {
            item.getOrder();
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 操作状态（selected）返回监听
     *
     * @param position  需要操作的列表项
     * @param isChecked 选项是否被选中 true为选中 false为没有选中
     */
    @Override
    public void onToggleChanged(int position, boolean isChecked) {

    }

    /**
     * 初始化条目
     */
    public void buildSettingItems() {
        // Rebuilds every row from scratch. The order is: help title, help, permissions, goal
        // title, activity, sleep, more title, units, theme, about, then the optional unregister,
        // third-party and exit rows. Values come from the current field values and saved flags.
        if (!settingItems.isEmpty()) {
            settingItems.clear();
        }

        // Rounds the step goal up to the next multiple of 1000: 5300 gives (5 + 1) * 1000 = 6000,
        // while 5000 stays 5000.
        int stepGoalInt = BaseUtil.getInterValue(stepGoal);
        if (stepGoalInt % 1000 != 0) {
            stepGoalInt = (stepGoalInt / 1000 + 1) * 1000;
        }
        // The activity row shows either the rounded step count or, with distance and calorie goals
        // enabled, a fixed editor label.
        int sportGoalInt = stepGoalInt;

        //帮助中心
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TITLE).setTitle(mStrHelper).build());//title
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.fgm_setting_helper).setContent0(mStrHelpDoc).build());

        //权限控制
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT).setImg(R.drawable.fgm_setting_permission).setContent0(mStrPermissionStr).build());

        //设置目标
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TITLE).setTitle(mStrSetgoal).build());//title
        // This goal-mode check must match the one in OnRecycleViewClick, so the row's text matches
        // the screen it opens.
        if (AppSPUtil.isHaveDistanceCalorieGoal()) {
            settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_2CONTENT).setImg(R.drawable.fgm_setting_activity).setContent0(mStrActivity).setContent1(getString(R.string.gps_editor_string)).build());

        } else {
            settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_2CONTENT).setImg(R.drawable.fgm_setting_activity).setContent0(mStrActivity).setContent1(sportGoalInt + "").build());
        }
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_2CONTENT).setImg(R.drawable.fgm_setting_sleep).setContent0(mStrSleep).setContent1(sleepGoal).build());

        //更多设置
        settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TITLE).setTitle(mStrMore).build());//title
        // The units row's second text summarizes the chosen units. Example: kilograms, metric
        // length, temperature unit enabled with Celsius gives "(kg),(m,km),(C)", each part written
        // with the localized labels.
        SettingItemContent.Builder contentBuilder = new SettingItemContent.Builder().setItemType(ListItemType.ITEM_2CONTENT).setImg(R.drawable.pwsetting_milekm).setContent0(mileKm);

        // A missing flag counts as false, so metric units are shown until imperial is chosen.
        boolean mIsInch = SpUtil.getBoolean(activity, "format_length_inch", false); // true 英制 false 公制
        boolean mIsWeightInch = SpUtil.getBoolean(activity, "format_weight_inch", false);
        boolean isTemperatureC = AppSPUtil.isTempUnitC();
        StringBuilder stringBuilder = new StringBuilder();
        if (mIsWeightInch) {
            stringBuilder.append("(" + mLbsStr + ")");
        } else {
            stringBuilder.append("(" + mGZkgStr + ")");
        }

        stringBuilder.append(",");
        if (mIsInch) {
            stringBuilder.append("(" + mInchFeetStr + "," + mInchMileStr + ")");
        } else {
            stringBuilder.append("(" + mGZmStr + "," + mGZkmStr + ")");
        }

        // The temperature part is added only when the temperature-unit function flag is set;
        // otherwise isTemperatureC is ignored.
        boolean functionTempture = SpUtil.getBoolean(activity, "fuction_tempture_unit", false);
        if (functionTempture) {
            stringBuilder.append(",");
            if (isTemperatureC) {
                stringBuilder.append("(" + mStrUnitC + ")");
            } else {
                stringBuilder.append("(" + mStrUnitF + ")");
            }
        }


        // A trailing "..." hints at more unit settings when blood-glucose units are supported.
        if (AppSPUtil.isSupportBloodGlucoseUnit()) {
            stringBuilder.append("...");
        }

        String weightString = stringBuilder.toString();
        contentBuilder.setContent1(weightString);
        settingItems.add(contentBuilder.build());


        // 主题
        int themeValue = SpUtil.getInt(
                activity, "theme_value",
                0);
        // Maps the saved theme value to its label: 0 gives the default label, 2 gives green, and
        // any other value also falls back to default.
        String theme_string = themeValue == 0 ?
                defalutTheme :
                (themeValue == 2 ?
                        theme_color_green :
                        defalutTheme);
        // SqlHelperFunctions.buildSettingItem returns a builder here, since the caller goes on to
        // set both texts on it.
        settingItems.add(SqlHelperFunctions.buildSettingItem(
                ListItemType.ITEM_2CONTENT,
                R.drawable.fgm_setting_changetheme
        )
                .setContent0(themes)
                .setContent1(theme_string).build());

        //关于我们
        SqlHelperFunctions.addContentItem(
                new SettingItemContent.Builder()
                        .setItemType(ListItemType.ITEM_1CONTENT)
                        .setImg(R.drawable.fgm_setting_about),
                mStrAbout, settingItems);

        //----------------注销账号---------------------
        if (!isTourist) {
            // Tourists never see the unregister-account row.
            SqlHelperFunctions.addContentItem(
                    SqlHelperFunctions.buildSettingItem(
                            ListItemType.ITEM_1CONTENT,
                            R.drawable.fgm_setting_cancel_account
                    ), unStrRegisterAccount, settingItems);
        }

        //--------------------第三方服务---------------
        boolean isConnected = ZalteViaApplication.isConnected();
        // The third-party row appears when a device is connected and WeChat sport is flagged
        // (function flag set or WeChat flag equal to 2), or when a GPS device is paired and this
        // is not the lite flavor.
        int wechatFlag = SpUtil.getInt(activity,
                "_key_wechat_flag", 0);
        boolean isWechat = (wechatFlag == 2);
        boolean hasWechat = SpUtil.getBoolean(activity,
                "fuction_wechat_sport", false);
        boolean hasWechatItem = (isConnected && (hasWechat || isWechat));
        // The GPS condition does not depend on the live connection, so it can show the row even
        // while disconnected.
        boolean isGpsService = (AppSPUtil.isConnectGPSDevice()
                && !ZalteViaApplication.isLiteFlavor());
        if (hasWechatItem || isGpsService) {
            SqlHelperFunctions.addContentItem(
                    SqlHelperFunctions.buildSettingItem(
                            ListItemType.ITEM_1CONTENT,
                            R.drawable.app_setting_third_party_services
                    ), mStrThreeapp, settingItems);
        }

        //退出账号
        if (!SpUtil.getBoolean(activity, "_KEY_NO_ACCOUNT", false)) {
            // With an account, the exit button row is appended and the separator line is hidden;
            // without one, no button is added and the line is shown.
            vLine.setVisibility(View.GONE);
            //按钮
            settingItems.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_BUTTON).setButname(mStrExit).build());

        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 更新活动目标值
     */
    public void updateActivityValue(String content) {
        // Writes the text into the first row whose first text is the activity label and redraws.
        // It relies on buildSettingItems having already added that row.
        for (SettingItemContent item : settingItems) {
            if (item.getContent0().equals(mStrActivity)) {
                item.setContent1(content);
                break;
            }
        }
        // Notifies the adapter even when no row matched, which just redraws the current data.
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * 更新主题
     */
    public void updateThemeValue() {
        // Relabels only the theme row from the saved value, using the same 0/2/default mapping as
        // buildSettingItems, so it avoids a full rebuild after a theme pick.
        String theme_string;
        int theme_value = SpUtil.getInt(
                activity,
                "theme_value",
                0);
        theme_string = theme_value == 0 ?
                defalutTheme :
                (theme_value == 2 ?
                theme_color_green :
                        defalutTheme);

        for (SettingItemContent item : settingItems) {
            if (item.getContent0().equals(themes)) {
                item.setContent1(theme_string);
                break;
            }
        }
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates without a parent and returns the cached view on later calls. Binding, the image
     * loader and the adapter are set up only on first creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.t("SettingFragment").d("SettingFragment creat view");
        // Later calls skip this block, so fields bound here keep pointing at the cached view's
        // children.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_app_settings,
                    null);
            // Binding must come before the field uses below, because the views and strings are
            // injected by this call.
            ButterKnife.bind(this, rootView);
            activity = getActivity();
            // Tourist status is read once here and is not refreshed on later resumes.
            headIconPath = new FileUtilQ(activity).get_pack_files_zaltevia_toursiet_head_jpg();
            isTourist = SpUtil.getBoolean(activity, "account_is_tourist", false);//从登录界面或者游客模式过来，没有数据和设备
            // Registers the header background with the skin library so it follows the active
            // theme's app_background color.
            dynamicAddView(headLayout, "background", R.color.app_background);
            //圆圈边框颜色值
            vUserHeadIcon.setBorderColor(getResources().getColor(R.color.white));

            // 停止旧的图片加载器
            ImageLoader oldImageLoader = imageLoader;
            // Releases any loader this fragment already holds before a new one is set up.
            if (oldImageLoader != null) {
                oldImageLoader.destroy();
            }
            // Avatars are cached on disk but not in memory, and each bitmap is drawn rounded into
            // the target ImageView.
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(activity);
            //配置UIL加载图片
            RoundedBitmapTransform roundTransform = new RoundedBitmapTransform(true);
            imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .displayer((bitmap, imageAware, loadedFrom) -> roundTransform.transform(bitmap, (ImageView) imageAware.getWrappedView()))
                    .build();
            // UIL keeps one shared loader instance, which is initialized here with the default
            // configuration.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(configuration);


            mHeadImgLeft.setVisibility(View.GONE);
            tvTitle.setText(mStrSettingTitle);
            mHeadImgRight.setVisibility(View.INVISIBLE);
            tvTitle.setBackgroundColor(Color.TRANSPARENT);

            //--list----
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setCanScroolList(false);
            rvSettings.setLayoutManager(manager);
            // The adapter receives settingItems and reports taps and toggles back to this
            // fragment; rows appear once onResume calls buildSettingItems.
            settingAdapter = new RecleViewBaseAdapterSetting(activity, settingItems);
            settingAdapter.setBleItemOnclick(SettingFragment.this);
            settingAdapter.setToggleOnclick(this);
            // Fixed size is valid here because row changes go through notifyDataSetChanged and do
            // not resize the RecyclerView itself.
            rvSettings.setHasFixedSize(true);
            rvSettings.setAdapter(settingAdapter);

            rvSettings.setItemAnimator(new DefaultItemAnimator());

            //滚动条ListView的灰色分割线
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, RecyclerView.VERTICAL, false);
            Logger.t("SettingFragment").e("Draw line...");
            // Adds a vertical divider decoration between rows.
            rvSettings.addItemDecoration(dividerItemDecoration);
        }

        // A reused cached view may still be attached to its old container, and it must be detached
        // before the framework can add it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops connection updates while no view exists; onResume registers the receiver again.
        super.onDestroyView();

        // Unregistering a receiver that is not registered does nothing in LocalBroadcastManager,
        // so this is harmless if onResume never ran.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(connectReceiver);
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        // Runs on each return to the tab. It reloads the user record, recolors the status bar,
        // redraws the avatar, rebuilds the rows and re-registers the receiver.
        super.onResume();
        tvTitle.invalidate();


        Logger.t("SettingFragment").i("onResume:");
        // May return null, for example for a tourist, so each later use of userBean checks it
        // first.
        userBean = SqlHelperUtil.getUserbean(activity);


        // Same status-bar coloring as in onContextItemSelected, with the skinned background as
        // both gradient stops.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int[] colors = new int[2];
            colors[1] = colors[0] = SkinResourcesUtils.getColor(R.color.app_background);
            GradientDrawable gradientDrawable = new GradientDrawable();


            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColors(colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    colors
            );
            StatusBarUtil.setColor(getActivity(), gradientDrawable);
        } else {

            StatusBarUtil.setBarPureColor(getActivity(),
                    SkinResourcesUtils.getColor(R.color.app_background));
        }
        // Asks MainActivity to turn off the light status-bar style, passing false.
        MainActivity.setLightStatusBar(getActivity(),false);

        // The stored sex code is mapped to a localized label. A missing record or empty value
        // counts as "F", so the female label and female default avatar are used.
        String sexText = "F";
        String sex;
        if (userBean != null && !TextUtils.isEmpty(userBean.getSex())) {
            sex = userBean.getSex();
        } else {
            sex = "F";
        }

        // Example: a record with "M" gives the male label, and the male default avatar is picked
        // when there is no icon.
        if (sex.equals("F")) {
            sexText = mStrsexF;
        } else if (sex.equals("M")) {
            sexText = mStrsexM;
        } else if (!sex.equals(mStrsexF)) {
            if (sex.equals(mStrsexM)) {
                sexText = "M";
            }
        } else {
            sexText = mStrsexF;
        }

        //如果网络上存在头像，显示该头像；如果不存在，显示默认头像--女：fgm_setting_female；男：fgm_setting_male
        if (userBean != null) {
            // Without an icon address a built-in avatar is chosen by sex; with one, the address is
            // loaded through UIL.
            if (TextUtils.isEmpty(userBean.getIcon())) {//不存在网络头像
                if (sexText.equals(mStrsexF)) {
                    vUserHeadIcon.setImageResource(R.drawable.fgm_setting_female);
                } else {
                    vUserHeadIcon.setImageResource(R.drawable.fgm_setting_male);
                }
            } else {//网络上存在头像，有用户头像信息（头像地址）

                // 修改头像地址
                String headAddress = userBean.getIcon();
                // An address containing ":505" has that part replaced with ":9001". The new
                // address is saved through SqlHelperUtil, logged, and put on the in-memory record
                // before loading.
                if (!TextUtils.isEmpty(headAddress) &&
                        headAddress.contains(":505")) {
                    // 替换头像地址中的 505 端口  为 9001
                    String newHeadAddress = headAddress.replace(":505", ":9001");
                    // 更新头像地址
                    SqlHelperUtil.modifyUserHeaderUrl(userBean,newHeadAddress);
                    HBLogger.bleConnectLog("头像地址还是旧版：" + headAddress
                            + " , 修改后的用户头像地址：" + newHeadAddress);

                    userBean.setIcon(newHeadAddress);
                }


                // Load failures are caught and printed so the rest of onResume still runs.
                try {
                    imageLoader.displayImage(userBean.getIcon(), vUserHeadIcon, imageOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        //游客模式利用本地头像seticon为默认值，本地不存在就是默认头像
        if (isTourist) {
            // For tourists a local avatar file takes priority over any remote icon shown above.
            // Without the file, a default avatar is chosen by sex.
            File headIconFile = new File(headIconPath);
            if (headIconFile.exists()) {//是否存在个人头像
                final String headUri = Uri.fromFile(new File(headIconPath)).toString();
                try {
                    imageLoader.displayImage(headUri, vUserHeadIcon, imageOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (sexText.equals(mStrsexF)) {
                    vUserHeadIcon.setImageResource(R.drawable.fgm_setting_female);
                } else {
                    vUserHeadIcon.setImageResource(R.drawable.fgm_setting_male);
                }
            }
        }


        // The rows are built from the current stepGoal and sleepGoal fields, which are refreshed
        // only below. The activity and sleep rows are therefore patched afterwards through
        // updateActivityValue and updateSleepValue.
        buildSettingItems();
        buildSettingItems();
        //------附件赋值
        if (userBean != null) {
            //活动目标
            stepGoal = userBean.getTargetStep();
            // The stored goal strings are kept as they are; only the displayed step value is
            // rounded below.
            sleepGoal = userBean.getTargetSleepTime();
            nickname = userBean.getNickname();
            // Rounds up to a multiple of 1000 like buildSettingItems, so 7200 becomes 8000.
            int sportGoalInt = BaseUtil.getInterValue(stepGoal);
            if (sportGoalInt % 1000 != 0) {
                sportGoalInt = (sportGoalInt / 1000 + 1) * 1000;
            }

            // The text written last wins: the editor label when distance and calorie goals are
            // enabled, otherwise the rounded step count.
            updateActivityValue(sportGoalInt + "");
            if (AppSPUtil.isHaveDistanceCalorieGoal()) {
                updateActivityValue(getString(R.string.gps_editor_string));
            } else {
                updateActivityValue(sportGoalInt + "");
            }

            //添加睡眠目标更新
            updateSleepValue(sleepGoal);

            //--------更新昵称
            tvNickname.setText(nickname);
        }

        // Unregistering first keeps a single registration over repeated resumes;
        // LocalBroadcastManager would otherwise deliver each broadcast once per registration.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(connectReceiver);
        IntentFilter is = new IntentFilter();
        is.addAction("bbc_connecting_device_success");//连接成功
        is.addAction("bbc_disconnected_device_success");//断开连接
        is.addAction("battery_update_level");//电量更新
        is.addAction("person_watch_setting_operate");
        // The battery-level action is in the filter, but onReceive does not handle it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(connectReceiver, is);

        // Starts a battery read each time the tab is resumed.
        BatteryHandler batteryHandler = new BatteryHandler(activity);//查询电量

        batteryHandler.readBattery();

    }

    /**
     * 更新睡眠目标值
     */
    private void updateSleepValue(String sleepGoal) {
        // Writes the sleep goal into the first row whose first text is the sleep label, then
        // redraws.
        for (SettingItemContent item : settingItems) {
            if (item.getContent0().equals(mStrSleep)) {
                item.setContent1(sleepGoal);
                break;
            }
        }
        settingAdapter.notifyDataSetChanged();
    }


    /**
     * The third-party row depends on connection state, so connect and disconnect trigger a
     * rebuild. These two branches call notifyDataSetChanged after rebuilding.
     */
    public final BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        // Runs on the main thread, as LocalBroadcastManager delivers there, so touching the list
        // and adapter here matches the other callers.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks each action separately; each handled action rebuilds the rows and redraws the
            // adapter.
            String action = intent.getAction();
            if (action.equals("bbc_connecting_device_success")) {
                Logger.t("SettingFragment").i("连接上了");
                buildSettingItems();
                settingAdapter.notifyDataSetChanged();

            }
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t("SettingFragment").i("断开了");

                buildSettingItems();
                settingAdapter.notifyDataSetChanged();
            }

            // A watch-setting command triggers a rebuild only when the byte at index 1 of the
            // "ble_cmd" payload equals 2.
            if (action.equals("person_watch_setting_operate")) {
                byte[] dataBuffer = intent.getByteArrayExtra("ble_cmd");
                Logger.t("SettingFragment").e("DATA=" + Arrays.toString(dataBuffer));
                // Reads the second byte, so the payload must hold at least two bytes.
                if (dataBuffer[1] == 2) {
                    buildSettingItems();
                    settingAdapter.notifyDataSetChanged();
                }
            }
        }
    };

}
