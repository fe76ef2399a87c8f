/*
 * Shows one stored ECG record and replays its signal as a moving trace. initData looks up the
 * record by the "flag" intent extra and fills the rate, QT and HRV readouts with their low/high
 * arrows. It also builds the list of detected findings and either trims the stored filtered signal
 * through setFilterSignals or starts a download for it. onPlay starts a Timer whose ReplayTask
 * posts a ReplayStep to the UI thread on each tick; each step copies the next pointsPerFrame
 * samples from filterSignals into the chart and advances the static replayPos until the data runs
 * out. The fields playClicks, idle and replayPos are shared by the playback controls, the back
 * handling, the orientation toggle and the links to the glossary and report screens, which refuse
 * to act while a replay is running.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import listener.RecycleItemClickListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.logging.StringFormatter;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.EcgGloassAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.view.EcgHeartDetailView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as click listener for the three metric panels and as item listener of the findings adapter,
 * so onClick and OnRecycleViewClick receive events from views that initData wires up.
 */
public class EcgDetailActivity extends BaseActivity implements View.OnClickListener, RecycleItemClickListener {


    /**
     * Alias of this, used as the Context for inflation, toasts, resources and intents.
     */
    public final EcgDetailActivity     context     =  this;
    /**
     * Index of the next sample in filterSignals that the replay will draw. Because it is static,
     * every instance of this activity shares one value; onStop and the end-of-data path in
     * ReplayStep both reset it to 0.
     */
    public static int replayPos;

    // 播放点
    public int pointsPerFrame = 25;

    // 播放状态
    public int     playClicks;
    /**
     * True while no replay frame is being drawn. ReplayStep sets it false on each drawn frame and
     * back to true when the data ends, and pausing in onPlay also sets it false.
     */
    public boolean idle = true;

    // 信号起始跳过的点数
    public int pointCount = 1000;

    // UI 旋转因子
    public boolean isLandscape = false;

    // 播放速度因子
    public int speedLevel = 1;


    // HOME 顶部文字
    @BindString(R.string.ai_ecg_detail_title)  String headEcg;
    @BindView(R.id.history_ecg_head)
    RelativeLayout headLayout;
    @BindView(R.id.no_ecg_text)
    TextView mEcgText;
    @BindView(R.id.menus)
    RelativeLayout mMenu;
    @BindView(R.id.view_bottom_repo)
    RelativeLayout mBottomRepo;


    // ECG 绘图 View

    @BindView(R.id.ecg_list_ecgresult)
    EcgHeartDetailView ecgHeartDetailView;
    @BindView(R.id.ecg_detail_progress)
    ProgressBar mProgressBar;
    @BindString(R.string.command_nodata)
    String mNoData;


    // 播放 Button
    @BindView(R.id.ecg_detail_play)
    ImageView playView;
    @BindView(R.id.ecg_detail_screen_small)
    ImageView screenImg;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    // 测量结果
    public EcgResultSql ecgResult = null;


    // 测量参数
    public TextView frequencyTv;
    public TextView walkSpeedTv;
    public TextView gainTv;
    // 测量结果
    @BindString(R.string.ai_no_ecg_singal_data_tip)
    String noEcgSignal;
    /**
     * For heartRate and qt, both 0 and -1 mean no value; for hrv, -1 and 255 do, so hrv starts at
     * -1 because 0 would be shown as a real reading.
     */
    public int heartRate = 0;//默认给个赋值
    public int hrv = -1;//默认给个赋值
    public int qt = 0;//默认给个赋值
    public TextView rateTv;
    public TextView qtTv;
    public TextView hrvTv;
    public ImageView hrvArrow;
    public ImageView qtArrow;
    public ImageView rateArrow;
    @BindString(R.string.ai_msec)
    String mStrMsec;
    @BindString(R.string.ai_ecg_bpm)
    String mStrTime;
    public RelativeLayout detectNormalLayout;
    public RecyclerView ecgListView;
    @BindString(R.string.ai_heart_rate_hight)
    String heartRateHight;
    @BindString(R.string.ai_heart_rate_low)
    String heartRateLow;
    @BindString(R.string.ai_ecg_test_noresult_tip)
    String unNormalStr;
    @BindString(R.string.ai_ecg_test_normal_new_tip)
    String normalStr;
    @BindView(R.id.detail_result_des)
    TextView desTv;
    @BindString(R.string.ai_please_stop_replay)
    String mStrStopReplay;

    /**
     * Finding codes, each a kept raw code divided by 10, in the order the adapter shows them;
     * OnRecycleViewClick indexes it by list position. It stays null unless initData finds a
     * non-empty result8 in portrait.
     */
    public ArrayList<Integer> diseaseList;
    /**
     * Signal that is drawn and replayed, after the leading pointCount samples are dropped. It is
     * null until setFilterSignals runs, and onPlay and onLand treat null or empty as no data.
     */
    public int[] filterSignals;
    /**
     * Skin colour for the header, kept so onResume can apply it to the status bar again.
     */
    public int headColor;

    /**
     * 播放界面初始化
     */
    @Override
    public final View initVew() {
        // Inflated with a null root, so the top element's layout params are not resolved against a
        // parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_detail_ecg, null);
        return view;
    }

    /**
     * Setup runs in this order: view lookup, orientation-dependent layout, record load, metric
     * display, signal handling, findings list. The arrow images, normal panel and list are looked
     * up only when isLandscape is false, and every later use of them sits inside the same
     * !isLandscape guard.
     */
    @Override
    public final void initData() {
        FileUtilQ fileUtilQ = new FileUtilQ(context);
        fileUtilQ.get_pack_files_hbands_share_jpeg();

        initHeadView(headEcg);
        //心电指标
        frequencyTv = (TextView) findViewById(R.id.detail_frequency);
        walkSpeedTv = (TextView) findViewById(R.id.detail_walkspeed);
        gainTv = (TextView) findViewById(R.id.detail_gain);
        rateTv = (TextView) findViewById(R.id.ecg_detail_rate_value);
        hrvTv = (TextView) findViewById(R.id.ecg_detail_hrv_value);
        qtTv = (TextView) findViewById(R.id.ecg_detail_qt_value);
        if (!isLandscape) {
            hrvArrow = (ImageView) findViewById(R.id.ecg_detail_hrv_arrow_up);
            qtArrow = (ImageView) findViewById(R.id.ecg_detail_qt_arrow_up);
            rateArrow = (ImageView) findViewById(R.id.ecg_detail_rate_arrow_up);
            detectNormalLayout = (RelativeLayout) findViewById(R.id.detect_normal);
            ecgListView = (RecyclerView) findViewById(R.id.ecg_detai_list);
        }

        // The header colour comes from the skin resources rather than directly from the layout.
        headColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(headColor);
        progressBar.setVisibility(View.GONE);


        // The requested orientation decides the layout, which is the same setting that onLand and
        // the back handlers change. Portrait shows the header, wires the three metric panels to
        // onClick and gives the chart a count of 1000; landscape hides the header and uses 2000.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            headLayout.setVisibility(View.VISIBLE);
            RelativeLayout rateLayout = (RelativeLayout) findViewById(R.id.ecg_detail_rate);
            RelativeLayout hrvLayout = (RelativeLayout) findViewById(R.id.ecg_detail_hrv);
            RelativeLayout qtLayout = (RelativeLayout) findViewById(R.id.ecg_detail_qt);
            // Each panel may be missing from the inflated layout, so a listener is attached only
            // when its view exists.
            if (rateLayout != null) {
                rateLayout.setOnClickListener(this);

            }
            if (hrvLayout != null) {
                hrvLayout.setOnClickListener(this);
            }
            if (qtLayout != null) {
                qtLayout.setOnClickListener(this);
            }
            isLandscape = false;
            ecgHeartDetailView.setCount(1000);
        } else {
            headLayout.setVisibility(View.GONE);
            isLandscape = true;
            ecgHeartDetailView.setCount(2000);
        }
        // Key of the record to show; the report screen later receives the record's EDB flag
        // instead.
        final String flag = getIntent().getStringExtra("flag");

        SqlHelperUtil sqlHelperUtil = SqlHelperUtil.getInstance();
        // If no row matches, none of the readouts, signal or findings below are filled.
        ecgResult = sqlHelperUtil.getEcgResultFormFlag(flag);

        if (ecgResult != null) {
            // Only type 4 records keep the default of skipping 1000 leading samples; every other
            // type is drawn from the first sample.
            if (ecgResult.getType() != 4)
            {
                pointCount = 0;
            }
            // frequency 采样率
            frequencyTv.setText(ecgResult.getDrawfrequency() + "Hz");
            // walk 走纸速度
            walkSpeedTv.setText("25 mm/s");
            // Paper speed and gain are fixed labels and are not read from the record.
            gainTv.setText("10mm/mv");


            //数据赋值
            if (ecgResult.getAveHeart()==0){
                int[] heaert = ecgResult.getEcgDetectHearts();
                int[] qt = ecgResult.getEcgDetectQtcs();
                int[] hrv = ecgResult.getEcgDetectHrvs();
                if (heaert != null) {
                    this.heartRate = heaert[heaert.length - 1];
                }

                if (qt != null) {
                    this.qt = qt[qt.length - 1];
                }
                if (hrv != null) {
                    this.hrv = hrv[hrv.length - 1];
                }
            }else {
                // When averages exist, all three metrics come from them, including any -1 or 255
                // markers they carry.
                this.heartRate = ecgResult.getAveHeart();
                this.qt = ecgResult.getAveQT();
                this.hrv = ecgResult.getAveHrv();
            }


            // Stored signals are used directly. When none are stored, the progress bar is shown
            // and a server request is made, but only if the record has a non-empty request id and
            // a filter count other than -1.
            int[] signals = ecgResult.getFilterSignals();
            if (signals == null || signals.length == 0)//从服务器获取数据
            {
                progressBar.setVisibility(View.VISIBLE);
                int filterCount = ecgResult.getFilterCount();
                String requestId = ecgResult.getRequestId();

                if (filterCount != -1 && !TextUtils.isEmpty(requestId)) {

                    // The subscriber receives this activity, and the download result comes back
                    // through it rather than being returned here.
                    EcgDetailSubscriber chatSubscriber = new EcgDetailSubscriber(this);
                    CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(context)).downloadEcgFilterDataE(requestId, chatSubscriber);
                }
            } else {
                setFilterSignals(signals);

            }

            // The readouts, arrows, summary text and findings list are filled only in portrait.
            if (!isLandscape) {
                // heartRate hrv qt ,检车结果
                if (this.heartRate == -1 || this.heartRate == 0) {
                    StringFormatter.setText(new StringBuilder("--"), mStrTime, rateTv);
                    rateArrow.setVisibility(View.GONE);
                } else {
                    StringFormatter.setText(new StringBuilder().append(this.heartRate), mStrTime, rateTv);
                    if (this.heartRate < 60) {
                        rateArrow.setVisibility(View.VISIBLE);
                        rateArrow.setImageResource(R.drawable.ecg_detail_item_low);
                    } else if (this.heartRate > 100) {
                        rateArrow.setVisibility(View.VISIBLE);
                        rateArrow.setImageResource(R.drawable.ecg_detail_item_high);
                    } else {
                        rateArrow.setVisibility(View.GONE);
                    }
                }
                // QT uses the same 0/-1 markers; under 300 ms is low and over 450 ms is high, so
                // 460 shows the high arrow.
                if (this.qt == -1 || this.qt == 0) {
                    StringFormatter.setText(new StringBuilder("--"), mStrMsec, qtTv);
                    qtArrow.setVisibility(View.GONE);
                } else {
                    StringFormatter.setText(new StringBuilder().append(this.qt), mStrMsec, qtTv);
                    if (this.qt < 300) {
                        qtArrow.setVisibility(View.VISIBLE);
                        qtArrow.setImageResource(R.drawable.ecg_detail_item_low);
                    } else if (this.qt > 450) {
                        qtArrow.setVisibility(View.VISIBLE);
                        qtArrow.setImageResource(R.drawable.ecg_detail_item_high);
                    } else {
                        qtArrow.setVisibility(View.GONE);
                    }
                }
                // HRV treats -1 and 255 as missing, so 0 is a real reading. Only a high arrow is
                // used: values above 230 show it, and every other value, including negatives other
                // than -1, shows none.
                if (this.hrv == -1 || this.hrv == 255) {
                    StringFormatter.setText(new StringBuilder("--"), mStrMsec, hrvTv);
                    hrvArrow.setVisibility(View.GONE);
                } else {
                    StringFormatter.setText(new StringBuilder().append(this.hrv), mStrMsec, hrvTv);
                    if (this.hrv < 0) {
                        hrvArrow.setVisibility(View.GONE);
                    } else if (this.hrv > 230) {
                        hrvArrow.setVisibility(View.VISIBLE);
                        hrvArrow.setImageResource(R.drawable.ecg_detail_item_high);
                    } else {
                        hrvArrow.setVisibility(View.GONE);
                    }
                }

                int[] disease = ecgResult.getResult8();
                Logger.t("EcgDetailActivity").i(app.logging.StringFormatter.appendList(disease, new StringBuilder("updateSpo2hView: result8=")));
                // The summary text follows the record's average heart rate, not heartRate above.
                // When averages are 0 it shows the no-result tip even if the per-detection arrays
                // supplied a rate.
                if (ecgResult.getAveHeart() == -1 || ecgResult.getAveHeart() == 0) {
                    desTv.setText(unNormalStr);
                } else {
                    if (ecgResult.getAveHeart() > 100) {
                        desTv.setText(heartRateHight);
                    } else if (ecgResult.getAveHeart() < 60) {
                        desTv.setText(heartRateLow);
                    } else {
                        desTv.setText(normalStr);
                    }
                }
                // With no findings array, the normal panel is shown in place of the list.
                if (disease == null || disease.length == 0) {
                    ecgListView.setVisibility(View.GONE);
                    detectNormalLayout.setVisibility(View.VISIBLE);
                } else {
                    detectNormalLayout.setVisibility(View.GONE);
                    ecgListView.setVisibility(View.VISIBLE);

                    // Each result8 entry is expanded together with its own index into candidate
                    // codes. Codes that pass fliterDisease are kept as code/10 with integer
                    // division, so a kept 215 is stored as 21. The list can still end up empty,
                    // which is checked below.
                    diseaseList = new ArrayList<Integer>();
                    for (int i =0;i<disease.length;i++) {
                        int[] dis =  BaseUtil.getDiseaseArr(disease[i],i);
                        for (int index = 0; index <dis.length; index++) {
                            if (BaseUtil.fliterDisease(dis[index])){
                                diseaseList.add(dis[index]/10);
                            }
                        }
                    }

                    Logger.t("EcgDetailActivity").i(app.logging.StringFormatter.appendList(disease, new StringBuilder("updateDisease: result=")));
                    for (int i = 0; i < diseaseList.size(); i++) {
                        Logger.t("EcgDetailActivity").i("updateDisease: result=" + diseaseList.get(i));
                    }
                    // diseaseList was just created, so only whether filtering left it empty
                    // matters here.
                    if (diseaseList == null || diseaseList.isEmpty()) {
                        ecgListView.setVisibility(View.GONE);
                        detectNormalLayout.setVisibility(View.VISIBLE);
                    } else {
                        //视图加载到ListView控件
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setCanScroolList(false);
                        ecgListView.setLayoutManager(layoutManager);
                        // The adapter reports taps to OnRecycleViewClick, which reads diseaseList
                        // by the same position, so the adapter and that method must use the list
                        // in the same order.
                        EcgGloassAdapter adapter = new EcgGloassAdapter(context, diseaseList);
                        adapter.setItemOnclick(this);
                        ecgListView.setFocusable(false);
                        ecgListView.setHasFixedSize(true);
                        ecgListView.setAdapter(adapter);
                        ecgListView.setItemAnimator(new DefaultItemAnimator());
                        adapter.notifyDataSetChanged();

                    }

                }


            }

        }
    }

    /**
     * Drops the first pointCount samples and decides whether playback controls are shown; signals
     * must not be null. With pointCount 1000, 5000 samples leave 4000 and the menu shows; 1800
     * leave 800, which is not more than 1000, so the menus hide and the no-data text shows. 900
     * samples are not trimmed at all and also hide the menus. With pointCount 0, any non-empty
     * array shows the controls.
     */
    public final void setFilterSignals(int[] signals) {
        // 去掉信号开头的 pointCount 个点

        if (signals.length > pointCount) {
            filterSignals = new int[signals.length - pointCount];
            if ((signals.length - pointCount) >= 0)
                System.arraycopy(signals, pointCount, filterSignals,
                        0, signals.length - pointCount);
        } else {
            filterSignals = signals;
        }
        if (filterSignals.length <= pointCount) { // 数据长度不足时隐藏播放菜单
            mMenu.setVisibility(View.GONE);
            mBottomRepo.setVisibility(View.GONE);
            mEcgText.setVisibility(View.VISIBLE);
        } else {
            mMenu.setVisibility(View.VISIBLE);
            mBottomRepo.setVisibility(View.VISIBLE);
            mEcgText.setVisibility(View.GONE);
        }
        // In landscape the bottom report bar stays hidden whatever the data length.
        if (isLandscape) { // 横向播放界面
            mBottomRepo.setVisibility(View.GONE);
        }

        // The chart first gets the whole trimmed array; during replay, ReplayStep feeds it
        // frame-sized slices through changeData.
        ecgHeartDetailView.setData(filterSignals);
        ecgHeartDetailView.invalidate();
    }

    /**
     * 点击各个返回事件
     */
    @Override
    public final void onBackPressed() {
        // In portrait, back calls onStop(View), the stop-button handler and not the lifecycle
        // method, to end any replay, then finishes. In landscape it is refused while a frame is
        // being drawn; otherwise it goes back to portrait with progress 0 and chart count 1000
        // instead of leaving the screen.
        if (!isLandscape) {
            onStop(null);
            finish();
        } else {
            if (!idle) {
                Toast.makeText(context, mStrStopReplay, Toast.LENGTH_SHORT).show();
            } else {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isLandscape = false;
                    mProgressBar.setProgress(0);
                    ecgHeartDetailView.setCount(1000);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            }
        }


    }

    /**
     * 播放控件
     */
    // 速度
    @BindView(R.id.ecg_detail_speed_tv)
    TextView speedTv;
    /**
     * Lowers the speed one step but never below 1, recomputes pointsPerFrame and rewrites the
     * speed label with the prefix "x".
     */
    @OnClick(R.id.ecg_detail_left)
    public void leftLevel() {

        if (speedLevel <= 1) {
            return;
        }
        speedLevel--;
        applySpeed(speedLevel);
        com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndSetText(new StringBuilder("x"), speedLevel, speedTv);
    }


    @OnClick(R.id.ecg_detail_right)
    public void leftRight() {
        // Level 5 is the upper bound.
        if (speedLevel >= 5) return;
        speedLevel++;
        applySpeed(speedLevel);
        com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndSetText(new StringBuilder("x"), speedLevel, speedTv);
    }
    /**
     * Maps a level to the number of samples drawn per tick: 25 + 10 × (level − 1), so level 3
     * gives 45, or 450 samples per second at 100 ms ticks. Any level outside 1..5 falls back to
     * 25. Only pointsPerFrame changes, and the next ReplayStep reads it, so a change takes effect
     * during a running replay.
     */
    public final void applySpeed(int speedLevel) {
        switch (speedLevel) {
            case 1:
                pointsPerFrame = 25;
                break;
            case 2:
                pointsPerFrame = 35;
                break;
            case 3:
                pointsPerFrame = 45;
                break;
            case 4:
                pointsPerFrame = 55;
                break;
            case 5:
                pointsPerFrame = 65;
                break;
            default:
                pointsPerFrame = 25;
                break;
        }
    }
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent. applySpeed then gives 25 while speedLevel
        // itself stays 0 and is passed to the label helper.
        speedLevel = savedInstanceState.getInt("setSpeed");
        applySpeed(speedLevel);
        com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndSetText(new StringBuilder("x"), speedLevel, speedTv);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The speed level is the only playback setting saved here; replayPos is static and is not
        // written to the bundle.
        outState.putInt("setSpeed", speedLevel);
    }

    /**
     * 横向/纵向测量界面转换
     */
    @OnClick(R.id.ecg_detail_screen_small)
    public void onLand() {
        // Requires signal data and no frame being drawn. Each direction resets the progress bar
        // and sets the chart count (2000 for landscape, 1000 for portrait) before requesting the
        // orientation, using the same values initData picks from getRequestedOrientation.
        Logger.t("EcgDetailActivity").i("onLand: filterSignals=" + (filterSignals == null ? 0 : filterSignals.length));
        if (filterSignals == null || filterSignals.length <= 0) {
            Toast.makeText(context, mNoData, Toast.LENGTH_SHORT).show();
        } else {
            if (!idle) {
                Toast.makeText(context, mStrStopReplay, Toast.LENGTH_SHORT).show();
            } else {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isLandscape = true;
                    mProgressBar.setProgress(0);
                    ecgHeartDetailView.setCount(2000);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                } else {
                    isLandscape = false;
                    mProgressBar.setProgress(0);
                    ecgHeartDetailView.setCount(1000);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        }
    }

    /**
     * The UI-thread part of one replay tick. It reaches all activity state through the owning
     * ReplayTask.
     */
    public static final class ReplayStep implements Runnable {

        public final ReplayTask task;

        public ReplayStep(ReplayTask task) {
            this.task = task;
        }

        @Override
        public final void run() {
            EcgDetailActivity activity = task.activity;


            int sampling = activity.pointsPerFrame;
            int[] data = activity.filterSignals;

            int[] value = null;
            if (data != null) {
                int length = data.length;
                int pos = activity.replayPos;
                // Example at speed 1 with 4000 samples: pos 0 copies samples 0 to 24, pos becomes
                // 25, and progress is 25*100/4000 = 0 by integer division. The frame starting at
                // 3975 ends exactly at 4000 and sets progress to 100. The next tick finds 4025 >
                // 4000 and ends the replay.
                int end = pos + sampling;
                // A frame is drawn only while pos + sampling <= length. A trailing remainder
                // shorter than one frame is not played and ends the replay.
                if (length >= end) {
                    value = new int[sampling];

                    for (int i = pos; i < end; i++) {
                        // This reads the static replayPos, which still equals pos while the loop
                        // runs, so slots 0 to sampling−1 are filled.
                        value[i - activity.replayPos] = activity.filterSignals[i];
                    }

                    pos = end;
                    activity.replayPos = pos;
                    activity.mProgressBar.setProgress(pos * 100 / length);
                }else {
                    // Out of data: only the button icon is reset here. The rest of the teardown
                    // follows below because value is still null.
                    activity.playView.setImageResource(R.drawable.ecg_detail_record_play);
                }

            }

            // Ending clears playClicks so the next press counts as a fresh start, cancels both
            // this task and the timer, marks the screen idle and rewinds replayPos to 0.
            if (value == null || value.length == 0) {
                activity.playClicks = 0;
                Logger.t("EcgDetailActivity").i("cancle");
                task.cancel();
                if (activity.replayTimer != null) {
                    activity.replayTimer.cancel();
                    activity.replayTimer = null;
                }
                activity.idle = true;
                replayPos = 0;
                return;
            } else {

                // 更新数据并绘图
                activity.ecgHeartDetailView.changeData(value);

                Logger.t("EcgDetailActivity").i("run");
                // Each drawn frame marks the screen busy, which blocks back-to-portrait, the
                // orientation toggle and taps on findings.
                activity.idle = false;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Applies the skin header colour to the status bar each time the screen resumes.
        BaseUtil.setWindowStatusColor(this, headColor);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops its background thread from posting further ticks to this
        // activity.
        if (replayTimer != null) {
            replayTimer.cancel();
            replayTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Non-null only while a replay is scheduled. Every stop path cancels it and sets it to null,
     * and onPlay creates a new one for each start.
     */
    public Timer replayTimer;

    @OnClick(R.id.ecg_detail_play)
    public void onPlay() {
        // Presses alternate by the parity of playClicks: an odd count starts a new Timer that
        // first fires after 1 s and then every 100 ms, and an even count pauses by cancelling it.
        // replayPos is not touched, so resuming continues from where the pause left off. Only the
        // first press after a reset turns on the chart's recorder mode.
        int[] data = filterSignals;
        if (data != null && data.length > 0) {
            Logger.t("EcgDetailActivity").i("onPlay: filterSignals=" + filterSignals.length);
            Logger.t("EcgDetailActivity").i("play");

            playClicks++;
            if (playClicks == 1) {

                ecgHeartDetailView.setRecoder(true);
            }
            if (playClicks % 2 == 1) {

                playView.setImageResource(R.drawable.ecg_detail_record_pause);
                replayTimer = new Timer();
                ReplayTask task = new ReplayTask(this);
                replayTimer.schedule(task, 1000, 100);
            } else {
                // Pausing sets idle to false, so back-to-portrait and the orientation toggle stay
                // blocked until onStop runs or the replay reaches the end of data.
                idle = false;
                if (replayTimer != null) {
                    replayTimer.cancel();
                    replayTimer = null;
                }
                playView.setImageResource(R.drawable.ecg_detail_record_play);
            }
        } else {
            Toast.makeText(context, mNoData, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ecg_detail_stop)
    public void onStop(View v) {
        // Resets every piece of playback state: parity, static position, idle flag, icon, recorder
        // mode, progress and timer. The back paths call it with a null view, and the view is never
        // read.
        playClicks = 0;
        replayPos = 0;
        idle = true;
        playView.setImageResource(R.drawable.ecg_detail_record_play);
        Logger.t("EcgDetailActivity").i("stop");
        ecgHeartDetailView.setRecoder(false);
        mProgressBar.setProgress(0);
        if (replayTimer != null) {
            replayTimer.cancel();
            replayTimer = null;
        }
    }


    /**
     * Runs on the Timer's background thread and only hands a new ReplayStep to the UI thread,
     * because the step reads and writes views and activity fields.
     */
    public static final class ReplayTask extends TimerTask {

        public final EcgDetailActivity activity;

        public ReplayTask(EcgDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            ReplayStep step = new ReplayStep(this);

            this.activity.runOnUiThread(step);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored while playing (odd playClicks). The extras are filled before the missing-value
        // check, so a metric holding its missing marker returns without opening the glossary. Type
        // 1 is heart rate, 2 is HRV and 3 is QT.
        if (playClicks % 2 == 1) {
            Toast.makeText(context, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent gloassIntent = new Intent(this, EcgGloassaryActivity.class);
        switch (v.getId()) {
            case R.id.ecg_detail_hrv:
                gloassIntent.putExtra("type", 2);
                gloassIntent.putExtra("value", this.hrv);
                if (this.hrv == -1||this.hrv == 255) {
                    return;
                }
                break;
            case R.id.ecg_detail_qt:
                gloassIntent.putExtra("type", 3);
                gloassIntent.putExtra("value", this.qt);
                if (this.qt == -1||this.qt == 0) {
                    return;
                }
                break;
            case R.id.ecg_detail_rate:
                gloassIntent.putExtra("type", 1);
                gloassIntent.putExtra("value", this.heartRate);
                if (this.heartRate == -1||this.heartRate == 0) {
                    return;
                }
                break;
        }
        startActivity(gloassIntent);


    }

    @OnClick({R.id.ecg_detail_repo, R.id.ecg_detail_repo_bottom})
    public void onRepo() {
        // Builds the findings text for the report screen and is blocked while playing. With no
        // findings array, or with the normal panel showing, it sends the summary text already on
        // screen. If filtering left no codes it sends the normal tip; otherwise it derives the
        // findings again as initData does and maps each one to its title.
        if (playClicks % 2 == 1) {
            Toast.makeText(context, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        EcgResultSql resultSql = this.ecgResult;
        String desContent ;

        if ( resultSql == null) {
            Toast.makeText(context, "Sorry! Data error", Toast.LENGTH_SHORT).show();

            return;
        }
        String flag =  ecgResult.getEDBFlag();
        int[] disease = resultSql.getResult8();
        if (disease == null || detectNormalLayout.getVisibility() != View.GONE) {
            desContent = desTv.getText().toString();
        } else if (diseaseList == null || diseaseList.isEmpty()) {
            desContent = context.getString(R.string.ai_ecg_test_normal_tip);
        } else {
           StringBuffer sb = new StringBuffer();
            for (int i =0;i<disease.length;i++) {
                int[] dis =  BaseUtil.getDiseaseArr(disease[i],i);
                for (int index = 0; index <dis.length; index++) {
                    if (BaseUtil.fliterDisease(dis[index])){
                      int item = dis[index]/10;
                        String reslut = null;
                        switch (item){
                            case 11:
                                reslut = context.getResources().getString(R.string.ai_sinus_tachycardia_title);
                                break;
                            case 12:
                                reslut = context.getResources().getString(R.string.ai_sinus_bradycardia_title);
                                break;
                            case 13:
                                reslut = context.getResources().getString(R.string.ai_sinus_arrhythmia_title);
                                break;
                            case 14:
                                reslut = context.getResources().getString(R.string.ai_sinus_arrest_title) ;
                                break;
                            case 21:
                                reslut = context.getResources().getString(R.string.ai_ventricular_premature_contraction_title) ;
                                break;
                            case 22:
                                reslut = context.getResources().getString(R.string.ai_bigeminy_title) ;
                                break;
                            case 23:
                                reslut = context.getResources().getString(R.string.ai_trigeminy_title) ;
                                break;
                            case 33:
                                reslut = context.getResources().getString(R.string.ai_paroxysmal_ventricular_tachycardia_title);
                                break;
                            case 34:
                                reslut = context.getResources().getString(R.string.ai_atrial_flutter_title);
                                break;
                            case 42:
                                reslut = context.getResources().getString(R.string.ai_ventricular_flutter_title);
                                break;
                            case 52:
                                reslut = context.getResources().getString(R.string.ai_myocardialz_ischemia_title);
                                break;
                            case 63:
                                reslut = context.getResources().getString(R.string.ai_ventricular_escape_title);
                                break;
                            case 64:
                                reslut = context.getResources().getString(R.string.ai_atrial_escape_title);
                                break;
                            default:
                                reslut = "";
                                break;
                        }
                        // Each kept code adds a comma, including unmapped codes that add an empty
                        // title, so items 11 then 99 give the tachycardia title, a comma, then a
                        // lone comma.
                        sb.append(reslut).append(",");
                    }
                }

            }

            desContent = sb.toString();
        }

        Intent intent = new Intent(this, EcgRepoActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("disease", desContent);
        // The date extra is sent as null on purpose; the cast picks the String overload of
        // putExtra.
        intent.putExtra("date", (String)null);
        startActivity(intent);
    }
    @Override
    @OnClick(2131297476)
    public void back(){
            // Same behaviour as onBackPressed for the bound header control: portrait stops replay
            // and finishes, and landscape goes back to portrait only when idle.
            if (!isLandscape) {
                onStop(null);
                finish();
            } else {
                if (!idle) {
                    Toast.makeText(context, mStrStopReplay, Toast.LENGTH_SHORT).show();
                } else {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        isLandscape = false;
                        mProgressBar.setProgress(0);
                        ecgHeartDetailView.setCount(1000);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                }
            }



    }

    @Override
    public final void OnRecycleViewClick(int position) {
        // Blocked while a frame is being drawn. The tapped position indexes diseaseList, and its
        // value (code/10) goes to the glossary as the type, with value always 0.
        if (!idle) {
            Toast.makeText(context, mStrStopReplay, Toast.LENGTH_SHORT).show();
        } else {
            Integer type =diseaseList.get(position);
            Intent gloassIntent = new Intent(this, EcgGloassaryActivity.class);
            gloassIntent.putExtra("type",type);
            gloassIntent.putExtra("value", 0);
            startActivity(gloassIntent);
        }

    }
}
