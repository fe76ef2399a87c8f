/*
 * Manages classic Bluetooth pairing and A2DP connection to one target device picked by MAC
 * address, and turns system broadcasts into calls on the shared Bluetooth3EventCallbackManager.
 * The lazily built singleton registers a broadcast receiver and asks for A2DP and headset profile
 * proxies, which arrive asynchronously into fields. connect(address) uses the bonded device if one
 * matches and calls the hidden A2DP connect through reflection; otherwise it only requests a bond.
 * discoveryDeviceAndConnect scans instead: the receiver, on seeing needConnectAddress, stops the
 * scan, bonds and cancels the 8 second timeout. connectDevice opens an RFCOMM socket off the main
 * thread. mBluetoothDevice, needConnectAddress, isFoundDevice and the proxies are shared by all
 * these paths, and each call overwrites them.
 */
package com.evmero.zaltevia.ble.bluetooth3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.util.BluetoothUtil;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.ble.bluetooth3.callback.Bluetooth3EventCallback;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Bluetooth3Manager {
    private static final String TAG = "Bluetooth3Manager";
    /**
     * Handed to onDiscoveryDeviceStop when the discovery timeout in discoveryDeviceAndConnect
     * fires without finding the target.
     */
    private final List<BluetoothDevice> mScanDeviceList = new ArrayList<>();
    /**
     * Every broadcast, bond result and connection failure in this class is forwarded to this
     * shared manager, which fans them out to the registered Bluetooth3EventCallback listeners.
     */
    private final Bluetooth3EventCallbackManager mCallbackManager = Bluetooth3EventCallbackManager.getInstance();
    /**
     * Registered once in the constructor and dropped in release; its branches read and write the
     * same target fields as connect and discoveryDeviceAndConnect.
     */
    private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // For connection, bond and adapter changes, the raw state goes to a generic callback
            // first, then a state-specific callback fires, so a listener can see two calls for one
            // broadcast.
            switch (action) {
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    // -1 stands for a missing extra; it matches no case below, so only
                    // onConnectionStatusChanged receives it.
                    int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    mCallbackManager.onConnectionStatusChanged(device, state);
                    switch (state) {
                        case BluetoothA2dp.STATE_DISCONNECTED:
                            Logger.t(TAG).i("【蓝牙广播-连接状态】:device: " + device.getName() + " / " + "连接已断开");
                            mCallbackManager.onDeviceDisconnected(device);
                            break;
                        case BluetoothA2dp.STATE_DISCONNECTING:
                            Logger.t(TAG).i("【蓝牙广播-连接状态】:device: " + device.getName() + " / " + "正在断开连接");
                            mCallbackManager.onDeviceDisconnecting(device);
                            break;
                        case BluetoothA2dp.STATE_CONNECTED:
                            Logger.t(TAG).i("【蓝牙广播-连接状态】:device: " + device.getName() + " / " + "连接成功");
                            mCallbackManager.onDeviceConnected(device);
                            break;
                        case BluetoothA2dp.STATE_CONNECTING:
                            Logger.t(TAG).i("【蓝牙广播-连接状态】:device: " + device.getName() + " / " + "正在连接...");
                            mCallbackManager.onDeviceConnecting(device);
                            break;
                        default:
                            break;
                    }
                    break;
                // 开始配对/已经配对
                // 取消配对
                // 配对成功
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    // A missing bond-state extra defaults to BOND_NONE, so it is reported as an
                    // unbind through onDeviceUnbound.
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    BluetoothDevice remoteDevice = (BluetoothDevice)
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    mCallbackManager.onDeviceBondStateChanged(remoteDevice, bondState);
                    switch (bondState) {
                        case BluetoothDevice.BOND_BONDED:
                            Logger.t(TAG).i("【蓝牙广播-设备绑定状态改变】:" + remoteDevice.getName() + " 绑定成功.");
                            mCallbackManager.onDeviceBoundSuccess(remoteDevice);
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            Logger.t(TAG).i("【蓝牙广播-设备绑定状态改变】:" + remoteDevice.getName() + " 绑定中...");
                            mCallbackManager.onDeviceBounding(remoteDevice);
                            break;
                        case BluetoothDevice.BOND_NONE:
                            Logger.t(TAG).i("【蓝牙广播-设备绑定状态改变】:" + remoteDevice.getName() + " 解绑成功");
                            mCallbackManager.onDeviceUnbound(remoteDevice);
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // -1 matches no case, so only onBluetoothStateChanged sees it; the inner
                    // switch here only logs.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    mCallbackManager.onBluetoothStateChanged(blueState);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF:
                            Logger.t(TAG).i("【蓝牙广播-开关状态】: 蓝牙已关闭");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Logger.t(TAG).i("【蓝牙广播-开关状态】: 蓝牙正在打开...");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Logger.t(TAG).i("【蓝牙广播-开关状态】: 蓝牙已打开");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Logger.t(TAG).i("【蓝牙广播-开关状态】: 蓝牙正在关闭...");
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device2 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    device2.getBluetoothClass().getDeviceClass();
                    Logger.t(TAG).i("【蓝牙广播-发现设备】:" + device2.getName() + "   address:" + device2.getAddress());

                    // Exact string match against the address stored by connect or
                    // discoveryDeviceAndConnect; before either runs the field is null,
                    // equals(null) is false, and found devices are only logged.
                    if (device2.getAddress().equals(needConnectAddress)) {
                        Logger.t(TAG).i("【蓝牙广播-发现设备】 找到目标设备:" + device2.getName() + "   address:" + device2.getAddress());
                        // Setting both isFoundDevice and mBluetoothDevice makes the pending
                        // timeout runnable do nothing, even if it still runs.
                        isFoundDevice = true;
                        mBluetoothDevice = device2;
                        // Scanning stops as soon as the target is seen; the bond outcome comes
                        // back later through the ACTION_BOND_STATE_CHANGED branch.
                        mBluetoothAdapter.cancelDiscovery();
                        mBluetoothDevice.createBond();
                        // The null token removes every callback and message queued on mUIHandler,
                        // which includes the 8 second discovery timeout.
                        mUIHandler.removeCallbacksAndMessages(null);
                        Logger.t(TAG).i("开始绑定蓝牙3.0 Found device:" + device2.getName() + "   address:" + device2.getAddress());
                    }
                    break;
                case BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED:
                    // Only logged; no listener is told about playback state.
                    int sta = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);

                    switch (sta) {
                        case BluetoothA2dp.STATE_PLAYING:
                            Logger.t(TAG).i("state: playing.");
                            break;
                        case BluetoothA2dp.STATE_NOT_PLAYING:
                            Logger.t(TAG).i("state: not playing");
                            break;
                        default:
                            Logger.t(TAG).i("state: unKnow");
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * The device the latest call works on; connect, removeBond, connectDevice,
     * connectClassicByAddress and the receiver all overwrite it.
     */
    private BluetoothDevice mBluetoothDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    /**
     * Set by connect and discoveryDeviceAndConnect, read by the ACTION_FOUND branch to pick the
     * target out of the scan.
     */
    private String needConnectAddress;
    /**
     * Stays null until the A2DP proxy callback fires; connectClassic returns without connecting
     * while it is null.
     */
    private BluetoothA2dp mBluetoothA2dp;
    /**
     * The single current RFCOMM socket; connectDevice closes the previous one before storing a new
     * one.
     */
    private BluetoothSocket mBluetoothSocket;
    /**
     * Cleared at the start of each discovery, set by the receiver when the target is found, read
     * by the timeout.
     */
    private boolean isFoundDevice = false;
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Bound to the main looper, so the discovery timeout runs on the main thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * The well-known Serial Port Profile UUID, used for the RFCOMM socket in connectDevice.
     */
    public static UUID CBT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * The receiver is registered before the proxies are requested; both proxy requests are
     * asynchronous, so right after construction the two proxy fields are still null.
     */
    private Bluetooth3Manager() {

        // 初始化Context
        mContext = ZalteViaApplication.mContext;
        // 获取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        registerBluetooth3Receiver();
        mBluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {

            @SuppressLint("MissingPermission")
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                // The cast holds because this listener was registered for BluetoothProfile.A2DP
                // only.
                mBluetoothA2dp = (BluetoothA2dp) bluetoothProfile;
                Logger.t(TAG).i("【A2DP---getProfileProxy::onServiceConnected】 -> i = " + i);
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onServiceDisconnected(int i) {
                // Only logs; mBluetoothA2dp is left as it was.
                Logger.t(TAG).i("【A2DP---getProfileProxy::onServiceDisconnected】 -> i = " + i);
            }
        }, BluetoothProfile.A2DP);

        mBluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                // The cast holds because this listener was registered for BluetoothProfile.HEADSET
                // only.
                mBluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
                Logger.t(TAG).i("【HEADSET---getProfileProxy::onServiceConnected】 -> i = " + i);
            }

            @Override
            public void onServiceDisconnected(int i) {
                Logger.t(TAG).i("【HEADSET---getProfileProxy::onServiceDisconnected】 -> i = " + i);
            }
        }, BluetoothProfile.HEADSET);


    }

    /**
     * Delegates to the holder, so the constructor runs on the first call only.
     */
    public static Bluetooth3Manager getInstance() {
        return Bluetooth3ManagerHolder.getInstance();

    }
    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and JVM class
     * initialization makes that thread-safe. The constructor reads ZalteViaApplication.mContext, so
     * the first call must come after that field is set.
     */
    public static final class Bluetooth3ManagerHolder {
        @SuppressLint("StaticFieldLeak")
        private static final Bluetooth3Manager INSTANCE = new Bluetooth3Manager();

        private Bluetooth3ManagerHolder() {}

        public static Bluetooth3Manager getInstance(){
            return INSTANCE;
        }
    }

    /**
     * 判断蓝牙是否可用
     */
    @SuppressLint("MissingPermission")
    public boolean isBluetoothEnable() {
        // getDefaultAdapter returns null on hardware without Bluetooth, so this reports false
        // instead of throwing.
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * 打开蓝牙
     *
     * @return true: 打开 false: 不打开
     */
    @SuppressLint("MissingPermission")
    public boolean enableBluetooth() {

        if (mBluetoothAdapter == null) {
            return false;
        }
        // If the adapter is already on, true is returned at once; otherwise the result is
        // enable(), which only says whether switching on started, and the final state arrives
        // later as ACTION_STATE_CHANGED.
        boolean isEnable = mBluetoothAdapter.isEnabled();
        if (!isEnable) {
            isEnable = mBluetoothAdapter.enable();
        }
        return isEnable;
    }

    /**
     * 关闭蓝牙
     */
    @SuppressLint("MissingPermission")
    public boolean disableBluetooth() {
        if (mBluetoothAdapter == null) {
            return false;
        }
        // Holds true when the adapter is already off, so an off adapter returns true without
        // calling disable().
        boolean isDisable = !mBluetoothAdapter.isEnabled();
        if (!isDisable) {
            isDisable = mBluetoothAdapter.disable();
        }
        return isDisable;
    }

    /**
     * Only BOND_BONDED counts; a device still in BOND_BONDING gives false.
     */
    public boolean isPaired(BluetoothDevice device) {
        return device != null
                && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /**
     * 配对
     * @return true已配置或配置中
     */
    public boolean pair(BluetoothDevice device) {
        // Returns false for a null device; otherwise the bond call's result, where true covers a
        // bond already in progress.
        boolean ret = false;
        if (device == null) {
            Logger.t(TAG).w("-pair- device is null");
            return ret;
        }

        // Dual-mode devices, or any device once the JL service was found, take the context
        // overload, which the log labels as classic (BR/EDR) transport; the rest use the
        // single-argument overload.
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL
                || BluetoothService.isFindJLService) {
            ret = BluetoothUtil.createBond(mContext, device);
            Logger.t(TAG).w("-pair- createBond TRANSPORT_BREDR ret = " + ret);
        } else {
            ret = BluetoothUtil.createBond(device);
            Logger.t(TAG).w("-pair- createBond ret = " + ret);
        }
        return ret;
    }

    /**
     * Also changes mBluetoothDevice, so later calls that read that field work on this device.
     */
    public void removeBond(BluetoothDevice device) {
        mBluetoothDevice = device;
        removeBond();
    }

    /** Drops the A2DP and headset connections of device through the hidden disconnect calls. */
    public void disconnectProfiles(BluetoothDevice device) {
        // Each proxy is handled alone: a null proxy is skipped, and a reflection failure on one is
        // reported through onDeviceConnectFailed before the loop moves on to the other.
        for (BluetoothProfile profile : new BluetoothProfile[]{mBluetoothA2dp, mBluetoothHeadset}) {
            try {
                if (profile != null) {
                    profile.getClass().getMethod("disconnect", BluetoothDevice.class).invoke(profile, device);
                }
            } catch (ReflectiveOperationException e) {
                mCallbackManager.onDeviceConnectFailed(device, e);
            }
        }
    }

    /**
     * Works on mBluetoothDevice, so it must be set first; a null device throws
     * NullPointerException, which the catch below does not cover.
     */
    public void removeBond(){
        try {
            Method createBondMethod = mBluetoothDevice.getClass().getDeclaredMethod("removeBond");
            // The return value is ignored; the result arrives as ACTION_BOND_STATE_CHANGED,
            // reported as onDeviceUnbound for BOND_NONE.
            createBondMethod.invoke(mBluetoothDevice);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"DiscouragedPrivateApi", "MissingPermission"})
    public static boolean createBond(BluetoothDevice btDevice, int transport) {
        if (btDevice == null) {
            return false;
        }
        boolean result = false;
        try {
            Method createBondMethod = btDevice.getClass().getDeclaredMethod("createBond", int.class);
            // The method is looked up with getDeclaredMethod, so access is forced before invoking.
            createBondMethod.setAccessible(true);
            Object returnValue = createBondMethod.invoke(btDevice, transport);
            if (returnValue instanceof Boolean) {
                result = (Boolean) returnValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @SuppressLint("MissingPermission")
    public BluetoothDevice getBinderDevice(String address) {

        // Linear scan of the bonded set with an exact address match; returns null when the adapter
        // is null, nothing is bonded, or no address matches.
        if (mBluetoothAdapter != null) {
            Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
            if (bondedDevices != null && bondedDevices.size() > 0) {
                for (BluetoothDevice bondedDevice : bondedDevices) {
                    if (bondedDevice.getAddress().equals(address)) {
                        return bondedDevice;
                    }
                }
            }
        }
        return null;
    }

    /*注册广播*/
    private void registerBluetooth3Receiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From API 34 the receiver flag is passed explicitly through the three-argument overload;
        // older releases use the two-argument call, which has no flag parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
  mContext.registerReceiver(mBluetoothReceiver, intentFilter, Context.RECEIVER_EXPORTED);
} else {
  mContext.registerReceiver(mBluetoothReceiver, intentFilter);
}
    }

    public void unregisterEventCallback(Bluetooth3EventCallback callback) {
        mCallbackManager.unregisterEventCallback(callback);
    }

    public void registerEventCallback(Bluetooth3EventCallback callback) {
        mCallbackManager.registerEventCallback(callback);
    }

    /**
     * 开始配对
     * 开始连接蓝牙的A2DP
     */
    public void connect(String needConnectAddressParam) {
        Logger.t(TAG).i("【开始连接蓝牙3.0】 -> connect --------- address = " + needConnectAddressParam);
        if (!BluetoothAdapter.checkBluetoothAddress(needConnectAddressParam)){
            Logger.t(TAG).e("蓝牙地址有误，无法识别！ address = " + needConnectAddressParam);
        }else{
            needConnectAddress = needConnectAddressParam;
            // 先判断是否绑定，没有绑定的话，先绑定
            BluetoothDevice currentDevice = getBinderDevice(needConnectAddress);
            if (currentDevice != null){
                // 说明已经绑定过了，那么直接通过A2DP去连接
                mBluetoothDevice = currentDevice;
                printDevBoundState(mBluetoothDevice);
                Logger.t(TAG).e("【绑定蓝牙3.0】，设备在绑定列表内-开始绑定蓝牙3.0 --------- address = " + needConnectAddress);
                connectClassic();
            }else{
                // 说明没有绑定，那么掉系统绑定
                mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(needConnectAddress);
                // The return value is not checked; success or failure shows up only as bond-state
                // broadcasts.
                createBond(mBluetoothDevice, BluetoothDevice.DEVICE_TYPE_CLASSIC);
                Logger.t(TAG).i("【开始连接蓝牙3.0】  createBond -> connect --------- address = " + mBluetoothDevice.getAddress());
            }
        }

    }

    /**
     * If the A2DP proxy is not ready yet, a new proxy is requested and the connection starts in
     * its callback, so the last log line here can print before connectClassic runs.
     */
    public void connectClassicByAddress(String address) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and unlike
        // connect this method does not validate it first.
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        if (mBluetoothA2dp == null) {
            Logger.t(TAG).i("【mBluetoothA2dp == null   .0】 -> connect --------- address = " + address);
            // A2DP代理尚未就绪，先获取代理再连接
            mBluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                    // Keeping the proxy lets later calls skip the extra proxy request and connect
                    // at once.
                    mBluetoothA2dp = (BluetoothA2dp) bluetoothProfile;
                    Logger.t(TAG).i("【mBluetoothA2dp】 -> connect --------- address = " + address);
                    connectClassic();
                }

                @Override
                public void onServiceDisconnected(int i) {
                    Logger.t(TAG).i("【onServiceDisconnected  i】 -> connect --------- address = " + address);
                }
            }, BluetoothProfile.A2DP);
        } else {
            Logger.t(TAG).i("【--------------------------  i】 -> connect --------- address = " + address);
            connectClassic();
        }
        Logger.t(TAG).i("【zhijie连接蓝牙3.0】 -> connect --------- address = " + address);
    }

    /**
     * 蓝牙3.0建立连接
     */
    @SuppressLint("MissingPermission")
    private void connectClassic() {
        try {

            if (mBluetoothA2dp == null){
                Logger.t(TAG).i("【开始连接蓝牙3.0】  connectClassic -> mBluetoothA2dp = null");
                return;
            }
            Method mMethod = mBluetoothA2dp.getClass()
                    .getMethod("connect", BluetoothDevice.class);
            mMethod.invoke(mBluetoothA2dp, mBluetoothDevice);
            Logger.t(TAG).i("【开始连接蓝牙3.0】  connectClassic -> connect address = " + mBluetoothDevice.getName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            mCallbackManager.onDeviceConnectFailed(mBluetoothDevice, e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mCallbackManager.onDeviceConnectFailed(mBluetoothDevice, e);
        } catch (InvocationTargetException e) {
            // Wraps any exception thrown inside the hidden connect call itself.
            e.printStackTrace();
            mCallbackManager.onDeviceConnectFailed(mBluetoothDevice, e);
        }

    }

    public void registerBluetoothDiscoveryCallback() {

    }

    // 重置设备发现标志
    public void startDiscoveryDevice() {
        isFoundDevice = false;
    }

    /**
     * Clearing mBluetoothDevice as well as the flag stops a device left over from an earlier call
     * from silencing this call's timeout.
     */
    public void discoveryDeviceAndConnect(String mNeedConnectAddress) {
        isFoundDevice = false;
        mBluetoothDevice = null;
        needConnectAddress = mNeedConnectAddress;
        Logger.t(TAG).e("【discoveryDeviceAndConnect】，开始扫描蓝牙设备 --------- address = " + needConnectAddress);
        // The result of startDiscovery is ignored; if scanning fails to start, the timeout still
        // reports a stop after 8 seconds.
        mBluetoothAdapter.startDiscovery();
        // 8 * 1000 = 8000 ms. Each call posts its own timeout, and earlier ones are not removed
        // here, so two quick calls can report onDiscoveryDeviceStop twice.
        mUIHandler.postDelayed(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                if (!isFoundDevice && mBluetoothDevice == null) {
                    mBluetoothAdapter.cancelDiscovery();
                    mCallbackManager.onDiscoveryDeviceStop(mScanDeviceList);
                }
            }
        }, 8 * 1000);

    }

    @SuppressLint("MissingPermission")
    private void connect() {
        Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (mBluetoothAdapter.isDiscovering()) {
                            mBluetoothAdapter.cancelDiscovery();
                        }
                        try {
                            mBluetoothSocket.connect();
                            subscriber.onNext(mBluetoothDevice.getAddress());
                            subscriber.onCompleted();
                        } catch (IOException e) {
                            e.printStackTrace();
                            closeSocket(mBluetoothSocket);
                            mCallbackManager.onDeviceConnectFailed(mBluetoothDevice, e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCallbackManager.onDeviceConnectFailed(mBluetoothDevice,
                                new Exception("设备连接失败：" + e.getMessage()));
                    }

                    @Override
                    public void onNext(String s) {
                        mCallbackManager.onDeviceConnected(mBluetoothDevice);
                    }
                });
    }

    /**
     * The new socket is created before the old one is closed, so a creation failure reports the
     * error and leaves the previous socket and its state as they were.
     */
    public void connectDevice(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
        BluetoothSocket bluetoothSocket = null;
        try {
            bluetoothSocket =
                    bluetoothDevice.createRfcommSocketToServiceRecord(CBT_UUID);
        } catch (IOException e) {
            mCallbackManager.onDeviceConnectFailed(bluetoothDevice, e);
            return;
        }
        closeSocket(mBluetoothSocket);
        mBluetoothSocket = bluetoothSocket;
        connect();
    }

    /**
     * After this the receiver is gone and broadcasts no longer reach listeners; calling it a
     * second time makes unregisterReceiver throw IllegalArgumentException.
     */
    public void release() {
        mCallbackManager.release();
        mContext.unregisterReceiver(mBluetoothReceiver);
    }

    /**
     * Accepts null so callers can pass the field before any socket exists; close errors are only
     * printed.
     */
    private void closeSocket(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the bond state and changes nothing.
     */
    private void printDevBoundState(BluetoothDevice device) {
        // 判断配对状态（有没有配对这玩意）
        int boundState = device.getBondState();
        switch (boundState) {
            case BluetoothDevice.BOND_BONDED:
                // 绑定成功
                Logger.t(TAG).i("绑定状态【已绑定成功】-> Device:" + device.getName() + " bonded.");
                break;
            case BluetoothDevice.BOND_BONDING:
                // 绑定中
                Logger.t(TAG).i("绑定状态【绑定中】-> Device:" + device.getName() + " bonding.");
                break;
            case BluetoothDevice.BOND_NONE:
                // 未绑定/配对
                Logger.t(TAG).i("绑定状态【未绑定】-> Device:" + device.getName() + " not bonded.");
                break;

            default:
                break;
        }
    }
}
