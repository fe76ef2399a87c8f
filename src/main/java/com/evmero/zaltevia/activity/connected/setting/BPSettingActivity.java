/*
 * Lets the user pick a high and a low pressure value on two wheels and a normal or private mode,
 * then sends them to the device through a BPSettingHandler. initData restores the stored values
 * and mode from SpUtil, fills the wheels and builds the progress, success and failure dialogs.
 * Device replies arrive as local broadcasts with action bp_model_operate. A reply with a nonzero
 * byte 7 reports progress or failure; any other reply is decoded by the handler, and a success
 * after a Save closes the screen. The receiver is registered in initData and unregistered in
 * onDestroy.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.BPSettingHandler;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.AdjusteDialog;
import com.evmero.zaltevia.view.AdjusteDialogFail;
import com.evmero.zaltevia.view.PopTime1;
import com.evmero.zaltevia.view.wheelview.LoopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import callback.OnDialogDismissListener;
import callback.OnDialogRetryListener;
import callback.OnPopClickCallback;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class BPSettingActivity extends BaseActivity implements OnPopClickCallback, OnDialogDismissListener,OnDialogRetryListener{
	@BindView(R.id.bpsetting_but_save)
	Button mButtonSave;
	@BindView(R.id.bpsetting_model_content)
	TextView mModelcontent;
	@BindView(R.id.bpsetting_pick_high)
	LoopView mPickHight;
	@BindView(R.id.bpsetting_pick_low)
	LoopView mPickLow;
	@BindString(R.string.bp_model_private)
	String mStrHeadTitle;
	@BindString(R.string.bp_setting_content)
	String mContent;
	@BindString(R.string.bp_setting_content_normal)
	String mModelNormal;
	@BindString(R.string.bp_setting_content_private)
	String mModelPrivate;
	@BindString(R.string.bp_setting_warning_tip)
	String mWaringTip;
	@BindString(R.string.bp_setting_but)
	String mSaveText;
	//设备未连接
	@BindString(R.string.command_ble_disconnect_toast)
	String isNotConnected;

	@BindString(R.string.bp_setting_poptitle)
	String mStrModleSelect;

	public final BPSettingActivity self = this;

	public static final int defaultValue = 0;

	/**
	 * Kept as strings because the wheels select by item text; initData replaces both with the
	 * stored values.
	 */
	public String highValue = "110";
	public String lowValue = "80";
	public String modelType = mModelNormal;

	/**
	 * When true, Save shows the progress dialog and the button shows the dynamic title; it is read
	 * from the angio_Adjuster preference, which defaults to false.
	 */
	public boolean angioAdjuster = true;
	public AdjusteDialog progressDialog = null;
	public AdjusteDialog successDialog = null;
	public AdjusteDialogFail failDialog = null;
	/**
	 * Codes registered with each AdjusteDialog's dismiss listener so the callback can tell the two
	 * dialogs apart.
	 */
	public final  int progressDismissCode=1;
	public final  int successDismissCode=2;
	public String dynamicTitle;
	public boolean startFromBpDetect;

	/**
	 * Set by a Save click and cleared by the first success reply, so only a reply to this screen's
	 * own save closes it; onRetry never sets it.
	 */
	public boolean saveRequested = false;

	/** Set when the user picks normal mode in the mode picker; save then applies normal mode. */
	public boolean normalPicked = false;

	@Override
	public View initVew() {
		View vewContent = LayoutInflater.from(self).inflate(R.layout.activity_bpsetting, null);
		return vewContent;
	}

	@Override
	public void initData() {
		initHeadView(mStrHeadTitle);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LocalBroadcastManager.getInstance(this).registerReceiver(bpModelReceiver, new IntentFilter(
				"bp_model_operate"));
		
		dynamicTitle = this.getResources().getString(R.string.bpsetting_dymanic);
		
		highValue = SpUtil.getString(self, "bp_setting_hight", "120");
		lowValue = SpUtil.getString(self, "bp_setting_low", "80");

		// A stored "0" counts as no value and falls back to 120 or 80.
		if(TextUtils.equals(highValue, "0"))
			highValue = "120";
		if(TextUtils.equals(lowValue, "0"))
			lowValue = "80";

		// "0" means normal and "1" means private; any other stored value falls back to normal.
		String modelNum = SpUtil.getString(self, "bp_setting_model", "0");
		if (modelNum.equals("0")) {
			modelType = mModelNormal;

		} else if (modelNum.equals("1")) {
			modelType = mModelPrivate;
		} else {
			modelType = mModelNormal;
		}

		// A first-time-setting launch shows private mode whatever is stored; normalPicked stays
		// false.
		if (getIntent().getBooleanExtra("fistimesetting", false)) {
			modelType = mModelPrivate;
		}

		ArrayList<String> mDataHigh = new ArrayList<String>();
		// The high wheel offers 81 to 209 (129 items) and the low wheel 46 to 179 (134 items).
		for (int i = 81; i <= 209; i++) {
			mDataHigh.add(i + "");
		}
		ArrayList<String> mDataLow = new ArrayList<String>();
		for (int i = 46; i <= 179; i++) {
			mDataLow.add(i + "");
		}
		mPickHight.setCenterTextColor(getResources().getColor(R.color.text_one));
		mPickHight.setOuterTextColor(getResources().getColor(R.color.text_second));

		mPickLow.setCenterTextColor(getResources().getColor(R.color.text_one));
		mPickLow.setOuterTextColor(getResources().getColor(R.color.text_second));


		mPickHight.setData(mDataHigh);
		mPickLow.setData(mDataLow);


		mPickHight.setSelected(highValue);
		mPickLow.setSelected(lowValue);

		// Each wheel gets its own listener instance, tagged 0 for high and 1 for low.
		mPickHight.setOnSelectListener(new BPItemSelectedListener(this, 0));
		mPickLow.setOnSelectListener(new BPItemSelectedListener(this, 1));

		mModelcontent.setText(String.format(Locale.US,mContent, modelType));
		
		
		angioAdjuster = SpUtil.getBoolean(self, "angio_Adjuster", false);
		progressDialog = new AdjusteDialog(self, false);
		successDialog = new AdjusteDialog(self, true);
		failDialog = new AdjusteDialogFail(self);
		progressDialog.setOnDialogDismissListener(this, progressDismissCode); //注册dialog消失接口
		successDialog.setOnDialogDismissListener(this, successDismissCode); //注册dialog消失接口
		failDialog.setOnDialogRetryListener(this);
		if (angioAdjuster) {
			mButtonSave.setText(dynamicTitle);
		}else {
			mButtonSave.setText(mSaveText);
		}

		startFromBpDetect = getIntent().getBooleanExtra("_KEY_START_FROM_BP_DETECT", false);
		if (startFromBpDetect){
			mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_four));
			mButtonSave.setBackgroundResource(R.drawable.login_buttons_bp);
		}
	}

	@OnClick({R.id.bpsetting_model, R.id.bpsetting_but_save})
	public void onClickEvent(View v) {
		// Every click, including opening the mode picker, is refused with a toast while the stored
		// connection flag is false.
		if (SpUtil.getBoolean(self, "ble_is_connect_device_success",false) == false) {
			Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
			return;
		}
		int vID = v.getId();
		if(vID == R.id.bpsetting_model){
			ArrayList<PopDataBean> popData = new ArrayList<PopDataBean>();
			ArrayList<String> models = new ArrayList<String>();
			models.add(mModelNormal);
			models.add(mModelPrivate);
			// The picker opens on the current modelType, and the choice comes back through
			// onPopClick.
			popData.add(new PopDataBean(modelType, models));
			new PopTime1(this, mStrModleSelect, popData, this).showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
		}else if(vID == R.id.bpsetting_but_save){
			// Save stores and sends private mode, this screen's setting, unless the user has
			// picked normal mode in the mode picker.
			if (isValidRange(highValue, lowValue)) {
				if (angioAdjuster){
					if(!progressDialog.isShowing())
						progressDialog.show();
				}
				// Marks this save so that the matching success reply finishes the activity.
				saveRequested = true;
				if (normalPicked) {
					// The mode preference is written before the device answers, so it changes even
					// if the command later fails.
					SpUtil.saveString(self, "bp_setting_model", "0");
					createHandler().settingNormal(angioAdjuster);
				} else {
					SpUtil.saveString(self, "bp_setting_model", "1");
					createHandler().settingPrivate(angioAdjuster);
				}
			}
		}
	}


	/**
	 * A new handler is built on each call from the current wheel strings parsed by
	 * BaseUtil.getInterValue; no handler is kept between calls.
	 */
	public BPSettingHandler createHandler() {
		int high = BaseUtil.getInterValue(highValue);
		int low = BaseUtil.getInterValue(lowValue);
		return new BPSettingHandler(self, high, low);
	}

	public boolean isValidRange(String highPress, String lowPress) {
		// High must exceed low by more than 24. For example, 120/95 gives 25 and passes, while
		// 120/96 gives 24 and is refused with the tip formatted with 24.
		boolean legalHighPress = BaseUtil.getInterValue(highPress) - BaseUtil.getInterValue(lowPress) > 24;
		if (!legalHighPress) {
			Toast.makeText(self, String.format(Locale.US,mWaringTip, 24), Toast.LENGTH_SHORT).show();
		}
		Logger.t("BPSettingActivity").i("high="+highPress + ",LOW=" + lowPress);
		return legalHighPress;
	}

	// 重新发送当前模式的设置
	public void onRetry() {
		if (failDialog.isShowing()) {
			failDialog.dismiss();
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// Retry picks the command from modelType, the mode shown on screen, and neither sets
		// saveRequested nor checks the range again.
		if (modelType.equals(mModelNormal)) {
			Logger.t("BPSettingActivity").i("通用模式");
			createHandler().settingNormal(angioAdjuster);
		} else if (modelType.equals(mModelPrivate)) {
			Logger.t("BPSettingActivity").i("私人模式");
			createHandler().settingPrivate(angioAdjuster);
		}
	}

	@Override
	public void onPopClick(String[] opt) {
		// Only the first picker column is used; picking normal sets normalPicked and any other
		// choice clears it.
		String modleStr = opt[0];
		modelType = modleStr;
		normalPicked = modleStr.equals(mModelNormal);
		mModelcontent.setText(String.format(Locale.US,mContent, modleStr));
	}
	
	//血压接收
	public final BroadcastReceiver bpModelReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			if (action.equals("bp_model_operate")) {
				byte[] data = intent.getByteArrayExtra("ble_cmd");
				
				Logger.t("BPSettingActivity").e(app.logging.StringFormatter.appendList(data, new StringBuilder("DATA=")));
				
				// A nonzero byte 7 takes the progress and failure path; zero passes the whole
				// frame to the handler.
				if (data[7] != 0) {
					int[] calibrationDate = ConvertHelper.byte2HexToIntArr(data);
					//fail
					if (data[1] == 0x07||data[1] == 0x09){
						if (progressDialog.isShowing())
							progressDialog.dismiss();

						if (successDialog.isShowing()){
							successDialog.dismiss();
						}
						failDialog.show();
						
					}else{
						// Element 6 of the converted frame is shown as a percentage; 100 or more,
						// or a byte 1 of 0x08, counts as done.
						progressDialog.setDialogProgress(calibrationDate[6] + "%");
						if (calibrationDate[6] >= 100 || (data[1]==0x08)) {

							successDialog.show();
							progressDialog.dismiss();
							int[] high = ConvertHelper.byte2HexToIntArr(data);

							Logger.t("BPSettingActivity").i(Arrays.toString(high));
							

							// When done, elements 2, 3 and 4 of the frame are stored as high, low
							// and mode, so the next launch restores the device's values.
							SpUtil.saveString(self, "bp_setting_hight",  high[2]+"");
							SpUtil.saveString(self, "bp_setting_low",  high[3]+"");
							SpUtil.saveString(self, "bp_setting_model",  high[4]+"");
							
							
						}
						
					}
				}else {
					BPSettingHandler.BPOprate oprate = createHandler().getReturnData(data);
					switch (oprate) {
					case NORMAL_SUCCESS:
					case PRIVATE_SUCCESS:
						// Only a success that follows a Save click closes the screen; replies to
						// retries leave it open.
						if (saveRequested) {
							saveRequested = false;
							finish();
						}
						break;
					default:
						break;
					}
				}
				
			}
		}
	};

	@Override
	public void onDestroy() {
		// Pairs with the registration in initData, so no broadcasts reach the activity after it is
		// destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(bpModelReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the detect-flow status bar colour each time the screen returns to the
		// foreground.
		if (startFromBpDetect) BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.app_color_helper_four));
	}
}
