/*
 * Shows the game-time plans as a list split into a repeating group and a one-off group. initData
 * registers a local broadcast receiver for "game_setting_operate", shows a loading dialog and runs
 * a GameTimeListLoader on a thread pool. Device replies arrive in the receiver as byte arrays and
 * go to GameSettingHandler, which reports back through this activity's OnGameSettingOptListener
 * callbacks. Those callbacks dismiss the dialog and usually call showPlanningList, which rebuilds
 * allItems and a new adapter. Adding or editing opens GameTimeEditOrAddActivity with request code
 * 1115, and a return with result 1116 reloads the list.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.activity.connected.setting.game.adapter.GameTimePlanningAdapter;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import app.gametime.GameTimeListLoader;
import model.GameTimePlanKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the listener for both the adapter's row clicks and GameSettingHandler's results,
 * passing itself to each.
 */
public class GameTimePlanningListActivity extends BaseActivity implements GameTimePlanningAdapter.OnGameListActionListener, GameSettingHandler.OnGameSettingOptListener {

    private static final String TAG = "-游戏设置- 游戏列表";

    /**
     * The result code from the edit screen that triggers a reload in onActivityResult. Any other
     * result code leaves the list as it is.
     */
    private static final int defaultResult = 1116;

    public static final int defaultIndex = 0;

    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.ivTimePlanningEmpty)
    ImageView ivTimePlanningEmpty;
    @BindView(R.id.rvTimePlanning)
    RecyclerView rvTimePlanning;

    @BindString(R.string.ai_game_restriction_temporal_planning)
    String mStrHeadTitle;
    @BindString(R.string.multialarm_over_count)
    String mStrOverCount;

    /**
     * Null until the first showPlanningList call, and replaced by a new instance on every call
     * after that.
     */
    public GameTimePlanningAdapter adapter = null;
    /**
     * 游戏设置长度是否已经满量
     */
    public boolean isFullList = false;
    //数据
    public final ArrayList<GameTimePlanKey> allItems = new ArrayList<>();

    /**
     * Plans that are neither repeating nor temporary, taken from the last showPlanningList call
     * and sorted by the bean's own ordering.
     */
    public final ArrayList<GameTimePlanningBean> onceItems = new ArrayList<>();

    /**
     * Repeating, non-temporary plans from the last showPlanningList call, sorted the same way.
     */
    public final ArrayList<GameTimePlanningBean> repeatItems = new ArrayList<>();

    /**
     * The list that onGameTimePlanningNotNeed2Update passes to showPlanningList when the database
     * already matches the device.
     */
    public final ArrayList<GameTimePlanningBean> planningList = new ArrayList<>();

    /**
     * 要删除的条目
     */
    public GameTimePlanKey deleteItem = null;

    /**
     * Ignores intents with no action. For "game_setting_operate" it passes the "ble_cmd" bytes to
     * GameSettingHandler with this activity as the listener, so the outcome returns through the
     * callbacks below. It is registered in initData and unregistered in onDestroy.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("game_setting_operate")) {
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("收到游戏数据上报: " + Arrays.toString(cmd));
                //处理游戏设置的响应
                GameSettingHandler.Companion.getInstance().handler(cmd, GameTimePlanningListActivity.this);
            }
        }
    };

    @Override
    public View initVew() {
        // Inflated with no parent, so the inflater does not apply the root's layout_* attributes
        // against a parent.
        return LayoutInflater.from(this).inflate(R.layout.activity_time_planning_list, null);
    }

    @Override
    public void initData() {
        // The receiver is registered before the loader starts, so any broadcast sent while loading
        // reaches it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("game_setting_operate"));
        initHeadView(mStrHeadTitle);
        initRightImg(R.drawable.multi_alarm_add, new ClickDispatcher(14, this));

        //获取数据
        mLoadingDialog.showNoTips();
        // The dialog shown just before is dismissed by onGameTimePlanningRead,
        // onGameTimePlanningEmpty or onGameTimePlanningNotNeed2Update.
        HBThreadPools.getInstance().executeWitSmartCall(new GameTimeListLoader(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1115 request that comes back with 1116 reloads the list. An edit that returns
        // another code leaves the current list unchanged.
        if (requestCode == 1115 && resultCode == defaultResult) {
            mLoadingDialog.showNoTips();
            HBThreadPools.getInstance().executeWitSmartCall(new GameTimeListLoader(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds allItems in a fixed order: the repeat title, the sorted repeating plans, the once
     * title, then the sorted one-off plans. A group with no plans gets no title row. For example,
     * plans A (repeat), B (once) and C (temporary) give [repeat title, A, once title, B], and C is
     * only logged.
     */
    public final void showPlanningList(List<GameTimePlanningBean> list) {
        //数据分组
        allItems.clear();

        // A list whose single entry has type 3 also counts as empty for the empty-state views,
        // though that entry is still grouped below.
        boolean isEmpty = list == null || list.isEmpty()
                || (list.size() == 1 && list.get(0).type == 3);
        tvNoData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        ivTimePlanningEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        //分组显示
        onceItems.clear();
        repeatItems.clear();
        for (GameTimePlanningBean groupPlanning : list) {
            Logger.t(TAG).e("数据库更新: " + groupPlanning.toSmartStr());
            // Temporary plans are logged and kept out of both groups, so they never appear as
            // rows.
            if (groupPlanning.isTemporaryGameSetting) {
                Logger.t(TAG).e("临时可用: " + groupPlanning.toSmartStr());
            } else if (groupPlanning.isRepeat) {
                repeatItems.add(groupPlanning);
            } else {
                onceItems.add(groupPlanning);
            }
        }
        // Order within each group comes from the bean's compareTo.
        Collections.sort(repeatItems);
        Collections.sort(onceItems);

        //分组赋值
        if (!repeatItems.isEmpty()) {
            String groupTitle = getStringWithRes(R.string.ai_game_restriction_bucket_repeat);
            // A title row has a title and a null plan, and a plan row has the reverse. onItemClick
            // relies on this to tell the two apart.
            GameTimePlanKey titleKey = new GameTimePlanKey();
            titleKey.title = groupTitle;
            titleKey.plan = null;
            allItems.add(titleKey);
            for (GameTimePlanningBean item : repeatItems) {
                GameTimePlanKey itemKey = new GameTimePlanKey();
                itemKey.title = null;
                itemKey.plan = item;
                allItems.add(itemKey);
            }
        }
        if (!onceItems.isEmpty()) {
            String groupTitle = getStringWithRes(R.string.ai_game_restriction_bucket_once);
            GameTimePlanKey titleKey = new GameTimePlanKey();
            titleKey.title = groupTitle;
            titleKey.plan = null;
            allItems.add(titleKey);
            for (GameTimePlanningBean item : onceItems) {
                GameTimePlanKey itemKey = new GameTimePlanKey();
                itemKey.title = null;
                itemKey.plan = item;
                allItems.add(itemKey);
            }
        }

        //显示 | 刷新列表
        DateFormat.is24HourFormat(this);
        // Each call builds a new adapter over allItems and sets the layout manager again, instead
        // of updating the old adapter.
        adapter = new GameTimePlanningAdapter(this, allItems, this);
        adapter.recyclerView = rvTimePlanning;
        rvTimePlanning.setLayoutManager(new LinearLayoutManager(this));
        rvTimePlanning.setHasFixedSize(true);
        rvTimePlanning.setAdapter(adapter);
        rvTimePlanning.setItemAnimator(new DefaultItemAnimator());
        // The divider is added only once, since adding it on every refresh would stack one divider
        // per call.
        if (rvTimePlanning.getItemDecorationCount() == 0) {
            rvTimePlanning.addItemDecoration(new DividerItemDecoration(this, 1, true));
        }
    }

    /**
     * 添加
     */
    public static void openAddPlanning(GameTimePlanningListActivity context) {
        // A tap that follows the last one too quickly is ignored.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        //最大10个
        int listCount = SqlHelperUtil.getInstance().getGameTimeSettingCount();
        // The stored count is read again here. The list counts as full only when it equals exactly
        // 10, and a full list shows mStrOverCount instead of opening the editor.
        context.isFullList = SqlHelperUtil.getInstance().getGameTimeSettingCount() == 10;
        Logger.t(TAG).e("添加: 数据库当前存储的条数：" + listCount);
        if (context.isFullList) {
            Logger.t(TAG).i("列表数量 =" + context.allItems);
            Toast.makeText(context, context.mStrOverCount, Toast.LENGTH_SHORT).show();
        } else {
            // No KEY_GAME_SETTING extra is sent, so the editor opens empty. Its result returns
            // through onActivityResult with 1115.
            Intent intent = new Intent(context, GameTimeEditOrAddActivity.class);
            context.startActivityForResult(intent, 1115);
        }
    }

    /**
     * 游戏列表，单个Item点击
     */
    @Override
    public void onItemClick(int position, GameTimePlanKey item) {
        Logger.t(TAG).e("-onItemClick-: position = " + position + "  |  " + (item.plan == null ? item.title : item.plan.toSmartStr()));
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        // Title rows have a non-empty title and are ignored. Plan rows send their plan to the
        // editor under KEY_GAME_SETTING.
        if (TextUtils.isEmpty(item.title)) {
            Intent intent = new Intent(this, GameTimeEditOrAddActivity.class);
            intent.putExtra("KEY_GAME_SETTING", item.plan);
            startActivityForResult(intent, 1115);
        }
    }

    @Override
    public void onDeleteResult(boolean result) {
        // When the page is not shown, this returns at once, before the dialog is dismissed or the
        // database is touched.
        if (!isPagerShow) {
            return;
        }

        Logger.t(TAG).e("删除回调: isSuccess = " + result + " deleteBean = " + deleteItem.plan.toSmartStr());

        //最终结果
        dismissLoadingDialog();
        if (result) {
            //删除成功
            if (isPagerShow) {
                showMsg(R.string.multialarm_delete_success);
            }
            //更新数据库
            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {
                @Override
                public Object doBackground() {
                    SqlHelperUtil.getInstance().deleteGameTimePlanning(deleteItem.plan);//删除
                    return SqlHelperUtil.getInstance().getGameTimeSettingListByMac();
                }

                @Override
                public void onDo(Object o) {
                    //更新UI
                    List<GameTimePlanningBean> list = (List<GameTimePlanningBean>) o;
                    int index = GameTimePlanningListActivity.defaultIndex;
                    showPlanningList(list);
                }
            });
        } else {
            if (isPagerShow) {
                showMsg(R.string.multialarm_delete_fail);
            }
        }
    }

    @Override
    public void onSettingResult(boolean result) {
        //最终结果
        dismissLoadingDialog();
        if (isPagerShow) {
            showMsg(result ? R.string.command_setting_success : R.string.command_setting_fail);
        }
    }

    /**
     * 设备上游戏时间
     */
    @Override
    public void onGameTimePlanningRead(final int index, final boolean isDeviceSupport, final List<GameTimePlanningBean> gtPlanningList) {
        // The list read from the device replaces the displayed rows directly.
        dismissLoadingDialog();
        showPlanningList(gtPlanningList);
    }

    /**
     * 如果时间规划列表为空的相应
     * 返回为空
     */
    @Override
    public void onGameTimePlanningEmpty() {
        // Only dismisses the dialog, so the rows shown before stay on screen.
        dismissLoadingDialog();
        Logger.t(TAG).e("时间规划列表为null: - -！");
    }

    /**
     * 数据库与设备数据一致
     */
    @Override
    public void onGameTimePlanningNotNeed2Update() {
        // The database already matches the device, so planningList is shown instead of fresh data.
        dismissLoadingDialog();
        Logger.t(TAG).e("数据库已经是最新的: - -！");
        showPlanningList(planningList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the handler is no longer called for this
        // activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
