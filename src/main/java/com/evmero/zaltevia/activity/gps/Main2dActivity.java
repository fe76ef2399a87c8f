/*
 * Runs a GPS workout recording screen. A background location service, started in onCreate,
 * broadcasts fixes that carry an accuracy value. Each fix updates the signal banner, and while a
 * workout runs it is filtered, stored through TravelDao under the current travelId and appended to
 * the route polyline. A one-second Timer advances the elapsed time and, on even seconds, rebuilds
 * distance, calories, pace and speed from the saved points, posting text to main-looper handlers.
 * Separately, the map's own location layer keeps the camera on the user and shows the position
 * dot.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.gps.service.LocationService2d;
import com.evmero.zaltevia.activity.gps.sql.TravelDao;
import com.evmero.zaltevia.activity.gps.util.DialogUtils;
import com.evmero.zaltevia.activity.gps.util.GPSUtil;
import com.evmero.zaltevia.activity.gps.util.ScreenShot;
import com.evmero.zaltevia.activity.gps.util.TimeUtil;
import com.evmero.zaltevia.httputil.gpsdata.HttpUploadGPS;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Serves as the click and touch listener for its own views, the map's location source and the
 * location client's listener; the isStart flag decides whether service fixes become part of the
 * route.
 */
public class Main2dActivity extends SkinBaseActivity implements View.OnClickListener ,
		LocationSource, AMapLocationListener, View.OnTouchListener {
	/**
	 * Tag passed to Logger for this screen's log lines.
	 */
	static final String TAG = "Main2dActivity";
	private static final String TAG_UMENT = "Gps界面";

	@BindView(R.id.heart_tv)
	TextView mHeartTv;
	@BindView(R.id.heart_layout)
	RelativeLayout mHeartLayout;

	/**
	 * These four strings build the save-or-discard dialog shown by showSaveDiaglog.
	 */
	@BindString(R.string.main_oad_dialog_title)
	String mStringTitle;
	@BindString(R.string.main_oad_dialog_ok)
	String mStringOk;
	@BindString(R.string.fgm_home_binder_dialog_no)
	String mStringNo;
	@BindString(R.string.ask_save_sport)
	String mStringContent;

	@BindView(R.id.rl_gps_title)
	RelativeLayout mHomeLayout;
	@BindView(R.id.title_back)
	RelativeLayout mBack;
	@BindView(R.id.head_gps_img_right)
	ImageView mImageViewShare;

	@BindView(R.id.ll_gps_desc)
	LinearLayout mGpsBackgroup;
	@BindView(R.id.tv_gps_signal_desc)
	TextView mGPSSignalDesc;
	@BindView(R.id.tv_gps_ruo_desc)
	TextView mGpsRuoDesc;

	@BindView(R.id.tv_use_time)
	TextView mTVUseTime;
	@BindView(R.id.tv_use_cal)
	TextView mTVcal;
	@BindView(R.id.tv_shi_su)
	TextView mSpeed;//实时速度
	@BindView(R.id.tv_gongli)
	TextView mTVDiantance;// km
	@BindView(R.id.tv_gongli_unit)
	TextView mTVDiantanceUnit;
	@BindView(R.id.tv_peisu)
	TextView mTVPeiSu;

	@BindView(R.id.rl_start_moving)
	TextView mStartMoveBtn;
	@BindView(R.id.tv_pull_up_btn)
	TextView mPullUpBtn;
	@BindView(R.id.fl_contaner)
	FrameLayout mContaner;

	@BindView(R.id.ll_show_runing_info)
	LinearLayout mShowRuningInfo;
	@BindView(R.id.btn_done)
	Button mBtnDone;
	@BindView(R.id.btn_jixu)
	Button mBtnJiXu;
	@BindView(R.id.ll_buttons)
	LinearLayout mRlButtons;

	TextView mLocationErrText;
	AMap aMap;
	MapView mapView;
	ScreenShot shoot;
	@BindView(R.id.rl_recordtravel)
    RelativeLayout rootview;
	/**
	 * Stays null until the route has two points, and is removed and nulled again when a workout is
	 * ended from the popup.
	 */
	Polyline mPolyline;
	/**
	 * Collects the drawn route; startSportInit replaces it with an empty instance so each workout
	 * starts a new line.
	 */
	PolylineOptions options;
	Receiver receiver;
	/**
	 * Last accepted route point; each new fix is measured from it, so rejected fixes leave it
	 * unchanged.
	 */
	LatLng lastPoint;
	Travel mTravel;
	/**
	 * Raw screen coordinates of the pull-up handle gesture, read by onTouch and by pullUpAil for
	 * the slide distance.
	 */
	float startX, startY, endX, endY;
	int lastX, lastY;

	/**
	 * Message codes for handler and mhandler; both handlers switch on them.
	 */
	protected static final int TIME = 1;
	protected static final int PEI_SU = 2;
	protected static final int DISTANCE = 3;
	protected static final int CAL = 4;
	protected static final int SPEED = 5;
	protected static final int URL_OK = 6;
	/**
	 * Guards the start marker so it is added once per workout; startSport clears it.
	 */
	MarkerOptions startIcon;

	TravelDao dao;
	/**
	 * Random key for the current workout's saved points, set in startSportInit and emptied after
	 * save, discard or stop.
	 */
	String travelId;
	/**
	 * Read by the popup's dismiss listener: true means the workout was ended, so recording must
	 * not resume.
	 */
	boolean btnoversport = false;
	PopupWindow mPopupWindow;
	String accountName;
	LocationSource.OnLocationChangedListener mListener;
	AMapLocationClient mlocationClient;
	AMapLocationClientOption mLocationOption;
	/**
	 * In-memory list of accepted route points for the running workout.
	 */
	ArrayList<LatLng> points;
	String mFilePath = "";
	String mFilePathGps = "";
	/**
	 * Latest fix accuracy from the service; startSport reads it to decide whether to warn about a
	 * weak signal.
	 */
	float accuracy;// 定位的精度，这个精度有可能过大
	boolean isOpenInchs = false;

	/**
	 * Everything after super.onCreate sits in one try block, so a failure in any step skips the
	 * later ones, including starting the location service. init must run before onStart, because
	 * it creates the Receiver that onStart registers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_main2d);
			getSupportActionBar().hide();
			ButterKnife.bind(this);
			// Privacy consent is marked shown and agreed before any location client is built;
			// activate repeats the same two calls before creating its client.
			AMapLocationClient.updatePrivacyShow(mContext, true, true);
			AMapLocationClient.updatePrivacyAgree(mContext, true);

			isRecoderGps = SpUtil.getBoolean(mContext, "recording_gps", false);
			dynamicAddView(mHomeLayout, "background", R.color.app_background);

			mapView = (MapView) findViewById(R.id.map);
			// Forwarded before init so the map exists before getMap is called there.
			mapView.onCreate(savedInstanceState);// 此方法必须重写
			mFilePath = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_zaltevia();
			mFilePathGps = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_hbands_gps_txt();

			init();
			mImageViewShare.setVisibility(View.VISIBLE);
			setOnclkListerner();
			setHeartView();
			registerLocalBroadCaster();

			// This service is the source of the broadcasts handled by Receiver; onDestroy stops it
			// with the same Intent.
			mLocationService = new Intent(mContext, LocationService2d.class);
			mContext.startService(mLocationService);
			// Starting camera at zoom 18 on a fixed coordinate, replaced once onLocationChanged
			// gets a successful fix.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.924091, 116.403414), 18));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Intent mLocationService;

	/**
	 * Both branches hide the heart layout; a connected device additionally clears
	 * isHaveHeartServer. The local heart broadcast calls this again on connect or disconnect.
	 */
	private void setHeartView() {
		if (isConnected()) {
			isHaveHeartServer = false;
			mHeartLayout.setVisibility(View.GONE);
		} else {
			mHeartLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Connection state comes only from a stored preference flag, so it reflects whatever was last
	 * written there.
	 */
	private boolean isConnected() {
		return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
	}

	/**
	 * Only the pull-up handle gets a touch listener, handled in onTouch; the other views go to
	 * onClick(View).
	 */
	void setOnclkListerner() {
		mStartMoveBtn.setOnClickListener(this);
		mPullUpBtn.setOnTouchListener(this);
		mBtnDone.setOnClickListener(this);
		mBtnJiXu.setOnClickListener(this);

		mBack.setOnClickListener(this);
	}

	/**
	 * Registers the route Receiver as not exported, so broadcasts from other apps are not
	 * delivered; onDestroy unregisters it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		// 此广播的的作用是获取定位数据
		filter.addAction("com.evmero.pulseware.map.service.LocationService.locationReciverAction");
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

	}

	/**
	 * The field initializer runs at construction, so mContext is this activity and is already
	 * usable in onCreate.
	 */
	private Context mContext = this;

	/**
	 * 初始化
	 */
	void init() {
		// getMap and setUpMap run only while aMap is still null; the rest of init runs on each
		// call.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		// The unit setting is read once here for the distance display; referSportInfo re-reads it
		// for speed on each refresh.
		isOpenInchs = BaseUtil.isOpenLengthInch(mContext);
		if (isOpenInchs) {
			mSpeed.setText("0.0mile");
			mTVDiantanceUnit.setText("mile");
		} else {
			mSpeed.setText("0.0km/h");
			mTVDiantanceUnit.setText("km");
		}
		mTVcal.setText("0.0" + getString(R.string.gps_kcal_s));
		mLocationErrText = (TextView) findViewById(R.id.location_errInfo_text);
		mLocationErrText.setVisibility(View.GONE);

		receiver = new Receiver();

		// Keeps the screen on for as long as this window is shown, not only during a workout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		points = new ArrayList<LatLng>();

		accountName = SpUtil.getString(mContext, "info_account_name", "");

		// A shared DAO; setting the account name first ties saved points and travels to the
		// current account.
		dao = TravelDao.getInstance();
		dao.setAccountName(accountName);
		popwindowInit();
		// Initial line style; startSportInit replaces it with a fresh PolylineOptions of the same
		// style.
		options = new PolylineOptions().width(8).geodesic(true).color(Color.BLUE);

		mBack.setVisibility(View.VISIBLE);


    }

	/**
	 * Back during a workout pauses first and asks for confirmation: confirming discards the route
	 * through stopSportNotSave and closes, declining resumes. super.onKeyDown is skipped for back,
	 * so the dialog decides instead of the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isStart) {
				writeFile("onKeyDown pauseTimer");
				pauseTimer();
				Logger.t(TAG).i("back KeyEvent.KEYCODE_BACK");
				DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_gps_over),
						false, new DialogUtils.CallBack() {

							@Override
							public void doPositiveButtonthing() {
								// Set before stopSportNotSave because that method reads it to
								// decide whether the start button reappears.
								isClickBackTrue = true;
								stopSportNotSave();
								finish();
							}

							@Override
							public void doNegativeButtonthing() {
								isClickBackTrue = false;
								sportContinue();
							}
						});
			} else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same confirm-or-resume flow as the back key, used by the title bar's back button.
	 */
	void callbackEvent() {
		if (isStart) {
			pauseTimer();
			writeFile("callbackEvent pauseTimer");
			DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_gps_over), false,
					new DialogUtils.CallBack() {

						@Override
						public void doPositiveButtonthing() {
							isClickBackTrue = true;
							stopSportNotSave();
							finish();
						}

						@Override
						public void doNegativeButtonthing() {
							isClickBackTrue = false;
							sportContinue();
						}
					});
		} else {
			finish();
		}
	}

	/**
	 * 定义一个PopupWindow弹出框
	 */
	void popwindowInit() {
		// The popup is built once and reused; its two buttons are dispatched by onClick(View), and
		// the last constructor argument makes it focusable.
		View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
		Button btn_save = (Button) contentView.findViewById(R.id.btn_over_sport);
		Button btn_cance = (Button) contentView.findViewById(R.id.btn_cancle_thing);
		// 创建PopupWindow实例
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		btn_cance.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		// 设置pop关闭监听，未结束运动时继续运动
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Only isStart is restored here; the timer's isTimePause is cleared by
				// sportContinue, which the cancel button calls.
				if (!btnoversport) {
					isStart = true;
					mPullUpBtn.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * Swaps the default location dot for a custom icon with a transparent accuracy circle. It then
	 * makes this activity the location source, so enabling the layer leads the map to call
	 * activate.
	 */
	void setUpMap() {
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();

		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.fit_move_point));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.TRANSPARENT);
		myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);

		aMap.setMyLocationStyle(myLocationStyle);

		Locale locale = Locale.getDefault();
		String lan = locale.getLanguage();
		// Any language other than Chinese gets English map labels.
		if (lan.equals("zh")) {
			aMap.setMapLanguage("zh_cn");
		} else {
			aMap.setMapLanguage("en");
		}

		// Stores the zoom the user settles on; drawPointsOld and onLocationChanged reuse it, so a
		// manual zoom persists while the camera follows.
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			public void onCameraChange(CameraPosition position) {

			}

			public void onCameraChangeFinish(CameraPosition position) {
				zoom = position.zoom;
				target = position.target;
			}
		});

		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/**
	 * Forwards only the location action to disposeUpdateDataAction; null intents and other actions
	 * are ignored.
	 */
	public class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			 if (intent == null)
				return;
			if ("com.evmero.pulseware.map.service.LocationService.locationReciverAction".equals(intent.getAction())) {
				disposeUpdateDataAction(intent);
				return;
			}
		}
	}

	boolean isRecoderGps = false;

	/***
	 * 处理广播发来的数据更新，点
	 * 
	 * @param intent
	 */
	void disposeUpdateDataAction(Intent intent) {

		// A missing accuracy extra defaults to 20, which gpsIsGood rates NOTBAD. The value is kept
		// in the field for startSport.
		accuracy = intent.getFloatExtra("accuracy", 20);
		Logger.t(TAG).i("更新定位信号强度，信号强度=" + accuracy);
		// The signal banner updates on each fix, even when no workout is running.
		GpsLevel level = gpsIsGood(accuracy);
		if (level == GpsLevel.GOOD) {
			GPSIsHeight();
		} else {
			GPSIsLow();
		}
		writeFile("get gps points=" + isStart);
		// Fixes become route points only while isStart is true; fixes arriving during a pause are
		// dropped, not queued.
		if (isStart) {
			drawLine(intent, level);
		}
	}

	boolean isHaveHeartServer;

	enum GpsLevel {
		GOOD, NOTBAD, BAD
	}

	/**
	 * A smaller accuracy value means a tighter fix: 12 gives GOOD, 20 gives NOTBAD, and 35 or more
	 * gives BAD.
	 */
	private GpsLevel gpsIsGood(float accuracy) {
		if (accuracy < 15) {
			return GpsLevel.GOOD;
		} else if (accuracy < 35) {
			return GpsLevel.NOTBAD;
		} else {
			return GpsLevel.BAD;
		}

	}

	LatLng target;

	/**
	 * Appends the fix to points tentatively and removes it again if rejected, so the list ends
	 * with accepted fixes only. The first fix starts the Travel record with distance 0; later
	 * fixes are saved with their distance in metres from lastPoint.
	 */
	synchronized void drawLine(Intent intent, GpsLevel level) {
		writeFile("draw Line");
		// Missing coordinates default to 20, and an exact 0,0 pair is skipped before anything is
		// stored.
		double lat = intent.getDoubleExtra("lattude", 20);
		double lon = intent.getDoubleExtra("longttued", 20);
		if (lat == lon && lat == 0)
			return;
		Date date = new Date();
		LocationPoint point = new LocationPoint();
		point.setTravelId(travelId);
		point.setLatitude(lat);
		point.setLongitutde(lon);
		point.setTime(TimeUtil.formatDate(date));
		LatLng l = new LatLng(lat, lon);
		points.add(l);
		// Relies on startSportInit having cleared points and created mTravel and travelId, so size
		// 1 means the first fix of this workout.
		if (points.size() == 1) {
			writeFile("start points 1");
			point.setDistance(0);
			mTravel.setAccount(accountName);
			mTravel.setTravelId(travelId);
			mTravel.setStartTime(point.getTime());
			dao.saveLoactionPoint(point);
			lastPoint = l;
			writeFile(lat + "-->start:" + 0.0 + ",gps=" + accuracy + "," + level.toString());
			// 如果获得的定位点不等于上一次的定位点，就直接存起来
		} else if (!l.equals(lastPoint)) {
			double dis = pointValit(lastPoint, l);
			// pointValit returns 0 when there is no previous point or the coordinates match, so
			// those fixes are rejected here.
			if (dis > 0) {
				// 记录一个定位点的状态
				point.setDistance(dis);
				// 如果是高高度，就直接存起来
				if (level == GpsLevel.GOOD) {
					dao.saveLoactionPoint(point);
					lastPoint = points.get(points.size() - 1);
					writeFile(lastPoint.toString() + "--" + l.toString() + ":" + dis + ",信号强度=" + level.toString());
					// 信号一般时，只存距离在合理范围内的点
				} else if (level == GpsLevel.NOTBAD) {
					// With a middling signal a move must be between 2 and 100 metres: 50 m is
					// saved, while 1.5 m or 150 m is removed and lastPoint stays put. The next fix
					// is then measured from that older point.
					if (dis < 100 && dis > 2) {
						dao.saveLoactionPoint(point);
						lastPoint = points.get(points.size() - 1);
						writeFile(lastPoint.toString() + "--" + l.toString() + ":" + dis + ",信号强度=" + level.toString());
					} else {
						points.remove(points.size() - 1);
					}
				} else {
					// 信号差，就将其删除
					points.remove(points.size() - 1);
				}
			} else {
				points.remove(points.size() - 1);
			}
		} else {
			points.remove(points.size() - 1);
		}

		// Drawing runs after every fix handled here, accepted or not, using whatever points now
		// holds.
		drawPointsOld(points);// 原始绘制方式，这种方式不需要自己重新绘制，根据点漂移，比较方便
	}

	/**
	 * One point with no start marker yet places the start marker and centres the camera. Two
	 * points with no polyline yet build the line from the whole list. Otherwise the list's last
	 * point is appended to options and pushed to the line, recreating the line if it was removed.
	 */
	void drawPointsOld(List<LatLng> points) {
		if (points != null && points.size() >= 1) {
			int size = points.size();
			LatLng latLng = points.get(size - 1);

			if (size == 1 && startIcon == null) {
				startIcon = new MarkerOptions().position(latLng)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.fit_start_point));// 设置marker

				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
				aMap.addMarker(startIcon);
				writeFile("set startIcon");
			} else if (size == 2 && mPolyline == null) {
				options.addAll(points);
				mPolyline = aMap.addPolyline(options);
				writeFile("get ployLine");
			} else {
				options.add(latLng);
				if (mPolyline != null) {
					mPolyline.setPoints(options.getPoints());
					writeFile("ployLine set points");
				} else {
					writeFile("ployLine is null,add the polyline");
					options.addAll(points);
					mPolyline = aMap.addPolyline(options);
				}

			}

		}
	}

	float zoom = 16.0f;

	/**
	 * Gives the straight-line distance in metres from the map SDK's calculateLineDistance, or 0
	 * for a missing previous point or identical coordinates. abs keeps the result non-negative for
	 * the dis > 0 tests in drawLine.
	 */
	double pointValit(LatLng lastLatlon, LatLng cutLatlon) {
		if (lastLatlon == null) {
			return 0;
		}
		double lat1 = lastLatlon.latitude;
		double lon1 = lastLatlon.longitude;
		double lat2 = cutLatlon.latitude;
		double lon2 = cutLatlon.longitude;
		if (lat1 == lat2 && lon1 == lon2) {
			return 0;
		}
		LatLng starPoint = new LatLng(lat1, lon1);
		LatLng endPoint = new LatLng(lat2, lon2);
		double dis = AMapUtils.calculateLineDistance(starPoint, endPoint);
		return Math.abs(dis);

	}

	/**
	 * Share clicks within 2000 ms of the last accepted one are ignored: a click 1500 ms later is
	 * dropped, while one 2500 ms later goes through and restarts the window.
	 */
	@OnClick(R.id.head_gps_img_right)
	public void onClick() {
		Logger.t(TAG).e("Click Share");
		long currentTime = System.currentTimeMillis();
		if (currentTime - mPressedTime > 2000) {
			showShareView();
			mPressedTime = currentTime;
		}

	}

	private long mPressedTime = 0;

	/**
	 * Takes a map screenshot and paints it, shifted down by the title bar height, on a bitmap the
	 * size of the root view. The root view's own rendering is drawn on top, so overlays cover the
	 * map image before it is shared.
	 */
	private void showShareView() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
					@Override
					public void onMapScreenShot(Bitmap bitmap) {
						Bitmap mergedBitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(mergedBitmap);
						canvas.drawBitmap(bitmap, mapView.getLeft(), mapView.getTop() + mHomeLayout.getHeight(), null);


						Bitmap mBitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas1 = new Canvas(mBitmap);
						rootview.draw(canvas1);
						canvas.drawBitmap(mBitmap, mapView.getLeft(), mapView.getTop(), null);
						ShareUtil shareUtil = new ShareUtil(Main2dActivity.this);
						shareUtil.shareAction(mergedBitmap);
					}

					@Override
					public void onMapScreenShot(Bitmap bitmap, int status) {
					}
				});
			}
		}).start();

	}

	/**
	 * Dispatches the screen's buttons and the popup's buttons; title_back returns straight after
	 * callbackEvent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			callbackEvent();
			return;
		case R.id.rl_start_moving:
			startSport();
			break;
		// Resumes after a pull-up pause: the handle comes back and the done/continue buttons are
		// hidden.
		case R.id.btn_jixu:
			sportContinue();
			mPullUpBtn.setVisibility(View.VISIBLE);
			mRlButtons.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_cancle_thing:
			mPopupWindow.dismiss();
			sportContinue();
			mPullUpBtn.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_done:// 点击完成按钮，结束任务
			stopSport();
			break;
		// Ends without saving. The drawn line is removed, and btnoversport is set before dismiss
		// so the dismiss listener does not restart recording. The time display is then reset.
		case R.id.btn_over_sport:
			if (mPolyline != null) {
				mPolyline.remove();
				mPolyline = null;
			}

			btnoversport = true;
			stopSportNotSave();// 这个方法里面已经将timer停止
			mPopupWindow.dismiss();
			mTVUseTime.setText("00:00:00");
			break;
		}

	}

	/**
	 * Calories are 65.4 per kilometre, passed through getDownDouble with two decimal places: 2 km
	 * gives 130.8.
	 */
	public double getCal(double dis) {
		return BigDecimalUtil.getDownDouble(dis * 65.4 + "", 2);

	}

	/**
	 * Reads the saved points for travelId on each call, sums their per-point metres and divides by
	 * 1000. For example, points of 0, 400 and 600 m give 1.0 km.
	 */
	double getZongDistance() {
		double dis = 0.0;
		List<LocationPoint> poinList = dao.getLoactionPoint(travelId);
		for (int i = 0; i < poinList.size(); i++) {
			LocationPoint point = poinList.get(i);
			dis = dis + point.getDistance();
		}
		dis = dis / 1000;
		return dis;
	}

	/**
	 * startIcon is cleared so the first fix of the new workout gets a start marker. A weak
	 * last-known signal asks before starting; declining leaves isStart false.
	 */
	void startSport() {
		startIcon = null;
		GpsLevel level = gpsIsGood(accuracy);
		if (level == GpsLevel.GOOD) {
			startSportInit();
		} else {
			DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_out_sport), false,
					new DialogUtils.CallBack() {

						@Override
						public void doPositiveButtonthing() {
							startSportInit();
						}

						@Override
						public void doNegativeButtonthing() {
							isStart = false;
							writeFile("startSport" + " isStart=" + isStart);
						}
					});
		}
	}

	

	/**
	 * Resets per-workout state: the route list, line options, Travel record and a fresh random
	 * travelId that keys the saved points. It then starts a new timer.
	 */
	void startSportInit() {
		writeFile("-------------------------start Sport Init----------------------");
		isStart = true;
		writeFile("startSportInit" + " isStart=" + isStart);
		mStartMoveBtn.setVisibility(View.INVISIBLE);
		showSportInfoView();
		if (points != null && points.size() > 0) {
			points.clear();
		}
		options = new PolylineOptions().width(8).geodesic(true).color(Color.BLUE);
		mTravel = new Travel();
		travelId = UUID.randomUUID().toString();
		startTimer();

	}

	/**
	 * The first tick fires after 1000 ms and then every 1000 ms on the Timer thread, which hands
	 * off to the UI thread, so secondCount and the views are touched only there. Paused ticks
	 * still arrive but return early, so secondCount counts unpaused seconds only.
	 */
	void startTimer() {
		writeFile("start timer,mTimerTask");
		isTimePause = false;
		secondCount = 0;
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isTimePause) {
							return;
						}
						secondCount++;
						referSportInfo();
					}
				});
			}
		};
		mTimer.schedule(mTimerTask, 1000, 1000);
	}

	boolean isTimePause = false;
	Timer mTimer;
	TimerTask mTimerTask;
	int secondCount = 0;

	/**
	 * Each tick posts the formatted elapsed time; even counts also recompute distance, calories,
	 * pace and speed from the database. Pace and speed use the span between the first and last
	 * saved point times, not secondCount.
	 */
	void referSportInfo() {
		String time = TimeUtil.CalculateTime(secondCount);
		Message msg = Message.obtain();
		msg.what = TIME;
		msg.obj = time;
		handler.sendMessage(msg);

		// 每两秒获取一次里程
		if (secondCount % 2 == 0) {
			double dis = getZongDistance();// 获取到的距离单位为KM

			double downDis = BigDecimalUtil.getDownDouble(dis + "", 2);
			String showDis = "";
			if(isOpenInchs){
				// Imperial mode converts the truncated kilometres with LButil before display.
				double kmToLBKM2 = LButil.kmToLBKM2(downDis);
				showDis = kmToLBKM2 + "";
			}else{
				// Without this branch a zero distance would concatenate to "0.0" instead of two
				// decimals.
				if (downDis == 0) {
					showDis = "0.00";
				} else {
					showDis = downDis + "";
				}
			}
			

			Message msgDis = Message.obtain();
			msgDis.what = DISTANCE;
			msgDis.obj = showDis;
			handler.sendMessage(msgDis);

			double cal = getCal(dis);

			Message msgCal = Message.obtain();
			msgCal.what = CAL;
			msgCal.obj = cal + "";
			handler.sendMessage(msgCal);

			String firstPointTime = dao.getFistPointTime(travelId);
			String lastPointTime = dao.getLastPointTime(travelId);
			try {

				TimeDisBean timeDisBeta = TimeUtil.getTimeDis(firstPointTime, lastPointTime);
				double min = timeDisBeta.getMin();
				double s = timeDisBeta.getS();
				double hour = timeDisBeta.getHour();
				// The span's hour, minute and second parts combine into seconds. A result of 0, as
				// with a single saved point, shows pace 00'00” and leaves the speed text
				// unchanged.
				double allSecond = min * 60 + s + hour * 60 * 60;
				
				if (allSecond != 0) {
					String peiSu = GPSUtil.getPeiSu(dis, timeDisBeta);
					
					Message msgCur = Message.obtain();
					msgCur.what = PEI_SU;
					msgCur.obj = peiSu;
					// Pace goes to mhandler, which owns the pace view; the other values go to
					// handler.
					mhandler.sendMessage(msgCur);

					// 实时速度
					double speed = (dis) / (allSecond / 60 / 60);
					speed = BigDecimalUtil.getDownDouble(speed + "", 1);
					String sp = String.valueOf(speed);
					String showSpeed = "";
					// Re-reads the unit setting on each refresh, unlike distance, which uses
					// isOpenInchs from init.
					if (BaseUtil.isOpenLengthInch(mContext)) {// 如果英制KM
						sp = LButil.kmToLBKM1(speed) + "";
						showSpeed = sp + "mile/h";
					} else {
						showSpeed = sp + "km/h";
					}
					Message msgSpeed = Message.obtain();
					msgSpeed.what = SPEED;
					msgSpeed.obj = showSpeed;
					handler.sendMessage(msgSpeed);
				} else {
					Message msgCur = Message.obtain();
					msgCur.what = PEI_SU;
					msgCur.obj = "00'00”";
					mhandler.sendMessage(msgCur);

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

	}

	/***
	 * 暂停计时
	 */
	public void pauseTimer() {
		// Stops both route recording and counting without cancelling the Timer; sportContinue
		// clears both flags again.
		isStart = false;
		isTimePause = true;
		writeFile("pauseTimer" + " isStart=" + isStart);
	}

	boolean isStart = false;

	/**
	 * 停止计时
	 */
	public void stopTimer() {
		// Expects startTimer to have run, since mTimer and mTimerTask are used without checks;
		// onDestroy checks mTimer first.
		writeFile("stop timer");
		secondCount = 0;
		mTimer.cancel();
		mTimerTask.cancel();
		mTimer = null;
		mTimerTask = null;
	}

	void showSportInfoView() {// 显示运动中的信息

		// The info panel slides up from one panel-height below, and the handle slides down from h
		// pixels above, where h is the container height minus the panel height. setFillAfter keeps
		// both at their end positions.
		TranslateAnimation a = new TranslateAnimation(0, 0, mShowRuningInfo.getHeight(), 0);
		a.setDuration(500);
		a.setFillAfter(true);
		mShowRuningInfo.startAnimation(a);
		mPullUpBtn.setVisibility(View.VISIBLE);
		int h = mContaner.getHeight() - mShowRuningInfo.getHeight();
		TranslateAnimation b = new TranslateAnimation(0, 0, -h, 0);
		b.setDuration(1000);
		b.setFillAfter(true);
		mPullUpBtn.startAnimation(b);
	}

	/**
	 * A strong signal clears the banner background and hides the weak-signal hint.
	 */
	void GPSIsHeight() {
		mGPSSignalDesc.setText("GPS " + getString(R.string.gsp_qiang));
		mGPSSignalDesc.setBackgroundResource(R.drawable.fit_gps_qiang_img);
		mGpsBackgroup.setBackgroundColor(0);
		mGpsRuoDesc.setVisibility(View.INVISIBLE);
	}

	/**
	 * Also called by onLocationChanged when the location client reports an error code.
	 */
	void GPSIsLow() {
		int tran = getResources().getColor(R.color.touming_gray);
		mGPSSignalDesc.setText("GPS " + getString(R.string.gsp_ruo));
		mGPSSignalDesc.setBackgroundResource(R.drawable.fit_gps_ruo_img);
		mGpsBackgroup.setBackgroundColor(tran);
		mGpsRuoDesc.setVisibility(View.VISIBLE);
	}

	/**
	 * Down records the press point, and Move shifts the handle vertically by the change since the
	 * last event, clamped inside mContaner. On Up, ending more than 200 px below the press calls
	 * pullUpAil; 150 px or an upward drag does nothing. Returning true makes the handle consume
	 * the whole gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v == mPullUpBtn) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				startX = event.getRawX();
				startY = event.getRawY();
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				endX = event.getRawX();
				endY = event.getRawY();

				if ((endY - startY) > 200) {// 上拉
					pullUpAil();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int dy = (int) event.getRawY() - lastY;
				int l = v.getLeft();
				int t = v.getTop() + dy;
				int r = v.getRight();
				int b = v.getBottom() + dy;

				// Each edge is clamped while keeping the view's size: a top of -30 becomes 0, with
				// the bottom at the view's height.
				if (l < 0) {
					l = 0;
					r = 0 + v.getWidth();
				}

				if (r > mContaner.getWidth()) {
					r = mContaner.getWidth();
					l = r - v.getWidth();
				}

				if (t < 0) {
					t = 0;
					b = 0 + v.getHeight();
				}

				if (b > mContaner.getHeight()) {
					b = mContaner.getHeight();
					t = b - v.getHeight();
				}
				v.layout(l, t, r, b);
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			}
		}
		return true;
	}

	/**
	 * Pauses, then checks whether any saved point has a positive distance. If one does, the handle
	 * slides down by the drag distance and the done/continue buttons appear when the animation
	 * ends. Otherwise only the end/cancel popup is offered.
	 */
	void pullUpAil() {
		writeFile("pull Up Ail");
		pauseTimer();
		boolean isHaveDistance = isHaveDistance(travelId);
		if (isHaveDistance) {
			TranslateAnimation a = new TranslateAnimation(0, 0, 0, endY - startY);
			a.setDuration(500);
			a.setFillAfter(false);
			a.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mRlButtons.setVisibility(View.VISIBLE);
				}
			});
			mPullUpBtn.startAnimation(a);
			mPullUpBtn.setVisibility(View.INVISIBLE);
		} else {
			// Cleared so that dismissing the popup by cancel resumes recording.
			btnoversport = false;
			mPopupWindow.showAtLocation(findViewById(R.id.rl_recordtravel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 20, 20);
			TranslateAnimation a1 = new TranslateAnimation(0, 0, 0, 300);
			a1.setDuration(500);
			a1.setFillAfter(false);
			mPullUpBtn.startAnimation(a1);
			mPullUpBtn.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Stops at the first saved point with a positive distance; the first point is stored with 0,
	 * so at least one accepted move is needed.
	 */
	public boolean isHaveDistance(String travelId) {
		boolean ishave = false;
		List<LocationPoint> poinList = dao.getLoactionPoint(travelId);
		for (int i = 0; i < poinList.size(); i++) {
			LocationPoint point = poinList.get(i);
			double distance = point.getDistance();
			if (distance > 0) {
				ishave = true;
				break;
			}
		}
		return ishave;
	}

	/**
	 * 安卓生命周期
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The map view follows the activity's resume; its pause and destroy calls happen together
		// in onDestroy.
		mapView.onResume();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// The map saves its own state into the same bundle that onCreate passes back to
		// mapView.onCreate.
		mapView.onSaveInstanceState(out);

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		// Tears down in this order: location service, timer if one exists, map, both receivers,
		// then the location client if still active.
		super.onDestroy();
		stopService(mLocationService);
		if (mTimer != null) {
			stopTimer();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mapView.releasePointerCapture();
		}
		mapView.onPause();
		mapView.onDestroy();
		unRegisterLocalBroadCaster();
		// Nulled after unregistering so this block runs once.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
		}
	}

	/**
	 * 完成停止任务
	 */
	void stopSport() {
		// Pauses, cancels the timer, then marks the last saved point with an end marker at zoom 16
		// and asks whether to save. travelId stays set until the dialog answer, and both branches
		// clear it.
		writeFile("stop Sport");
		pauseTimer();
		writeFile("stopSport" + " pauseTimer");
		stopTimer();
		// The DAO returns its own LatLng type, which is converted to the map's LatLng for the
		// marker.
		com.evmero.zaltevia.util.LatLng latLng = dao.getLastLatLng(travelId);
		LatLng lastPoint2 = new LatLng(latLng.latitude, latLng.longitude);
		MarkerOptions endIcon = new MarkerOptions().position(lastPoint2)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.fit_end_point));

		
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPoint2, 16));
		aMap.addMarker(endIcon);
		showSaveDiaglog();
		writeFile("-------------------------stop Sport end----------------------");
	}

	private void showSaveDiaglog() {
		// Not cancelable, so the user must answer. Saving fills the Travel record from saved point
		// times and distances; No deletes the workout's stored points.
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(mStringTitle)
				.setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).setMessage(mStringContent)
				.setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mTravel.setEndTime(dao.getLastPointTime(travelId));
						double dis = getZongDistance();
						mTravel.setDistnce(dis);
						mTravel.setCal(getCal(dis));
						try {
							TimeDisBean timeDisBeta = TimeUtil.getTimeDis(mTravel.getStartTime(), mTravel.getEndTime());
							// Duration in seconds from the span parts: 1 h 2 min 5 s gives 5 + 120
							// + 3600 = 3725.
							long allSecond = timeDisBeta.getS() + (timeDisBeta.getMin() * 60L) + (timeDisBeta.getHour() * 3600L);
							mTravel.setUseTimeInt(((int)allSecond));
							mTravel.setUseTime(TimeUtil.TimeBean2String(timeDisBeta));
							String peiSu = GPSUtil.getPeiSu(dis, timeDisBeta);
							mTravel.setPeiSu(peiSu);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Tourist accounts skip the upload but still save the travel locally.
						boolean is_tourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
						if(!is_tourist){
							uploadGpsData();
						}
						mTravel.setDescription("des");
						dao.saveTravel(mTravel);
						travelId = "";
						mRlButtons.setVisibility(View.INVISIBLE);

					}
				}).setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dao.deleteLocationPoint(travelId);
						travelId = "";
						mRlButtons.setVisibility(View.INVISIBLE);
					}
				}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Builds the uploader with the account name and app version, then calls getDataVersion.
	 */
	private void uploadGpsData() {
		String userId = SpUtil.getString(mContext, "info_account_name", "");
		String phoneVersion = BaseUtil.getAppVersion(mContext);
		HttpUploadGPS httpUploadGPS = new HttpUploadGPS(userId, phoneVersion);
		httpUploadGPS.getDataVersion();
	}

	/**
	 * 该方法停止但不保存任务
	 */
	void stopSportNotSave() {
		// Drops the in-memory route, dismisses the popup and slides the info panel away.
		// isClickBackTrue hides the start button when the activity is closing after back, and
		// shows it otherwise for a new workout.
		writeFile("stop Sport Not Save");
		pauseTimer();
		writeFile("stopSportNotSave" + "  pauseTimer");
		if (points != null && points.size() > 0) {
			points.clear();
		}
		mPopupWindow.dismiss();
		TranslateAnimation a = new TranslateAnimation(0, 0, 0, mShowRuningInfo.getHeight());
		a.setDuration(500);
		a.setFillAfter(true);
		mShowRuningInfo.startAnimation(a);
		if (isClickBackTrue) {
			mStartMoveBtn.setVisibility(View.GONE);
		} else {
			mStartMoveBtn.setVisibility(View.VISIBLE);
		}

		// Cleared before stopTimer, so the next workout must come through startSportInit for a new
		// key.
		travelId = "";
		stopTimer();
	}

	void sportContinue() {
		// Clears both pause flags; the existing Timer keeps counting from the current secondCount.
		writeFile("sport Continue");
		isStart = true;
		isTimePause = false;
		writeFile("sportContinue" + " isStart=" + isStart);
	}

	boolean isClickBackTrue = false;
	/***********************************************************************************************************
	 * 上面是运动数据的处理 下面是地图数据处理
	 ****************************************************************************************************************/
	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The map calls this when the location layer is enabled. It keeps the listener for the
		// position dot and builds one high-accuracy client the first time. If the constructor
		// throws, mlocationClient stays null and a later activate tries again.
		writeFile("activate");
		mListener = listener;
		if (mlocationClient == null) {
			try {
				AMapLocationClient.updatePrivacyShow(mContext, true, true);
				AMapLocationClient.updatePrivacyAgree(mContext, true);
				mlocationClient = new AMapLocationClient(this);
				mLocationOption = new AMapLocationClientOption();
				mlocationClient.setLocationListener(this);
				// 设置定位高精度
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				// 设置定位参数
				mlocationClient.setLocationOption(mLocationOption);

				mlocationClient.startLocation();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Stops and destroys the client and nulls it, so the next activate creates a new one.
		writeFile("deactivate");
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Serves only the map display; the route is built from the service broadcasts. Error code
		// 0 hides the error text, hands the fix to the dot and recentres. Any other code logs and
		// shows the weak-signal banner.
		String errText;
		if (mListener != null && amapLocation != null) {
			Logger.t(TAG).d("onLocationChanged,CODE=" + amapLocation.getErrorCode());
			if (amapLocation.getErrorCode() == 0) {
				mLocationErrText.setVisibility(View.GONE);
				// 显示系统小蓝点
				mListener.onLocationChanged(amapLocation);
				LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
				// Recentres on each successful fix at the stored zoom, so a manual pan lasts until
				// the next fix.
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
			} else {
				errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				Logger.t(TAG).d(errText);
				GPSIsLow();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	private void registerLocalBroadCaster() {
		Logger.t(TAG).i("注册监听");
		// Listens through LocalBroadcastManager for device connect and disconnect and for heart
		// values; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadCastHeart, getFilter());
	}

	private void unRegisterLocalBroadCaster() {
		Logger.t(TAG).i("取消监听");
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadCastHeart);
	}

	private IntentFilter getFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("bbc_connecting_device_success");
		filter.addAction("bbc_disconnected_device_success");
		filter.addAction("heart_value_e_55");
		return filter;
	}

	/**
	 * Main-looper handler; each case casts msg.obj to the String built in referSportInfo. Pace
	 * messages are sent to mhandler, not here.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TIME:
				String time = (String) msg.obj;
				mTVUseTime.setText(time);
				break;
			case PEI_SU:

				break;
			case SPEED:
				String speed = (String) msg.obj;
				mSpeed.setText(speed);
				break;
			case DISTANCE:
				String dis = (String) msg.obj;
				mTVDiantance.setText(dis);
				break;
			case CAL:
				String cal = (String) msg.obj;
				// Appends the localized kcal unit to the number sent by referSportInfo.
				mTVcal.setText(cal + getString(R.string.gps_kcal_s));
				break;
			case URL_OK:
				break;
			default:

				break;
			}

		}

	};

	/**
	 * Receives only the pace text posted by referSportInfo.
	 */
	Handler mhandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PEI_SU:
				String peiSu = (String) msg.obj;
				
				mTVPeiSu.setText(peiSu);
				break;
			default:break;
			}
		}
	};

	/**
	 * A heart value of "0" is shown as "--"; connect and disconnect actions re-run setHeartView.
	 */
	private final BroadcastReceiver mBroadCastHeart = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("heart_value_e_55")) {
				String heartDesc = intent.getStringExtra("heart_e55");
				Logger.t(TAG).e("mBroadCastHeart heart_e55:" + heartDesc);
				if (heartDesc.equals("0")) {
					heartDesc = "--";
				}
				mHeartTv.setText(heartDesc);
			} else if (action.equals("bbc_disconnected_device_success") || action.equals("bbc_connecting_device_success")) {
				setHeartView();
			}

		}

	};
	/**
	 * The body is empty, so every writeFile call in this class has no effect.
	 */
	private void writeFile(String write){
	}
}
