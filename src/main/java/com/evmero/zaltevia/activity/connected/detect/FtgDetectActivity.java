/*
 * Runs an Ftg reading screen. The button toggles a device read through FtgHandler, and progress
 * arrives as local broadcasts that drive a progress ring and a level text. When a read ends with a
 * result, a non-cancellable dialog offers to save the level. The click handler, the receiver and
 * stopDetect share isDetecting, currentLevel and endStatus, and stopDetect reads them to choose
 * what to show. Stored records are loaded into two parallel lists, one of distinct dates and one
 * of per-date record lists, which feed an expandable list; a long press on a record removes it
 * from the lists and the database.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.adapter.FtgExpandListAdapter;
import com.evmero.zaltevia.ble.readmanager.FtgHandler;
import com.evmero.zaltevia.modle.EndStatus;
import com.evmero.zaltevia.modle.FtgBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.GlideGifManager;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.HomeCircleView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.callbacks.FtgSaveClickListener;
import app.callbacks.MultiActionClickListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as the child-click and long-press listener of its own expandable list, registered in
 * initData.
 */
public class FtgDetectActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Level value meaning no result; when currentLevel equals it, stopDetect shows a status text
     * instead of a result and a save dialog.
     */
    public static final int ZERO_LEVEL = 0;
    /**
     * Self reference passed wherever a Context or the activity is needed, including inside the
     * anonymous receiver.
     */
    public final FtgDetectActivity activity = this;
    @BindView(R.id.ftg_middle_progress_tv)
    TextView mMiddleProgressTv;
    @BindView(R.id.ftgdetect_states)
    TextView mFtgState;
    @BindView(R.id.ftgdetect_states_tip)
    TextView mFtgStateTip;
    @BindView(R.id.ftgdetect_circleview)
    HomeCircleView mFtgCircleView;
    @BindView(R.id.ftg_detect_but)
    ImageView mSpDectectBut;
    @BindView(R.id.ivDetect)
    ImageView ivDetect;
    @BindView(R.id.ftg_detect_expandlist)
    ExpandableListView mSPExpandlist;
    @BindView(R.id.ftgdetect_img_state)
    ImageView mImgState;
    @BindView(R.id.detect_ftg_layout)
    LinearLayout rootview;
    @BindString(R.string.head_title_ftg_detect)
    String mStrHeadTitle;
    @BindString(R.string.dpdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.dpdetect_test_invalit)
    String mStrTestInvalit;
    @BindString(R.string.ftg_state_init)
    String mStrInit;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;

    @BindString(R.string.dpdetect_dialog_save_title)
    String mStrSaveTitle;
    @BindString(R.string.ftg_state_showdialog)
    String mStrSaveContent;
    @BindString(R.string.dpdetect_dialog_save_ok)
    String mStrSaveOk;
    @BindString(R.string.dpdetect_dialog_save_no)
    String mStrSaveNo;

    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;


    @BindString(R.string.ftg_level_1)
    String mStrFtg1;
    @BindString(R.string.ftg_level_2)
    String mStrFtg2;
    @BindString(R.string.ftg_level_3)
    String mStrFtg3;
    @BindString(R.string.ftg_level_4)
    String mStrFtg4;
    @BindString(R.string.dpdetect_bpinvalit)
    String mStrinvalit;

    @BindString(R.string.ftg_level_tip_1)
    String mStrTipFtg1;
    @BindString(R.string.ftg_level_tip_2)
    String mStrTipFtg2;
    @BindString(R.string.ftg_level_tip_3)
    String mStrTipFtg3;
    @BindString(R.string.ftg_level_tip_4)
    String mStrTipFtg4;
    @BindString(R.string.sp_longclick_delete)
    String mLongClickDelete;
    /**
     * Time of the last accepted share click in milliseconds; it starts at 0, so the first click
     * always passes the 2000 ms gap.
     */
    public long lastClickTime = 0;

    /**
     * Header and status bar color, read from the skin resources in initData and applied to the
     * status bar on every resume.
     */
    public int statusColor;
    /**
     * True between a start click and stopDetect; the receiver drops progress broadcasts while it
     * is false.
     */
    public boolean isDetecting = false;
    public FtgHandler ftgHandler;
    public FtgHandler.FtgObject ftgObject = null;

    /**
     * Level from the latest reading. It is reset to 0 after the save dialog is built, so a later
     * stopDetect does not offer the save again.
     */
    public int currentLevel = 0;
    /**
     * Distinct record dates; index i matches the record list at index i of groupedRecords.
     */
    public final ArrayList dateList = new ArrayList();
    public final ArrayList groupedRecords = new ArrayList();
    public FtgExpandListAdapter expandAdapter;
    public boolean is24HourFormat = true;
    //记录本次测量结束的原因
    public EndStatus endStatus = EndStatus.HANDER;

    /**
     * Maps levels 0 to 4 to their drawables, with 0 giving ftg_bg; any other value returns 0.
     */
    public static int getLevelDrawable(int levelDrawable) {
        int drawable = 0;
        switch (levelDrawable) {
            case 0:
                drawable = R.drawable.ftg_bg;
                break;
            case 1:
                drawable = R.drawable.ftg_level_1;
                break;
            case 2:
                drawable = R.drawable.ftg_level_2;
                break;
            case 3:
                drawable = R.drawable.ftg_level_3;
                break;
            case 4:
                drawable = R.drawable.ftg_level_4;
                break;
            default:

                break;
        }
        return drawable;
    }

    @Override
    public View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_ftgdetect, null);
    }

    @Override
    public void initData() {
        statusColor = SkinResourcesUtils.getColor(R.color.app_color_helper_ftg);
        // Built here and used by onClickDetect, stopDetect and the receiver.
        ftgHandler = new FtgHandler(activity);
        // Two local actions: a device disconnect, which ends a read, and the Ftg progress packets.
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("ftg_read_operate");
        // Paired with the unregisterReceiver call in onDestroy.
        LocalBroadcastManager.getInstance(activity).registerReceiver(ftgReceiver, filter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // Full outer ring and empty inner progress, the same idle state that onClickDetect
        // restores before each read.
        mFtgCircleView.setCircleProgress(1);
        mFtgCircleView.setDrawOutCircle(false);
        mFtgCircleView.setInnerProgress(0);
        mMiddleProgressTv.setText("0%");
        mFtgState.setText(mStrInit);
        // Loaded before the adapter is built, because the adapter receives these lists and the
        // first group is expanded only when dateList is non-empty.
        loadFtgData();
        is24HourFormat = DateFormat.is24HourFormat(activity);
        expandAdapter = new FtgExpandListAdapter(activity, dateList, groupedRecords, is24HourFormat);
        mSPExpandlist.setGroupIndicator(null);
        mSPExpandlist.setOnChildClickListener(this);
        mSPExpandlist.setOnItemLongClickListener(this);
        mSPExpandlist.setAdapter(expandAdapter);
        if (!dateList.isEmpty()) {
            mSPExpandlist.expandGroup(0);
        }
        mHeadLayout.setBackgroundColor(statusColor);
    }

    /**
     * Rebuilds both lists from the database. Records are sorted by FtgBean's own ordering,
     * distinct dates are collected in order of first appearance, and each date then gets the
     * records that carry it. Example: sorted dates A, A, B give dateList [A, B] and groupedRecords
     * [[r1, r2], [r3]]. A null or empty result leaves both lists empty.
     */
    public void loadFtgData() {
        if (!dateList.isEmpty()) dateList.clear();
        if (!groupedRecords.isEmpty()) groupedRecords.clear();
        List<FtgBean> tempList = SqlHelperUtil.getInstance().getFtgDate();
        if (tempList != null && !tempList.isEmpty()) {
            Collections.sort(tempList);
            for (int i = 0; i < tempList.size(); i++) {
                FtgBean p = tempList.get(i);
                String dateString = p.getDate();
                if (!dateList.contains(dateString)) {
                    dateList.add(dateString);
                }
            }

            // Each date scans the whole record list, so the cost grows with dates times records.
            for (int i = 0; i < dateList.size(); i++) {
                String dateString = (String) dateList.get(i);
                List<FtgBean> singleDayList = new ArrayList<>();
                if (!singleDayList.isEmpty()) singleDayList.clear();
                for (int j = 0; j < tempList.size(); j++) {
                    FtgBean p = tempList.get(j);
                    String dateString2 = p.getDate();
                    if (TextUtils.equals(dateString, dateString2)) {
                        singleDayList.add(p);
                    }
                }
                if (!singleDayList.isEmpty()) {
                    groupedRecords.add(singleDayList);
                }
            }
        }
    }

    /**
     * 接收硬件发过来的数据
     */
    public final BroadcastReceiver ftgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A disconnect ends the read with DISCONNECTBLUETOOTH, and stopDetect runs even when
            // no read is active.
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t("FtgDetectActivity").i("断开了");
                endStatus = EndStatus.DISCONNECTBLUETOOTH;
                stopDetect();
            }
            if (action.equals("ftg_read_operate")) {
                // Progress packets that arrive outside a read are ignored.
                if (isDetecting) {
                    byte[] currentRate = intent.getByteArrayExtra("ble_cmd");
                    Logger.t("FtgDetectActivity").i("接收到疲劳度=" + Arrays.toString(currentRate));
                    if (ftgObject != null) {
                        ftgObject = null;
                    }
                    ftgObject = ftgHandler.getFtpObject(currentRate);
                    FtgHandler.FtgObject ftgObject1 = ftgObject;
                    FtgHandler.FTGRATE spstate = ftgObject1.getSpstateEnum();
                    // An unsupported or unknown reading only shows a fixed text; isDetecting stays
                    // true, so the read keeps running.
                    if (spstate == FtgHandler.FTGRATE.NOT_SUPPORT || spstate == FtgHandler.FTGRATE.UNKONW) {
                        mFtgState.setText("NOT SUPPOT,UNKONW");
                        return;
                    }
                    FtgHandler.WATCHSTATE watchState = ftgObject1.getWatchstateEnum();
                    // Only the free, auto-five and Ftg detection watch states count as usable. Any
                    // other state shows the busy text and ends the read with BUSY.
                    if (watchState == FtgHandler.WATCHSTATE.FREE || watchState == FtgHandler.WATCHSTATE.DETECT_AUTO_FIVE || watchState == FtgHandler.WATCHSTATE.DETECT_FTG) {
                        int value = ftgObject.getProgress();
                        int streebo = ftgObject.getValue();
                        // Progress is a percentage: 45 sets the inner ring to 0.45 and the text to
                        // 45%.
                        mFtgCircleView.setInnerProgress(value / 100.0f);
                        mMiddleProgressTv.setText(value + "%");
                        mFtgState.setText(getLevelText(streebo));
                        currentLevel = streebo;

                        // Progress of 100 or more ends the read with NORMAL. For level 0,
                        // stopDetect leaves the invalid text that was just set here.
                        if (value >= 100) {
                            endStatus = EndStatus.NORMAL;
                            stopDetect();
                        }

                    } else {
                        //非free以及疲劳度模式，直接设置结果
                        mMiddleProgressTv.setText("0%");
                        mFtgState.setText(mDeviceBusy);
                        endStatus = EndStatus.BUSY;
                        stopDetect();
                    }
                }
            }
        }
    };

    /**
     * Levels 1 to 4 give their level texts; 0 and every other value give the invalid text.
     */
    public String getLevelText(int streebo) {
        String ret = mStrinvalit;
        if (streebo == 1) ret = mStrFtg1;
        else if (streebo == 2) ret = mStrFtg2;
        else if (streebo == 3) ret = mStrFtg3;
        else if (streebo == 4) ret = mStrFtg4;
        else ret = mStrinvalit;
        return ret;
    }

    /**
     * Ends a read for any cause and shows its outcome. It stops the animation and the handler
     * read, restores the start icon, then picks the display from currentLevel and endStatus.
     */
    public void stopDetect() {
        Logger.t("FtgDetectActivity").i("stop Detect");
        isDetecting = false;
        GlideGifManager.getInstance().stopPlayGif(activity);
        ftgHandler.closeCurrentFtp();
        mSpDectectBut.setImageResource(R.drawable.detect_ftg_start);
        // With no level, endStatus chooses the text; NORMAL matches none of these branches, so the
        // receiver's text stays.
        if (currentLevel == ZERO_LEVEL) {
            mFtgStateTip.setText("");
            if (endStatus == EndStatus.BUSY) {
                mFtgState.setText(mDeviceBusy);
            } else if (endStatus == EndStatus.HANDER) {
                mFtgState.setText(mStrInit);
            } else if (endStatus == EndStatus.DISCONNECTBLUETOOTH) {
                mFtgState.setText(mNeedConnectBLE);
            }
        } else {
            mFtgState.setText(getLevelText(currentLevel));
            // Same 1 to 4 mapping as getLevelText, applied to the tip texts.
            mFtgStateTip.setText(currentLevel == 1 ? mStrTipFtg1 : currentLevel == 2 ? mStrTipFtg2 : currentLevel == 3 ? mStrTipFtg3 : currentLevel == 4 ? mStrTipFtg4 : mStrinvalit);
            mImgState.setImageResource(getLevelDrawable(currentLevel));
            // Copied before currentLevel is reset, so the dialog and the save listener still get
            // the measured level.
            final int levelToSave = currentLevel;
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
            dialog.setTitle(mStrSaveTitle);
            // Not cancellable, so the user must choose save or not.
            dialog.setCancelable(false);
            dialog.setMessage(String.format(mStrSaveContent, getLevelText(levelToSave)));
            dialog.setPositiveButton(mStrSaveOk, new FtgSaveClickListener(this, levelToSave));
            dialog.setNegativeButton(mStrSaveNo, new MultiActionClickListener(0, this));
            Dialog d = dialog.create();
            // After this reset, any later stopDetect takes the zero branch and offers no second
            // save for the same result.
            currentLevel = 0;
            d.show();
        }
        // Runs last, with isDetecting already false, so the result views are shown.
        updateViewVisibility();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Logger.t("FtgDetectActivity").i("positionGroup=" + groupPosition + "," + "positionChild=" + childPosition);
        // Returning false leaves the child click unconsumed; the click is only logged.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroing the level first makes stopDetect skip the save dialog during destruction.
        currentLevel = ZERO_LEVEL;
        stopDetect();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(ftgReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, statusColor);
    }

    /**
     * Switches between two view sets: the animation, ring and percentage while reading, and the
     * state image, state text and tip otherwise. Starting a read also resets the state image to
     * the level 0 drawable.
     */
    public void updateViewVisibility() {
        if (isDetecting) {
            mImgState.setImageResource(getLevelDrawable(ZERO_LEVEL));
            mImgState.setVisibility(View.GONE);
            mFtgState.setVisibility(View.GONE);
            mFtgStateTip.setVisibility(View.GONE);
            ivDetect.setVisibility(View.VISIBLE);
            mFtgCircleView.setVisibility(View.VISIBLE);
            mMiddleProgressTv.setVisibility(View.VISIBLE);
        } else {
            mImgState.setVisibility(View.VISIBLE);
            mFtgState.setVisibility(View.VISIBLE);
            mFtgStateTip.setVisibility(View.VISIBLE);
            ivDetect.setVisibility(View.GONE);
            mFtgCircleView.setVisibility(View.GONE);
            mMiddleProgressTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ftg_detect_but)
    public void onClickDetect() {
        // The connection state comes from a stored preference flag, not from a live check.
        boolean isconnected = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
        if (!isconnected) {
            Toast.makeText(activity, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mFtgState.setText(mNeedConnectBLE);
            return;
        }
        // A read is refused while MainActivity.isReadTenMinuteData is set or ZalteViaApplication
        // reports detection disabled.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(activity, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        // The same button toggles, so a click during a read stops it as a manual end (HANDER).
        if (isDetecting) {
            endStatus = EndStatus.HANDER;
            stopDetect();
        } else {
            Logger.t("FtgDetectActivity").i("start Detect");
            isDetecting = true;
            currentLevel = 0;
            GlideGifManager.getInstance().startPlayGif(this, ivDetect, R.drawable.ftggif);
            // Starts the device read; its results come back through ftgReceiver.
            ftgHandler.readCurrentFtp();
            mMiddleProgressTv.setText("0%");
            mFtgState.setText(mStrInit);
            mSpDectectBut.setImageResource(R.drawable.detect_fatigue_stop);
            mFtgCircleView.setInnerProgress(0);
            updateViewVisibility();
        }
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("FtgDetectActivity").e("Click Share");
        long clickTime = System.currentTimeMillis();
        // Shares at most once per 2000 ms. Clicks at 1000 and 2500 are only 1500 apart, so the
        // second is ignored; lastClickTime moves only when a share starts.
        if (clickTime - lastClickTime > 2000) {
            // 分享在后台线程中进行
            new Thread(new FtgDetectShareRunnable(this)).start();
            lastClickTime = clickTime;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the flat position to a packed group and child position; only child rows are
        // handled.
        long positionPacket = mSPExpandlist.getExpandableListPosition(position);
        int type = ExpandableListView.getPackedPositionType(positionPacket);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            int positionGroup = ExpandableListView.getPackedPositionGroup(positionPacket);
            int positionChild = ExpandableListView.getPackedPositionChild(positionPacket);
            Logger.t("FtgDetectActivity").i("positionGroup=" + positionGroup + "," + "positionChild=" + positionChild);
            // The indexes line up because dateList and groupedRecords are built and trimmed
            // together.
            FtgBean p = (FtgBean) ((List) groupedRecords.get(positionGroup)).get(positionChild);
            List l = ((List) groupedRecords.get(positionGroup));
            l.remove(p);
            // A date with no records left loses both its date and its group, which keeps the two
            // lists aligned.
            if (l.isEmpty()) {
                dateList.remove(dateList.get(positionGroup));
                groupedRecords.remove(positionGroup);
            }
            expandAdapter.notifyDataSetChanged();

            // Deletes every stored row whose FtgFlags column equals this record's flag.
            new Delete().from(FtgBean.class).where("FtgFlags=?", p.getFtgFlag()).execute();
            // True consumes the long press; group header rows return false.
            return true;
        }
        return false;
    }
}
