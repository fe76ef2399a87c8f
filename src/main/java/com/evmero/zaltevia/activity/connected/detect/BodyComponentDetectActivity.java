/*
 * Runs a body composition test on the connected device and saves its result. A start click asks
 * BodyComponentHandler to begin. The device's command bytes then arrive as local broadcasts, and
 * the receiver passes them back to the handler together with the listener. The listener callbacks
 * update the status field, the progress ring and the prompt text. On success they store the result
 * in the database and offer a dialog that opens the detail screen. The status field, leadOffCount
 * and ZalteViaApplication.isDetecting are shared by the click handlers, the receiver and the
 * listener. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.setting.ProfileActivity;
import com.evmero.zaltevia.ble.readmanager.BodyComponentHandler;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.BodyComponent;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.modle.ELeadStatus;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.HomeCircleView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.util.Locale;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Screen that starts and stops a body composition test on the connected device, shows its progress
 * and saves the result. The status field decides which views are shown, and this screen sets
 * ZalteViaApplication.isDetecting.
 */
public class BodyComponentDetectActivity extends BaseActivity {

    public static final String TAG = "BodyComponentDetectActivity";
    @BindView(R.id.cvBCDetect)
    HomeCircleView cvDetectProgress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.tvBodyInfo)
    TextView tvBodyInfo;
    @BindView(R.id.tvDetectInfo)
    TextView tvDetectInfo;
    @BindView(R.id.ivStart)
    ImageView ivStart;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.llBodyInfoSetting)
    View llBodyInfoSetting;

    @BindString(R.string.ai_temperature_des_2)
    String mStrWearingError;

    @BindString(R.string.ai_body_composition_test)
    String mStrTitle;

    @BindString(R.string.ai_blood_glucose_test)
    String titleBloodGlucoseTest;

    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;

    @BindString(R.string.watch_is_busy)
    String mStrTesting;

    @BindString(R.string.ai_device_busy)
    String mStrDeviceBusy;

    @BindString(R.string.unsupport_function)
    String mStrUnSupport;

    @BindString(R.string.ai_blood_comonent_private_mode)
    String toSettingTips;


    @BindColor(R.color.white)
    int white;

    private final Context mContext = this;
    /**
     * Starts at STOP, so the first render in initData shows the start layout. The clicks, the
     * receiver and the listener callbacks change it, and resetViewByStatus reads it.
     */
    private DetectStatus status = DetectStatus.STOP;

    WarningTipsDialog dialog;
    public BodyComponent bodyComponent;
    public BodyComponentBean bodyComponentBean;


    //当前是否有心电功能
    private boolean isHaveEcgFunction = false;



    @BindString(R.string.ai_ui_low_battery_remind_1)
    String mStrLowPower;
    UserBean user;

    /**
     * Skin colour read once in initData. It is reused for the header and to tint the button as
     * start, stop or retry.
     */
    int backgroundColor;


    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_body_component_detect, null);
    }

    @Override
    public void initData() {
        // Keeps the display on while this screen is shown, for the length of a test.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrTitle);

        backgroundColor = SkinResourcesUtils.getColor(R.color.app_color_helper_body_component);
        TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, backgroundColor);
        mHeadLayout.setBackgroundColor(backgroundColor);
        // Broadcasts sent before this registration are not received. The matching unregister is in
        // onDestroy.
        LocalBroadcastManager.getInstance(BodyComponentDetectActivity.this).registerReceiver(mBodyComponentReceiver, getFilter());

        // The outer ring is drawn full and the inner progress starts at zero. onDetecting later
        // sets the inner value as a fraction from 0 to 1.
        cvDetectProgress.setCircleProgress(1);
        cvDetectProgress.setDrawOutCircle(false);
        cvDetectProgress.setInnerProgress(0);
        llBodyInfoSetting.setVisibility(View.VISIBLE);
        // A non-zero stored value selects the electrode tip texts. Otherwise the wearing text is
        // used in the prompts.
        isHaveEcgFunction = SpUtil.getInt(this, "ecg_function_int", 0) != 0;
        initDialog();
        resetViewByStatus();

    }

    /**
     * These three actions are exactly the ones the receiver's branches test for.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("body_component_operate");
        filter.addAction("_ACTION_STOP_DETECT");
        return filter;
    }

    private String getBodyWeightAndSex() {
        StringBuilder sb = new StringBuilder();

        // Both values are stored as strings and parsed here. Every caller first checks that the
        // weight is not empty.
        float realWeight = Float.parseFloat(user.getWeight());
        float stature = Float.parseFloat(user.getStature());


        // The unit preferences are read again on each call, so a change made in the profile screen
        // shows up when onResume runs.
        isOpenLengthInch = SpUtil.getBoolean(BodyComponentDetectActivity.this, "format_length_inch", false);
        isInch = SpUtil.getBoolean(BodyComponentDetectActivity.this, "format_weight_inch", false);

        String rightHeight = "";
        if (isOpenLengthInch) {
            // Example: if the conversion gives 70 inches, then 70 / 12 = 5 and 70 % 12 = 10, which
            // prints " 5'10\"".
            int inchStature = (int) (float) LButil.cmToLBCM(stature);
            inchHeightOne = inchStature / 12;
            inchHeightTwo = inchStature % 12;

            rightHeight = String.format(Locale.US, " %d'%d\"", inchHeightOne, inchHeightTwo);
        } else {
            // A metric height of 170 becomes the float text "170.0", so this prints " 170.0cm".
            rightHeight = String.format(" %scm", stature + "");
        }
        // Any value other than "M" is treated as female, for both the text and the gender icon.
        if (user.getSex().equals("M")) {
            sb.append(getString(R.string.profile_sex_m));
            sb.append(", ");
            ivGender.setImageResource(R.drawable.test_body_icon1_male);
        } else {
            sb.append(getString(R.string.profile_sex_f));
            sb.append(", ");
            ivGender.setImageResource(R.drawable.test_body_icon1_female);
        }
        // The text is built as sex, weight, unit and height. For a 70 kg metric profile it ends in
        // "70.0Kg 170.0cm".
        sb.append(getRealWeight(realWeight));
        sb.append(getUnit());
        sb.append(rightHeight);

        return sb.toString();

    }

    /**
     * Relies on isInch having just been refreshed by getBodyWeightAndSex.
     */
    private float getRealWeight(float realWeight) {
        return isInch ? LButil.kgToLBKG(realWeight) : realWeight;
    }

    private String getUnit() {
        return isInch ? unitLbs : unitKg;
    }


    /**
     * The dialog is built once here and shown again after each successful test.
     */
    private void initDialog() {
        dialog = new WarningTipsDialog(this);
        dialog.setTips(getString(R.string.ai_body_composition), getString(R.string.ai_test_successfully));
        dialog.tvCancel.setText(R.string.ai_return);
        dialog.tvConfirm.setText(R.string.ai_check);

        dialog.tvCancel.setOnClickListener(view -> {
            dialog.disMissDialog();
        });

        // The detail screen opens only when a record was saved. The bean stays null when
        // saveBodyComponent skipped the result, and then the button only closes the dialog.
        dialog.tvConfirm.setOnClickListener(v -> {
            if (bodyComponentBean == null) {
                dialog.disMissDialog();
                return;
            }
            Intent intent = new Intent(BodyComponentDetectActivity.this, BodyComponentDetailActivity.class);
            intent.putExtra("IS_FROM_DETECT", true);
            intent.putExtra("FLAG", bodyComponentBean.getBCFlag());
            intent.putExtra("DB_ID_TYPE", "" + bodyComponentBean.idType);

            startActivity(intent);
            dialog.disMissDialog();
        });

    }

    @OnClick(R.id.ivStart)
    public void onBloodGlucoseBtnClick(View view) {
        Logger.t(TAG).e("onBloodGlucoseBtnClick---- status = " + status);
        // Checks run in this order: connection, then any busy read, then whether the profile is
        // complete, then the start-or-stop toggle.
        if (!ZalteViaApplication.isConnected()) {
            ToastUtils.show(R.string.command_ble_disconnect_toast);
            return;
        }

        //判断是否在读取十分钟历史则不允许点击测试事件
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        if (user == null || TextUtils.isEmpty(user.getWeight())) { // the result needs the profile's weight and height
            onBodyInfoSettingSettingsClick();
            return;
        }
        // START and DETECTING both fall to the stop branch below. A new test resets the lead-off
        // count, so failures from an earlier run do not carry over.
        if (status == DetectStatus.STOP || status == DetectStatus.COMPLETE || status == DetectStatus.INIT) {
            tvProgress.setText("0%");
            leadOffCount = 0;
            Logger.t(TAG).e("onBloodGlucoseBtnClick---false---- status = " + status);
            ZalteViaApplication.isDetecting = true;
            BodyComponentHandler.Companion.getInstance().startBodyComponentDetect();
            status = DetectStatus.DETECTING;
            resetViewByStatus();
        } else {
            Logger.t(TAG).e("onBloodGlucoseBtnClick---true---- status = " + status);
            ZalteViaApplication.isDetecting = false;
            BodyComponentHandler.Companion.getInstance().stopBodyComponentDetect();
            status = DetectStatus.STOP;
        }
    }

    @OnClick(R.id.llBodyInfoSetting)
    public void onBodyInfoSettingSettingsClick() {
        // Ignored during a test, so the profile used for the result cannot change mid-measurement.
        // It is also reached from the start click when no weight is set.
        if (status == DetectStatus.DETECTING) return;
        Intent intent = new Intent(mContext, ProfileActivity.class);
        intent.putExtra("START_FROM_BC_DETECT", true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(BodyComponentDetectActivity.this, SkinResourcesUtils.getColor(R.color.app_color_helper_body_component));
        mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_body_component));
        // Reloaded on each resume, so edits made in ProfileActivity show in the summary text and
        // count for the next start click.
        user = SqlHelperUtil.getUserbean(this);
        if (user != null && !TextUtils.isEmpty(user.getWeight())) {
            tvBodyInfo.setText(getBodyWeightAndSex());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared flag, stops listening, and asks the handler to stop, so no test is
        // left running from this screen.
        ZalteViaApplication.isDetecting = false;
        LocalBroadcastManager.getInstance(BodyComponentDetectActivity.this).unregisterReceiver(mBodyComponentReceiver);
        BodyComponentHandler.Companion.getInstance().stopBodyComponentDetect();
    }

    /**
     * 按照测量状态更新界面
     */
    private void resetViewByStatus() {
        // In INIT and STOP the start layout is shown. The progress views are hidden but keep their
        // last values.
        if (status == DetectStatus.INIT || status == DetectStatus.STOP) {
            ivGender.setVisibility(View.VISIBLE);
            tvDetectInfo.setVisibility(View.VISIBLE);
            llBodyInfoSetting.setVisibility(View.VISIBLE);
            ivStart.setVisibility(View.VISIBLE);
            tvDetectInfo.setText(R.string.ai_body_composition_start_test);
            tvProgress.setVisibility(View.INVISIBLE);
            cvDetectProgress.setVisibility(View.INVISIBLE);
            TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, backgroundColor);
        } else if (status == DetectStatus.DETECTING) {
            ivGender.setVisibility(View.INVISIBLE);
            llBodyInfoSetting.setVisibility(View.INVISIBLE);
            tvDetectInfo.setVisibility(View.VISIBLE);
            if (isHaveEcgFunction) {
                tvDetectInfo.setText(R.string.ai_body_composition_test_tip);
            } else {
                tvDetectInfo.setText(R.string.ai_temperature_des_2);
            }
            cvDetectProgress.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            ivStart.setVisibility(View.VISIBLE);
            TintImgUtils.Companion.getInstance().tintDetectStop(ivStart,backgroundColor);
        } else if (status == DetectStatus.COMPLETE) {
            ivGender.setVisibility(View.INVISIBLE);
            tvDetectInfo.setText(R.string.ai_test_successfully);
            tvDetectInfo.setVisibility(View.VISIBLE);
            cvDetectProgress.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            llBodyInfoSetting.setVisibility(View.VISIBLE);
            TintImgUtils.Companion.getInstance().tintDetectRetry(ivStart, backgroundColor);
        }
    }

    /**
     * 接收身体成分广播
     */
    private final BroadcastReceiver mBodyComponentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            if (action.equals("body_component_operate")) {
                byte[] value = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("收到身体成分 cmd " + ConvertHelper.byte2HexForShow(value));
                // The handler decodes the bytes and reports through the listener. The call is
                // posted to the UI thread because the listener writes to views.
                runOnUiThread(() -> BodyComponentHandler.Companion.getInstance().handlerDetect(value, listener));

            } else if (action.equals("bbc_disconnected_device_success")) {
                // On disconnect only the screen state is reset. No stop command is sent to the
                // handler.
                ToastUtils.show(R.string.command_ble_disconnect_toast);
                status = DetectStatus.STOP;
                resetViewByStatus();
                ZalteViaApplication.isDetecting = false;


            } else if (action.equals("_ACTION_STOP_DETECT")) {
                // Another part of the app can end the test with this action. It clears the flag,
                // shows the start layout and tells the handler to stop.
                ZalteViaApplication.isDetecting = false;

                status = DetectStatus.STOP;
                resetViewByStatus();
                BodyComponentHandler.Companion.getInstance().stopBodyComponentDetect();
            }
        }
    };


    /**
     * Counts OFF lead reports since the last THROUGH report or the last start click. The report
     * that brings it to exactly 4 stops the test.
     */
    private volatile int leadOffCount = 0;
    /**
     * Feet and leftover inches, set by getBodyWeightAndSex when imperial length is on.
     */
    int inchHeightOne = 0;
    int inchHeightTwo = 0;
    String unitKg = "Kg";
    String unitLbs = "Lbs";

    /**
     * isInch selects pounds for weight. isOpenLengthInch selects feet and inches for height.
     */
    boolean isInch = false;
    boolean isOpenLengthInch = false;
    /**
     * The handler calls back with progress, lead state, result, failure or stop. Each callback
     * resets the status field and the views to match.
     */
    private final BodyComponentHandler.OnBodyComponentDetectListener listener = new BodyComponentHandler.OnBodyComponentDetectListener() {
        @Override
        public void onDetecting(int progress, ELeadStatus leadState) {
            Logger.t(TAG).e("测量中 : progress = " + progress + " leadState = " + leadState);
            ZalteViaApplication.isDetecting = true;
            // For example, progress 45 sets the inner ring to 0.45 and the text to "45%".
            cvDetectProgress.setInnerProgress(progress * 1.0f / 100);
            cvDetectProgress.invalidate();
            tvProgress.setText(progress + "%");

            // Reaching 100 switches to the complete layout, which can happen before
            // onDetectSuccess delivers the result.
            if (progress >= 100) {
                status = DetectStatus.COMPLETE;
            } else {
                tvProgress.setVisibility(View.VISIBLE);
                cvDetectProgress.setVisibility(View.VISIBLE);
                status = DetectStatus.DETECTING;
            }

            // The view reset runs before the lead-state check, so the lead text below replaces the
            // prompt that reset just wrote.
            resetViewByStatus();
            //穿戴错误
            if (leadState == ELeadStatus.THROUGH) {
                tvDetectInfo.setText("");
                leadOffCount = 0;
            } else if (leadState == ELeadStatus.OFF) {
                leadOffCount++;
                if (isHaveEcgFunction) {
                    tvDetectInfo.setText(R.string.ai_body_composition_test_tip);
                } else {
                    tvDetectInfo.setText(R.string.ai_temperature_des_2);
                }

                // Uses equality, so the stop is requested once per run. onDetectStop then sees the
                // count at 4 and shows the failure text.
                if (leadOffCount == 4) {
                    BodyComponentHandler.Companion.getInstance().stopBodyComponentDetect();
                }
            }
        }

        @Override
        public void onDetectSuccess(BodyComponent bc) {
            Logger.t(TAG).e("测量完成：\n " + bc.toString());
            status = DetectStatus.COMPLETE;
            bodyComponent = bc;
            // Clears any earlier record, so the dialog cannot open a result from a previous test
            // if this one is not saved.
            bodyComponentBean = null;
            resetViewByStatus();
            // The dialog is shown before the save, but the save runs synchronously in the same
            // callback. The bean is therefore set before any click on the dialog is handled.
            dialog.show();
            saveBodyComponent();
            ZalteViaApplication.isDetecting = false;
        }

        @Override
        public void onDetectFailed(BodyComponentHandler.DetectState state) {
            Logger.t(TAG).e("测量失败：" + state);
            ToastUtils.showDebug(state.getDes());
            ZalteViaApplication.isDetecting = false;

            status = DetectStatus.STOP;
            resetViewByStatus();

            // The view reset comes first so it cannot overwrite the busy or failure text set
            // below.
            if (state == BodyComponentHandler.DetectState.BUSY) {
                tvDetectInfo.setText(mStrDeviceBusy);
                return;
            }

            if (isHaveEcgFunction) {
                tvDetectInfo.setText(getString(R.string.ai_test_failed) + "\n" + getString(R.string.ai_ensure_finger_on_the_electrode));
            } else {
                tvDetectInfo.setText(getString(R.string.ai_test_failed) + "\n" + getString(R.string.ai_temperature_des_2));
            }
        }

        @Override
        public void onDetectStop() {
            Logger.t(TAG).e("测量停止");
            ZalteViaApplication.isDetecting = false;

            status = DetectStatus.STOP;
            // A count of 4 means the stop came from repeated lead-off reports. The failure text
            // and retry tint replace the start layout that a plain stop would show.
            if (leadOffCount == 4) {
                if (isHaveEcgFunction) {
                    tvDetectInfo.setText(getString(R.string.ai_test_failed) + "\n" + getString(R.string.ai_ensure_finger_on_the_electrode));
                } else {
                    tvDetectInfo.setText(getString(R.string.ai_test_failed) + "\n" + getString(R.string.ai_temperature_des_2));
                }
                TintImgUtils.Companion.getInstance().tintDetectRetry(ivStart, backgroundColor);
            } else {
                resetViewByStatus();
            }
        }
    };


    /**
     * 保存身体成分数据
     */
    private void saveBodyComponent() {
        // A result is saved only when it exists and its BMI is above 1.0. Otherwise nothing is
        // written and bodyComponentBean stays null.
        if (bodyComponent != null && bodyComponent.getBMI() > 1.0f) {
            BindDataBean dataBean = getUseDataBean();

            bodyComponentBean = new BodyComponentBean(
                    dataBean.getBluetoothAddress(),
                    bodyComponent.timeBean.getDateForDb(),
                    dataBean.isBind(),
                    dataBean.getAccount(),
                    bodyComponent.timeBean,
                    bodyComponent.getBMI(),
                    bodyComponent.getBodyFatRate(),
                    bodyComponent.getFatRate(),
                    bodyComponent.getFFM(),
                    bodyComponent.getMuscleRate(),
                    bodyComponent.getMuscleMass(),
                    bodyComponent.getSubcutaneousFat(),
                    bodyComponent.getBodyWater(),
                    bodyComponent.getWaterContent(),
                    bodyComponent.getSkeletalMuscleRate(),
                    bodyComponent.getBoneMass(),
                    bodyComponent.getProteinProportion(),
                    bodyComponent.getProteinMass(),
                    bodyComponent.getBasalMetabolicRate(),
                    bodyComponent.getDuration()
            );
            bodyComponentBean.setIdType(bodyComponent.getIdType());
            bodyComponentBean.bcId = bodyComponent.getId();

            // Reads the user again so the stored record carries the current sex, height and
            // weight.
            user = SqlHelperUtil.getUserbean(this);
            if (user != null) {
                bodyComponentBean.gender = user.getSex();
                bodyComponentBean.height = user.getStature();
                bodyComponentBean.weight = user.getWeight();
            }

            // The time record is saved before the result that references it. If either save
            // throws, the transaction ends without being marked successful, so neither row is
            // committed.
            ActiveAndroid.beginTransaction();
            try {
                bodyComponentBean.getTime().save();
                long id = bodyComponentBean.save();
                Logger.t(TAG).i("数据DF读取处理，保存身体成分数据 -=====> :$bodyComponentBean,,,, id = " + id);
                ActiveAndroid.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.t(TAG).i("数据DF读取处理，保存身体成分数据-错误：" + e.toString());
            } finally {
                ActiveAndroid.endTransaction();
            }

        }
    }

    /**
     * Builds the binding details from preferences. The account defaults to an empty string, the
     * binding flag to false and the address to "no mac".
     */
    public BindDataBean getUseDataBean() {
        String accountName = SpUtil.getString(mContext, "info_account_name", "");
        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        BindDataBean bindDataBean = new BindDataBean();
        bindDataBean.setAccount(accountName);
        bindDataBean.setBluetoothAddress(SpUtil.getString(mContext, "ble_last_connect_address", "no mac"));
        bindDataBean.setBind(isBinder);
        Logger.t(TAG).e("getUseDataBean=" + bindDataBean.toString());
        return bindDataBean;

    }


    /**
     * INIT, STOP and COMPLETE let the start click begin a test. Any other status makes the click a
     * stop.
     */
    enum DetectStatus {
        INIT,
        START,
        DETECTING,
        STOP,
        COMPLETE,
    }

}
