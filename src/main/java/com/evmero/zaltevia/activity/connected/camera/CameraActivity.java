/*
 * Runs the phone-side camera screen that a connected device drives by command. Each resume sends
 * an open command through CarmeraHandler, sizes the preview after a delay, and then opens the
 * camera through the shared CameraController singleton. Button clicks switch cameras, toggle the
 * flash, open the photo wall or take a shot. Local broadcasts carry the device's replies, which
 * can trigger a shot or close the screen. Pause, back and destroy cancel pending tasks and close
 * the camera. The flags closedByDevice and sendCloseCommand, shared by the receiver and the
 * teardown methods, decide whether a close command is sent back to the device.
 */
package com.evmero.zaltevia.activity.connected.camera;

import app.util.CalorieCalculator;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.CarmeraHandler;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * onPreviewFrame below has an empty body, so any preview frames delivered to this activity are
 * dropped.
 */
public class CameraActivity extends BaseActivity implements Camera.PreviewCallback {
    public final CameraActivity self = this;
    public Context mContext;

    @BindView(R.id.camera_surfaceview)
    CameraSurfaceView surfaceView = null;    //自定义的SurfaceView，用来显示拍摄的照片
    
    @BindView(R.id.camera_btn_img)
    ImageView mImageView;  //显示照片缩略图
    
    @BindView(R.id.camera_btn_flash)
    ImageView mImageFlash;   //设置闪光灯的按键
    
    @BindView(R.id.camera_btn_shutter)
    ImageView mShutterBtn;   //拍摄按键
    
    @BindView(R.id.vTop)
    View vTop;

    @BindString(R.string.title_camera)
    String mStrHeadTitle;
    @BindString(R.string.camera_no_permission)
    String mStrNopermission;

    @BindString(R.string.command_setting_success)
    String mSettingSuccess;

    @BindString(R.string.command_setting_fail)
    String openFail;

    /**
     * Static, so its value outlives any one instance. onPause, onBackPressed and onDestroy each
     * set it to the current wall-clock time, and it stays -1 until the first of them runs.
     */
    public static long lastExitTime = -1;

    public boolean isFrontCamera = false;
    public boolean isFlashOn = false;

    /**
     * Screen height divided by width, set by the delayed layout task and -1 until that task runs.
     * For example, a 1080 x 2340 point gives 2340 / 1080 = 2.1667.
     */
    public float previewRatio = -1;
    /**
     * This field only gates the log line in takePhoto. The shot itself is taken whether or not 300
     * ms have passed since the last one.
     */
    public long lastPhotoTime = 0;

    public Handler handler = new Handler();

    /**
     * Wall-clock time of the latest onResume. The receiver ignores close replies that arrive less
     * than 1000 ms after it.
     */
    public long resumeTime = 0;

    /**
     * Static flag, true from onResume until onPause or onDestroy, and shared by every instance of
     * this screen.
     */
    public static boolean resumed = false;

    /**
     * One reused task, so a single removeCallbacks(openCameraTask) in onPause cancels every
     * pending open, whether posted by a click or by the layout task.
     */
    public final OpenCameraTask openCameraTask = new OpenCameraTask();

    /**
     * The delayed layout pass posted in onResume, kept so onPause can cancel it.
     */
    private Runnable layoutTask;

    /**
     * Cleared only when the device reports that it closed the camera. After that, stopCamera and
     * onDestroy stop sending the close command back.
     */
    public boolean sendCloseCommand = true;

    /**
     * The switch and flash branches only change the flags and post openCameraTask 300 ms later.
     * The task reads isFrontCamera and isFlashOn when it runs, so it uses their latest values.
     */
    @OnClick({R.id.camera_btn_change, R.id.camera_btn_img, R.id.camera_btn_flash, R.id.camera_btn_shutter})
    public void onCamerOnclick(View view) {
        switch (view.getId()) {
            case R.id.camera_btn_change:// 点击切换摄像头
                if (isFrontCamera) {
                    isFrontCamera = false;
                    mImageFlash.setVisibility(View.VISIBLE);
                } else {
                    // Switching to the front camera forces the flash off and hides its button.
                    // Switching back to the rear camera shows the button again but leaves
                    // isFlashOn false until the user taps it.
                    isFrontCamera = true;
                    isFlashOn = false;
                    mImageFlash.setImageResource(R.drawable.camera_flashlight_close);
                    mImageFlash.setVisibility(View.GONE);
                }
                handler.postDelayed(openCameraTask, 300);
                break;
            case R.id.camera_btn_img:// 点击进入照片墙界面
                Intent intent = new Intent(CameraActivity.this, ShowPictureActivity.class);
                startActivity(intent);
                break;
            case R.id.camera_btn_flash:// 点击设置闪光灯
                if (isFlashOn) {  //关闭闪光灯
                    isFlashOn = false;
                    mImageFlash.setImageResource(R.drawable.camera_flashlight_close);
                } else {
                    isFlashOn = true;
                    mImageFlash.setImageResource(R.drawable.camera_flashlight_open);
                }
                handler.postDelayed(openCameraTask, 300);
                break;

            case R.id.camera_btn_shutter:
                takePhoto();
                break;
        }

    }

    /**
     * Stores the thumbnail view and this activity on the shared controller before shooting, so the
     * controller's picture callbacks can reach them. Nothing happens unless the controller is
     * previewing and holds a non-null camera.
     */
    public final void takePhoto() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastPhotoTime > 300L) {
            Logger.t("CameraActivity").i("mJpegPictureCallback startTakePhoto()=" + System.currentTimeMillis());
            lastPhotoTime = currentTime;
        }
        CameraController controller = CameraController.getInstance();
        try {
            // 仅在预览中且相机已打开时拍照
            if (controller.isPreviewing) {
                Camera camera = controller.camera;
                if (camera != null) {
                    controller.thumbImageView = mImageView;
                    controller.cameraActivity = self;
                    camera.takePicture(controller.shutterCallback, controller.rawPictureCallback,
                            controller.jpegPictureCallback);
                }
            }
        } catch (RuntimeException e) {
            // Camera.takePicture throws RuntimeException when capture cannot start. Here the
            // exception is only printed, so the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Set when the device reports the camera closed, which makes onPause and onDestroy skip the
     * close command. stopCamera resets it to false.
     */
    public boolean closedByDevice = false;

    @Override
    public final void onPause() {
        super.onPause();
        Logger.t("CameraActivity").e("====================================onPause");
        resumed = false;
        lastExitTime = System.currentTimeMillis();
        if (handler != null) {
            if (!closedByDevice) {
                carmeraHandler.closeTakePhoto();
            }
            handler.removeCallbacks(openCameraTask);
            ZalteViaApplication.instance.uiHandler.removeCallbacks(layoutTask);
        }
        CameraController.getInstance().closeCamera();
    }

    public CarmeraHandler carmeraHandler;

    @Override
    public final void onResume() {
        super.onResume();
        Logger.t("CameraActivity").e("====================================onResume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            vTop.setVisibility(View.VISIBLE);
        } else {
            vTop.setVisibility(View.GONE);
        }

        resumeTime = System.currentTimeMillis();

        resumed = true;
        carmeraHandler = new CarmeraHandler(mContext);
        String from = getIntent().getStringExtra("from");
        // A missing extra and an empty string both count as empty, so the open command is sent
        // unless the launching intent carries a non-empty "from" value.
        if (TextUtils.isEmpty(from)) {
            carmeraHandler.openTakePhoto();
        }

        // The layout task runs 500 ms after resume on the application-wide uiHandler and then
        // posts the camera open 300 ms later. The camera therefore opens about 800 ms after
        // onResume.
        ZalteViaApplication.instance.uiHandler.postDelayed(layoutTask = new Runnable() {

            @Override
            public void run() {
                ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                Point point = CalorieCalculator.getScreenSize(CameraActivity.this);
                lp.width = point.x;
                lp.height = point.y; //设置SurfaceView的大小
                Point point1 = CalorieCalculator.getScreenSize(CameraActivity.this);
                previewRatio = (float) point1.y / (float) point1.x;
                surfaceView.setLayoutParams(lp);

                ViewGroup.LayoutParams lp2 = mShutterBtn.getLayoutParams();
                // Converts 60 dp to pixels, rounding to nearest. At density 3.0, 60 * 3.0 + 0.5 =
                // 180.5, which truncates to 180 px.
                lp2.width = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
                lp2.height = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
                mShutterBtn.setLayoutParams(lp2);

                handler.postDelayed(openCameraTask, 300);
            }
        }, 500);
    }

    @Override
    public final void onBackPressed() {
        lastExitTime = System.currentTimeMillis();
        ZalteViaApplication.instance.uiHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        resumed = false;
        lastExitTime = System.currentTimeMillis();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(commandReceiver);
        Context context = this;
        // With no stored value the default is false, so stopCamera runs.
        boolean canUseCamera = SpUtil.getBoolean(context, "fuction_camera_can_inside_use_device", false);
        if (carmeraHandler != null && !closedByDevice && sendCloseCommand) {
            carmeraHandler.closeTakePhoto();
        }
        if (!canUseCamera) {
            stopCamera();
        }
    }

    /**
     * Uses carmeraHandler without a null check, so onResume must have run first. The controller's
     * camera is closed before the activity finishes.
     */
    public final void stopCamera() {
        Logger.t("CameraActivity").e("---->stopCamera");
        closedByDevice = false;
        if (sendCloseCommand) {
            carmeraHandler.closeTakePhoto();
        }
        CameraController.getInstance().closeCamera();
        finish();
    }

    /**
     * Opens the camera using the current front and flash flags, and on success shows the thumbnail
     * 500 ms later. A RuntimeException from openCamera is treated as missing permission: the
     * no-permission toast is shown and stopCamera closes the screen.
     */
    private final class OpenCameraTask implements Runnable {

        @Override
        public void run() {
            try {
                Logger.t("CameraActivity").i("打开照像");
                CameraController.getInstance().openCamera(CameraActivity.this, isFrontCamera, isFlashOn, getApplicationContext());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setVisibility(View.VISIBLE);
                    }
                }, 500);
            } catch (RuntimeException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, mStrNopermission, Toast.LENGTH_SHORT).show();
                    }
                });

                stopCamera();
            }

        }

    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
    }

    /**
     * Handles the three local actions registered in initData. A device disconnect or an incoming
     * call stops the screen. For take_photo_operate, the ble_cmd byte extra is decoded by
     * CarmeraHandler into an operation.
     */
    private final class CommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bbc_disconnected_device_success")) {
                stopCamera();
            } else if (action.equals("take_photo_operate")) {
                byte[] datas = intent.getByteArrayExtra("ble_cmd");
                Logger.t("CameraActivity").e("DATA=" + Arrays.toString(datas));
                if (carmeraHandler != null) {
                    CarmeraHandler.CarmerEnum operate = carmeraHandler.getReturnValue(datas);
                    Logger.t("CameraActivity").e("operate=" + operate.name());
                    switch (operate) {
                        case CLOSE_SUCCESS:
                        case CLOSE_SUCCESS_BY_DEVICE:
                            // Close replies that arrive too soon after a resume are ignored. For
                            // example, a reply 400 ms after onResume leaves the screen open, while
                            // one at 1500 ms closes it.
                            long sub = System.currentTimeMillis() - resumeTime;

                            Logger.t("CameraActivity").e("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&>>>>> 间隔时间 = " + sub);
                            if (sub >= 1000) {
                                closedByDevice = true;
                                Logger.t("CameraActivity").e("---->stopCameraWithUnCmd");
                                sendCloseCommand = false;
                                CameraController.getInstance().closeCamera();
                                // Finishes directly instead of calling stopCamera, so the two
                                // flags set above are still in effect when onPause and onDestroy
                                // run, and no close command is echoed to the device.
                                finish();
                            }
                            break;
                        case CLOSE_FAIL:
                        case OPEN_FALI:
                            Toast.makeText(mContext, openFail, Toast.LENGTH_SHORT).show();
                            stopCamera();
                            break;
                        // A device shot triggers a local takePhoto whether the reply reports
                        // success or failure.
                        case TAKEPHOTO_FAIL:
                        case TAKEPHOTO_SUCCESS:
                            takePhoto();
                            break;

                        default:
                            break;
                    }
                }
            } else if (action.equals("get_in_call")) {
                Logger.t("CameraActivity").i("接收到来电");
                stopCamera();
            }


        }

    }

    @Override
    public final void initData() {
        Logger.t("CameraActivity").e("====================================initData");
        initHeadView(mStrHeadTitle);
        mHeadLayout.setVisibility(View.GONE);

        try {
            List<Uri> imagerList = ImageUtil.getImageURLListFromDCIM(getApplicationContext());
            if (imagerList.size() > 0) {
                Uri bottomUri = imagerList.get(0);
                Bitmap thumb = ImageUtil.getBitmap(getApplication(), bottomUri);

                if (thumb != null) {
                    mImageView.setImageBitmap(thumb);
                }
            }
        } catch (Exception e) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Logger.t("CameraActivity").i("已同意读取存储权限");
            } else {
                boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Logger.t("CameraActivity").i("验证是否可以申请开启-》读取存储权限:" + shouldRequest);
                // Both branches send the same request, so the rationale flag changes only the log
                // message.
                if (shouldRequest) {
                    Logger.t("CameraActivity").i("申请读取存储权限");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1001);
                } else {
                    Logger.t("CameraActivity").i("不可申请读取存储权限:红米Note7的手机要在这时申请，其他的手机不用");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1001);
                }
            }
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("take_photo_operate");
        intentFilter.addAction("get_in_call");
        localBroadcastManager.registerReceiver(commandReceiver, intentFilter);
    }

    /**
     * One receiver instance, registered in initData and unregistered in onDestroy. Both calls use
     * mContext, so initVew must have run before either.
     */
    public final CommandReceiver commandReceiver = new CommandReceiver();

    @Override
    public final View initVew() {
        View view = LayoutInflater.from(self).inflate(R.layout.activity_camera, null);
        mContext = this.getApplicationContext();
        return view;
    }
}
