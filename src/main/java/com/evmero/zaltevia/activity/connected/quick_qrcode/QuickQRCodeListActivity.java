/*
 * Shows the quick QR code list for the connected device and keeps it in step with the device and
 * the local database. initData builds the list, the adapter and the delete dialog, registers this
 * screen as QuickQRCodeHandler's listener, and starts QrCodeListLoader on a pool thread. The
 * handler's callbacks then fill, clear or confirm quickQRCodeList, which backs the adapter, so
 * each change to it is followed by a notify call. In edit mode, drag reordering is attached; the
 * drag's end positions go to the handler and, on success, are saved as new sortIds. Deletions go
 * through a confirm dialog, the handler and selectedBean, and returns from
 * QuickQRCodeSettingActivity reload from the database.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.QuickQRCodeAdapter;
import com.evmero.zaltevia.ble.readmanager.QuickQRCodeHandler;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.WarningTipsDialog;

import qrcode.QrCodeListLoader;
import qrcode.QrCodeListUpdater;
import tasks.DeferredTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 快捷二维码列表
 */
public class QuickQRCodeListActivity extends BaseActivity implements QuickQRCodeAdapter.OnQuickQRCodeOptListener, QuickQRCodeHandler.OnQuickQRCodeBeanOptListener {
    /**
     * Sentinel for refreshEditState: a notifyPosition equal to it hides the header text and the
     * add button.
     */
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.ivAdd)
    ImageView btnAdd;
    @BindView(R.id.vNoData)
    Group vNoData;
    @BindView(R.id.vData)
    Group vData;
    @BindView(R.id.rvQuickQRCode)
    RecyclerView rvQuickQRCode;
    /**
     * Passed to the adapter in initData and shared by every callback; being final, it is only
     * changed in place, so each change needs a matching adapter notify call.
     */
    public final ArrayList<QuickQRCodeBean> quickQRCodeList = new ArrayList<>();
    public QuickQRCodeAdapter adapter = null;
    /**
     * True while reordering is on; row clicks are ignored and the add button stays hidden.
     */
    public boolean editMode = false;
    /**
     * Bean chosen for deletion. It is set on confirm in onDeleteClick, or by sortId match in
     * onDeviceDeleteQRCodeResult; onAppDeleteQRCodeResult does nothing while it is null.
     */
    public QuickQRCodeBean selectedBean = null;
    /**
     * Built once in initData and reused for every delete confirmation.
     */
    public WarningTipsDialog tipsDialog = null;

    @Override
    public View initVew() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_quick_qrcode, null);
        return inflate;
    }

    @Override
    public void initData() {
        initHeadView(BaseActivity.getStringWithRes(R.string.ai_qrcode_quick_qr));
        LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        broadcastHelper.registerReceiver(updateReceiver, filter);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivQRCode, R.drawable.img_qrcode);
        // Receives the read, move and delete callbacks below; onResume registers again.
        QuickQRCodeHandler.Companion.getInstance().setListener(this);
        ivQRCode.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.INVISIBLE);
        btnAdd.setVisibility(View.INVISIBLE);
        Collections.sort(quickQRCodeList);
        adapter = new QuickQRCodeAdapter(quickQRCodeList, this);

        rvQuickQRCode.setLayoutManager(new LinearLayoutManager(this));
        rvQuickQRCode.setHasFixedSize(true);
        rvQuickQRCode.setFocusable(false);
        rvQuickQRCode.setNestedScrollingEnabled(false);
        rvQuickQRCode.addItemDecoration(new DividerItemDecoration(this, 1, true));
        rvQuickQRCode.setAdapter(adapter);
        tipsDialog = new WarningTipsDialog(this);
        tipsDialog.setTips(R.string.command_remaind, R.string.ai_qrcode_confirm_delete);
        tipsDialog.setNormalStyle();
        tipsDialog.setBtnContent(R.string.ps_cancel, R.string.gps_delete);
        initRightText(R.string.gps_editor_string, new ClickDispatcher(8, this));
        // The loading dialog is dismissed by the handler callbacks onNoQuickQRCodeBean,
        // onQuickQRCodeBeanReadSuccess, onReadFailed and onSameCRC.
        mLoadingDialog.show("");
        HBThreadPools.sExecuteWitSmartCall(new QrCodeListLoader(this));
        // Kept hidden until updateEmptyView finds at least one entry.
        tvRight.setVisibility(View.INVISIBLE);
    }

    //蓝牙断开广播
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Returns early on a null or empty action, so the equals call below cannot hit a null.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("bbc_disconnected_device_success")) {
                showMsg(R.string.command_ble_device_disconnect);
                // Closes the screen on disconnect; the receiver is unregistered again in
                // onDestroy.
                finish();
            }
        }
    };

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code shared by both routes into QuickQRCodeSettingActivity. Results 1 and 2
        // trigger a database reload, 3 triggers a fresh load, and any other result is ignored.
        if (i == 1115) {
            if (i2 == 1 || i2 == 2) {
                // Leaves edit mode first, so the reloaded rows are shown in normal mode.
                editMode = false;
                adapter.setEditModel(editMode);
                tvRight.setText(editMode ? R.string.gps_done_over : R.string.gps_editor_string);
                showLoadingDialog();
                // The reload is posted to the main looper after 300 ms, so the list and views are
                // touched on the UI thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //重新从数据库读取并刷新列表
                        quickQRCodeList.clear();
                        quickQRCodeList.addAll(SqlHelperUtil.getInstance().getAllQuickQRCode());
                        Logger.t("-快捷二维码-").e("-updateFromDB-: | ====================================" + quickQRCodeList.size());
                        for (QuickQRCodeBean qrCodeBean : quickQRCodeList) {
                            Logger.t("-快捷二维码-").e("-updateFromDB-: | " + qrCodeBean.toSmartString());
                        }
                        Logger.t("-快捷二维码-").e("-updateFromDB-: | ------------------------------------");
                        //设置按钮状态
                        Collections.sort(quickQRCodeList);
                        if (TintImgUtils.Companion.getInstance().isGreenTheme() || ZalteViaApplication.isLiteFlavor()) {
                            // Ten entries is the cap that onViewClick enforces, so at ten the
                            // blocked icon is shown; the theme check only picks which icon set is
                            // used.
                            btnAdd.setImageResource(quickQRCodeList.size() == 10 ? R.drawable.icon_general_block_qrcode : R.drawable.icon_general_add_qrcode);
                        } else {
                            btnAdd.setImageResource(quickQRCodeList.size() == 10 ? R.drawable.icon_add_quick_qrcode_disable : R.drawable.icon_add_quick_qrcode);
                        }
                        updateEmptyView();
                        // A full notify is used because the whole list was replaced.
                        adapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                    }
                }, 300);
            } else if (i2 == 3) {
                // Shows a debug message, then reloads through the same loader path as initData.
                showDebugMsg("数据库保存失败，重新读取");
                mLoadingDialog.show("");
                HBThreadPools.sExecuteWitSmartCall(new QrCodeListLoader(this));
            }
        }
    }

    @OnClick({R.id.ivEmpty, R.id.ivAdd})
    public void onViewClick() {
        int nodel = quickQRCodeList.size();
        // At ten entries adding is refused. Below that, the setting screen opens without a
        // QUICK_QRCODE extra, unlike onItemClick.
        if (nodel == 10) {
            showMsg(R.string.ai_qrcode_max_reached);
            return;
        }
        Intent intent = new Intent(this, QuickQRCodeSettingActivity.class);
        startActivityForResult(intent, 1115);
    }

    //更新空数据视图
    public void updateEmptyView() {
        // Also toggles the right-hand header text together with the data group.
        if (quickQRCodeList.isEmpty()) {
            vData.setVisibility(View.INVISIBLE);
            vNoData.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
        } else {
            vData.setVisibility(View.VISIBLE);
            vNoData.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    //编辑状态更新
    public static void refreshEditState(QuickQRCodeListActivity __this, int notifyPosition) {
        // Forces the adapter into edit display without changing editMode, so the add-button rule
        // below still follows editMode.
        __this.adapter.setEditModel(true);
        __this.adapter.notifyDataSetChanged();
        // With notifyPosition 0 the header text is hidden; any other value shows it.
        __this.tvRight.setVisibility(notifyPosition == DEFAULT_VALUE ? View.INVISIBLE : View.VISIBLE);
        if (TintImgUtils.Companion.getInstance().isGreenTheme() || ZalteViaApplication.isLiteFlavor()) {
            __this.btnAdd.setImageResource(__this.quickQRCodeList.size() == 10 ? R.drawable.icon_general_block_qrcode : R.drawable.icon_general_add_qrcode);
        } else {
            __this.btnAdd.setImageResource(__this.quickQRCodeList.size() == 10 ? R.drawable.icon_add_quick_qrcode_disable : R.drawable.icon_add_quick_qrcode);
        }
        __this.updateEmptyView();
        if (!__this.editMode) {
            // Outside edit mode the add button is GONE for DEFAULT_VALUE and visible otherwise; in
            // edit mode it is always GONE.
            __this.btnAdd.setVisibility(notifyPosition == DEFAULT_VALUE ? View.GONE : View.VISIBLE);
        } else {
            __this.btnAdd.setVisibility(View.GONE);
        }
    }

    //拖动排序
    public final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Logger.t("-快捷二维码-").i("getMovementFlags");
            // Only vertical drag is allowed; the swipe flags are 0.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
            int adapterPosition = viewHolder.getAdapterPosition();
            int adapterPosition1 = viewHolder1.getAdapterPosition();
            // Only the first onMove of a gesture sets the start, and each later step overwrites
            // the end. Dragging row 1 past rows 2 and 3 leaves start 1 and end 3.
            if (dragStartPosition == -1) {
                dragStartPosition = adapterPosition;
            }
            dragEndPosition = adapterPosition1;
            Logger.t("-快捷二维码-").i("onMove:adapterPosition=" + adapterPosition + ",targetAdapterPosition=" + adapterPosition1);
            // The list and the adapter are moved with the same positions, so the rows and the
            // backing data stay aligned during the drag.
            Collections.swap(quickQRCodeList, adapterPosition, adapterPosition1);
            adapter.notifyItemMoved(adapterPosition, adapterPosition1);
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            Logger.t("-快捷二维码-").i("onSelectedChanged:" + actionState);
            switch (actionState) {
                case ItemTouchHelper.ACTION_STATE_DRAG:
                    break;
                case ItemTouchHelper.ACTION_STATE_SWIPE:
                    break;
                case ItemTouchHelper.ACTION_STATE_IDLE:
                    Logger.t("-快捷二维码-").i("onSelectedChanged:" + actionState + ",mFirstAdapterPosition=" + dragStartPosition + ",mLastAdapterPosition=" + dragEndPosition);
                    int size = quickQRCodeList.size();
                    // Converts positions to counts from the end, matching onMoveQRCodeResult,
                    // where index p gets sortId size - p. With 5 rows, moving index 0 to index 3
                    // sends 5 and 2.
                    int startPos = size - dragStartPosition;
                    int endPos = size - dragEndPosition;
                    Logger.t("-快捷二维码-").e("-onSelectedChanged-: | 移动倒数第" + startPos + "到倒数第" + endPos);
                    // A pick-up without any move leaves both values at -1, so nothing is sent to
                    // the device.
                    if (dragStartPosition != -1 && dragEndPosition != -1) {
                        QuickQRCodeHandler.Companion.getInstance().moveQuickQRCodeBean(size - dragStartPosition, size - dragEndPosition);
                    }
                    // Reset so the next gesture records its own start.
                    dragStartPosition = -1;
                    dragEndPosition = -1;
                    for (int i = 0; i < size; i++) {
                        Logger.t("-快捷二维码-").e("-移动了~~~~-: | " + i + " --> " + quickQRCodeList.get(i).toSmartString());
                    }
                    break;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Logger.t("-快捷二维码-").i("onSwiped");
            quickQRCodeList.remove(viewHolder.getAdapterPosition());
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    });

    //拖动起止位置，-1 表示未开始
    public int dragStartPosition = -1;
    public int dragEndPosition = -1;

    //切换编辑状态
    public static void toggleEditMode(QuickQRCodeListActivity __this) {
        __this.editMode = !__this.editMode;
        __this.tvRight.setText(__this.editMode ? R.string.gps_done_over : R.string.gps_editor_string);
        // Re-sorts before each redraw so the rows follow the bean ordering in both modes.
        Collections.sort(__this.quickQRCodeList);
        __this.adapter.setEditModel(__this.editMode);
        __this.adapter.notifyDataSetChanged();
        if (__this.editMode) {
            // Dragging works only while the helper is attached; passing null detaches it when
            // editing ends.
            __this.itemTouchHelper.attachToRecyclerView(__this.rvQuickQRCode);
            __this.btnAdd.setVisibility(View.GONE);
        } else {
            __this.itemTouchHelper.attachToRecyclerView(null);
            __this.btnAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoQuickQRCodeBean(int position) {
        Logger.t("-快捷二维码-").e("-onNoQuickQRCodeBean-: | 无数据");
        //删除本地数据库数据
        new Delete().from(QuickQRCodeBean.class).where("macAddress=?", AppSPUtil.getLastConnectAddress()).execute();
        quickQRCodeList.clear();
        adapter.notifyDataSetChanged();
        vNoData.setVisibility(View.VISIBLE);
        vData.setVisibility(View.INVISIBLE);
        tvRight.setVisibility(View.INVISIBLE);
        dismissLoadingDialog();
    }

    @Override
    public void onQuickQRCodeBeanReadSuccess(int position, List<QuickQRCodeBean> quickQRCodeBeanList) {
        Logger.t("-快捷二维码-").e("-onQuickQRCodeBeanReadSuccess-: | 读取成功 size = " + quickQRCodeBeanList.size());
        for (QuickQRCodeBean quickQRCodeBean : quickQRCodeBeanList) {
            Logger.t("-快捷二维码-").e("-onQuickQRCodeBeanReadSuccess-: | 读取成功 bean = " + quickQRCodeBean.toString());
        }
        // Saving the read beans runs on a pool thread; the dialog is dismissed at once, without
        // waiting for that task.
        HBThreadPools.sExecute(new QuickQRCodeListUpdater(this, quickQRCodeBeanList, 0));
        dismissLoadingDialog();
    }

    @Override
    public void onReadFailed() {
        Logger.t("-快捷二维码-").e("-onReadFailed-: | 读取失败");
        dismissLoadingDialog();
    }

    @Override
    public void onSameCRC(int crc) {
        Logger.t("-快捷二维码-").e("-onSameCRC-: | CRC相同，数据相同无需更新");
        // An unchanged CRC keeps the current list; only the views and the add icon are refreshed.
        vNoData.setVisibility(View.INVISIBLE);
        vData.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (TintImgUtils.Companion.getInstance().isGreenTheme() || ZalteViaApplication.isLiteFlavor()) {
            btnAdd.setImageResource(quickQRCodeList.size() == 10 ? R.drawable.icon_general_block_qrcode : R.drawable.icon_general_add_qrcode);
        } else {
            btnAdd.setImageResource(quickQRCodeList.size() == 10 ? R.drawable.icon_add_quick_qrcode_disable : R.drawable.icon_add_quick_qrcode);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onAddQRCodeResult(boolean isSuccess, int crc) {
        Logger.t("-快捷二维码-").e("-onAddQRCodeResult-: | 添加快捷二维码，isSuccess = " + isSuccess + " crc = " + crc);
    }

    @Override
    public void onModifyQRCodeResult(boolean isSuccess, int crc) {
        Logger.t("-快捷二维码-").e("-onModifyQRCodeResult-: | 修改快捷二维码，isSuccess = " + isSuccess + " crc = " + crc);
    }

    @Override
    public void onMoveQRCodeResult(boolean isSuccess, int crc) {
        Logger.t("-快捷二维码-").e("-onMoveQRCodeResult-: | 移动快捷二维码，isSuccess = " + isSuccess + " crc = " + crc);
        int size = quickQRCodeList.size();
        for (int i = 0; i < size; i++) {
            Logger.t("-快捷二维码-").e("-移动后-: | " + i + " --> " + quickQRCodeList.get(i).toSmartString());
        }
        // On failure the sortIds are left as they are, although the drag has already reordered the
        // list in memory.
        if (!isSuccess) {
            return;
        }
        for (int i = 0; i < size; i++) {
            //按列表顺序倒序重排 sortId，第一项最大
            quickQRCodeList.get(i).setSortId(size - i);
            // Each bean is saved separately with its new sortId.
            quickQRCodeList.get(i).save();
            Logger.t("-快捷二维码-").e("-移动后重新设置id-: | " + i + " --> " + quickQRCodeList.get(i).toSmartString());
        }
        if (isSuccess) {
            showDebugMsg("移动成功");
        }
    }

    @Override
    public void onAppDeleteQRCodeResult(boolean isSuccess, int id, int crc) {
        Logger.t("-快捷二维码-").e("-onModifyQRCodeResult-: | APP删除快捷二维码，isSuccess = " + isSuccess + " crc = " + crc + " , deletedId = " + id);
        // The update runs only when a bean has been chosen for deletion.
        if (selectedBean == null) {
            return;
        }
        Logger.t("-快捷二维码-").e("-onModifyQRCodeResult-: | 开始修改 ");
        HBThreadPools.sExecute(new QrCodeListUpdater(this, 0));
    }

    @Override
    public void onDeviceDeleteQRCodeResult(boolean isSuccess, int id, int crc) {
        Logger.t("-快捷二维码-").e("-onDeviceDeleteQRCodeResult-: | 设备删除快捷二维码，isSuccess = " + isSuccess + " crc = " + crc + " , deletedId = " + id);
        // On failure a toast is shown and the list is left untouched.
        if (!isSuccess) {
            Toast.makeText(this, R.string.multialarm_delete_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        selectedBean = null;
        // The device reports the deleted entry by sortId; the first bean with that sortId becomes
        // selectedBean.
        for (QuickQRCodeBean bean : quickQRCodeList) {
            if (id == bean.sortId) {
                selectedBean = bean;
                break;
            }
        }
        if (selectedBean == null) {
            showDebugMsg("删除的二维码不存在");
            return;
        }
        showDebugMsg(selectedBean.toSmartString());
        // The matched bean is handed to a pool task together with this screen.
        HBThreadPools.sExecute(new DeferredTask(27, this, selectedBean));
    }

    @Override
    public void onItemClick(int position, QuickQRCodeBean bean) {
        // Rows do not open while reordering is on.
        if (editMode) {
            return;
        }
        Intent intent = new Intent(this, QuickQRCodeSettingActivity.class);
        // Unlike onViewClick, this passes the bean's flag under QUICK_QRCODE.
        intent.putExtra("QUICK_QRCODE", bean.flag);
        startActivityForResult(intent, 1115);
    }

    @Override
    public void onDeleteClick(int position, QuickQRCodeBean bean) {
        // The confirm dialog is offered only when MainActivity.isReadTenMinuteData is false and isDetectDisEnable()
        // returns false. Otherwise the toast depends on the connection state: disconnected, or
        // still reading or syncing.
        if (!MainActivity.isReadTenMinuteData && !ZalteViaApplication.isDetectDisEnable()) {
            tipsDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    // Stored before the delete request so the later result callbacks can act on
                    // it.
                    selectedBean = bean;
                    QuickQRCodeHandler.Companion.getInstance().deleteQuickQRCodeBean(bean);
                }

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onIKnownClick() {

                }
            });
        } else {
            if (ZalteViaApplication.isDisconnected()) {
                ToastUtils.show(R.string.command_ble_disconnect_toast);
            } else {
                //读取或者同步中
                Toast.makeText(this, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume, so the handler's listener points back to this screen
        // whenever it returns to the front.
        QuickQRCodeHandler.Companion.getInstance().setListener(this);
    }
}
