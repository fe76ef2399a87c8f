/*
 * Lets the user switch the device screen brightness between automatic and a manual level, and
 * reports the device's reply. onResume loads the stored auto flag, level and maximum from SpUtil
 * and maps them onto the toggle and seek bar, where each level spans 10 progress units. Releasing
 * the seek bar converts the position back to a level and sends it through ScreenLightHanlder. The
 * toggle is handled by ScreenLightToggleListener. Replies arrive as the screen_ligth_operate local
 * broadcast. On failure, the receiver restores the toggle or the saved level and shows a toast.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.ScreenLightHanlder;
import com.evmero.zaltevia.modle.ScreenData;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ScreenLightActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.screenlight_seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.screenlight_layout)
    LinearLayout mSettingLayout;
    @BindView(R.id.screenlight_img_left)
    ImageView mImgLeft;
    @BindView(R.id.screenlight_img_right)
    ImageView mImgRight;
    @BindView(R.id.screenlight_toggle)
    ToggleButton mToggleScreenLight;
    @BindString(R.string.bleconnect_screenlight)
    String mStrHeadTitle;

    /**
     * Used for the first two ScreenData arguments in applyScreenLevel.
     */
    public static final int ZERO_CONSTANT;
    public Context context = null;
    /**
     * Level is 1-based, and seek bar progress is (level - 1) * 10, so level 4 sits at 30.
     */
    public int screenLevel = 4;
    /**
     * Stored auto-brightness flag, refreshed from preferences on each onResume.
     */
    public boolean autoSettingEnabled = true;
    /**
     * Starts true and is cleared when the seek bar is released. On a failed reply, true makes the
     * receiver flip the toggle back.
     */
    public boolean isSettingByAutoScreen = true;

    static {
        ZERO_CONSTANT = 0;
    }

    @Override
    public final void initData() {
        // The application context is kept for preferences, strings, toasts and the handler.
        context = getApplicationContext();
        initHeadView(mStrHeadTitle);
        LocalBroadcastManager lb = LocalBroadcastManager.getInstance(this);
        IntentFilter f = new IntentFilter();
        f.addAction("screen_ligth_operate");
        // This registration pairs with the unregister in onDestroy.
        lb.registerReceiver(receiver, f);
        mToggleScreenLight.setOnClickListener(new ScreenLightToggleListener(this));
        mSeekBar.setOnSeekBarChangeListener(this);
        //设置图片，seekbar颜色
        boolean changeColorOpen = BaseUtil.isChangeBg(context);

        int colorPrimary = SkinResourcesUtils.getColor(R.color.app_background);
        // Tinting applies only when BaseUtil reports the background-change option; otherwise the
        // layout's own colors stay.
        if (changeColorOpen) {
            ImageUtils.setSeekBarColor(context, mSeekBar, R.drawable.seekbar_thum, colorPrimary);
            ImageUtils.setSeekBarProgressColor(mSeekBar, colorPrimary);
            ImageUtils.setTintAppThemeColor(mImgRight, R.drawable.connect_success_screenlight);
            ImageUtils.setTintAppThemeColor(mImgLeft, R.drawable.connect_success_screenlight);
        }

    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_screenlight, null);
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String act = intent.getAction();
            switch (act) {
                case "screen_ligth_operate":
                    byte[] datas = intent.getByteArrayExtra("ble_cmd");
                    Logger.t("ScreenLightActivity").e(app.logging.StringFormatter.appendList(datas, new StringBuilder("DATA=")));

                    String openSuccess = ScreenLightActivity.this.context.getString(R.string.setting_nightturn_open_success);
                    String openFail = ScreenLightActivity.this.context.getString(R.string.setting_nightturn_open_fail);
                    // The raw reply goes to the handler first, then is parsed again for the status
                    // that drives the UI.
                    new ScreenLightHanlder(ScreenLightActivity.this.context).handler(datas);
                    final ScreenLightHanlder.ScreenLight screenLightStatus = ScreenLightHanlder.getScreenLightStatus(datas);
                    // Statuses other than success and failure change nothing here.
                    switch (screenLightStatus) {
                        case SETTING_SUCCESS:
                            Toast.makeText(ScreenLightActivity.this.context, openSuccess, Toast.LENGTH_SHORT).show();
                            break;
                        case SETTING_FAIL:
                            Logger.t("ScreenLightActivity").e("上次的默认值，isSettingByAutoScreen:" + isSettingByAutoScreen);
                            // When the failed change did not come from the seek bar, the toggle is
                            // flipped back to its state before the tap.
                            if (isSettingByAutoScreen) {
                                mToggleScreenLight.setChecked(!mToggleScreenLight.isChecked());
                            }

                            // Visibility then follows the toggle. It is hidden for automatic, and
                            // shown for manual with the saved level restored, so a saved level 4
                            // puts the bar at 30.
                            if (mToggleScreenLight.isChecked()) {
                                mSettingLayout.setVisibility(View.GONE);
                            } else {
                                Logger.t("ScreenLightActivity").e("上次的默认值:" + screenLevel);
                                screenLevel = SpUtil.getInt(ScreenLightActivity.this.context, "screenlight_level", 4);
                                mSettingLayout.setVisibility(View.VISIBLE);
                                mSeekBar.setProgress(screenLevel * 10 - 10);
                            }
                            Toast.makeText(ScreenLightActivity.this.context, openFail, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public final void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so no reply is handled during
        // teardown.
        LocalBroadcastManager lb = LocalBroadcastManager.getInstance(this);
        lb.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        autoSettingEnabled = SpUtil.getBoolean(context, "screenlight_autosetting", true);
        mToggleScreenLight.setChecked(autoSettingEnabled);
        screenLevel = SpUtil.getInt(context, "screenlight_level", 4);
        int maxScreenLevel = SpUtil.getInt(context, "screenlight_level_max", 0x08);
        Logger.t("ScreenLightActivity").i("mScreenLevel:" + screenLevel + ",maxScreenLevel=" + maxScreenLevel);
        // A stored maximum of 0 falls back to 8, giving a bar range of 0 to 70.
        maxScreenLevel = (maxScreenLevel == 0) ? (8) : maxScreenLevel;
        mSeekBar.setMax(maxScreenLevel * 10 - 10);
        // Example: saved level 4 with maximum 8 places the thumb at 30 of 70.
        mSeekBar.setProgress(screenLevel * 10 - 10);
        // Manual controls are visible only while automatic brightness is off.
        if (autoSettingEnabled) {
            mSettingLayout.setVisibility(View.GONE);
        } else {
            mSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dragging sends nothing, because only the release in onStopTrackingTouch issues a command.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Marks the change as coming from the seek bar, then converts the released position to a
     * level. Progress 35 gives 35 / 10 = 3, plus 1, so level 4. Integer division snaps any
     * in-between position down to the lower level.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        isSettingByAutoScreen = false;
        int leve = seekBar.getProgress() / 10;
        Logger.t("ScreenLightActivity").i("seekBar progress=" + seekBar.getProgress());
        applyScreenLevel(leve + 1);
    }

    /**
     * Builds a ScreenData with the level in both level arguments and fixed values elsewhere, and
     * sends it through a new ScreenLightHanlder built on the application context.
     */
    public final void applyScreenLevel(int level) {
        int lightLevel = level;
        Logger.t("ScreenLightActivity").e("isSettingByAutoScreen=" + isSettingByAutoScreen + "," + lightLevel);
        ScreenData screenData = new ScreenData(ZERO_CONSTANT, ZERO_CONSTANT, 23, 59, lightLevel, lightLevel, 2);
        new ScreenLightHanlder(context).settingScreenLight(screenData);
    }
}
