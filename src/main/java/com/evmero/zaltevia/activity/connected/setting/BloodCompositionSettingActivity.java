/*
 * Lets the user view and set five blood component values (uric acid, total cholesterol,
 * triglycerides, HDL, LDL) stored on a connected device. Each resume shows a progress dialog and
 * asks BloodCompositionHandler to read. Device replies arrive as local broadcasts, and
 * OperateReceiver hands their bytes back to the handler together with optListener, whose callbacks
 * fill the fields or close the screen. Values travel in μmol/L and mmol/L and are converted to and
 * from mg/dL for display, following the stored unit preferences. One TextWatcher shared by all
 * five fields revalidates them on each edit and decides whether Save and the reset action are
 * available.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.BloodCompositionHandler;
import com.evmero.zaltevia.modle.BloodComposition;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.UnitConvertUtil;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class BloodCompositionSettingActivity extends BaseActivity implements TextWatcher {

    /**
     * Labels indexed like ranges and like the index argument of checkInputError: 0 uric acid, 1
     * total cholesterol, 2 triglycerides, 3 HDL, 4 LDL. They are used only in the validation log
     * line and are resolved from the application instance when the activity object is built.
     */
    public final String[] itemNames = new String[]{
        ZalteViaApplication.instance.getResources().getString(R.string.ai_uric_acid),
        ZalteViaApplication.instance.getResources().getString(R.string.ai_total_cholesterrol),
        ZalteViaApplication.instance.getResources().getString(R.string.ai_triglycerides),
        ZalteViaApplication.instance.getResources().getString(R.string.ai_high_density_lipoprotein),
        ZalteViaApplication.instance.getResources().getString(R.string.ai_low_density_lipoprotein)
    };

    @BindView(R.id.tvPrivateModel)
    TextView tvPrivateModel;
    @BindView(R.id.tvUricAcidUnit)
    TextView tvUricAcidUnit;
    @BindView(R.id.tvTAGUnit)
    TextView tvTAGUnit;
    @BindView(R.id.etUricAcid)
    EditText etUricAcid;
    @BindView(R.id.etTAG)
    EditText etTAG;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.tvTCHOUnit)
    TextView tvTCHOUnit;
    @BindView(R.id.etTCHO)
    EditText etTCHO;
    @BindView(R.id.tvHDLUnit)
    TextView tvHDLUnit;
    @BindView(R.id.etHDL)
    EditText etHDL;
    @BindView(R.id.tvLDLUnit)
    TextView tvLDLUnit;
    @BindView(R.id.etLDL)
    EditText etLDL;
    @BindView(R.id.tvUricAcidRange)
    TextView tvUricAcidRange;
    @BindView(R.id.tvTCHORange)
    TextView tvTCHORange;
    @BindView(R.id.tvTAGRange)
    TextView tvTAGRange;
    @BindView(R.id.tvHDLRange)
    TextView tvHDLRange;
    @BindView(R.id.tvLDLRange)
    TextView tvLDLRange;
    @BindView(R.id.tvErrorTips)
    TextView tvErrorTips;

    @BindString(R.string.ai_blood_comonent_private_mode) String mStrHeadTitle;
    @BindString(R.string.ai_common_personal_value_input_tip) String strPrivateModelTips;

    /**
     * Holds the last values read from the device, or a fresh object from initData; onClickEvent
     * overwrites its five fields before sending it. A read callback can set it to null, which
     * onClickEvent handles by creating a new one.
     */
    public BloodComposition bloodComposition;

    /**
     * Set from the START_FROM_BC_DETECT intent extra; when true the header, Save button and status
     * bar use the blood glucose colour.
     */
    public boolean startFromDetect = false;
    // Valid ranges: uric acid in μmol/L, blood fats in mmol/L
    public static final float[][] ranges ={
        {90, 1000}, {0.01f, 20f}, {0.01f, 20f}, {0.01f, 20f}, {0.01f, 20f}
    };
    /**
     * Receives the outcome of each read or write. It is built in the instance initializer below,
     * passed to the handler with every broadcast payload, and cleared in onDestroy.
     */
    public BloodCompositionHandler.BloodCompositionOptListener optListener;
    public CustomProgressDialog progressDialog;
    /**
     * True means the field shows mg/dL. Both defaults are replaced from AppSPUtil in initData and
     * again on each successful read, and every conversion and bound check reads them.
     */
    public boolean uricAcidMgdL = false;
    public boolean bloodFatsMgdL = true;
    /**
     * Set only when the user presses Save, so a write reported without a Save from this screen
     * neither stores the values nor closes the screen.
     */
    public boolean settingRequested = false;
    /**
     * True only when the stored BLOOD_COMPOSITION_TYPE is 2; the default of 1 gives false. When
     * true, empty fields are not errors, do not disable Save and are sent as 0.
     */
    public boolean allowSingleSetting = false;
    public WarningTipsDialog warningDialog;

    @BindString(R.string.bp_setting_warning_tip)
    String mWaringTip;
    @BindString(R.string.bp_setting_content)
    String mContent;
    @BindString(R.string.bp_setting_content_private)
    String mModelPrivate;
    @BindString(R.string.bp_setting_content_normal)
    String mModelNormal;
    @BindString(R.string.bp_setting_but)
    String mSaveText;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    public final OperateReceiver operateReceiver;

    /**
     * Reference to this for use inside the anonymous listeners and the broadcast receiver.
     */
    public final BloodCompositionSettingActivity activity = this;

    {
        optListener = new BloodCompositionHandler.BloodCompositionOptListener() {
            @Override
            public void onBloodCompositionReadSuccess(boolean isOpen, BloodComposition bloodComposition_) {
                Logger.t("BloodCompositionSettingActivity").e("读取成功， isOpen = " + isOpen + " bloodComposition = " + bloodComposition_);
                ToastUtils.showDebug("读取成功");
                bloodComposition = bloodComposition_;
                progressDialog.disMissDialog();

                if (bloodComposition != null) {

                    uricAcidMgdL = AppSPUtil.isUricAcidUnit_MgdL();
                    bloodFatsMgdL = AppSPUtil.isBloodFatsUnit_MgdL();

                    float uricAcid = bloodComposition.getUricAcid();
                    float triglycerides = bloodComposition.getTAG();
                    float tcho = bloodComposition.getTCHO();
                    float hdl = bloodComposition.getHDL();
                    float ldl = bloodComposition.getLDL();

                    // Only device values inside the stored-unit range are shown. For example, a
                    // uric acid of 0 is below 90 and leaves the field as it was. Each setText
                    // fires the TextWatcher, which revalidates all fields and can enable Save.
                    if (uricAcid >= ranges[0][0] && uricAcid <= ranges[0][1]) {
                        etUricAcid.setText(UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(uricAcidMgdL, uricAcid));
                    }
                    if (tcho >= ranges[1][0] && tcho <= ranges[1][1]) {
                        etTCHO.setText(UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(bloodFatsMgdL, UnitConvertUtil.DataType.TCHO, tcho));
                    }
                    if (triglycerides >= ranges[2][0] && triglycerides <= ranges[2][1]) {
                        etTAG.setText(UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(bloodFatsMgdL, UnitConvertUtil.DataType.TAG, triglycerides));
                    }
                    if (hdl >= ranges[3][0] && hdl <= ranges[3][1]) {
                        etHDL.setText(UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(bloodFatsMgdL, UnitConvertUtil.DataType.HDL, hdl));
                    }
                    if (ldl >= ranges[4][0] && ldl <= ranges[4][1]) {
                        etLDL.setText(UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(bloodFatsMgdL, UnitConvertUtil.DataType.LDL, ldl));
                    }

                } else {
                    refreshSaveButton();
                }

                refreshSaveButton();
            }

            @Override
            public void onBloodCompositionSettingSuccess(boolean isOpen, BloodComposition bloodComposition) {
                Logger.t("BloodCompositionSettingActivity").e("设置成功， isOpen = " + isOpen + " bloodComposition = " + bloodComposition);
                progressDialog.disMissDialog();
                // The switch is saved on any successful write, but the values are stored and the
                // screen closed only after a Save from this screen.
                AppSPUtil.setBloodCompositionAdjustSwitch(true);
                if (settingRequested) {
                    AppSPUtil.setBloodCompositionAdjustHasSetting(bloodComposition);
                    activity.finish();
                }
            }

            @Override
            public void onBloodCompositionReadFailed() {
                // Both failure callbacks only close the dialog and refresh the buttons; the fields
                // keep their contents.
                progressDialog.disMissDialog();
                refreshSaveButton();
            }

            @Override
            public void onBloodCompositionSettingFailed() {
                progressDialog.disMissDialog();
                refreshSaveButton();
            }
        };
    }

    public BloodCompositionSettingActivity() {
        new ArrayList<>();
        operateReceiver = new OperateReceiver();
    }

    /**
     * Handles only the blood_composition_operate action and passes its ble_cmd bytes to the
     * handler, which reports back through optListener. Registered in initData and unregistered in
     * onDestroy.
     */
    class OperateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "blood_composition_operate": {
                    byte[] values = intent.getByteArrayExtra("ble_cmd");
                    BloodCompositionHandler.Companion.getInstance().handler(values, optListener);
                    break;
                }
            }
        }
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_blood_composition_setting_new, null);
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        // Confirming the reset clears every field. Each setText fires the watcher, and once all
        // five are empty afterTextChanged disables Save and hides the reset action.
        warningDialog = new WarningTipsDialog(this);
        warningDialog.setTips(getString(R.string.ai_blood_comonent_value_reset_title),getString(R.string.ai_blood_comonent_value_reset_message));
        warningDialog.setNormalStyle();
        warningDialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.disMissDialog();
                etUricAcid.setText("");
                etTAG.setText("");
                etTCHO.setText("");
                etHDL.setText("");
                etLDL.setText("");
                btnSave.setEnabled(false);
            }
        });
        warningDialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.disMissDialog();
            }
        });

        initRightText(R.string.ai_blood_comonent_value_reset_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.show();
            }
        });
        // The reset action stays hidden until some field has text; refreshSaveButton and
        // afterTextChanged show it.
        tvRight.setVisibility(View.INVISIBLE);
        uricAcidMgdL = AppSPUtil.isUricAcidUnit_MgdL();
        bloodFatsMgdL = AppSPUtil.isBloodFatsUnit_MgdL();
        // Range labels are fixed text for each unit and are not computed from ranges or
        // convertBound.
        tvUricAcidRange.setText(uricAcidMgdL ? "1.51 - 16.80 mg/dL" : "90.0 - 1000.0 μmol/L");
        tvTCHORange.setText(bloodFatsMgdL ? "0.386 - 773.399 mg/dL" : "0.01 - 20.00 mmol/L");
        tvTAGRange.setText(bloodFatsMgdL ? "0.885 - 1770.89 mg/dL" : "0.01 - 20.00 mmol/L");
        tvHDLRange.setText(bloodFatsMgdL ? "0.386 - 773.399 mg/dL" : "0.01 - 20.00 mmol/L");
        tvLDLRange.setText(bloodFatsMgdL ? "0.386 - 773.399 mg/dL" : "0.01 - 20.00 mmol/L");

        allowSingleSetting = SpUtil.getInt(this, "BLOOD_COMPOSITION_TYPE", 1) == 2;

        progressDialog = new CustomProgressDialog(this);
        // Save starts disabled, and only afterTextChanged enables it, when no field fails
        // checkInputError.
        btnSave.setEnabled(false);

        bloodComposition = new BloodComposition();
        startFromDetect = getIntent().getBooleanExtra("START_FROM_BC_DETECT", false);
        if (startFromDetect) {
            mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
            btnSave.setBackgroundResource(R.drawable.login_buttons_blood_glucose);
        } else if (BaseUtil.isChangeBg(this)) {
            btnSave.setBackgroundResource(R.drawable.btn_them1);
        }

        tvPrivateModel.setText(String.format(strPrivateModelTips, mStrHeadTitle, mStrHeadTitle));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tvUricAcidUnit.setText(uricAcidMgdL ? "mg/dL" : "μmol/L");
        tvTCHOUnit.setText(bloodFatsMgdL ? "mg/dL" : "mmol/L");
        tvTAGUnit.setText(bloodFatsMgdL ? "mg/dL" : "mmol/L");
        tvHDLUnit.setText(bloodFatsMgdL ? "mg/dL" : "mmol/L");
        tvLDLUnit.setText(bloodFatsMgdL ? "mg/dL" : "mmol/L");

        // The receiver must be registered before onResume starts the read, because the reply
        // arrives as this broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(operateReceiver, new IntentFilter("blood_composition_operate"));
        etUricAcid.addTextChangedListener(this);
        etTAG.addTextChangedListener(this);
        etTCHO.addTextChangedListener(this);
        etHDL.addTextChangedListener(this);
        etLDL.addTextChangedListener(this);
    }

    /**
     * Turns a bound from ranges (μmol/L or mmol/L) into the unit the field shows, or leaves it
     * unchanged when the field is not in mg/dL. Uric acid has its own conversion. Blood fats use
     * the TCHO factor except index 2, which uses TAG, and an upper bound of exactly 20 goes
     * through mmolL2mgdL_ForMax. For example, ranges[2] becomes mmolL2mgdL(TAG, 0.01) to
     * mmolL2mgdL_ForMax(TAG, 20) when bloodFatsMgdL is set.
     */
    public final float convertBound(float value, int index) {
        float result = value;
        if (index == 0) {
            result = uricAcidMgdL ?
                UnitConvertUtil.INSTANCE.umolL2mgdL(UnitConvertUtil.DataType.URIC_ACID, value) : value;
        } else {
            result = bloodFatsMgdL ?
                value == 20 ?
                    UnitConvertUtil.INSTANCE.mmolL2mgdL_ForMax(index == 2 ? UnitConvertUtil.DataType.TAG : UnitConvertUtil.DataType.TCHO, value) :
                    UnitConvertUtil.INSTANCE.mmolL2mgdL(index == 2 ? UnitConvertUtil.DataType.TAG : UnitConvertUtil.DataType.TCHO, value) :
                value;
        }
        return result;
    }

    /**
     * Checks one field against ranges[index] in the shown unit, recolours the field and its unit
     * label, and returns true for an error. Text that fails to parse is an error. An empty field
     * gets normal colours and counts as an error only when changeButtonState is true.
     */
    public final boolean checkInputError(EditText editText, TextView textView, int index, boolean changeButtonState) {
        String inputContent = editText.getText().toString();
        boolean result = false;
        if (!TextUtils.isEmpty(inputContent)) {
            float input;
            boolean errorLow = false;
            try {
                input = Float.parseFloat(inputContent);
                float rearRange = ranges[index][0];
                float rear = ranges[index][1];
                rearRange = convertBound(rearRange, index);
                rear = convertBound(rear, index);
                // Example in μmol/L: a uric acid of 85 is below 90, so errorLow and result are
                // both set; 1200 is above 1000, so only result is set.
                if (input < rearRange) {
                    errorLow = true;
                    result = true;
                } else if (input > rear) {
                    result = true;
                }
                // Blood fats in mg/dL are also checked against fixed bounds
                if (bloodFatsMgdL && (index != 0)) {
                    // For cholesterol, HDL and LDL the fixed cap only adds errors, so 800 mg/dL
                    // fails. For triglycerides the fixed test replaces the range result: 2000
                    // fails because it is at least 1770.9, and 0.5 fails because it is below
                    // 0.88545.
                    if (index != 2) {
                        if (input >= 773.4f) {
                            result = true;
                        }
                    } else {
                        result = (input >= 1770.9f) || (input < 0.88544995f);
                    }
                }
                Logger.t("BloodCompositionSettingActivity").e("checkInputIsError: "
                    + "类型:" + index + itemNames[index] + ",value:" + input + "-Rang:["
                    + rearRange + "-" + rear + "]," + "isBFMgdL:" + bloodFatsMgdL
                    + ",isError:" + result + ",isErrorLow:" + errorLow);
                editText.setBackgroundResource(result ? R.drawable.red_et_bg : R.drawable.grey_et_bg);
                editText.setTextColor(getResources().getColor(result ? R.color.tv_error : R.color.black));
                textView.setTextColor(getResources().getColor(result ? R.color.tv_error : R.color.item_setting_title));
                // tvErrorTips is shared by all fields. Any out-of-range field shows it, and
                // afterTextChanged hides it before each full pass.
                if (result) {
                    tvErrorTips.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Also covers a NumberFormatException from text such as a lone decimal point; the
                // field's colours are left as they were.
                e.printStackTrace();
                result = true;
            }
        } else {
            editText.setBackgroundResource(R.drawable.grey_et_bg);
            editText.setTextColor(getResources().getColor(R.color.black));
            textView.setTextColor(getResources().getColor(R.color.item_setting_title));
            // An empty field counts as an error when changeButtonState is set
            result = changeButtonState;
        }
        return result;
    }

    /**
     * Wraps the field's raw text for the log lines in afterTextChanged.
     */
    public static String describeInput(EditText editText) {
        return "-值:[" + editText.getText().toString() + "]-";
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.t("BloodCompositionSettingActivity").e("beforeTextChanged: s = " + s.toString() + " start = " + start + " count = " + count + " after = " + after);
        // refreshSaveButton can only disable Save, so this call and the one in onTextChanged never
        // enable it.
        refreshSaveButton();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.t("BloodCompositionSettingActivity").e("onTextChanged: s = " + s.toString() + " start = " + start + " before = " + before + " count = " + count);
        refreshSaveButton();
    }

    /**
     * Shows the reset action when any field has text, and disables Save when a field is empty and
     * single setting is off. It never enables Save, so it is safe to call from the read callbacks
     * and from every watcher step.
     */
    public final void refreshSaveButton() {
        tvRight.setVisibility(isAllInputEmpty()? View.INVISIBLE : View.VISIBLE);
        EditText[] ets = new EditText[]{
            etUricAcid, etTAG, etTCHO, etHDL, etLDL
        };
        for(EditText et : ets) {
            if (TextUtils.isEmpty(et.getText().toString())) {
                if (!allowSingleSetting) {
                    btnSave.setEnabled(false);
                }
                // One empty field is enough, so the loop stops at the first one.
                break;
            }
        }

    }

    public final boolean isAllInputEmpty() {
        return TextUtils.isEmpty(etUricAcid.getText().toString()) && TextUtils.isEmpty(etTAG.getText().toString())
            && TextUtils.isEmpty(etTCHO.getText().toString()) && TextUtils.isEmpty(etHDL.getText().toString())
            && TextUtils.isEmpty(etLDL.getText().toString());
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Logger.t("BloodCompositionSettingActivity").e("afterTextChanged: s = " + s.toString());
        if (isAllInputEmpty()) {
            tvRight.setVisibility(View.INVISIBLE);
            btnSave.setEnabled(false);
            etUricAcid.setBackgroundResource(R.drawable.grey_et_bg);
            etUricAcid.setTextColor(getResources().getColor(R.color.black));
            tvUricAcidUnit.setTextColor(getResources().getColor(R.color.item_setting_title));
            etTAG.setBackgroundResource(R.drawable.grey_et_bg);
            etTAG.setTextColor(getResources().getColor(R.color.black));
            tvTAGUnit.setTextColor(getResources().getColor(R.color.item_setting_title));
            etTCHO.setBackgroundResource(R.drawable.grey_et_bg);

            etTCHO.setTextColor(getResources().getColor(R.color.black));
            tvTCHOUnit.setTextColor(getResources().getColor(R.color.item_setting_title));
            etHDL.setBackgroundResource(R.drawable.grey_et_bg);

            etHDL.setTextColor(getResources().getColor(R.color.black));
            tvHDLUnit.setTextColor(getResources().getColor(R.color.item_setting_title));
            etLDL.setBackgroundResource(R.drawable.grey_et_bg);

            etLDL.setTextColor(getResources().getColor(R.color.black));
            tvLDLUnit.setTextColor(getResources().getColor(R.color.item_setting_title));
        } else {
            // The shared error tip is hidden first, so it stays visible only if one of the five
            // checks below shows it again.
            tvErrorTips.setVisibility(View.GONE);
            // Indices follow ranges: 0 uric acid, 1 TCHO, 2 TAG, 3 HDL, 4 LDL. Each field is
            // checked in its own statement rather than in a short-circuit chain, so every field
            // gets its colours updated. Example with single setting off: four valid fields and an
            // empty LDL make b5 true and keep Save disabled.
            boolean b1 = checkInputError(etUricAcid, tvUricAcidUnit, 0,!allowSingleSetting);
            boolean b2 = checkInputError(etTCHO, tvTCHOUnit, 1,!allowSingleSetting);
            boolean b3 = checkInputError(etTAG, tvTAGUnit, 2,!allowSingleSetting);
            boolean b4 = checkInputError(etHDL, tvHDLUnit, 3,!allowSingleSetting);
            boolean b5 = checkInputError(etLDL, tvLDLUnit, 4,!allowSingleSetting);
            boolean inputError = b1 || b2 || b3 || b4 || b5;

            Logger.t("BloodCompositionSettingActivity").e("=============》 是否输入异常 尿酸："+b1 + describeInput(etUricAcid) + " 是否允许单个设置：" + allowSingleSetting);
            Logger.t("BloodCompositionSettingActivity").e("=============》 是否输入异常 总胆固醇："+b2 + describeInput(etTCHO) + " 是否允许单个设置：" + allowSingleSetting);
            Logger.t("BloodCompositionSettingActivity").e("=============》 是否输入异常 甘油三酯："+b3 + describeInput(etTAG) + " 是否允许单个设置：" + allowSingleSetting);
            Logger.t("BloodCompositionSettingActivity").e("=============》 是否输入异常 高密度脂蛋白："+b4 + describeInput(etHDL) + " 是否允许单个设置：" + allowSingleSetting);
            Logger.t("BloodCompositionSettingActivity").e("=============》 是否输入异常 低密度脂蛋白："+b5 + describeInput(etLDL) + " 是否允许单个设置：" + allowSingleSetting);
            Logger.t("BloodCompositionSettingActivity").e("=============》 " + "是否输入异常 ："+inputError + " 是否允许单个设置："+allowSingleSetting);
            btnSave.setEnabled(!inputError);
            tvRight.setVisibility(View.VISIBLE);
        }

        // Runs last so that an empty field still disables Save when single setting is off,
        // whichever branch ran.
        refreshSaveButton();
    }

    /**
     * Sends the entered values only while the stored connection flag is set; otherwise it shows
     * the disconnected toast. Empty fields become 0 before conversion.
     */
    @OnClick(R.id.btnSave)
    public void onClickEvent(View view) {
        if (SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {
            if (bloodComposition == null) {
                bloodComposition = new BloodComposition();
            }
            float uricAcidInput = TextUtils.isEmpty(etUricAcid.getText().toString()) ? 0 : Float.parseFloat(etUricAcid.getText().toString());
            float triglyceridesInput = TextUtils.isEmpty(etTAG.getText().toString()) ? 0 : Float.parseFloat(etTAG.getText().toString());
            float tchoInput = TextUtils.isEmpty(etTCHO.getText().toString()) ? 0 : Float.parseFloat(etTCHO.getText().toString());
            float hdlInput = TextUtils.isEmpty(etHDL.getText().toString()) ? 0 : Float.parseFloat(etHDL.getText().toString());
            float ldlInput = TextUtils.isEmpty(etLDL.getText().toString()) ? 0 : Float.parseFloat(etLDL.getText().toString());

            // Inputs shown in mg/dL are converted back to μmol/L and mmol/L, the units used by
            // ranges and by the read values, before writing.
            float uricAcid = uricAcidMgdL ?
                UnitConvertUtil.INSTANCE.mgdL2umolL(UnitConvertUtil.DataType.URIC_ACID, uricAcidInput) : uricAcidInput;

            float triglycerides = bloodFatsMgdL ?
                UnitConvertUtil.INSTANCE.mgdL2mmolL(UnitConvertUtil.DataType.TAG, triglyceridesInput) : triglyceridesInput;
            float tcho = bloodFatsMgdL ?
                UnitConvertUtil.INSTANCE.mgdL2mmolL(UnitConvertUtil.DataType.TCHO, tchoInput) : tchoInput;
            float hdl = bloodFatsMgdL ?
                UnitConvertUtil.INSTANCE.mgdL2mmolL(UnitConvertUtil.DataType.HDL, hdlInput) : hdlInput;
            float ldl = bloodFatsMgdL ?
                UnitConvertUtil.INSTANCE.mgdL2mmolL(UnitConvertUtil.DataType.LDL, ldlInput) : ldlInput;

            bloodComposition.setUricAcid(uricAcid);
            bloodComposition.setTAG(triglycerides);
            bloodComposition.setTCHO(tcho);
            bloodComposition.setHDL(hdl);
            bloodComposition.setLDL(ldl);

            Logger.t("BloodCompositionSettingActivity").e("设置血液成分：" + bloodComposition);
            // Marks this write as started by the user, so onBloodCompositionSettingSuccess stores
            // the values and finishes.
            settingRequested = true;
            BloodCompositionHandler.Companion.getInstance().setBloodComposition(true, bloodComposition);
        } else {
            Toast.makeText(this, isNotConnected, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {
        // The receiver is removed and the handler's listener cleared, so no later reply reaches
        // this activity's views after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(operateReceiver);
        BloodCompositionHandler.Companion.getInstance().setOptListener(null);
        optListener = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (startFromDetect) {
            BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
        }
        // Each resume re-reads the device, and a successful read overwrites every field whose
        // device value is in range, including unsaved edits.
        progressDialog.showNoTips();
        BloodCompositionHandler.Companion.getInstance().readBloodComposition();
    }
}
