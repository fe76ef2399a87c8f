/*
 * Runs a live GPS workout screen on a Google map. After a 3-2-1 countdown it starts recording, and
 * each fused location update is converted, graded into one of four signal levels by its accuracy,
 * filtered, saved as a LocationPoint under a fresh sport id, and drawn as solid segments joined by
 * dashed grey pause links. A one-second Timer task and a main-looper Handler feed the duration,
 * pace, distance, speed and calorie labels. Pause, resume, lock and long-press stop controls all
 * work through the shared recording, paused, locked, canExit and pause-counter fields, and a pause
 * that runs out its ten-minute countdown ends the workout by itself. Stopping saves a Travel
 * record whose totals are summed from the stored points, then hands the sport id to the detail
 * screen.
 */
package com.evmero.zaltevia.activity.gps;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.gps.data.GPSSportDataUtil;
import com.evmero.zaltevia.activity.gps.data.MinuteStatistics;
import com.evmero.zaltevia.activity.gps.data.StatisticsCalculator;
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.CountDownHelper;
import com.evmero.zaltevia.util.GPSConverterUtils;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.ScreenUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ViewUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.Countdown321View;
import com.evmero.zaltevia.view.LongClickProgressView;
import com.evmero.zaltevia.view.SmartBottomSheetBehavior;
import com.evmero.zaltevia.view.SportInfoView;
import com.evmero.zaltevia.view.ThreeDotsView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.util.CalorieCalculator;
import app.util.TimeUtils;
import travel.TravelDao;
import app.scan.UiActionRunnable;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps workout state in public fields. The helper classes built with this activity as an argument
 * (timer task, sheet callback, click listeners, UI updaters, step listener) can therefore read and
 * change that state. The GoogleMap only becomes available once onMapReady runs.
 */
@SuppressLint("NonConstantResourceId")
public class GPSSportGoogleActivity extends BaseActivity implements
    OnMapReadyCallback {

  /**
   * Passes the saved workout's sportId to the detail screen under the extra "_SPORT_DB_ID_" and
   * then finishes this activity. Pressing back on the detail screen therefore does not return to a
   * stopped recorder.
   */
  public static void openDetailPage(final GPSSportGoogleActivity activity) {
    final Intent intent = new Intent(activity, GPSSportGoogleDetailActivity.class);
    intent.putExtra("_SPORT_DB_ID_", activity.sportId);
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * Index of the first segment. When the track is redrawn, only this segment gets the start
   * marker.
   */
  public static final int DEFAULT_INDEX = 0;
  /**
   * Zoom used for the initial camera, for the first location update and for the jump to the start
   * point.
   */
  public final float zoomLevel = 16f;
  public MapView mapView;
  public GoogleMap googleMap;
  /**
   * Created in onCreate. Updates are only requested in onMapReady, after the permission check, and
   * are removed in onDestroy.
   */
  public FusedLocationProviderClient locationClient;
  public LocationRequest locationRequest;
  @BindView(R.id.map_container)
  LinearLayout mapContainer;
  /**
   * Read from preferences in initData, defaulting to an empty string. It is copied to
   * TravelDao.account and onto the Travel whenever a segment's first point is saved.
   */
  public String accountName = null;
  @BindView(R.id.btnLocationButton)
  ImageView btnLocationButton;

  @BindString(R.string.ai_mile)
  String strUnitMile;
  @BindString(R.string.ai_kms)
  String strUnitKm;
  @BindString(R.string.count_down_hour)
  String strUnitHour;
  @BindString(R.string.ai_kcal)
  String mStrKcal;
  @BindString(R.string.minute)
  String mUnitMinute;

  @BindView(R.id.tvPaceUnit)
  TextView tvPaceUnit;
  @BindView(R.id.tvAvgPaceUnit)
  TextView tvAvgPaceUnit;
  @BindView(R.id.tvSpeedUnit)
  TextView tvSpeedUnit;
  @BindView(R.id.tvAvgSpeedUnit)
  TextView tvAvgSpeedUnit;
  @BindView(R.id.tvCaloriesUnit)
  TextView tvCaloriesUnit;
  @BindView(R.id.tvDistanceUnit)
  TextView tvDistanceUnit;

  @BindString(R.string.sport_model_data_detail)
  String mStrHeadTitle;

  @BindString(R.string.sport_model_item_sportime)
  String mStrSportTime;
  @BindString(R.string.sport_model_item_oxgensporttime)
  String mStrOxgenSporttime;
  @BindString(R.string.sport_model_item_pausetime)
  String mStrPauseTime;
  @BindString(R.string.sport_model_item_pausecount)
  String mStrPauseCount;
  @BindString(R.string.sport_model_item_averate)
  String mStrAverate;
  @BindString(R.string.gps_peisu)
  String mStrPeisu;
  @BindString(R.string.history_sport_burns)
  String mStrBurns;
  @BindString(R.string.history_sport_distances)
  String mStrDistance;
  @BindString(R.string.register_goalsetting_step)
  String mStrStep;
  @BindString(R.string.fgm_home_step_unit)
  String mUnitStep;
  @BindString(R.string.gps_kcal_s)
  String mUnitkcal;
  @BindView(R.id.clBottomSheet)
  View clBottomSheet;
  @BindView(R.id.clPeekHeightView)
  View clPeekHeightView;
  @BindView(R.id.ivLock)
  ImageView ivLock;
  @BindView(R.id.btnPause)
  ImageView btnPause;
  @BindView(R.id.btnResume)
  ImageView btnResume;
  @BindView(R.id.lockView)
  LongClickProgressView lockView;
  @BindView(R.id.lockViewStop)
  LongClickProgressView lockViewStop;
  @BindView(R.id.threeDots)
  ThreeDotsView threeDots;
  @BindView(R.id.tvRealtimeSpeedValue)
  TextView tvRealtimeSpeedValue;
  @BindView(R.id.tvAvgSpeedValue)
  TextView tvAvgSpeedValue;
  @BindView(R.id.tvAvgPaceValue)
  TextView tvAvgPaceValue;
  @BindView(R.id.tvDurationValue)
  TextView tvDurationValue;
  @BindView(R.id.tvDistance)
  TextView tvDistance;
  @BindView(R.id.tvCaloriesValue)
  TextView tvCaloriesValue;
  @BindView(R.id.tvRealtimePaceValue)
  TextView tvRealtimePaceValue;
  @BindView(R.id.tvSportPace)
  TextView tvSportPace;
  @BindView(R.id.tvSportDistance)
  TextView tvSportDistance;
  @BindView(R.id.tvSportType)
  TextView tvSportType;
  @BindView(R.id.tvSportDuration)
  TextView tvSportDuration;
  @BindView(R.id.tvLongClickTips)
  TextView tvLongClickTips;
  @BindView(R.id.tvLongClickTipsStop)
  TextView tvLongClickTipsStop;
  @BindView(R.id.tvSportExitCountDownTime)
  TextView tvSportExitCountDownTime;
  @BindView(R.id.countDownView)
  Countdown321View countdown321View;
  @BindView(R.id.vTriangle)
  View vTriangle;
  @BindView(R.id.vTriangleStop)
  View vTriangleStop;
  @BindView(R.id.vExpand)
  View vExpand;
  @BindView(R.id.tvStepChange)
  TextView tvStepChange;

  /**
   * Loaded in onCreate from colour resources. These four values are the only colours the three-dot
   * signal indicator is given.
   */
  public int colorStrong;
  public int colorMedium;
  public int colorWeak;
  public int colorNone;
  /**
   * Null until the countdown finishes, when on321CountDownFinish creates a new Travel. onResume
   * checks for null before reading the start time.
   */
  public Travel travel;
  /**
   * A random UUID created per workout. It tags every saved LocationPoint and is the key used to
   * sum distance, calories and steps. A short workout that the pause timeout throws away sets it
   * to an empty string.
   */
  public String sportId;
  /**
   * True while the screen is locked. In that state every key is swallowed, back goes to checkExit,
   * and the bottom sheet cannot be dragged until the long-press unlock finishes.
   */
  public boolean locked = false;
  /**
   * Cleared while paused, so the lock button refuses to lock during a pause.
   */
  public boolean controlsEnabled = true;
  public boolean paused = false;
  /**
   * Last accepted position on the current track. Each new reading's distance is measured from it,
   * and drawEndPoint places the end marker here.
   */
  public LatLng lastLatLng;
  public boolean inchUnitsAtCreate = false;
  public SmartBottomSheetBehavior<View> bottomSheet = null;
  public WarningTipsDialog warningDialog = null;
  public WarningTipsDialog finishDialog = null;
  public WarningTipsDialog exitDialog = null;

  /**
   * Accuracy in metres of the latest reading. Below 15 counts as STRONG, below 35 as MEDIUM, below
   * 70 as WEAK, and anything else as NONE.
   */
  public float signalAccuracy;
  /**
   * True before the countdown ends and again after drawEndPoint; false while recording. While
   * false, back and the back key go through checkExit instead of leaving.
   */
  public boolean canExit = true;

  public int sportType = 0;
  public UserBean userBean = null;
  /**
   * One list of points per continuous stretch of recording. A new list is opened whenever
   * segmentState is 0 when a reading is recorded. Each list holds only the points that passed the
   * signal filter.
   */
  public final ArrayList<List<LatLng>> segments = new ArrayList<>();

  /**
   * Countdown ticks in the current pause. Added to pausedSeconds on resume or when the workout is
   * saved while paused, and only if 3 or more.
   */
  public int pauseTicks = 0;
  /**
   * Sum of the pause ticks from pauses that lasted at least 3 ticks. It is subtracted from
   * wall-clock duration in onResume and in saveSportRecord.
   */
  public int pausedSeconds = 0;
  /**
   * Counts only pauses of 3 or more ticks. When it stays 0, the saved pause duration is written as
   * 0.
   */
  public int pauseCount = 0;

  /**
   * When this is 0, the next recorded point opens a new segment and is stored with state 0. That
   * point flips it to 1. It returns to 0 when a reading arrives during a pause that has already
   * lasted 3 ticks, so a shorter pause continues the same segment.
   */
  public int segmentState = 0;

  /**
   * Zeroed by cancelTimer. onResume recomputes it from the Travel start time.
   */
  public int elapsedSeconds = 0;
  public boolean recording = false;
  public boolean inchUnits = false;
  public float currentSpeed;
  public LocationPoint lastPoint;

  /**
   * Held while the location callback changes segments and redraws the map.
   */
  public final ReentrantLock pointLock = new ReentrantLock();

  /**
   * Every LocationPoint saved in this workout, in save order. Distance, calories and steps are
   * read back from the database by sportId instead of from this list.
   */
  public final ArrayList<LocationPoint> savedPoints = new ArrayList<>();
  public TravelDao travelRepository;

  /**
   * Scheduled by on321CountDownFinish with a 1 s delay and a 1 s period. cancelTimer cancels it
   * and sets both fields to null.
   */
  public GoogleSportTimerTask timerTask;

  public Timer timer;

  /**
   * Runs on the main looper. message.what chooses which labels get the String in message.obj: 1
   * duration, 2 average pace, 3 distance, 4 calories, 5 average speed, 6 live pace, 7 live speed.
   * Codes 1 to 3 update two labels each, and any other code is ignored. onLockClick also posts
   * delayed work through it.
   */
  @SuppressLint("HandlerLeak")
  public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public final void handleMessage(Message message) {
      super.handleMessage(message);
      String obj;
      switch (message.what) {
        case 1:
          obj = (String) message.obj;
          tvDurationValue.setText(obj);
          tvSportDuration.setText(obj);
          break;
        case 2:
          obj = (String) message.obj;
          tvSportPace.setText(obj);
          tvAvgPaceValue.setText(obj);
          break;
        case 3:
          obj = (String) message.obj;
          tvDistance.setText(obj);
          tvSportDistance.setText(obj);
          break;
        case 4:
          obj = (String) message.obj;
          tvCaloriesValue.setText(obj);
          break;
        case 5:
          obj = (String) message.obj;
          tvAvgSpeedValue.setText(obj);
          break;
        case 6:
          obj = (String) message.obj;
          tvRealtimePaceValue.setText(obj);
          break;
        case 7:
          obj = (String) message.obj;
          tvRealtimeSpeedValue.setText(obj);
          break;
      }
    }

  };

  /**
   * Receives location updates every 2 s. It moves the map's location source, recolours the signal
   * dots and, while recording and not paused, decides whether to keep each reading. It then
   * redraws the whole track. Readings that arrive while paused are kept only as pause-link
   * endpoints.
   */
  public final LocationCallback locationCallback = new LocationCallback() {
    @SuppressLint("TimberArgCount")
    @Override
    public void onLocationResult(LocationResult locationResult) {
      super.onLocationResult(locationResult);
      Log.e("Test", "onLocationResult:" + locationResult.toString());

      // The newest location in the delivered batch. Only this one is used.
      Location lastLocation = locationResult.getLastLocation();

      // The converted coordinates are written back into the Location. FixedLocationSource2
      // therefore shows the same position on the my-location layer that the track records.
      LatLng currentLatLng = GPSConverterUtils.gps84_To_Gcj02(lastLocation.getLatitude(), lastLocation.getLongitude());
      lastLocation.setLatitude(currentLatLng.latitude);
      lastLocation.setLongitude(currentLatLng.longitude);
      FixedLocationSource2 locationSource = new FixedLocationSource2(lastLocation);

      googleMap.setLocationSource(locationSource);
      // The camera only jumps on the first reading. After that it follows only the start marker
      // and the end point.
      if (!firstFixDone) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
      }

      firstFixDone = true;
      //更新速度
      Intent data = new Intent();
      data.putExtra("lattude", currentLatLng.latitude);
      data.putExtra("longttued", currentLatLng.longitude);
      float accuracy = lastLocation.getAccuracy();
      data.putExtra("accuracy", accuracy);
      float speed = lastLocation.getSpeed();
      data.putExtra("speed", speed);
      signalAccuracy = data.getFloatExtra("accuracy", 20F);
      currentSpeed = data.getFloatExtra("speed", 0F);
      Logger.t("GPSSportActivity").i("更新定位信号强度，信号强度=" + signalAccuracy);
      Logger.t("GPSSportActivity").i("更新定位实时速度，速度=" + currentSpeed + "m/s");
      // Multiplying by 3.6 converts m/s to km/h. For example, 2.5 m/s is logged as 9.0 km/h.
      Logger.t("GPSSportActivity").i("更新定位实时速度，速度=" + currentSpeed * 3.6 + "km/h");

      // Example: an accuracy of 20 m fails the first test and passes the second, so the level is
      // MEDIUM. That shows two medium-coloured dots and one dot in the none colour.
      GPSSignalLevel signalLevel;
      if (signalAccuracy < 15) {
        signalLevel = GPSSignalLevel.STRONG;
      } else if (signalAccuracy < 35) {
        signalLevel = GPSSignalLevel.MEDIUM;
      } else if (signalAccuracy < 70) {
        signalLevel = GPSSignalLevel.WEAK;
      } else {
        signalLevel = GPSSignalLevel.NONE;
      }
      switch (signalLevel) {
        case STRONG:
          threeDots.setDotColors(colorStrong, colorStrong, colorStrong);
          break;
        case MEDIUM:
          threeDots.setDotColors(colorMedium, colorMedium, colorNone);
          break;
        case WEAK:
          threeDots.setDotColors(colorWeak, colorNone, colorNone);
          break;
        case NONE:
          threeDots.setDotColors(colorNone, colorNone, colorNone);
          break;
      }

      // Recording only starts when the countdown finishes. Before that, readings only move the map
      // and set the dot colours.
      if (recording) {
        pointLock.lock();

        double lattudeDouble = data.getDoubleExtra("lattude", 20D);
        double longttuedDouble = data.getDoubleExtra("longttued", 20D);
        // The condition is false only when the latitude equals the longitude and both are exactly
        // 0. So only a reading at exactly (0, 0) is skipped.
        if (lattudeDouble != longttuedDouble || lattudeDouble != 0) {
          LatLng newPoint = new LatLng(lattudeDouble, longttuedDouble);
          // During a pause the point is neither saved nor added to a segment. It only goes to
          // pausedPoints, for the dashed pause line.
          if (!paused) {
            if (segmentState == 0) {
              segments.add(new ArrayList<>());
            }

            // The point is appended before it is checked. Every rejecting branch below removes
            // that last element again, so the segment ends up holding only accepted points.
            segments.get(segments.size() - 1).add(newPoint);
            Date time = new Date();

            LocationPoint gpsPoint = new LocationPoint();
            gpsPoint.setTravelId(sportId);
            gpsPoint.setLatitude(lattudeDouble);
            gpsPoint.setLongitutde(longttuedDouble);
            // The state is stored before it is flipped. The first point of each segment is
            // therefore saved with 0, and every later point with 1.
            gpsPoint.setState(segmentState);

            if (segmentState == 0) {
              segmentState = 1;
            }
            gpsPoint.setTime(TimeUtils.DATE_FORMAT.format(time));

            // The first point of a segment is always saved, whatever the signal, with zero
            // distance and zero calories. It also becomes the reference for later distances.
            if (segments.get(segments.size() - 1).size() == 1) {
              gpsPoint.setDistance(0D);
              gpsPoint.setCal(0D);
              travel.setAccount(accountName);
              travel.setTravelId(sportId);
              gpsPoint.save();
              savedPoints.add(gpsPoint);
              lastLatLng = newPoint;
              lastPoint = gpsPoint;
            } else if (!newPoint.equals(lastLatLng)) {
              double distance = GPSSportDataUtil.calculateDistance(lastLatLng, newPoint);
              if (distance > 0D) {
                gpsPoint.setDistance(distance);
                // STRONG accepts any positive distance. MEDIUM accepts only a distance strictly
                // between 2 and 100: a step of 1.5 is dropped as jitter and one of 150 as a jump.
                // WEAK and NONE drop every point after a segment's first.
                if (signalLevel == GPSSignalLevel.STRONG) {
                  // 记录步数
                  if (sportType != 2) {
                    // sportType 2 stores a step value of -1. The step total in saveSportRecord
                    // only sums steps greater than 0, so those rows add nothing.
                    gpsPoint.setStep(StepCounter.getInstance().consumeStepDelta());
                  } else {
                    gpsPoint.setStep(-1);
                  }
                  // Speed and elapsed hours are measured against lastPoint, the previous saved
                  // point. A rejected reading therefore never shortens the interval that gets
                  // credited with calories.
                  gpsPoint.setCal(CalorieCalculator.calculateCalories(userBean, gpsPoint.getSpeed(lastPoint), gpsPoint.getTimeForHour(lastPoint)));
                  gpsPoint.save();
                  savedPoints.add(gpsPoint);
                  lastPoint = gpsPoint;

                  // The tail of the current segment is newPoint, which was appended above. This
                  // makes it the new reference position.
                  lastLatLng = segments.get(segments.size() - 1).get(segments.get(segments.size() - 1).size() - 1);
                } else if (signalLevel == GPSSignalLevel.MEDIUM) {
                  if (distance < 100 && distance > 2D) {
                    // 记录步数
                    if (sportType != 2) {
                      gpsPoint.setStep(StepCounter.getInstance().consumeStepDelta());
                    } else {
                      gpsPoint.setStep(-1);
                    }
                    gpsPoint.setCal(CalorieCalculator.calculateCalories(userBean, gpsPoint.getSpeed(lastPoint), gpsPoint.getTimeForHour(lastPoint)));
                    gpsPoint.save();
                    savedPoints.add(gpsPoint);
                    lastPoint = gpsPoint;

                    lastLatLng = segments.get(segments.size() - 1).get(segments.get(segments.size() - 1).size() - 1);
                  }
                } else {
                  // A rejected reading does not move lastLatLng. The next reading is therefore
                  // measured from the last accepted point, across the gap.
                  segments.get(segments.size() - 1).remove(segments.get(segments.size() - 1).size() - 1);
                }
              } else {
                segments.get(segments.size() - 1).remove(segments.get(segments.size() - 1).size() - 1);
              }
            } else {
              segments.get(segments.size() - 1).remove(segments.get(segments.size() - 1).size() - 1);
            }
          } else {
            pausedPoints.add(newPoint);
          }
          // The map is cleared and fully redrawn on every recorded reading. The order is: each
          // segment as a solid line, then a dashed grey link from the end of one segment to the
          // start of the next, then the current pause line.
          googleMap.clear();

          for (int i = 0; i < segments.size(); ++i) {
            drawGPSSignalLineWithPoints(segments.get(i), i == DEFAULT_INDEX);
          }
          // This is the number of gaps between segments. With 3 segments it is 2, which draws
          // links from segment 0 to 1 and from 1 to 2.
          int segmentsCount = segments.size() - 1;
          if (segmentsCount > 0) {
            for (int i = 0; i < segmentsCount; ++i) {
              drawPausedSegmentsWithPoints(segments.get(i).get(segments.get(i).size() - 1), segments.get(i + 1).get(0));
            }
          }
          drawPausedPolyLine();

          pointLock.unlock();
        }
        // This check runs on every reading while paused. Once the pause reaches 3 ticks, the first
        // point after resuming opens a new segment.
        if (paused && pauseTicks >= 3) {
          segmentState = 0;
        }
      }
    }
  };
  /**
   * Rebuilt at the first point of the first segment each time the track is redrawn.
   */
  public MarkerOptions startMarkerOptions;
  /**
   * Set by the first location update, so only that update moves the camera.
   */
  public boolean firstFixDone = false;
  // 暂停坐标点数组
  public final ArrayList<LatLng> pausedPoints = new ArrayList<>();

  /**
   * Inflates the workout layout without a parent view.
   */
  @Override
  public final View initVew() {
    return View.inflate(this, R.layout.activity_sport_google, null);
  }

  /**
   * Once the start marker has been drawn, later redraws no longer move the camera to the start
   * point.
   */
  public boolean startMarkerDrawn = false;

  /**
   * Draws one segment as an 8 px geodesic line in a fixed colour. A null or empty list draws
   * nothing. When isStart is true, the first point also gets the start icon scaled to 22 x 29 dp.
   */
  private void drawGPSSignalLineWithPoints(final List<LatLng> points, boolean isStart) {

    if (points == null || points.size() < 1) return;
    final PolylineOptions signalLineOptions = new PolylineOptions()
        .width(8F)
        .geodesic(true)
        .color(Color.parseColor("#61E3AD"));
    if (isStart) {
      Bitmap startPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fit_start_point);

      int width = ScreenUtils.dpToPx(GPSSportGoogleActivity.this, 22F);
      int height = ScreenUtils.dpToPx(GPSSportGoogleActivity.this, 29F);


      Bitmap resizedBitmap = Bitmap.createScaledBitmap(startPointBitmap, width, height, false);
      startMarkerOptions = new MarkerOptions()
          .position(points.get(0))
          .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap));
      if (!startMarkerDrawn) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), zoomLevel));
      }
      startMarkerDrawn = true;
      googleMap.addMarker(startMarkerOptions);
    }
    signalLineOptions.addAll(points);
    googleMap.addPolyline(signalLineOptions);
  }


  /**
   * Draws a single straight grey link between two points, with 20 px dashes and 10 px gaps,
   * marking where recording stopped and resumed.
   */
  private void drawPausedSegmentsWithPoints(final LatLng point1, final LatLng point2) {
    final List<PatternItem> pattern = Arrays.asList(new Dash(20), new Gap(10));
    final PolylineOptions lineOptions = new PolylineOptions()
        .add(point1, point2)
        .width(8F)
        .color(Color.GRAY)
        .pattern(pattern);
    googleMap.addPolyline(lineOptions);
  }


  /**
   * Draws at most two points: the first and last pause readings, so the readings between them are
   * ignored. With fewer than two readings the polyline holds zero or one point and shows no
   * visible line.
   */
  private void drawPausedPolyLine() {
    ArrayList<LatLng> pausedPoints1 = new ArrayList<>();
    final List<PatternItem> pattern = Arrays.asList(new Dash(20), new Gap(10));
    if (pausedPoints.size() > 0) {
      pausedPoints1.add(pausedPoints.get(0));
    }
    if (pausedPoints.size() > 1) {
      pausedPoints1.add(pausedPoints.get(pausedPoints.size() - 1));
    }
    final PolylineOptions lineOptions = new PolylineOptions()
        .addAll(pausedPoints1)
        .width(8F)
        .color(Color.GRAY)
        .pattern(pattern);
    googleMap.addPolyline(lineOptions);
  }

  /**
   * The MapView is created in code with a camera at (0, 0) and added to mapContainer. This relies
   * on super.onCreate having bound that view, since it is used right afterwards.
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final CameraPosition camera = new CameraPosition(new LatLng(0, 0), this.zoomLevel, 0.0f, 0.0f);
    final GoogleMapOptions mapOptions = new GoogleMapOptions().camera(camera);
    this.mapView = new MapView(this, mapOptions);
    // MapView needs every activity lifecycle call forwarded to it. onResume, onPause and onDestroy
    // below forward theirs.
    this.mapView.onCreate(savedInstanceState);
    final LinearLayout.LayoutParams matchParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.mapContainer.addView(this.mapView, matchParent);
    this.locationClient = LocationServices.getFusedLocationProviderClient(this);
    (this.locationRequest = LocationRequest.create()).setInterval(2000L);
    this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Schedules onMapReady. Location updates only start once it has run.
    this.mapView.getMapAsync(this);
    this.inchUnitsAtCreate = BaseUtil.isOpenLengthInch(this);

    colorStrong = getColor(R.color.gps_signal_strong);
    colorMedium = getColor(R.color.gps_signal_medium);
    colorWeak = getColor(R.color.gps_signal_weak);
    colorNone = getColor(R.color.gps_signal_none);

    final Window window = getWindow();
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent status bar colour. The
    // system UI flags lay the content out behind the status bar.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(0);
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }

  /**
   * Releases everything the workout started: map, timer, location updates, the step sensor
   * listener and the pause countdown. This happens even if the workout was never saved.
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    this.mapView.onPause();
    this.mapView.onDestroy();
    cancelTimer();
    this.locationClient.removeLocationUpdates(this.locationCallback);
    StepCounter stepCounterManager = StepCounter.getInstance();
    stepCounterManager.sensorManager.unregisterListener(stepCounterManager);
    stepCounterManager.listener = null;
    CountDownHelper.Companion.getInstance().cancel();
  }

  /**
   * Recomputes the duration from the Travel start time minus pausedSeconds. Example: started at
   * 10:00:00, now 10:05:30, with 30 paused seconds, gives 300 s. Before the countdown finishes, or
   * if parsing fails, the value is 0.
   */
  @Override
  public final void onResume() {
    super.onResume();
    this.mapView.onResume();

    ImmersionBar.with(this)
        .statusBarDarkFont(true)  // 设置状态栏字体颜色
        .init();
    setLightStatusBar(this, true); // 设置状态栏字体颜色

    int countTime = 0;
    if (travel != null && !TextUtils.isEmpty(travel.getStartTime())) {
      try {
        TimeDisBean bean = TimeUtils.diffDateTimes(travel.getStartTime(),
            TimeUtils.DATE_FORMAT.format(new Date()));
        countTime = (int)
            (Math.max(0, bean.getS() + bean.getMin() * 60 + bean.getHour() * 3600 - pausedSeconds));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // 只有在暂停的时候，才需要修正一下时间
    if (Math.abs(elapsedSeconds - countTime) != 0 && paused) {
      countTime = elapsedSeconds;
      Logger.t("GPSSportActivity").e("-更新運動時長-: | 出現誤差開始糾正 ： " + Math.abs(elapsedSeconds - countTime));
    }
    elapsedSeconds = countTime;
    String s = TimeUtils.formatSeconds(elapsedSeconds);

    tvDurationValue.setText(s);
    tvSportDuration.setText(s);

    Logger.t("GPSSportActivity").e("-更新運動時長-: | " + elapsedSeconds + "----" + s);
  }

  @Override
  public final void onPause() {
    super.onPause();
    this.mapView.onPause();
  }

  /**
   * Ignored during the 3-2-1 countdown. It leaves only when canExit is set and the screen is
   * unlocked; otherwise checkExit decides.
   */
  @Override
  public final void onBackPressed() {
    if (!countdown321View.isCountdownComplete()) {
      showDebugMsg("还在123啊- -！");
      return;
    }
    if (canExit && !locked) {
      super.onBackPressed();
    } else {
      checkExit();
    }
  }

  /**
   * Without either location permission it returns early. In that case no updates are requested and
   * the map gestures keep their defaults.
   */
  @SuppressLint("TimberArgCount")
  @Override
  public final void onMapReady(final GoogleMap googleMap) {
    Log.e("Test", "onMapReady");
    this.googleMap = googleMap;
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    this.googleMap.setMyLocationEnabled(true);
    this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    // Updates are delivered on the looper of the calling thread. The callback draws on the map,
    // which Google Maps requires to happen on the main thread.
    this.locationClient.requestLocationUpdates(this.locationRequest, this.locationCallback,
        Objects.requireNonNull(Looper.myLooper()));
    // Fires the location button's listener, which initData set with code 0.
    btnLocationButton.performClick();
    if (googleMap != null) {
      // Gestures stay off until the countdown finishes, when on321CountDownFinish turns them back
      // on.
      final UiSettings uiSettings = googleMap.getUiSettings();
      uiSettings.setScrollGesturesEnabled(false);
      uiSettings.setZoomGesturesEnabled(false);
      uiSettings.setRotateGesturesEnabled(false);
      uiSettings.setTiltGesturesEnabled(false);
    }
  }

  /**
   * Sets unit labels from isInch, builds the exit dialog, and reads the user and the SPORT_TYPE
   * extra (defaulting to 0). It then sizes the bottom sheet, wires the two long-press views, and
   * starts the countdown with sheet dragging disabled.
   */
  @Override
  public final void initData() {
    if (isInch) {
      tvPaceUnit.setText(MessageFormat.format("/{0}", strUnitMile));
      tvAvgPaceUnit.setText(MessageFormat.format("/{0}", strUnitMile));
      tvSpeedUnit.setText(MessageFormat.format("{0}/{1}", strUnitMile, strUnitHour));
      tvAvgSpeedUnit.setText(MessageFormat.format("{0}/{1}", strUnitMile, strUnitHour));
      tvDistanceUnit.setText(MessageFormat.format("/{0}", strUnitMile));
    } else {
      tvDistanceUnit.setText(MessageFormat.format("/{0}", strUnitKm));
      tvPaceUnit.setText(MessageFormat.format("/{0}", strUnitKm));
      tvAvgPaceUnit.setText(MessageFormat.format("/{0}", strUnitKm));
      tvSpeedUnit.setText(MessageFormat.format("{0}/{1}", strUnitKm, strUnitHour));
      tvAvgSpeedUnit.setText(MessageFormat.format("{0}/{1}", strUnitKm, strUnitHour));
    }
    tvCaloriesUnit.setText(MessageFormat.format("{0}/{1}", mStrKcal, mUnitMinute));

    exitDialog = new WarningTipsDialog(GPSSportGoogleActivity.this);
    exitDialog.setCanceledOnTouchOutside(false);
    exitDialog.setNormalStyle();
    exitDialog.setTips(R.string.command_remaind, R.string.ai_motion_confirm_exit);
    exitDialog.tvCancel.setText(R.string.ai_motion_exit);
    exitDialog.tvConfirm.setText(R.string.ai_motion_continue_workout);

    this.userBean = SqlHelperUtil.getUserbean(this);
    sportType = getIntent().getIntExtra("SPORT_TYPE", 0);

    tvSportType.setText(ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(sportType));

    this.inchUnits = BaseUtil.isOpenLengthInch(this);
    countdown321View.setVisibility(View.VISIBLE);
    this.accountName = SpUtil.getString(this, "info_account_name", "");
    this.travelRepository = TravelDao.getInstance();
    TravelDao.account = this.accountName;
    new PolylineOptions()
        .width(8F)
        .geodesic(true)
        .color(Color.parseColor("#61E3AD"));

    // The cast requires clBottomSheet's layout behaviour to be a SmartBottomSheetBehavior; any
    // other behaviour throws ClassCastException here.
    this.bottomSheet = (SmartBottomSheetBehavior<View>) BottomSheetBehavior.from(this.clBottomSheet);

    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point point = new Point();
    display.getSize(point);
    int screenHeight = point.y;

    // 计算新的高度
    int newHeight = (int) (screenHeight * 0.9f);
    ViewGroup.LayoutParams layoutParams = clBottomSheet.getLayoutParams();
    layoutParams.height = newHeight;
    clBottomSheet.setLayoutParams(layoutParams);
    bottomSheet.addBottomSheetCallback(new GoogleSportSheetCallback(this));

    rootView.getViewTreeObserver().addOnGlobalLayoutListener(
        new PeekHeightLayoutListener(this, 2));

    vExpand.setAlpha(0f);
    clPeekHeightView.setAlpha(1f);

    ivLock.setImageResource(locked ? R.drawable.sports_button_map_data_lock : R.drawable.sports_button_map_data_unlock);

    // Long-press unlock. Sheet dragging is only allowed while progress is exactly 100, and
    // reaching 100 swaps the lock view for the pause button. onFinish clears locked, and onCancel
    // restores dragging according to the current lock state.
    lockView.setOnLongClickStateListener(new LongClickProgressView.OnLongClickStateListener() {
      @Override
      public void onProgress(float progress) {
        Logger.t("GPSSportActivity").i("-onProgress- progress = " + progress);
        vTriangle.setVisibility(View.INVISIBLE);
        tvLongClickTips.setVisibility(View.INVISIBLE);
        if (progress == 100) {
          lockView.setVisibility(View.INVISIBLE);
          btnPause.setVisibility(View.VISIBLE);
        }
        bottomSheet.setDraggable(progress == 100);
      }

      @Override
      public void onFinish() {
        Logger.t("GPSSportActivity").i("-onFinish- ");
        // 长按解锁进度条完成UI和状态处理
        locked = false;
        bottomSheet.setDraggable(true);
        ivLock.setImageResource(R.drawable.sports_button_map_data_unlock);
        btnPause.setVisibility(View.VISIBLE);

      }

      @Override
      public void onCancel() {
        Logger.t("GPSSportActivity").i("-onCancel-");
        bottomSheet.setDraggable(!locked);
      }
    });
    // Long-press stop, shown during a pause. Dragging is only allowed at progress 0 or 100.
    // Reaching 100 ends the workout.
    lockViewStop.setOnLongClickStateListener(new LongClickProgressView.OnLongClickStateListener() {
      @Override
      public void onFinish() {
        Logger.t("GPSSportActivity").i("-onFinish- ");
        bottomSheet.setDraggable(true);

      }

      @SuppressLint("StringFormatInvalid")
      @Override
      public void onProgress(float progress) {
        Logger.t("GPSSportActivity").i("-onProgress- progress = " + progress);
        vTriangleStop.setVisibility(View.INVISIBLE);
        tvLongClickTipsStop.setVisibility(View.INVISIBLE);
        bottomSheet.setDraggable(progress == 100 || progress == 0);
        if (progress == 0) {
          vTriangleStop.setVisibility(View.INVISIBLE);
          tvLongClickTipsStop.setVisibility(View.INVISIBLE);
        } else if (progress == 100) {
          lockView.setVisibility(View.INVISIBLE);
          btnPause.setVisibility(View.VISIBLE);
          double distanceValueKm = getTotalDistanceKm();
          // A workout can be saved only with more than 60 s and more than 0.01 km. For example, 45
          // s or 8 m leads to the insufficient-activity dialog instead. This check must come
          // before drawEndPoint, because cancelTimer zeroes elapsedSeconds.
          boolean canSave = elapsedSeconds > 60 && distanceValueKm > 0.01f;
          if (!canSave) {
            showExitDialog();
            return;
          }
          CountDownHelper.Companion.getInstance().cancel();

          // Stops recording and the timer before saving, so no further point can be added while
          // the totals are summed. openDetailPage then finishes this screen.
          drawEndPoint(GPSSportGoogleActivity.this);
          saveSportRecord(GPSSportGoogleActivity.this);
          openDetailPage(GPSSportGoogleActivity.this);
        }
      }

      @Override
      public void onCancel() {
        Logger.t("GPSSportActivity").i("-onCancel-");
        vTriangleStop.setVisibility(View.INVISIBLE);
        tvLongClickTipsStop.setVisibility(View.INVISIBLE);
        bottomSheet.setDraggable(true);
      }
    });

    // Code 0 selects the location button's behaviour in the shared listener class.
    btnLocationButton.setOnClickListener(new GoogleSportClickListener(this, 0));

    countdown321View.show();
    this.bottomSheet.setDraggable(false);
    // The listener from startOrStop starts recording when the countdown completes.
    countdown321View.start321Countdown(startOrStop());
  }

  /**
   * Folds an open pause of 3 or more ticks into the totals. It then sets end time, type, distance
   * rounded with to2Dot, and calories summed from the stored points. Duration, pace, pause figures
   * and steps follow, before the record is saved and uploads are queued.
   */
  public static void saveSportRecord(final GPSSportGoogleActivity activity) {
    if (activity.paused && activity.pauseTicks >= 3) {
      activity.pausedSeconds += activity.pauseTicks;
      ++activity.pauseCount;
    }
    activity.travel.setUpload(false);
    activity.travel.setEndTime(TimeUtils.DATE_FORMAT.format(new Date()));
    activity.travel.setSportType(activity.sportType);
    final float distanceValueKm = (float) activity.getTotalDistanceKm();
    activity.travel.setDistnce(Travel.to2Dot(distanceValueKm));
    activity.travel.mapType = 1;
    activity.travel.setCal(TravelDao.sumCalories(activity.sportId));

    // 计算运动时长
    try {
      TimeDisBean bean = TimeUtils.diffDateTimes(activity.travel.getStartTime(),
          activity.travel.getEndTime());
      // Duration is the wall-clock span minus pausedSeconds. Example: 30:00 minus 120 paused
      // seconds gives 1680 s.
      activity.travel.setUseTimeInt((int) (bean.getS() + bean.getMin() * 60 + bean.getHour() * 3600)
                                    - activity.pausedSeconds);
      activity.travel.setUseTime(TimeDisBean.getTimeDisBeanWithSeconds(
          activity.travel.getUseTimeInt()).TimeBean2String());
      // 计算配速
      final List<LocationPoint> locationPoint = TravelDao.getPoints(activity.sportId);
      final List<List<MinuteStatistics>> collect = GPSSportDataUtil.LocationPoint2MinuteStatisticsData(
          activity.travel.getStartTime(), locationPoint);
      int useTime = activity.travel.getUseTimeInt();
      int hasSec = useTime % 60;
      // Partial minutes round up. Example: 1680 s is exactly 28 minutes; 1690 s leaves 10 s over,
      // giving 29.
      int sport_min_time = hasSec == 0 ? (useTime / 60) : (useTime / 60 + 1);
      SportInfoView.SportInfoData dataPace = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.PACE);
      StatisticsCalculator.analyzePaceInfo(sport_min_time, collect, dataPace);
      final String peiSuResult = dataPace.getRealAvgValue(false);
      activity.travel.setPeiSu(peiSuResult);

    } catch (ParseException e) {
      e.printStackTrace();
    }
    activity.travel.setDescription("本地App谷歌Gps运动");
    if (activity.pauseCount == 0) {
      activity.travel.setPauseDuration(0);
    } else {
      activity.travel.setPauseDuration(activity.pausedSeconds);
    }
    activity.travel.setNumberOfPauses(activity.pauseCount);
    // 统计步数
    Cursor cursor = ActiveAndroid.getDatabase().rawQuery(
        "SELECT SUM(step) FROM LocationPoint WHERE travelIds = ? AND step > 0",
        new String[]{activity.sportId});
    int stepSum = cursor.moveToFirst() ? cursor.getInt(0) : 0;
    cursor.close();
    activity.travel.setStep(stepSum);
    activity.travel.save();
    TravelDao.saveDailyRecord(activity.travel);
    // Tourist accounts skip the app upload. The sync of all phone workouts to Strava runs in every
    // case.
    if (!SpUtil.getBoolean(activity, "account_is_tourist", false)) {
      AppGpsDataDownloadUploadManager.getInstance().uploadSignalAppGpsData(activity.travel);
    }
    HBLogger.stravaLog(">>>>>>>>>>>App运动结束，开始同步所有【手机运动】数据到Strava");
    StravaDataOptManager.getInstance().uploadAllPhoneGpsSport(true, new GoogleStravaUploadListener(activity));
  }

  /**
   * Stops recording and the timer. Unless sportType is 2, it unhooks the step sensor and persists
   * the step baseline. It then centres the map at zoom 16 on lastLatLng with a 22 x 28 dp end
   * icon; no icon is drawn if no point was ever accepted.
   */
  @SuppressLint("TimberArgCount")
  public static void drawEndPoint(final GPSSportGoogleActivity activity) {
    activity.recording = false;
    activity.cancelTimer();
    if (activity.sportType != 2) {
      final StepCounter stepCounterManager = StepCounter.getInstance();
      stepCounterManager.sensorManager.unregisterListener(stepCounterManager);
      stepCounterManager.listener = null;
      // 保存累计步数
      final StepCounter stepCounter = StepCounter.getInstance();
      // The compound assignment adds this session's steps to bootSteps and stores the sum. For
      // example, 5000 plus 1200 saves 6200 under "LastBootSteps", and the session counters are
      // then reset to 0.
      long totalSteps = stepCounter.bootSteps += stepCounter.totalSteps;
      stepCounter.totalSteps = 0L;
      stepCounter.lastReportedSteps = 0L;
      stepCounter.context.getSharedPreferences("StepCounter", Context.MODE_PRIVATE).edit()
          .putLong("LastBootSteps", totalSteps).apply();
      stepCounter.mainHandler.post(new UiActionRunnable(10, stepCounter));
    }
    activity.canExit = true;
    final LatLng startLatLng = activity.lastLatLng;
    if (startLatLng != null) {
      final LatLng startLatLng2 = new LatLng(startLatLng.latitude, startLatLng.longitude);
      activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng2, 16F));
      final Bitmap endPointBitmap = BitmapFactory.decodeResource(activity.getResources(),
          R.drawable.fit_end_point);
      final int dp22 = ViewUtil.dp2px(activity, 22F);
      final int dp28 = ViewUtil.dp2px(activity, 28F);
      final Bitmap resizedBitmap = Bitmap.createScaledBitmap(endPointBitmap, dp22, dp28, false);
      final MarkerOptions startMarkerOptions = new MarkerOptions()
          .position(startLatLng2)
          .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap));
      activity.googleMap.addMarker(startMarkerOptions);
    }
  }

  /**
   * Reads every stored point for sportId from the database on each call and divides the summed
   * distances by 1000. Example: 1200 plus 300 gives 1.5. With no points the result is 0.
   */
  public final double getTotalDistanceKm() {
    final List<LocationPoint> points = TravelDao.getPoints(this.sportId);
    double totalMeters = 0.0;
    for (int i = 0; i < points.size(); ++i) {
      totalMeters += points.get(i).getDistance();
    }
    return totalMeters / 1000.0;
  }

  public final void checkExit() {
    double distanceValueKm = this.getTotalDistanceKm();
    // Same rule as the long-press stop: more than 60 s and more than 0.01 km. Below that the
    // insufficient-activity dialog is shown; otherwise the confirm-exit dialog.
    boolean canSave = this.elapsedSeconds > 60 && distanceValueKm > 0.01f;
    if (!canSave) {
      showExitDialog();
    } else {
      exitDialog.show(new GoogleSportTipsListener(this));
    }
  }

  /**
   * Builds a new dialog on each call. The confirm button gets listener code 1 and the cancel
   * button code 2. An exception from show is caught and logged.
   */
  public final void showExitDialog() {
    warningDialog = new WarningTipsDialog(GPSSportGoogleActivity.this);
    warningDialog.setNormalStyle();
    warningDialog.setTips(getStringWithRes(R.string.command_remaind),
        getStringWithRes(R.string.ai_motion_insufficient_activity));
    warningDialog.tvCancel.setText(R.string.ai_motion_exit);
    warningDialog.tvConfirm.setText(R.string.ai_motion_continue_workout);
    warningDialog.setCanceledOnTouchOutside(false);
    warningDialog.tvConfirm.setOnClickListener(new GoogleSportClickListener(this, 1));
    warningDialog.tvCancel.setOnClickListener(new GoogleSportClickListener(this, 2));
    try {
      warningDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Always zeroes elapsedSeconds, even when no timer exists. Both timer and task must be non-null
   * for cancellation to happen. Both fields end up null either way.
   */
  public final void cancelTimer() {
    elapsedSeconds = 0;
    if (timer != null && timerTask != null) {
      timerTask.cancel();
      timer.cancel();
      timer.purge();
    }
    timer = null;
    timerTask = null;
  }

  /**
   * Every key is swallowed during the countdown. Back goes to checkExit while exiting is not
   * allowed, and every key is swallowed while locked.
   */
  @Override
  public final boolean onKeyDown(final int numPad, final KeyEvent event) {
    if (!countdown321View.isCountdownComplete()) {
      showDebugMsg("还在123啊");
      return true;
    }
    if (numPad == KeyEvent.KEYCODE_BACK && !canExit) {
      checkExit();
      return true;
    }
    if (locked) {
      return true;
    }
    return super.onKeyDown(numPad, event);
  }

  // 提取结束动画方法
  public final void animateButtonOut(View button, boolean isRightSlide) {
    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    float startTranslationX = 0f;
    float endTranslationX = screenWidth / 4f * (isRightSlide ? -1 : 1);
    float startAlpha = 0f;
    float endAlpha = 1f;
    float startScale = 0f;
    float endScale = 1f;

    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(button, "translationX", startTranslationX, endTranslationX);
    translationXAnimator.setDuration(300);
    translationXAnimator.setInterpolator(new LinearInterpolator());

    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(button, "alpha", startAlpha, endAlpha);
    alphaAnimator.setDuration(300);
    alphaAnimator.setInterpolator(new LinearInterpolator());

    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(button, "scaleX", startScale, endScale);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(button, "scaleY", startScale, endScale);
    scaleXAnimator.setDuration(300);
    scaleYAnimator.setDuration(300);
    scaleXAnimator.setInterpolator(new LinearInterpolator());
    scaleYAnimator.setInterpolator(new LinearInterpolator());

    AnimatorSet outAnimatorSet = new AnimatorSet();
    outAnimatorSet.playTogether(translationXAnimator, alphaAnimator, scaleXAnimator, scaleYAnimator);
    outAnimatorSet.start();

  }

  // 提取恢复动画方法
  public final void animateButtonIn(View button, boolean isRightSlide) {

    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    float startTranslationX = screenWidth / 4f * (isRightSlide ? 1 : -1);  // 滑动起点
    float endTranslationX = 0f;  // 滑动终点
    float startAlpha = 1f;  // 起始透明度
    float endAlpha = 0f;  // 结束透明度
    float startScale = 1f;
    float endScale = 0f;

    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(button, "translationX", startTranslationX, endTranslationX);
    translationXAnimator.setDuration(300);
    translationXAnimator.setInterpolator(new LinearInterpolator());

    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(button, "alpha", startAlpha, endAlpha);
    alphaAnimator.setDuration(300);
    alphaAnimator.setInterpolator(new LinearInterpolator());

    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(button, "scaleX", startScale, endScale);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(button, "scaleY", startScale, endScale);
    scaleXAnimator.setDuration(300);
    scaleYAnimator.setDuration(300);
    scaleXAnimator.setInterpolator(new LinearInterpolator());
    scaleYAnimator.setInterpolator(new LinearInterpolator());

    AnimatorSet inAnimatorSet = new AnimatorSet();
    inAnimatorSet.playTogether(translationXAnimator, alphaAnimator, scaleXAnimator, scaleYAnimator);
    inAnimatorSet.start();
  }

  /**
   * Enters pause: the lock is disabled, pauseTicks restarts at 0, and old pause readings are
   * dropped. The resume and stop controls are revealed, and a 10-minute countdown starts that ends
   * the workout if it is not resumed.
   */
  @OnClick(R.id.btnPause)
  public void onPauseBtnClick() {
    Logger.t("GPSSportActivity").e("-onPauseBtnClick-: | 点击了暂停");
    controlsEnabled = false;
    paused = true;
    pauseTicks = 0;
    pausedPoints.clear();
    // 滑动暂停按钮和恢复按钮
    tvSportExitCountDownTime.setVisibility(View.VISIBLE);
    // 暂停按钮渐隐& 缩小动画

    ObjectAnimator pauseAlpha = ObjectAnimator.ofFloat(btnPause, "alpha", 1f, 0f);
    pauseAlpha.setDuration(300);
    pauseAlpha.setInterpolator(new LinearInterpolator());

    ObjectAnimator pauseScaleX = ObjectAnimator.ofFloat(btnPause, "scaleX", 1f, 0);
    ObjectAnimator pauseScaleY = ObjectAnimator.ofFloat(btnPause, "scaleY", 1f, 0);
    pauseScaleX.setDuration(300);
    pauseScaleY.setDuration(300);
    pauseScaleX.setInterpolator(new LinearInterpolator());
    pauseScaleY.setInterpolator(new LinearInterpolator());

    AnimatorSet outAnimatorSet = new AnimatorSet();
    outAnimatorSet.playTogether(pauseScaleX, pauseScaleY, pauseAlpha);
    outAnimatorSet.start();

    btnResume.setVisibility(View.VISIBLE);
    lockViewStop.setVisibility(View.VISIBLE);
    vTriangleStop.setVisibility(View.VISIBLE);
    tvLongClickTipsStop.setVisibility(View.VISIBLE);

    animateButtonOut(btnResume, true);
    animateButtonOut(lockViewStop, false);
    animateButtonOut(vTriangleStop, false);
    animateButtonOut(tvLongClickTipsStop, false);
    new Handler(Looper.getMainLooper()).postDelayed(new GoogleSportUiUpdater(this, 1), 300);

    CountDownHelper.Companion.getInstance().start(600000L, 1000, new CountDownHelper.CountDownListener() {
      @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
      @Override
      public void onTick(long millisUntilFinished, String timeFormatted) {
        tvSportExitCountDownTime.setText(String.format(Locale.US, getStringWithRes(R.string.ai_motion_auto_end), timeFormatted));
        // One tick per second of countdown, so pauseTicks measures the pause length in seconds.
        pauseTicks++;
      }

      @SuppressLint("StringFormatInvalid")
      @Override
      public void onFinish() {
        tvSportExitCountDownTime.setText("");
        lockViewStop.setFinished();
        vTriangleStop.setVisibility(View.INVISIBLE);
        tvLongClickTipsStop.setVisibility(View.INVISIBLE);
        drawEndPoint(GPSSportGoogleActivity.this);
        // The auto-stop keeps a workout only if it has at least 0.1 km. Otherwise its points are
        // deleted and sportId is blanked. The dialog listener receives this choice.
        boolean canSave = getTotalDistanceKm() >= 0.1f;

        if (canSave) {
          saveSportRecord(GPSSportGoogleActivity.this);
        } else {
          TravelDao.deleteLocationPoints(sportId);
          sportId = "";
        }
        finishDialog = new WarningTipsDialog(GPSSportGoogleActivity.this);
        finishDialog.setCenterButtonStyle(getStringWithRes(R.string.ai_know));
        finishDialog.setTips(getStringWithRes(R.string.command_remaind),
            canSave ? getStringWithRes(R.string.ai_motion_pause_timeout) : getStringWithRes(
                R.string.ai_motion_auto_stop));
        finishDialog.setCanceledOnTouchOutside(false);
        finishDialog.tvIKnow.setOnClickListener(new GoogleSportExitClickListener(GPSSportGoogleActivity.this, canSave));
        try {
          finishDialog.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    new Handler(Looper.getMainLooper()).postDelayed(new GoogleSportUiUpdater(this, 2), 2000);

  }

  /**
   * Leaves pause. A pause of 3 or more ticks adds its ticks to pausedSeconds and counts as a
   * pause. A shorter one, such as 2 ticks, is discarded and the current segment carries on.
   * Resuming cancels the auto-stop countdown.
   */
  @OnClick(R.id.btnResume)
  public void onResumeBtnClick() {
    Logger.t("GPSSportActivity").e("-onResumeBtnClick-: | 点击了开始");
    controlsEnabled = true;
    paused = false;
    pausedPoints.clear();
    if (pauseTicks >= 3) {
      pausedSeconds += pauseTicks;
      ++pauseCount;
    } else {
      pauseTicks = 0;
    }

    tvSportExitCountDownTime.setVisibility(View.INVISIBLE);
    btnPause.setVisibility(View.VISIBLE);
    // 暂停缩放渐显出来
    ObjectAnimator pauseAlpha = ObjectAnimator.ofFloat(btnPause, "alpha", 0f, 1f);
    pauseAlpha.setDuration(300);
    pauseAlpha.setInterpolator(new LinearInterpolator());

    ObjectAnimator pauseScaleX = ObjectAnimator.ofFloat(btnPause, "scaleX", 0f, 1f);
    ObjectAnimator pauseScaleY = ObjectAnimator.ofFloat(btnPause, "scaleY", 0f, 1f);
    pauseScaleX.setDuration(300);
    pauseScaleY.setDuration(300);
    pauseScaleX.setInterpolator(new LinearInterpolator());
    pauseScaleY.setInterpolator(new LinearInterpolator());

    AnimatorSet outAnimatorSet = new AnimatorSet();
    outAnimatorSet.playTogether(pauseScaleX, pauseScaleY, pauseAlpha);
    outAnimatorSet.start();

    animateButtonIn(btnResume, false);
    animateButtonIn(lockViewStop, true);
    animateButtonIn(vTriangleStop, true);
    animateButtonIn(tvLongClickTipsStop, true);

    new Handler(Looper.getMainLooper()).postDelayed(new GoogleSportUiUpdater(this, 0), 300);
    // 如果当前正在恢复，取消自动结束的定时任务
    CountDownHelper.Companion.getInstance().cancel();
  }

  /**
   * Refused while paused or already locked. Otherwise it shows the long-press unlock control in
   * place of the pause button and disables sheet dragging.
   */
  @OnClick(R.id.ivLock)
  public void onLockClick() {
    if (!controlsEnabled) {
      showDebugMsg("目前暂停");
      return;
    }
    if (locked) {
      showDebugMsg("已经锁定了");
      return;
    }
    locked = true;
    ivLock.setImageResource(R.drawable.sports_button_map_data_lock);
    GoogleSportUiUpdater googleSportUiUpdater = new GoogleSportUiUpdater(this, 3);
    uiHandler.postDelayed(googleSportUiUpdater, 2000);
    // locked was just set to true, so each of these choices always takes its locked branch.
    vTriangle.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
    tvLongClickTips.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
    lockView.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
    btnPause.setVisibility(!locked ? View.VISIBLE : View.INVISIBLE);

    bottomSheet.setDraggable(false);
  }

  /**
   * Only the finish callback does anything. Step and cancel events are ignored.
   */
  private Countdown321View.On321CountDownListener startOrStop() {
    return new Countdown321View.On321CountDownListener() {

      @Override
      public void on321CountDown(int stepId) {
      }

      @SuppressLint("TimberArgCount")
      @Override
      public void on321CountDownCancel() {
      }

      // Starts a new workout: gestures and dragging on, counters and segments cleared, a new
      // Travel with the current start time, and a fresh UUID as sportId. The 1 s timer starts and
      // exiting is blocked. The step sensor is registered unless sportType is 2, and only if the
      // device has one.
      @Override
      public void on321CountDownFinish() {
        if (googleMap != null) {
          final UiSettings uiSettings = googleMap.getUiSettings();
          uiSettings.setScrollGesturesEnabled(true);
          uiSettings.setZoomGesturesEnabled(true);
          uiSettings.setRotateGesturesEnabled(true);
          uiSettings.setTiltGesturesEnabled(true);
        }
        countdown321View.dismiss();
        bottomSheet.setDraggable(true);
        recording = true;
        segments.clear();
        pauseTicks = 0;
        pausedSeconds = 0;
        pauseCount = 0;

        travel = new Travel();
        travel.setStartTime(TimeUtils.DATE_FORMAT.format(new Date()));
        sportId = UUID.randomUUID().toString();

        cancelTimer();
        elapsedSeconds = 0;
        timer = new Timer();
        timerTask = new GoogleSportTimerTask(GPSSportGoogleActivity.this);
        timer.schedule(timerTask, 1000, 1000);
        canExit = false;
        if (sportType != 2) {
          StepCounter stepCounterManager = StepCounter.getInstance();
          stepCounterManager.listener = new GoogleLocationSuccessListener(GPSSportGoogleActivity.this);
          Sensor stepSensor = stepCounterManager.stepSensor;
          if (stepSensor != null) {
            stepCounterManager.sensorManager.registerListener(stepCounterManager, stepSensor, SensorManager.SENSOR_DELAY_UI);
          }
        }
        GPSSportGoogleActivity.this.clBottomSheet.post(
            new UiActionRunnable(7, GPSSportGoogleActivity.this));

      }
    };
  }

  /**
   * Only forwards to the base class.
   */
  @Override
  public final void onStart() {
    super.onStart();
  }


}
