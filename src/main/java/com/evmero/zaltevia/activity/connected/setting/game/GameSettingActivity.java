/*
 * Game settings screen that keeps a master switch, a list of time plans and a temporary "available
 * today" entry in step with a connected device. On start it reads the stored plans on a background
 * thread and passes them to GameSettingHandler.readGameSetting. Device replies arrive as local
 * broadcasts, which OperateReceiver (registered only between onResume and onPause) hands to the
 * handler with this activity as listener. The handler then calls one of the
 * OnGameSettingOptListener methods. Those methods set isDataSynced, refresh the switch from
 * preferences and update the temporary-state label. Toggling the switch sends the new state only
 * after that sync, and a 5-second timeout restores the previous value if no result arrives.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.activeandroid.query.Delete;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.TintToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏设置
 */
@SuppressLint("NonConstantResourceId")
public class GameSettingActivity extends BaseActivity implements GameSettingHandler.OnGameSettingOptListener, View.OnClickListener {

    @BindString(R.string.ai_setting_row_game_title)
    String title;

    @BindView(R.id.vTimePlanning)
    View vGameTimePlanning;
    // 游戏功能总开关
    @BindView(R.id.tbGameValid)
    TintToggleButton tbGameValid;
    // 设置当天临时可用
    @BindView(R.id.vTempAvailable)
    View vTempAvailable;
    @BindView(R.id.vMask)
    View vMask;
    @BindView(R.id.tvTempAvailableState)
    TextView tvTempAvailableState;


    /**
     * Mirrors the switch. It gates navigation in onClick and controls vMask, which is visible
     * while the switch is off.
     */
    public boolean isTotalSwitchOpen = false;
    /**
     * Stays false until a device reply has been handled; until then toggles change only local
     * state and nothing is sent.
     */
    public boolean isDataSynced = false;
    /**
     * Final and shared: it is cleared and refilled in place by the database load, by the empty
     * reply and by the read reply.
     */
    public final ArrayList<GameTimePlanningBean> gameTimePlanningList = new ArrayList<>();
    public GameTimePlanningBean temporaryGameTimePlanning = null;
    /**
     * Value to restore if a pending enable change fails or times out; null means no change is
     * pending.
     */
    private Boolean previousGameEnable = null;
    /**
     * Posted on the toggle view when a change is sent and removed when a result arrives. Because
     * revertGameEnable returns on null, a late run does nothing once the change has been settled.
     */
    private final Runnable settingTimeout = this::revertGameEnable;

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_game_setting, null);
    }

    @Override
    public final void initData() {
        // 清空表中所有数据
        new Delete().from(GameTimePlanningBean.class).execute();

        initHeadView(title);
        initGameEnable();
        tbGameValid.setOnClickListener(v -> onToggleClicked());
        vTempAvailable.setOnClickListener(this);
        vGameTimePlanning.setOnClickListener(this);

        // The loading dialog opened here is closed by whichever listener callback answers the read
        // request.
        mLoadingDialog.showNoTips();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {
            @Override
            public Object doBackground() {
                return SqlHelperUtil.getInstance().getGameTimeSettingListByMac();
            }

            @Override
            public void onDo(Object obj) {
                // The cast relies on doBackground returning the list produced by the SqlHelperUtil
                // query.
                List<GameTimePlanningBean> list = (List<GameTimePlanningBean>) obj;
                gameTimePlanningList.clear();
                gameTimePlanningList.addAll(list);
                for (GameTimePlanningBean bean : gameTimePlanningList) {
                    if (bean.isTemporaryGameSetting) {
                        updateTempAvailableState(bean);
                    }
                }
                for (GameTimePlanningBean bean : gameTimePlanningList) {
                    Logger.t("-游戏设置- 主页").e("数据库：" + bean.toSmartStr());
                }
                // Starts the exchange with the device; its outcome comes back later through the
                // listener methods below.
                GameSettingHandler.Companion.getInstance().readGameSetting(gameTimePlanningList);
            }
        });
    }

    public final void initGameEnable() {
        // The preference is the single source of truth for the switch: every caller writes
        // AppSPUtil first and then calls this method to sync the toggle, the field and the mask.
        isTotalSwitchOpen = AppSPUtil.isGameSettingEnable();
        tbGameValid.setChecked(isTotalSwitchOpen);
        Logger.t("-游戏设置- 主页").e("initGameEnable: isTotalSwitchOpen = " + isTotalSwitchOpen);
        vMask.setVisibility(isTotalSwitchOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * A null bean shows the "off" label. A non-temporary bean changes nothing. A temporary bean
     * shows "on" only when it is open and still valid.
     */
    public final void updateTempAvailableState(GameTimePlanningBean bean) {
        if (bean == null) {
            tvTempAvailableState.setText(R.string.ai_game_restriction_temporary_state_off);
            tvTempAvailableState.setTextColor(ZalteViaApplication.instance.getResources().getColor(R.color.text_333));
            return;
        }
        if (bean.isTemporaryGameSetting) {
            // 临时设置生效
            if (bean.isOpen && bean.isTemporaryGameTimePlanningValid()) {
                tvTempAvailableState.setText(R.string.ai_game_restriction_temporary_state_on);
                tvTempAvailableState.setTextColor(ZalteViaApplication.instance.getResources().getColor(R.color.app_background));
            } else {
                tvTempAvailableState.setText(R.string.ai_game_restriction_temporary_state_off);
                tvTempAvailableState.setTextColor(ZalteViaApplication.instance.getResources().getColor(R.color.text_333));
            }
        }
    }

    /**
     * The preference is written before the send, so the local flag changes even when nothing
     * reaches the device. onSettingResult writes it again on success and restores the previous
     * value on failure or when no result arrives.
     */
    private void onToggleClicked() {
        // 切换 toggle 状态
        tbGameValid.setChecked(!tbGameValid.isChecked);
        AppSPUtil.setGameSettingEnable(tbGameValid.isChecked);
        if (isDataSynced) {
            // The dialog closes itself after 5000 ms with the failure text, matching the 5000 ms
            // revert timeout posted below.
            mLoadingDialog.showNoTipsWithDismissAndTips(5000L, getStringWithRes(R.string.command_setting_fail));
            Logger.t("-游戏设置- 主页").e("设置游戏是否可用: " + tbGameValid.isChecked);
            // For example, switching from off to on stores false here. With no result within 5
            // seconds, settingTimeout writes false back and initGameEnable unchecks the toggle and
            // shows the mask again.
            previousGameEnable = !tbGameValid.isChecked;
            // Removing before posting keeps at most one timeout pending when the toggle is tapped
            // repeatedly.
            tbGameValid.removeCallbacks(settingTimeout);
            tbGameValid.postDelayed(settingTimeout, 5000L);
            GameSettingHandler.Companion.getInstance().setGameEnable(tbGameValid.isChecked, gameTimePlanningList);
        } else {
            showDebugMsg("数据还未更新");
        }
        // Runs on both paths, so navigation and the mask follow the toggle even when nothing was
        // sent.
        isTotalSwitchOpen = tbGameValid.isChecked;
        vMask.setVisibility(isTotalSwitchOpen ? View.GONE : View.VISIBLE);
    }

    private void revertGameEnable() {
        if (previousGameEnable == null) {
            return;
        }
        // Clears the pending value before initGameEnable reloads the toggle, field and mask from
        // the restored preference.
        AppSPUtil.setGameSettingEnable(previousGameEnable);
        previousGameEnable = null;
        initGameEnable();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.vTempAvailable) {
            if (isTotalSwitchOpen) {
                // 如果当前界面处于开启状态才跳转到具体界面
                startActivity(new Intent(this, TemporaryGameTimeSettingActivity.class));
            }
        } else if (viewId == R.id.vTimePlanning) {
            if (isTotalSwitchOpen) {
                startActivity(new Intent(this, GameTimePlanningListActivity.class));
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so replies that arrive while the screen is
        // paused are not handled.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(operateReceiver);
    }

    @Override
    public final void onGameTimePlanningEmpty() {
        dismissLoadingDialog();
        isDataSynced = true;
        gameTimePlanningList.clear();
        temporaryGameTimePlanning = null;
        Logger.t("-游戏设置- 主页").e("onGameTimePlanningEmpty : 设备游戏时间规划列表为空");
    }

    @Override
    public final void onGameTimePlanningNotNeed2Update() {
        dismissLoadingDialog();
        isDataSynced = true;
        Logger.t("-游戏设置- 主页").e("onGameTimePlanningNotNeed2Update : 与本地保持一致无需更新");
        // If several temporary beans exist, the last one in list order wins.
        for (GameTimePlanningBean bean : gameTimePlanningList) {
            if (bean.isTemporaryGameSetting) {
                temporaryGameTimePlanning = bean;
            }
        }
        // With no local plans, the master switch is forced off in preferences and on screen.
        if (gameTimePlanningList.isEmpty()) {
            AppSPUtil.setGameSettingEnable(false);
            initGameEnable();
        }
        // This path checks only isOpen, not isTemporaryGameTimePlanningValid, and leaves the label
        // colour unchanged.
        if (temporaryGameTimePlanning != null && temporaryGameTimePlanning.isOpen) {
            tvTempAvailableState.setText(R.string.ai_game_restriction_temporary_state_on);
        } else {
            tvTempAvailableState.setText(R.string.ai_game_restriction_temporary_state_off);
        }
    }

    @Override
    public final void onGameTimePlanningRead(int crc, boolean isGameSettingEnable, List<GameTimePlanningBean> gameTimePlanningList) {
        Logger.t("-游戏设置- 主页").e("读取成功 :\n Crc =  " + crc +
                "\n isOpen = " + isGameSettingEnable);
        // The device's enable state overwrites the local preference before the switch is
        // refreshed.
        AppSPUtil.setGameSettingEnable(isGameSettingEnable);
        initGameEnable();
        dismissLoadingDialog();
        initGameEnable();
        // The parameter list shadows the field, so the field is reached through
        // GameSettingActivity.this. The table is emptied and each device bean is saved before the
        // in-memory list is replaced.
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {
            @Override
            public Object doBackground() {
                // 先清空表中数据
                SqlHelperUtil.getInstance().deleteAllGameTimePlanning();
                for (GameTimePlanningBean bean : gameTimePlanningList) {
                    Logger.t("-游戏设置- 主页").e("设备>> " + bean.toSmartStr());
                    bean.save();
                }
                GameSettingActivity.this.gameTimePlanningList.clear();
                GameSettingActivity.this.gameTimePlanningList.addAll(gameTimePlanningList);
                for (GameTimePlanningBean bean : GameSettingActivity.this.gameTimePlanningList) {
                    if (bean.isTemporaryGameSetting) {
                        temporaryGameTimePlanning = bean;
                    }
                }
                return GameSettingActivity.this.gameTimePlanningList;
            }

            @Override
            public void onDo(Object obj) {
                // The sync flag is set only after the device list has been saved, so a toggle
                // cannot send while the save is still running.
                isDataSynced = true;
                updateTempAvailableState(temporaryGameTimePlanning);
            }
        });
    }

    @Override
    public final void onSettingResult(boolean isSuccess) {
        dismissLoadingDialog();
        showMsg(isSuccess ? R.string.command_setting_success : R.string.command_setting_fail);
        Logger.t("-游戏设置- 主页").e("onSettingResult: isSuccess = " + isSuccess);
        // Cancels the timeout first, so the pending revert cannot also run after a result has been
        // handled.
        tbGameValid.removeCallbacks(settingTimeout);
        if (isSuccess) {
            previousGameEnable = null;
            AppSPUtil.setGameSettingEnable(tbGameValid.isChecked);
        } else {
            // A failed result restores the pre-toggle value through the same path the timeout
            // uses.
            revertGameEnable();
        }
    }

    @Override
    public final void onDeleteResult(boolean isSuccess) {
        dismissLoadingDialog();
        Logger.t("-游戏设置- 主页").e("onDeleteResult: isSuccess = " + isSuccess);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(operateReceiver, new IntentFilter("game_setting_operate"));
        // 从数据库查询到当日临时时间
        temporaryGameTimePlanning = SqlHelperUtil.getInstance().getTemporaryGameTimePlanning();
        Logger.t("-游戏设置- 主页").e("->查询到的临时可用: " +
                (temporaryGameTimePlanning == null ? "不存在" : temporaryGameTimePlanning.toSmartStr()));
        updateTempAvailableState(temporaryGameTimePlanning);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 3336 re-read the temporary entry; other request codes are
        // passed to the superclass only.
        if (requestCode == 3336) {
            // 从数据库查询到当日临时时间
            temporaryGameTimePlanning = SqlHelperUtil.getInstance().getTemporaryGameTimePlanning();
            Logger.t("-游戏设置- 主页").e("onActivityResult->查询到的临时可用: " +
                    (temporaryGameTimePlanning == null ? "不存在" : temporaryGameTimePlanning.toSmartStr()));
            updateTempAvailableState(temporaryGameTimePlanning);
        }
    }

    public final OperateReceiver operateReceiver = new OperateReceiver();

    public class OperateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents with a null or empty action are ignored before the action is compared.
            if (TextUtils.isEmpty(action))
                return;
            if (action.equals("game_setting_operate")) {
                // The raw command bytes are passed unparsed to GameSettingHandler, which reports
                // back through this activity's listener methods.
                byte[] BLEData = intent.getByteArrayExtra("ble_cmd");
                GameSettingHandler.Companion.getInstance().handler(BLEData, GameSettingActivity.this);
            }
        }
    }
}
