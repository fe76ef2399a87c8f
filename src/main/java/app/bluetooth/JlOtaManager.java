package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BluetoothService;
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;

/**
 * The JieLi OTA library's manager (jl_bt_ota BluetoothOTAManager) on the watch's link: it is told when the
 * watch connects after RCSP authentication, and its connection result is the init result passed to
 * initListener on the main thread.
 */
public final class JlOtaManager extends BluetoothOTAManager {
    public OnInitListener initListener;
    public volatile boolean isInitialized;
    public volatile boolean isAuthPassed;
    public volatile boolean isMonitoringConnectStatus;
    private final EventCallback events = new EventCallback(this);

    public static final class Holder {
        public static final JlOtaManager INSTANCE = new JlOtaManager();
    }

    public static JlOtaManager getInstance() {
        return Holder.INSTANCE;
    }

    public interface OnInitListener {
        void onInitSuccess();

        void onInitFailed();
    }

    /** Turns the library's connection event into the init result (status 1 = connected). */
    public static final class EventCallback extends BtEventCallback {
        public final JlOtaManager owner;

        EventCallback(JlOtaManager owner) {
            this.owner = owner;
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            owner.isInitialized = status == 1;
            new Handler(Looper.getMainLooper()).post(new InitResultRunnable(this, owner.isInitialized ? 0 : 1));
        }
    }

    private JlOtaManager() {
        super(ZalteViaApplication.mContext);
    }

    /** Set while the back-door OTA test screen (JLOTATestActivity) is open. */
    public void setMonitoringConnectStatus(boolean monitoring) {
        isMonitoringConnectStatus = monitoring;
    }

    /** Starts the library on the bound watch; the result reaches listener. */
    public void init(OnInitListener listener) {
        initListener = listener;
        registerBluetoothCallback(events);
        BluetoothDevice device = BleDeviceLookup.getDevice(ZalteViaApplication.getLastConnectAddress());
        onBtDeviceConnection(device, device != null && ZalteViaApplication.isConnected() ? 1 : 0);
    }

    /** The library's data goes to the watch over the app's link. */
    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return BluetoothService.sendJLData(data);
    }

    /** Called once the watch passed RCSP authentication (status 1) or dropped (0). */
    @Override
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        isAuthPassed = status == 1;
        super.onBtDeviceConnection(device, status);
    }
}
