package com.evmero.zaltevia.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the watch (test tree, not app code). Under Robolectric's Bluetooth shadows it
 * advertises its name, accepts the GATT connection on service F0080001 and answers each frame the
 * app writes to F0080003 with frames on F0080002, in the app's packet format, built from the
 * request and from what it was given: PIN, battery and five-minute records (day offset, time,
 * steps, heart rate, optionally blood pressure) read from a small data file. Callbacks reach the app on one "radio" thread, as
 * binder callbacks do on a phone.
 */
public class StandInWatch {
    public final String address;
    public final String name;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    /** Five-minute records: day offset, hour, minute, steps, heart rate, stress, METs in tenths, systolic, diastolic, glucose in hundredths of mmol/L. */
    private final List<int[]> records = new ArrayList<>();
    private final byte[] settings = new byte[20];
    /** B8 settings packet 2 (byte 19 = 1), sent after packet 1 when a "setting 2" line sets one of its bytes. */
    private final byte[] settings2 = frame(0xB8, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
    /** Seconds of PTT mode streamed so far: the "stream ptt" line sent in a second goes round by it. */
    private int pttSeconds;
    private final byte[] messages = new byte[20];
    /** SOS call count (72 05) and its range, as the watch reports them. */
    private int sosCalls = 2;
    private static final int SOS_CALLS_MIN = 1, SOS_CALLS_MAX = 5;
    /** Contact records as the app wrote them (15-byte packet payloads, in order). */
    private final java.io.ByteArrayOutputStream contacts = new java.io.ByteArrayOutputStream();
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stand-in-radio");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    /** "stream" lines: a request's leading bytes (hex) and one frame (hex) sent for it, in file order; "adc" lines add a count; "leads" lines run leads(). */
    private final List<String[]> streams = new ArrayList<>();
    private int pin;
    private int battery = 80;
    /** The drawing style the app set (E8 F1). */
    private int aiStyle;
    /**
     * The function packages (A7 1-4) the watch sends for A7 02, byte for byte as the app reads them
     * (DeviceFunctionHandler.parseFunctionData); package 4 only when one of its bytes is set.
     */
    private final byte[][] functions = new byte[5][];
    /** Game time plans as the app last wrote them (BF 01 packets: total index switch plan). */
    private final List<byte[]> gamePlans = new ArrayList<>();
    /** World clocks as the app added them (their A0 blocks, in order), and the add being received. */
    private final java.io.ByteArrayOutputStream clocks = new java.io.ByteArrayOutputStream(), clockIn = new java.io.ByteArrayOutputStream();
    private volatile BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    /** Wave frames (ECG, PTT) go out on the BP characteristic. */
    private BluetoothGattCharacteristic adcNotify;
    /** UI channel (F003) notify; the face bytes received since the last erase; style set by C7; CRC of the market face. */
    private BluetoothGattCharacteristic uiNotify;
    private final java.io.ByteArrayOutputStream face = new java.io.ByteArrayOutputStream();
    private int style, styleType, marketCrc, slot, faceType;
    private int diyFaceType = 10; // the DIY slot's watch face type (EWatchUIType's value; 10: 80 x 160), stand-in-watch.txt "facetype"
    private int busy; // face infos (50 01) left unanswered, as by a watch busy on its own screen (stand-in-watch.txt "busy N")
    /** Whether the watch has a classic-BT (call) side; without one it answers BD reads "not supported". */
    private boolean classicBt;
    /** Numbers of the GPS sport records it keeps (70 01 lists them, 70 03 reads one). */
    private final List<Integer> gpsRecords = new ArrayList<>();
    /** Data file lines of the day reads, by kind ("sleep", "hrv", "spo2", "temp", "sport", "manual"), fields after the kind. */
    private final java.util.Map<String, List<String[]>> days = new java.util.HashMap<>();

    private StandInWatch(String address, String name) {
        this.address = address;
        this.name = name;
        settings[0] = BleProfile.HEAD_PERSON_WATCH_SETTING;
        settings[1] = 0x02;
        settings[3] = 0x02;
        settings[9] = 0x02; // stopwatch: supported, off (B8 bytes: 0 none, 1 on, 2 off)
        messages[0] = BleProfile.HEAD_DEVICE_MSG_FUNCTION;
        messages[1] = 0x02;
        for (int i = 2; i < 6; i++) {
            messages[i] = 0x01;
        }
        for (int pkg = 1; pkg <= 4; pkg++) {
            functions[pkg] = frame(0xA7);
            functions[pkg][19] = (byte) pkg;
        }
        function(1, 3, 1).function(1, 9, 4); // sedentary reminder, 4 message packets
        function(2, 2, 3).function(2, 6, 3); // three days of data (protocol 0), three native faces
    }

    /**
     * Sets byte `index` of A7 function package `pkg` (1-4) that the watch sends when the app reads
     * its functions (A7 02); set before binding. The bytes are listed at the top of
     * src/test/resources/stand-in-watch.txt.
     */
    public StandInWatch function(int pkg, int index, int value) {
        functions[pkg][index] = (byte) value;
        return this;
    }

    /**
     * Lines: "name N", "address A", "pin 0000", "battery 80", "cpu N", "facetype N", "busy N" (the first N face infos unanswered), "jlfile PATH ID" (a JieLi dial file), "function PKG INDEX VALUE",
     * "gps HEX..." (GPS record numbers), the "stream", "adc" and
     * "leads" answers and records "dayOffset hh:mm steps heartRate [systolic diastolic]" (or "df ... stress METs
     * [systolic diastolic [glucose]]"); '#'
     * starts a comment. Described at the top of src/test/resources/stand-in-watch.txt.
     */
    public static StandInWatch parse(String data) {
        String name = "ZV-Watch", address = "D0:1A:2B:3C:4D:5E";
        List<String[]> rows = new ArrayList<>();
        for (String line : data.split("\n")) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            if (f[0].equals("name")) name = f[1];
            else if (f[0].equals("address")) address = f[1];
            else if (!f[0].isEmpty()) rows.add(f);
        }
        StandInWatch watch = new StandInWatch(address, name);
        for (String[] f : rows) {
            if (f[0].equals("pin")) watch.pin = Integer.parseInt(f[1]);
            else if (f[0].equals("battery")) watch.battery = Integer.parseInt(f[1]);
            else if (f[0].equals("cpu")) watch.setCpu(Integer.decode(f[1]));
            else if (f[0].equals("facetype")) watch.diyFaceType = Integer.decode(f[1]);
            else if (f[0].equals("busy")) watch.busy = Integer.parseInt(f[1]);
            else if (f[0].equals("jlfile")) watch.jieliFile(f[1], f[2]);
            else if (f[0].equals("function")) watch.function(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.decode(f[3]));
            else if (f[0].equals("setting")) (f[1].equals("2") ? watch.settings2 : watch.settings)[Integer.parseInt(f[2])] = (byte) (int) Integer.decode(f[3]);
            else if (f[0].equals("stream")) watch.streams.add(new String[]{f[1], f[2]});
            else if (f[0].equals("adc")) watch.streams.add(new String[]{f[1], f[2], f[3]});
            else if (f[0].equals("leads")) watch.streams.add(new String[]{f[1], "leads", f[2], f[3], f[4]});
            else if (f[0].equals("gps")) for (int i = 1; i < f.length; i++) watch.gpsRecords(Integer.parseInt(f[i], 16));
            else if (f[0].equals("df")) watch.records.add(dfRecord(f));
            else if (f[0].matches("sleep|hrv|spo2|temp|sport|manual")) watch.days.computeIfAbsent(f[0], k -> new ArrayList<>()).add(java.util.Arrays.copyOfRange(f, 1, f.length));
            else watch.records.add(record(f, 0, 0));
        }
        return watch;
    }

    /**
     * The watch described by the test resource stand-in-watch.txt, with the lines of the file in system property "watch"
     * (if set) on top; that file's stream, adc and leads lines for a request replace the default file's lines for it.
     */
    public static StandInWatch fromResource() throws IOException {
        String file = System.getProperty("watch");
        try (InputStream in = StandInWatch.class.getResourceAsStream("/stand-in-watch.txt")) {
            String data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (file == null || file.isEmpty()) return parse(data);
            String more = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)), StandardCharsets.UTF_8);
            java.util.Set<String> requests = new java.util.HashSet<>();
            for (String line : more.split("\n")) {
                String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                if (f[0].matches("stream|adc|leads")) requests.add(f[1]);
            }
            StringBuilder kept = new StringBuilder();
            for (String line : data.split("\n")) {
                String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                if (!(f[0].matches("stream|adc|leads") && requests.contains(f[1]))) kept.append(line).append('\n');
            }
            return parse(kept + more);
        }
    }

    /**
     * Switches Bluetooth on, names the device and starts advertising (a report a second on the main
     * looper: drive it with idle()/idleFor(), not runToEndOfTasks()); connections come to this watch.
     */
    public StandInWatch install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        main.post(this::advertise);
        return this;
    }

    public int stepsOfDay(int day) {
        int steps = 0;
        for (int[] r : records) {
            steps += r[0] == day ? r[3] : 0;
        }
        return steps;
    }

    /** Last frame the app wrote with this head, or null. */
    public byte[] lastReceived(byte head) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i)[0] == head) return received.get(i);
            }
        }
        return null;
    }

    public boolean hasReceived(byte[] frame) {
        return hasReceived(f -> java.util.Arrays.equals(f, frame));
    }

    public boolean hasReceived(java.util.function.Predicate<byte[]> match) {
        synchronized (received) {
            for (byte[] f : received) {
                if (match.test(f)) return true;
            }
        }
        return false;
    }

    /** The watch-face bytes received whole (erase, data, CRC checked), or null. */
    public synchronized byte[] face() {
        return faceType == 0 ? null : face.toByteArray();
    }

    public void setBattery(int level) {
        battery = level;
    }

    /** Gives the watch a market and a DIY face slot (taken as big data); set before binding. */
    public StandInWatch addFaceSlots() {
        return function(3, 1, 2).function(3, 2, 0x11); // big-data transfer type 2, one market and one DIY face
    }

    /** Gives the watch video dials (and the market and DIY slots); set before binding. */
    public StandInWatch videoDial() {
        return function(4, 11, 1).addFaceSlots();
    }

    /** Gives the watch a classic-BT (call) side: BD 02 reads get its state (not connected, BT off). */
    public StandInWatch classicBt() {
        classicBt = true;
        return this;
    }

    /** The chip the watch reports in A7 package 3 (0 Nordic, 1 JieLi, 3/4 Bluetrum); set before binding. */
    public void setCpu(int type) {
        function(3, 16, type);
    }

    /** Gives the watch GPS sport records with these numbers (at most 7); a GPS watch also has function(2, 16, 4). */
    public StandInWatch gpsRecords(int... numbers) {
        for (int n : numbers) gpsRecords.add(n);
        return this;
    }

    /** Gives the watch the drink reminder and one drink record (this month's 1st, 08:00-08:30, 3 drinks) to read. */
    public StandInWatch drinks() {
        return function(1, 2, 1);
    }

    /** Gives the watch the AI features: function package 4, the AI config (E8 F0 report, F2 read) and the drawing style (F1). */
    public StandInWatch ai(int qa, int dial) {
        function(4, 8, qa).function(4, 9, dial);
        if (dial > 0) addFaceSlots(); // an AI dial goes into the DIY face slot
        return this;
    }

    /**
     * The wearer speaks: the recorded Opus packets (E8 D0, number and length low byte first, then the
     * data; on the UI channel), then the stop report (E8 01 01 A1, or B1 for a dial). The start
     * report comes before, by push(0xE8, 1, 1, 0xA0, 0, 0).
     */
    public void speak(int stop, byte[]... opus) {
        radio.execute(() -> {
            for (int i = 0; i < opus.length; i++) {
                byte[] p = new byte[6 + opus[i].length];
                p[0] = BleProfile.HEAD_AI;
                p[1] = (byte) 0xD0;
                p[2] = (byte) (i + 1);
                p[3] = (byte) ((i + 1) >> 8);
                p[4] = (byte) opus[i].length;
                p[5] = (byte) (opus[i].length >> 8);
                System.arraycopy(opus[i], 0, p, 6, opus[i].length);
                uiNotify.setValue(p);
                app.onCharacteristicChanged(gatt, uiNotify, p);
            }
            send(frame(0xE8, 1, 1, stop, 0, 0));
        });
    }

    /**
     * The last E8 reply with this code that arrived whole (packets E8 index count code, then 16
     * bytes each of: length low byte first, error code, UTF-8 text): the error code followed by the
     * text; null if none.
     */
    public byte[] aiReply(int code) {
        byte[] whole = null;
        java.io.ByteArrayOutputStream part = new java.io.ByteArrayOutputStream();
        synchronized (received) {
            for (byte[] f : received) {
                if (f[0] != BleProfile.HEAD_AI || f[3] != (byte) code || f.length < 7) continue;
                if (f[1] == 1) part.reset();
                part.write(f, 4, f.length - 4);
                if (f[1] == f[2]) {
                    byte[] b = part.toByteArray();
                    whole = java.util.Arrays.copyOfRange(b, 2, 2 + ((b[0] & 0xFF) | (b[1] & 0xFF) << 8));
                }
            }
        }
        return whole;
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** AI Q&A and AI dial service kinds (function package 4 bytes 8 and 9: 0 none, 1 abroad, 2 China). */
    private int aiQa() {
        return functions[4][8];
    }

    private int aiDial() {
        return functions[4][9];
    }

    /**
     * The watch goes out of range and back: the link drops as a phone sees it, the app's GATT callback told
     * STATE_DISCONNECTED with status 8 (the link's supervision timeout, as Android reports a lost link), not the
     * app's own disconnect. The watch keeps its data and takes the next connection (the app's reconnect) as before.
     */
    public void drop() {
        BluetoothGatt g = gatt;
        if (g == null) return;
        gatt = null;
        radio.execute(() -> {
            shadowOf(g).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt lost, int status, int newState) {
                    app.onConnectionStateChange(lost, 8, newState);
                }
            });
            shadowOf(g).notifyDisconnection(address);
        });
    }

    /** Sends a frame of the watch's own accord (a report), as the radio would. */
    public void push(int... bytes) {
        radio.execute(() -> send(frame(bytes)));
    }

    /** Heart rate of the latest record of today. */
    public int currentHeartRate() {
        int rate = 0;
        for (int[] r : records) {
            rate = r[0] == 0 ? r[4] : rate;
        }
        return rate;
    }

    /** One advertising report a second to each running scan, in the form the scan screens read. */
    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[9 + n.length];
        System.arraycopy(new byte[]{2, 1, 6, 3, 3, (byte) 0xE7, (byte) 0xFE, (byte) (n.length + 1), 9}, 0, record, 0, 9);
        System.arraycopy(n, 0, record, 9, n.length);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (gatt == null && adapter.isEnabled()) {
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -58, SystemClock.elapsedRealtimeNanos());
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans())) {
                ScanCallback callback = scan.scanCallback();
                if (callback == null) continue;
                if (scan.scanSettings() != null && scan.scanSettings().getReportDelayMillis() > 0) {
                    callback.onBatchScanResults(Collections.singletonList(result));
                } else {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -58, record);
            }
        }
        main.postDelayed(this::advertise, 1000);
    }

    private void onNewGatt(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BleProfile.BATTERY_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(BleProfile.BATTERY_READ_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BleProfile.DEC_2, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleProfile.BATTERY_CONFIG_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadow.addDiscoverableService(service);
        BluetoothGattService ui = new BluetoothGattService(BleProfile.UI_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uiNotify = new BluetoothGattCharacteristic(BleProfile.UI_READ_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        uiNotify.addDescriptor(new BluetoothGattDescriptor(BleProfile.DEC_2, BluetoothGattDescriptor.PERMISSION_WRITE));
        ui.addCharacteristic(uiNotify);
        ui.addCharacteristic(new BluetoothGattCharacteristic(BleProfile.UI_CONFIG_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadow.addDiscoverableService(ui);
        shadow.allowCharacteristicNotification(uiNotify);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattService bp = new BluetoothGattService(BleProfile.BP_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        adcNotify = new BluetoothGattCharacteristic(BleProfile.BP_READ_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        adcNotify.addDescriptor(new BluetoothGattDescriptor(BleProfile.DEC_2, BluetoothGattDescriptor.PERMISSION_WRITE));
        bp.addCharacteristic(adcNotify);
        shadow.addDiscoverableService(bp);
        shadow.allowCharacteristicNotification(adcNotify);
        if (functions[3][16] == 3 || functions[3][16] == 4) bluetrumOta(shadow);
        if (functions[3][16] == 1) jieli(shadow);
        shadow.setGattCallback(new Air());
        gatt = newGatt;
        radio.execute(() -> {
            try {
                Thread.sleep(100); // link set-up time; connectGatt has returned by then
            } catch (InterruptedException e) {
                return;
            }
            shadow.notifyConnection(address);
        });
    }

    /** Takes the shadow's callbacks and hands them to the app on the radio thread. */
    private class Air extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
            }
            radio.execute(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.execute(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            radio.execute(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            radio.execute(() -> app.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            radio.execute(() -> app.onReadRemoteRssi(g, rssi, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            radio.execute(() -> {
                app.onCharacteristicWrite(g, characteristic, status);
                if (BLUETRUM_OTA_OUT.equals(characteristic.getUuid())) bluetrumFrame(frame);
                else if (BleProfile.JL_BLE_UUID_WRITE.equals(characteristic.getUuid())) jieliFrame(frame);
                else if (BleProfile.UI_CONFIG_UUID.equals(characteristic.getUuid())) ui(frame);
                else answer(frame);
            });
        }
    }

    /** A Bluetrum watch's (cpu 3/4) OTA service: f031 notify, f032 write without response. */
    private static final java.util.UUID BLUETRUM_OTA = java.util.UUID.fromString("0000f003-0000-1000-8000-00805f9b34fb"),
            BLUETRUM_OTA_OUT = java.util.UUID.fromString("0000f032-0000-1000-8000-00805f9b34fb");
    /** The firmware bytes received on f032 in frames (2-byte little-endian frame number, data), in order from frame 0. */
    private final java.io.ByteArrayOutputStream bluetrumFirmware = new java.io.ByteArrayOutputStream();
    private int bluetrumNext;

    private void bluetrumOta(ShadowBluetoothGatt shadow) {
        BluetoothGattService ota = new BluetoothGattService(BLUETRUM_OTA, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic in = new BluetoothGattCharacteristic(java.util.UUID.fromString("0000f031-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        in.addDescriptor(new BluetoothGattDescriptor(BleProfile.DEC_2, BluetoothGattDescriptor.PERMISSION_WRITE));
        ota.addCharacteristic(in);
        ota.addCharacteristic(new BluetoothGattCharacteristic(BLUETRUM_OTA_OUT, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        shadow.addDiscoverableService(ota);
        shadow.allowCharacteristicNotification(in);
    }

    private synchronized void bluetrumFrame(byte[] f) {
        received.add(f);
        int n = (f[0] & 0xFF) | (f[1] & 0xFF) << 8;
        if (n == 0) { bluetrumFirmware.reset(); bluetrumNext = 0; }
        if (n == bluetrumNext++) bluetrumFirmware.write(f, 2, f.length - 2);
    }

    /** The firmware received over the Bluetrum OTA service (frames in order from frame 0). */
    public synchronized byte[] bluetrumFirmware() {
        return bluetrumFirmware.toByteArray();
    }

    /** The firmware bytes a JieLi watch (cpu 1) received on its JieLi characteristic ('U', then frames as the Bluetrum ones). */
    private final java.io.ByteArrayOutputStream jieliFirmware = new java.io.ByteArrayOutputStream();
    private int jieliNext;

    /** A JieLi watch's (cpu 1) own service (BleProfile.JL_BLE_UUID_SERVICE: write, notify). */
    private void jieli(ShadowBluetoothGatt shadow) {
        BluetoothGattService jl = new BluetoothGattService(BleProfile.JL_BLE_UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        jl.addCharacteristic(new BluetoothGattCharacteristic(BleProfile.JL_BLE_UUID_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        jl.addCharacteristic(jieliNotify = new BluetoothGattCharacteristic(BleProfile.JL_BLE_UUID_NOTIFICATION, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        shadow.addDiscoverableService(jl);
    }

    /** The JieLi watch's dial files (path, dial id), its current dial and the file being created (stand-in-watch.txt "jlfile" lines). */
    private final java.util.Map<String, String> jieliFiles = new java.util.LinkedHashMap<>();
    private String jieliCurrent, jieliCreating;
    private final java.io.ByteArrayOutputStream jieliCreated = new java.io.ByteArrayOutputStream();
    private BluetoothGattCharacteristic jieliNotify;

    /** A dial file the JieLi watch holds; the ids are JLWatchFaceManager's (system, market, picture dial). */
    public StandInWatch jieliFile(String path, String id) {
        jieliFiles.put(path, id);
        return this;
    }

    /** The app's frames on the JieLi characteristic: 'U' firmware frames (WatchOpImpl/BluetoothOTAManager stand-ins say the rest). */
    private synchronized void jieliFrame(byte[] f) {
        received.add(f);
        String text = new String(f, 1, f.length - 1, StandardCharsets.UTF_8);
        switch (f[0]) {
            case 'U': {
                int n = (f[1] & 0xFF) | (f[2] & 0xFF) << 8;
                if (n == 0) { jieliFirmware.reset(); jieliNext = 0; }
                if (n == jieliNext++) jieliFirmware.write(f, 3, f.length - 3);
                break;
            }
            case 'L': jieliSend('L', String.join("\n", jieliFiles.keySet()).getBytes(StandardCharsets.UTF_8)); break;
            case 'M': jieliSend('M', jieliFiles.getOrDefault(text, "").getBytes(StandardCharsets.UTF_8)); break;
            case 'C': jieliCreating = text; jieliCreated.reset(); break;
            case 'D': jieliCreated.write(f, 1, f.length - 1); break;
            // a file the app created from a market download: a market dial
            case 'E': if (jieliCreating != null) jieliFiles.put(jieliCreating, "22222222-2222-2222-2222-222222222222"); jieliSend('E', new byte[]{(byte) (jieliCreating == null ? 1 : 0)}); break;
            case 'S': if (jieliFiles.containsKey(text)) jieliCurrent = text; jieliSend('S', new byte[]{(byte) (jieliFiles.containsKey(text) ? 0 : 1)}); break;
            case 'X': jieliSend('X', new byte[]{(byte) (jieliFiles.remove(text) != null ? 0 : 1)}); break;
        }
    }

    private void jieliSend(char op, byte[] data) {
        byte[] f = new byte[1 + data.length];
        f[0] = (byte) op;
        System.arraycopy(data, 0, f, 1, data.length);
        jieliNotify.setValue(f);
        app.onCharacteristicChanged(gatt, jieliNotify, f);
    }

    /** The JieLi watch's current dial (set by the app), or null. */
    public synchronized String jieliCurrent() {
        return jieliCurrent;
    }

    /** The firmware a JieLi watch received (frames in order from frame 0). */
    public synchronized byte[] jieliFirmware() {
        return jieliFirmware.toByteArray();
    }

    private void send(byte... frame) {
        notify.setValue(frame);
        app.onCharacteristicChanged(gatt, notify, frame);
    }

    private static byte[] frame(int... bytes) {
        byte[] f = new byte[20];
        for (int i = 0; i < bytes.length; i++) f[i] = (byte) bytes[i];
        return f;
    }

    private void answer(byte[] f) {
        received.add(f);
        if (stream(f)) return;
        if (f[0] == BleProfile.HEAD_WEATHER && weather(f)) return;
        // a classic-BT setting (BD 01 switch audio): done, broadcasting with that switch and audio, no pairing
        if (f[0] == BleProfile.HEAD_K_BT && f[1] == 1) { send(frame(0xBD, 1, 1, f[2] == 0 ? 0 : 2, f[2], f[3], 0)); return; }
        // a classic-BT read (BD 02): read, success, not connected, BT off, audio off, no pairing; "not supported" (BD 00) without it
        if (f[0] == BleProfile.HEAD_K_BT && f[1] == 2) { send(classicBt ? frame(0xBD, 2, 1, 0, 0, 0, 0) : frame(0xBD, 0, 0)); return; }
        if ((f[0] & 0xFF) == 0x89 && f[1] == 3 && glucoseMeals(f)) return;
        if (kept(f)) return;
        switch (f[0]) {
            case BleProfile.HEAD_PWD: {
                int given = (f[1] & 0xFF) | (f[2] & 0xFF) << 8;
                int result;
                if (f[3] == 0x01) {
                    result = given == pin ? 0x01 : 0x00;
                } else {
                    pin = given;
                    result = 0x03;
                }
                // bytes 11, 18, 19: turn-wrist unsupported, find-phone and wear check supported, off
                byte[] reply = frame(0xA1, f[1], f[2], result);
                reply[11] = 2;
                reply[18] = 2;
                reply[19] = 2;
                send(reply);
                break;
            }
            case BleProfile.HEAD_DEVICE_FUNCTION:
                for (int pkg = 1; pkg <= 4; pkg++) {
                    if (pkg < 4 || !java.util.Arrays.equals(functions[4], 1, 19, new byte[18], 0, 18)) send(functions[pkg].clone());
                }
                if (aiQa() + aiDial() > 0) sendAiConfig(0xF0);
                break;
            case BleProfile.HEAD_PERSON_WATCH_SETTING:
                if (f[1] == 0x01) { // a set: byte 19 says which packet (1 = packet 2); the watch keeps it there and answers with it
                    byte[] p = f.length > 19 && f[19] == 1 ? settings2 : settings;
                    System.arraycopy(f, 2, p, 2, 17);
                    send(p.clone());
                    break;
                }
                send(settings.clone()); // a read: packet 1, then packet 2 once a "setting 2" line set one of its bytes
                if (!java.util.Arrays.equals(settings2, 2, 19, new byte[17], 0, 17)) send(settings2.clone());
                break;
            case BleProfile.HEAD_DEVICE_MSG_FUNCTION:
                if (f[1] == 0x01) {
                    System.arraycopy(f, 2, messages, 2, 18);
                }
                send(messages.clone());
                break;
            case BleProfile.HEAD_READ_BATTERY:
                send(frame(0xA0, 0, 0, 0, battery / 25, 1, battery, battery < 20 ? 2 : 1));
                break;
            case BleProfile.HEAD_READ_CURRENT_SPORT_SPORT_MODEL: { // D8: today's steps, metres, kcal in tenths (low byte first)
                int steps = stepsOfDay(0), metres = steps * 7 / 10, kcal = steps * 4 / 10;
                send(frame(0xD8, 0, steps, steps >> 8, steps >> 16, steps >> 24, metres, metres >> 8, metres >> 16, metres >> 24,
                        kcal, kcal >> 8, kcal >> 16, kcal >> 24));
                break;
            }
            case BleProfile.HEAD_SPORT_CURRENT_READ: {
                int steps = stepsOfDay(0);
                send(frame(0xA8, steps >>> 24, steps >>> 16, steps >>> 8, steps));
                break;
            }
            case BleProfile.HEAD_ORIGAL:
                // 4 bytes: a day from its first packet; 20 bytes: today from a packet position
                if (f.length < 20) {
                    sendDay(f[3], 1);
                } else {
                    sendDay(0, (f[1] & 0xFF) | (f[2] & 0xFF) << 8);
                }
                break;
            case BleProfile.HEAD_ORIGAL_DF: // 4 bytes: a day from its first record; 20 bytes: today from a record
                dfDay(f.length < 20 ? f[3] : 0, f.length < 20 ? 1 : (f[1] & 0xFF) | (f[2] & 0xFF) << 8);
                break;
            case BleProfile.HEAD_SLEEP:
                sleep(f[1]);
                break;
            // the day reads of the functions in the packages (HRV: D9 version day; SpO2: D2 start day;
            // temperature: 88 01 day row): the day's packets from the one asked for; a day without records is
            // one empty packet (packet and total 0)
            case BleProfile.HEAD_HRV:
            case BleProfile.HEAD_SPO2H_ORIGAL:
                dayPackets(f[0], f[3], (f[1] & 0xFF) | (f[2] & 0xFF) << 8);
                break;
            case BleProfile.HEAD_TEMPTURE_ORIGAL:
                temperature(f[2], (f[3] & 0xFF) | (f[4] & 0xFF) << 8);
                break;
            case BleProfile.HEAD_SPORT_MODEL_CRC:
            case BleProfile.HEAD_SPORT_MODEL_ORIGIN:
                sportModel(f);
                break;
            case BleProfile.HEAD_RATE_CURRENT_READ:
                if (f[1] == 1) {
                    send(frame(0xD0, currentHeartRate()));
                }
                break;
            case BleProfile.HEAD_ALARM_MULTI: {
                // B9 status total index operate; plain alarms (operate 0-2) echo the alarm from byte 5
                boolean text = f[1] >= 0x10;
                byte[] reply = frame(0xB9, 1, text ? f[2] : 1, text ? f[3] : 1, f[1]);
                if (!text) {
                    System.arraycopy(f, 2, reply, 5, 10);
                }
                send(reply);
                break;
            }
            case BleProfile.HEAD_CONTACT:
                contact(f);
                break;
            case BleProfile.HEAD_READ_SCREEN_STYLE: // C7 kind result style type; 01 sets, 02 reads
                if (f[1] == 1) {
                    style = f[2];
                    styleType = f[3];
                }
                send(frame(0xC7, f[1], 1, style, styleType));
                break;
            case BleProfile.HEAD_BIG_DATA_TARN:
                bigData(f);
                break;
            case BleProfile.HEAD_QRCODE:
                if (f[1] == 3) quickQr(f);
                else if (f[1] == 2 && f[2] == f[3]) send(frame(0xBB, 2, 1)); // wallet/postcard code: acknowledged on its last packet
                break;
            case BleProfile.HEAD_AI:
                if (f[3] == (byte) 0xF2 && aiQa() + aiDial() > 0) {
                    sendAiConfig(0xF2);
                } else if (f[3] == (byte) 0xF1 && f[6] == 4) { // set the drawing style: accepted
                    aiStyle = f[9];
                    send(frame(0xE8, 1, 1, 0xF1, 1, 0, 0));
                }
                break;
            case BleProfile.HEAD_DISCONNECT_WATCH:
                BluetoothGatt g = gatt;
                gatt = null;
                shadowOf(g).notifyDisconnection(address);
                break;
            case BleProfile.HEAD_PHONE_MESSAGE:
            case BleProfile.HEAD_SEND_CONTENT_TO_WATCH:
            case (byte) 0xA5:
                break;
            case BleProfile.HEAD_WORLD_CLOCK:
                worldClock(f);
                break;
            case BleProfile.HEAD_GAME_SETTING: // 01 writes the list a plan a packet (status 01), 02 reads it back
                if (f[1] == 1) {
                    if (f[3] <= 1) gamePlans.clear();
                    gamePlans.add(f.clone());
                    send(frame(0xBF, 1, 1));
                } else if (gamePlans.isEmpty()) {
                    send(frame(0xBF, 2, 0, 0, 0));
                } else {
                    for (byte[] p : gamePlans) {
                        byte[] reply = java.util.Arrays.copyOf(p, 20);
                        reply[1] = 2;
                        send(reply);
                    }
                }
                break;
            case BleProfile.HEAD_GPS_DATA:
                gps(f);
                break;
            case BleProfile.HEAD_MANUAL_MEASUREMENT:
                if (f[1] == 1) manualReadings(f);
                break;
            case BleProfile.HEAD_DRINK:
                if (f.length == 1 && functions[1][2] == 1) { // D7 alone reads the records: index 0 ends the read
                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    send(frame(0xD7, 0, 1, 1, month, 1, 8, 0, 0, 0, month, 1, 8, 30, 3));
                    break;
                }
                // a drink reminder setting is echoed
            default:
                // a setting frame: head, success, then the request's values
                byte[] echo = new byte[Math.min(20, f.length + 1)];
                echo[0] = f[0];
                echo[1] = 1;
                System.arraycopy(f, 1, echo, 2, echo.length - 2);
                send(echo);
        }
    }

    /**
     * GPS records (70): 01 gets the list of record numbers (an A1 block, two bytes each, high byte
     * first), closed by 02; 03 lo hi gets that record (an A0 header block with its steps, A3: ten a
     * record number), closed by 04. Payloads start at byte 4.
     */
    private void gps(byte[] f) {
        if (f[1] == 1) {
            byte[] list = frame(0x70, 1, 1, 0, 0xA1, gpsRecords.size() * 2);
            for (int i = 0; i < gpsRecords.size(); i++) {
                list[6 + 2 * i] = (byte) (gpsRecords.get(i) >> 8);
                list[7 + 2 * i] = (byte) (int) gpsRecords.get(i);
            }
            send(list);
            send(frame(0x70, 2));
        } else if (f[1] == 3) {
            int steps = ((f[2] & 0xFF) | (f[3] & 0xFF) << 8) * 10;
            send(frame(0x70, 3, 1, 0, 0xA0, 0, 6, 0xA3, 4, steps >>> 24, steps >>> 16, steps >>> 8, steps));
            send(frame(0x70, 4));
        }
    }

    /**
     * DE 01 second (4 bytes, low byte first) mask: the heart readings taken on the watch ("manual" lines) after that
     * second, if the mask asks for heart rate (bit 1): DE 02 01 second samples each; and the blood pressure of its
     * records (lines with systolic and diastolic) after that second, if it asks for blood pressure (bit 0): DE 02 00
     * second systolic diastolic each; then DE 03; none: DE 00.
     */
    private void manualReadings(byte[] f) {
        long from = (f[2] & 0xFFL) | (f[3] & 0xFFL) << 8 | (f[4] & 0xFFL) << 16 | (f[5] & 0xFFL) << 24;
        List<byte[]> out = new ArrayList<>();
        for (String[] l : (f[6] & 2) == 0 ? Collections.<String[]>emptyList() : days.getOrDefault("manual", Collections.emptyList())) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.DAY_OF_YEAR, -Integer.parseInt(l[0]));
            at.set(Calendar.HOUR_OF_DAY, minutes(l[1]) / 60);
            at.set(Calendar.MINUTE, minutes(l[1]) % 60);
            at.set(Calendar.SECOND, 0);
            long second = at.getTimeInMillis() / 1000;
            if (second <= from) continue;
            byte[] p = frame(0xDE, 2, 1, (int) second, (int) (second >> 8), (int) (second >> 16), (int) (second >> 24));
            byte[] r = java.util.Arrays.copyOf(p, 7 + l.length - 2);
            for (int k = 2; k < l.length; k++) r[5 + k] = (byte) Integer.parseInt(l[k]);
            out.add(r);
        }
        for (int[] r : (f[6] & 1) == 0 ? Collections.<int[]>emptyList() : records) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.DAY_OF_YEAR, -r[0]);
            at.set(Calendar.HOUR_OF_DAY, r[1]);
            at.set(Calendar.MINUTE, r[2]);
            at.set(Calendar.SECOND, 0);
            long second = at.getTimeInMillis() / 1000;
            if (r[7] > 0 && second > from) out.add(java.util.Arrays.copyOf(frame(0xDE, 2, 0, (int) second, (int) (second >> 8),
                    (int) (second >> 16), (int) (second >> 24), r[7], r[8]), 9));
        }
        for (byte[] r : out) send(r);
        send(frame(0xDE, out.isEmpty() ? 0 : 3));
    }

    /** The "kind" lines of day offset `day` (their first field), in file order. */
    private List<String[]> linesOfDay(String kind, int day) {
        List<String[]> lines = new ArrayList<>();
        for (String[] l : days.getOrDefault(kind, Collections.emptyList())) if (Integer.parseInt(l[0]) == day) lines.add(l);
        return lines;
    }

    private static int minutes(String hhmm) {
        String[] hm = hhmm.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    /**
     * E0 day: the precise-sleep records of a day ("sleep" lines, the day they end on), one A1 item each, sent 16
     * bytes a packet after E0 number 00 day (the last packet numbered 0 ends the day): A1 length (low byte first,
     * itself included), A2 8 the CRCs (0), A3 36 the base block (sleep and wake month day hour minute, scores, quality, durations in
     * minutes low byte first: deep 19, light 21, other 23, sleep 25; one point a minute at 33; type 1), A5 length
     * the curve, a point a minute, two bytes each, high byte first, the state in the top three bits: deep (1),
     * then light (0), then awake (2). Without precise sleep (function 2 13 = 0) a 96-byte segment each, byte 2 of the
     * packets their count (SleepHandler.handSleepData): 0, sleep and wake month day hour minute, deep and light in
     * five minutes, quality, at 12 the line a bit per five minutes (1 deep, then 0), at 43 its length, 55 no wakes.
     */
    private void sleep(int day) {
        java.io.ByteArrayOutputStream c = new java.io.ByteArrayOutputStream();
        for (String[] l : linesOfDay("sleep", day)) {
            int down = minutes(l[1]), up = minutes(l[2]), deep = Integer.parseInt(l[3]), light = Integer.parseInt(l[4]);
            int length = (up - down + 1440) % 1440;
            Calendar wake = Calendar.getInstance();
            wake.add(Calendar.DAY_OF_YEAR, -day);
            Calendar sleep = (Calendar) wake.clone();
            if (down > up) sleep.add(Calendar.DAY_OF_YEAR, -1);
            int[] base = new int[36];
            int[] head = {sleep.get(Calendar.MONTH) + 1, sleep.get(Calendar.DAY_OF_MONTH), down / 60, down % 60,
                    wake.get(Calendar.MONTH) + 1, wake.get(Calendar.DAY_OF_MONTH), up / 60, up % 60, 1, 80, 80, 80, 80, 80, 0, Integer.parseInt(l[5]), 0};
            System.arraycopy(head, 0, base, 0, head.length);
            if (functions[2][13] == 0) {
                byte[] seg = new byte[96];
                for (int i = 0; i < 8; i++) seg[i + 1] = (byte) head[i];
                seg[9] = (byte) (deep / 5);
                seg[10] = (byte) (light / 5);
                seg[11] = (byte) head[15];
                for (int i = 0; i < deep / 5; i++) seg[12 + i / 8] |= (byte) (0x80 >> i % 8);
                seg[43] = (byte) (length / 5);
                c.write(seg, 0, 96);
                continue;
            }
            int[] durations = {19, deep, 21, light, 23, length - deep - light, 25, length, 33, 60};
            for (int i = 0; i < durations.length; i += 2) {
                base[durations[i]] = durations[i + 1] & 0xFF;
                base[durations[i] + 1] = durations[i + 1] >> 8;
            }
            base[35] = 1;
            int size = 3 + 10 + 2 + 36 + 3 + 2 * length;
            c.write(new byte[]{(byte) 0xA1, (byte) size, (byte) (size >> 8), (byte) 0xA2, 8, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xA3, 36}, 0, 15);
            for (int b : base) c.write(b);
            c.write(new byte[]{(byte) 0xA5, (byte) (2 * length), (byte) (2 * length >> 8)}, 0, 3);
            for (int i = 0; i < length; i++) {
                c.write((i < deep ? 1 : i < deep + light ? 0 : 2) << 5);
                c.write(0);
            }
        }
        byte[] all = c.toByteArray();
        int total = (all.length + 15) / 16;
        for (int i = 0; i < total; i++) {
            byte[] p = frame(0xE0, i + 1 < total ? i % 255 + 1 : 0, functions[2][13] == 0 ? all.length / 96 : 0, day);
            System.arraycopy(all, 16 * i, p, 4, Math.min(16, all.length - 16 * i));
            send(p);
        }
        if (total == 0) send(frame(0xE0, 0, 0, day));
    }

    /**
     * D9 (HRV) and D2 (SpO2) day reads: a packet a "hrv" / "spo2" line of the day, from packet `from` on (the last
     * always): total and number (low byte first), day, hour, minute, then for HRV the value and up to ten heart rates,
     * for SpO2 oxygen and heart rate twice (blood pressure 0), heart rate, state 0, second 0, OK 1; a "spo2" line's
     * apnea, cardiac load and breath rate, if given, in place of bytes 9, 13 and 18 (as a 0xFE watch's record).
     */
    private void dayPackets(byte head, int day, int from) {
        List<String[]> lines = linesOfDay(head == BleProfile.HEAD_HRV ? "hrv" : "spo2", day);
        int total = lines.size();
        if (total == 0) send(frame(head, 0, 0, 0, 0, day));
        for (int i = Math.max(1, Math.min(from, total)) - 1; i < total; i++) {
            String[] l = lines.get(i);
            int t = minutes(l[1]);
            byte[] p = frame(head, total, total >> 8, i + 1, (i + 1) >> 8, day, t / 60, t % 60);
            if (head == BleProfile.HEAD_HRV) {
                for (int k = 2; k < l.length && k < 13; k++) p[6 + k] = (byte) Integer.parseInt(l[k]);
            } else {
                int oxygen = Integer.parseInt(l[2]), heart = Integer.parseInt(l[3]);
                p[8] = p[12] = (byte) oxygen;
                p[9] = p[13] = p[16] = (byte) heart;
                p[19] = 1;
                if (l.length > 6) {
                    p[9] = (byte) Integer.parseInt(l[4]);
                    p[13] = (byte) Integer.parseInt(l[5]);
                    p[18] = (byte) Integer.parseInt(l[6]);
                }
            }
            send(p);
        }
    }

    /**
     * 88 01 day row: the day's "temp" lines from row `row` on (rows from 1; the last always): 88 01 day, row and
     * last row (low byte first), month, day, hour, minute, body and skin temperature in 0.1 degrees (low byte first).
     */
    private void temperature(int day, int row) {
        List<String[]> lines = linesOfDay("temp", day);
        int total = lines.size();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, -day);
        if (total == 0) send(frame(0x88, 1, day, 0, 0, 0, 0));
        for (int i = Math.max(1, Math.min(row, total)) - 1; i < total; i++) {
            String[] l = lines.get(i);
            int t = minutes(l[1]), body = Math.round(Float.parseFloat(l[2]) * 10), skin = Math.round(Float.parseFloat(l[3]) * 10);
            send(frame(0x88, 1, day, i + 1, (i + 1) >> 8, total, total >> 8, date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                    t / 60, t % 60, body, body >> 8, skin, skin >> 8));
        }
    }

    /**
     * A "sport" line's record in the GPS watches' sport-model format: an A1 block (start and stop time and the
     * seconds, in seconds since 1970 low byte first; steps, metres, kcal, seconds with heart rate; max, mean and
     * min heart rate; paces, speeds, cadences 0; minutes, pauses; its CRC; sport type; data type 1 = with GPS),
     * then an A2 block a minute (heart rate, steps, metres, kcal of the minute, and its GPS points: state and
     * precision, latitude and longitude in millionths, low byte first).
     */
    private byte[] sportRecord(String[] l, int crc) {
        int day = Integer.parseInt(l[0]), start = minutes(l[1]), length = Integer.parseInt(l[2]), type = Integer.parseInt(l[3]);
        int steps = Integer.parseInt(l[4]), metres = Integer.parseInt(l[5]), kcal = Integer.parseInt(l[6]), rate = Integer.parseInt(l[7]);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, -day);
        at.set(Calendar.HOUR_OF_DAY, start / 60);
        at.set(Calendar.MINUTE, start % 60);
        at.set(Calendar.SECOND, 0);
        long from = at.getTimeInMillis() / 1000, to = from + 60L * length;
        java.nio.ByteBuffer a1 = java.nio.ByteBuffer.allocate(71).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        a1.put((byte) 0xA1).put((byte) 69).put((byte) 0xB1).put((byte) 12).putInt((int) from).putInt((int) to).putInt(60 * length);
        a1.put((byte) 0xB2).put((byte) 37).putInt(steps).putInt(metres).putInt(kcal).putInt(60 * length);
        a1.put((byte) rate).put((byte) rate).put((byte) rate).put(new byte[18]);
        a1.put((byte) 0xB3).put((byte) 5).putShort((short) length).put((byte) 0).putShort((short) 0);
        a1.put((byte) 0xB4).put((byte) 2).putShort((short) crc).put((byte) 0xB5).put((byte) 3).putShort((short) type).put((byte) 1);
        java.io.ByteArrayOutputStream c = new java.io.ByteArrayOutputStream();
        c.write(a1.array(), 0, 71);
        int points = l.length - 8;
        for (int m = 0; m < length; m++) {
            List<String> mine = new ArrayList<>();
            for (int k = 0; k < points; k++) if (k * length / points == m) mine.add(l[8 + k]);
            java.nio.ByteBuffer a2 = java.nio.ByteBuffer.allocate(21 + 11 * mine.size()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            a2.put((byte) 0xA2).putShort((short) (18 + 11 * mine.size()));
            a2.put((byte) 0).put((byte) 0).put((byte) rate).put((byte) 0).put((byte) 10)
                    .putShort((short) (steps / length)).putShort((short) (metres / length)).putShort((short) (kcal / length)).putShort((short) 0)
                    .put(new byte[5]);
            for (String point : mine) {
                String[] ll = point.split(",");
                a2.put((byte) (2 << 2 | 2)).putInt(Math.round(Float.parseFloat(ll[0]) * 1e6f)).putInt(Math.round(Float.parseFloat(ll[1]) * 1e6f)).putShort((short) 0);
            }
            c.write(a2.array(), 0, a2.capacity());
        }
        c.write(0);
        c.write(0);
        return c.toByteArray();
    }

    /**
     * D3 01 reads the sport records' CRCs (D3 01 01, then two bytes a record, low byte first, 0 = none); D4 n reads
     * record n (from 0): the record 15 bytes a packet after D4 number total (low byte first, from 1).
     */
    private void sportModel(byte[] f) {
        List<String[]> lines = days.getOrDefault("sport", Collections.emptyList());
        if (f[0] == BleProfile.HEAD_SPORT_MODEL_CRC) {
            byte[] r = frame(0xD3, 1, 1);
            for (int i = 0; i < lines.size() && i < 8; i++) {
                int crc = sportCrc(lines.get(i));
                r[3 + 2 * i] = (byte) crc;
                r[4 + 2 * i] = (byte) (crc >> 8);
            }
            send(r);
            return;
        }
        byte[] all = f[1] < lines.size() ? sportRecord(lines.get(f[1]), sportCrc(lines.get(f[1]))) : new byte[0];
        int total = Math.max(1, (all.length + 14) / 15);
        for (int i = 0; i < total; i++) {
            byte[] p = frame(0xD4, i + 1, (i + 1) >> 8, total, total >> 8);
            System.arraycopy(all, 15 * i, p, 5, Math.max(0, Math.min(15, all.length - 15 * i)));
            send(p);
        }
    }

    /** A record's CRC: the CRC-16 of its line. */
    private static int sportCrc(String[] line) {
        int crc = com.evmero.zaltevia.util.CrcUtil.getCrc16Data(String.join(" ", line).getBytes(StandardCharsets.UTF_8)) & 0xFFFF;
        return crc == 0 ? 1 : crc;
    }

    /** Sort ids of the quick QR codes it holds. */
    private final java.util.Set<Integer> qrCodes = new java.util.TreeSet<>();

    /**
     * Quick QR codes (BB 03 cmd): 02 read answers with the count it holds (and takes the app's list
     * as current); 01 add / 03 modify are acknowledged on an entry's last packet (the first carries
     * its sort id); 04 deletes by sort id; 06 move is acknowledged.
     */
    private void quickQr(byte[] f) {
        if (f[2] == 2) {
            send(frame(0xBB, 3, 2, 1, 0, qrCodes.size(), 0, 0, 0));
        } else if (f[2] == 1 || f[2] == 3) {
            if (f[3] == 1) qrCodes.add((int) f[10]);
            if (f[3] == f[4]) send(frame(0xBB, 3, f[2], 1, qrCodes.size(), 0));
        } else if (f[2] == 4) {
            qrCodes.remove((int) f[3]);
            send(frame(0xBB, 3, 4, 1, qrCodes.size(), f[3], 0));
        } else if (f[2] == 6) {
            send(frame(0xBB, 3, 6, 1, qrCodes.size(), 0));
        }
    }

    /** Settings the watch keeps, as last answered (key: head; AC: head and range type). */
    private final java.util.Map<Integer, byte[]> kept = new java.util.HashMap<>();
    /** Health reminders by type, as read back (E7 02 01 type start end interval switch). */
    private final java.util.Map<Integer, byte[]> reminds = new java.util.TreeMap<>();

    /**
     * Settings kept and read back, in the layouts their handlers parse. AC alarm range: upper
     * (temperature: tenths, low byte first) at 1-2, result, 00 close / 01 open / 02 read, switch,
     * type, temperature lower at 7-8 (the watch starts at 38.0-36.0 C). 91 BP: result, high, low,
     * mode, mode (02 reads). 89 02 glucose and 8A 02 blood composition: sub, result, then the
     * request's values. 03 02 low power: sub, result, state and five values. B2 countdown:
     * operation, result, id, watch default seconds (3 bytes), UI, app seconds, by watch (kept, not
     * counted down).
     */
    private boolean kept(byte[] f) {
        byte[] g = java.util.Arrays.copyOf(f, 20), r;
        int head = g[0] & 0xFF, key = head == 0xAC ? 0xAC00 | g[4] : head;
        if (head == 0xE7 && (g[1] == 1 || g[1] == 2)) { // health reminders: 01 sets one, 02 reads them (index, count at 10-11)
            if (reminds.isEmpty()) {
                reminds.put(1, frame(0xE7, 2, 1, 1, 8, 0, 18, 0, 60, 0)); // sedentary and drink water, off
                reminds.put(2, frame(0xE7, 2, 1, 2, 8, 0, 20, 0, 120, 0));
            }
            if (g[1] == 1) {
                byte[] k = frame(0xE7, 2, 1);
                System.arraycopy(g, 2, k, 3, 7);
                reminds.put((int) g[2], k);
                r = k.clone();
                r[1] = 1;
            } else {
                int i = 0;
                r = null;
                for (byte[] k : reminds.values()) {
                    r = k.clone();
                    r[10] = (byte) ++i;
                    r[11] = (byte) reminds.size();
                    if (i < reminds.size()) send(r);
                }
            }
        } else if (head == 0xAB && (g[10] == 1 || g[10] == 6)) { // three alarms: result, then each hour minute switch; 01 set, 06 read
            if (g[10] == 1) {
                kept.put(key, r = frame(0xAB, 1));
                System.arraycopy(g, 1, r, 2, 10);
            } else {
                r = kept.getOrDefault(key, frame(0xAB, 1)).clone();
            }
            r[11] = g[10];
        } else if (head == 0xB4 && (g[1] == 1 || g[1] == 2)) { // screen-on time: result, 01 set / 02 read, seconds, recommended 6, most 15, least 3
            r = kept.getOrDefault(key, frame(0xB4, 1, 2, 6, 6, 15, 3)).clone();
            if (g[1] == 1) r[3] = g[2];
            r[2] = g[1];
            if (g[1] == 1) kept.put(key, r);
        } else if (head == 0x86 && (g[1] == 1 || g[1] == 2)) { // breath-break reminder: result, 01 set / 02 read, the set's values (starts: 10 s, 85 %, off)
            r = kept.getOrDefault(key, frame(0x86, 1, 2, 0, 0, 0, 0, 0xFF, 10, 85, 10, 2)).clone();
            if (g[1] == 1) System.arraycopy(g, 2, r, 3, 9);
            r[2] = g[1];
            if (g[1] == 1) kept.put(key, r);
        } else if (head == 0xB2) {
            r = kept.getOrDefault(key, frame(0xB2, 0, 1)).clone();
            boolean app = g[6] == 2;
            if (g[1] == 1) System.arraycopy(g, 3, r, app ? 8 : 4, 3);
            if (g[1] == 1) r[app ? 11 : 7] = (byte) (app ? 0 : g[6]);
            if (g[1] == 1 && !app) r[11] = 1;
            if (g[1] == 0) r[8] = r[9] = r[10] = 0;
            r[1] = g[1];
            r[3] = g[2];
            kept.put(key, r);
        } else if (head == 0xAC ? g[3] == 2 : head == 0x91 ? g[1] == 2 : (head == 0x89 || head == 0x8A || head == 0x03) && g[1] == 2 && g[2] == 2) {
            r = kept.get(key);
            if (r == null) r = head == 0xAC ? g[4] == 4 ? frame(0xAC, 380 & 0xFF, 380 >> 8, 1, 1, 1, 4, 360 & 0xFF, 360 >> 8) : frame(0xAC, 0, 0, 1, 0, 0, g[4])
                    : head == 0x91 ? frame(0x91, 1, 120, 80, 0, 0) : frame(head, 2, 2, 1);
            r = r.clone();
            r[head == 0xAC ? 4 : head == 0x91 ? 5 : 2] = 2;
        } else if (head == 0xAC) {
            kept.put(key, r = frame(0xAC, g[1], g[2], 1, g[3], g[3], g[4], g[5], g[6]));
        } else if (head == 0x91 && g[1] < 2) {
            kept.put(key, r = frame(0x91, 1, g[2], g[3], g[1], g[1]));
        } else if ((head == 0x89 || head == 0x8A || head == 0x03) && g[1] == 2 && g[2] == 1) {
            kept.put(key, r = frame(head, 2, 1, 1));
            System.arraycopy(g, 3, r, 4, 16);
        } else {
            return false;
        }
        send(r);
        return true;
    }

    /** The six-point glucose calibration as the app last set it (89 03 01): switch, then three meals of 8 bytes. */
    private final byte[] glucoseMeals = new byte[25];

    /**
     * 89 03 01 index 2 (a set, the 25 bytes from byte 5 in two packets: 15, then 10) and 89 03 02 (a read) of the six
     * glucose calibration points: kept, and answered once the set's second packet is in, and for a read, with
     * 89 03 sub 01 index 2 and the 25 bytes from byte 6 (14, then 11), as BloodGlucoseHandler.handlerSixBGAdjustingCmd reads them.
     */
    private boolean glucoseMeals(byte[] f) {
        if (f[2] == 1 && f[3] == 1) System.arraycopy(f, 5, glucoseMeals, 0, 15);
        else if (f[2] == 1 && f[3] == 2) System.arraycopy(f, 5, glucoseMeals, 15, 10);
        else if (f[2] != 2) return false;
        if (f[2] == 1 && f[3] == 1) return true;
        byte[] p1 = frame(0x89, 3, f[2], 1, 1, 2), p2 = frame(0x89, 3, f[2], 1, 2, 2);
        System.arraycopy(glucoseMeals, 0, p1, 6, 14);
        System.arraycopy(glucoseMeals, 14, p2, 6, 11);
        send(p1);
        send(p2);
        return true;
    }

    /** Weather on/off and unit (C8 03 on unit sets, C8 02 reads), kept by the watch. */
    private final int[] weather = new int[2];

    /** C8 02/03 answer sub, success, CRC of the weather it holds (none: 0), on, unit; other C8 frames get the setting echo. */
    private boolean weather(byte[] f) {
        if (f[1] != 2 && f[1] != 3) return false;
        if (f[1] == 3) {
            weather[0] = f[2];
            weather[1] = f[3];
        }
        send(frame(0xC8, f[1], 1, 0, 0, weather[0], weather[1]));
        return true;
    }

    /** A measurement: the frames the data file gives for this request, as the watch streams them. */
    private boolean stream(byte[] f) {
        StringBuilder hex = new StringBuilder();
        for (byte b : f) hex.append(String.format("%02x", b));
        boolean any = false;
        for (String[] s : streams) {
            if (hex.toString().startsWith(s[0]) && s[1].equals("leads")) {
                leads(Integer.parseInt(s[2]), Integer.parseInt(s[3]), s[4]);
                any = true;
            } else if (hex.toString().startsWith(s[0])) {
                byte[] reply = new byte[Math.max(20, s[1].length() / 2)];
                for (int i = 0; i < s[1].length() / 2; i++) reply[i] = (byte) Integer.parseInt(s[1].substring(2 * i, 2 * i + 2), 16);
                for (int n = s.length > 2 ? Integer.parseInt(s[2]) : 1; n > 0; n--) {
                    (s.length > 2 ? adcNotify : notify).setValue(reply);
                    app.onCharacteristicChanged(gatt, s.length > 2 ? adcNotify : notify, reply);
                }
                any = true;
            }
        }
        return any;
    }

    /**
     * A "leads" line: a multi-lead ECG of n samples a lead (250 Hz) with an R peak every `beat`
     * samples, as frames 88 lead (1 I, 2 II) then 20 samples (24 bits, high byte first) and the frame
     * number (low byte first), lead I then II (a type-10 watch, function 2 15 10: 88 lead gain 12, then the 20 samples
     * and the frame number, 65 bytes, as ECGMultiLeadDetectHandler.setLightData reads them); then the result (93 07 01 03 number count, 238 bytes a
     * packet): package number 1, the line's blocks (hex, e.g. A0) and the A3 block of the six leads'
     * waves, each: count, 250 types, 250 positions (low byte first).
     */
    private void leads(int n, int beat, String blocks) {
        for (int i = 0; i < n; i += 20) {
            for (int lead = 1; lead <= 2; lead++) {
                int gain = functions[2][15] == 10 ? 1 : 0;
                byte[] w = new byte[64 + gain];
                w[0] = (byte) 0x88;
                w[1] = (byte) lead;
                if (gain > 0) w[2] = 12;
                for (int j = 0; j < 20; j++) w[4 + gain + 3 * j] = (byte) ((i + j) % beat == beat / 2 ? 100 * lead : 0);
                w[62 + gain] = (byte) (i / 20);
                w[63 + gain] = (byte) (i / 20 >> 8);
                adcNotify.setValue(w);
                app.onCharacteristicChanged(gatt, adcNotify, w);
            }
        }
        java.io.ByteArrayOutputStream r = new java.io.ByteArrayOutputStream();
        r.write(1);
        for (int i = 0; i < blocks.length(); i += 2) r.write(Integer.parseInt(blocks.substring(i, i + 2), 16));
        r.write(0xA3);
        r.write(6 * 751 & 0xFF);
        r.write(6 * 751 >> 8);
        int beats = Math.min(250, (n - beat / 2 + beat - 1) / beat);
        for (int lead = 0; lead < 6; lead++) {
            r.write(beats);
            for (int k = 0; k < 250; k++) r.write(k < beats ? 1 : 0);
            for (int k = 0; k < 250; k++) {
                int position = k < beats ? k * beat + beat / 2 : 0;
                r.write(position);
                r.write(position >> 8);
            }
        }
        byte[] c = r.toByteArray();
        int total = (c.length + 237) / 238;
        for (int k = 0; k < total; k++) {
            byte[] p = frame(0x93, 7, 1, 3, k + 1, total);
            p = java.util.Arrays.copyOf(p, Math.max(20, 6 + Math.min(238, c.length - 238 * k)));
            System.arraycopy(c, 238 * k, p, 6, Math.min(238, c.length - 238 * k));
            send(p);
        }
    }

    /** Wave frames the watch streams of its own accord (PTT mode), on the BP characteristic; returns once sent. */
    public void waves(int times, int... bytes) throws Exception {
        byte[] w = frame(bytes);
        radio.submit(() -> {
            for (int i = 0; i < times; i++) {
                adcNotify.setValue(w);
                app.onCharacteristicChanged(gatt, adcNotify, w);
            }
        }).get();
    }

    /**
     * A second of PTT mode: the next of the data file's "stream ptt FRAME" lines (a live packet, 93 01 03 01 ..., one a
     * second, in turn, on the notify characteristic) and the wave frames of its "adc ptt FRAME N" lines (N a second), on
     * the BP characteristic; returns once sent.
     */
    public void pttSecond() throws Exception {
        radio.submit(() -> {
            List<String[]> live = new ArrayList<>();
            for (String[] s : streams) if (s[0].equals("ptt") && s.length == 2) live.add(s);
            if (!live.isEmpty()) { // this second's live packet, on the notify characteristic
                String hex = live.get(pttSeconds % live.size())[1];
                byte[] m = new byte[Math.max(20, hex.length() / 2)];
                for (int i = 0; i < hex.length() / 2; i++) m[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                send(m);
            }
            pttSeconds++;
            for (String[] s : streams) {
                if (!s[0].equals("ptt") || s.length == 2) continue;
                byte[] w = new byte[Math.max(20, s[1].length() / 2)];
                for (int i = 0; i < s[1].length() / 2; i++) w[i] = (byte) Integer.parseInt(s[1].substring(2 * i, 2 * i + 2), 16);
                for (int n = Integer.parseInt(s[2]); n > 0; n--) {
                    adcNotify.setValue(w);
                    app.onCharacteristicChanged(gatt, adcNotify, w);
                }
            }
        }).get();
    }

    /**
     * 50 02 reads a face slot: market (1) address, room, bin type 0, shape 1, CRC of its face, package 1;
     * DIY (2) address, room, type (facetype; 10, 80x160), layout, colour. 50 01 takes the next face's info
     * (reply 01 = ready, 03 = battery low). 50 03 (DIY layout) is stored without a reply. 50 04 01 reads the photo album.
     */
    private void bigData(byte[] f) {
        if (f[1] == 2 && f[2] == 1) {
            send(frame(0x50, 2, 1, 1, 0, 0, 0x10, 0, 0, 0, 1, 0, 0, 0, 1, 0, marketCrc, marketCrc >> 8, 0, 1));
        } else if (f[1] == 2 && f[2] == 2) {
            send(frame(0x50, 2, 2, 1, 0, 0, 0x20, 0, 0, 0, 1, diyFaceType, 0, 0x21, 0xFF, 0xFF, 0xFF, 0, 0, 1));
        } else if (f[1] == 2 && f[2] == 4) { // video dial: 1 MB free (low byte first), screen 80 x 160
            send(frame(0x50, 2, 4, 1, 0, 0, 0x10, 0, 80, 0, 160, 0));
        } else if (f[1] == 4 && f[2] == 1) { // photo album: 1 MB free, 128 KB a photo, none stored
            send(frame(0x50, 4, 1, 1, 1, 0, 0, 0x10, 0, 0, 0, 2, 0, 0, 0));
        } else if (f[1] == 1 && busy > 0) {
            busy--;
        } else if (f[1] == 1) {
            faceType = 0;
            slot = f[2];
            send(frame(0x50, 1, f[2], battery < 20 ? 3 : 1));
        }
    }

    /** UI channel: DOOG 05 start, 01 erase, data, 02 end, 03 CRC check; each answered on F0030002. */
    private synchronized void ui(byte[] f) {
        if (f.length < 5 || f[0] != 'D' || f[1] != 'O' || f[2] != 'O' || f[3] != 'G') {
            face.write(f, 0, f.length);
        } else if (f[4] == 5) {
            sendUi(5);
        } else if (f[4] == 1) {
            face.reset();
            sendUi(1, 1, 0);
            sendUi(1, 3, 0);
        } else if (f[4] == 2) {
            sendUi(2);
        } else if (f[4] == 3) {
            int crc = com.evmero.zaltevia.util.CrcUtil.getCrc16Data(face.toByteArray());
            if (slot == 1) marketCrc = crc;
            faceType = slot;
            sendUi(3, crc, crc >> 8);
        }
    }

    private void sendUi(int... bytes) {
        byte[] v = new byte[bytes.length];
        for (int i = 0; i < v.length; i++) v[i] = (byte) bytes[i];
        uiNotify.setValue(v);
        app.onCharacteristicChanged(gatt, uiNotify, v);
    }

    /**
     * AI config (reported as E8 F0 after the function table, and the reply to E8 F2), blocks of type,
     * length, value (low byte first): Q&A text 200 bytes, preview 64 KB, dial 512 KB, drawing style
     * as set, preview 240 x 280, picture dials; 16 bytes a packet.
     */
    private void sendAiConfig(int code) {
        int[] c = {36, 0, 1, 4, 0, 200, 0, 0, 0, 2, 4, 0, 0, 0, 1, 0, 3, 4, 0, 0, 0, 8, 0, 4, 1, 0, aiStyle, 5, 4, 0, 240, 0, 24, 1, 7, 1, 0, 1};
        for (int i = 0; i < 3; i++) {
            byte[] p = frame(0xE8, i + 1, 3, code);
            for (int j = 0; j < 16 && i * 16 + j < c.length; j++) p[4 + j] = (byte) c[i * 16 + j];
            send(p);
        }
    }

    /**
     * BE 01 id total content[16] adds a clock (its A0 block) once the last packet is in; BE 02 reads
     * them all: content length (low byte first, itself included) and the A0 blocks (their length
     * high byte first), 15 bytes a packet
     * after BE 02 01 total id. BE 03 from to moves the clock at position `from` (from 1) to `to`; BE 04 id deletes the
     * clock of that id (A1); each answered BE 03/04 01 once done, 00 if there is no such position or clock.
     */
    private void worldClock(byte[] f) {
        if (f[1] == 1) {
            if (f[2] == 1) clockIn.reset();
            clockIn.write(f, 4, 16);
            if (f[2] == f[3]) {
                byte[] in = clockIn.toByteArray(); // A0, length low byte first, the A1-A3 blocks
                int length = Math.min(in.length - 3, (in[1] & 0xFF) | (in[2] & 0xFF) << 8);
                clocks.write(new byte[]{(byte) 0xA0, (byte) (length >> 8), (byte) length}, 0, 3); // kept high byte first, as read back
                clocks.write(in, 3, length);
                send(frame(0xBE, 1, 1));
            }
        } else if (f[1] == 2 && clocks.size() > 0) {
            byte[] all = clocks.toByteArray();
            byte[] content = new byte[all.length + 2];
            content[0] = (byte) content.length;
            content[1] = (byte) (content.length >> 8);
            System.arraycopy(all, 0, content, 2, all.length);
            int total = (content.length + 14) / 15;
            for (int i = 0; i < total; i++) {
                byte[] p = frame(0xBE, 2, 1, total, i + 1);
                System.arraycopy(content, i * 15, p, 5, Math.min(15, content.length - i * 15));
                send(p);
            }
        } else if ((f[1] == 3 || f[1] == 4) && clocks.size() > 0) {
            byte[] all = clocks.toByteArray();
            List<byte[]> blocks = new ArrayList<>(); // A0, length high byte first, A1 01 id, A2, A3
            for (int i = 0, n; i + 2 < all.length; i += n) {
                n = 3 + ((all[i + 1] & 0xFF) << 8 | all[i + 2] & 0xFF);
                blocks.add(java.util.Arrays.copyOfRange(all, i, Math.min(all.length, i + n)));
            }
            boolean done = f[1] == 4 ? blocks.removeIf(b -> b.length > 5 && b[5] == f[2])
                    : f[2] >= 1 && f[3] >= 1 && f[2] <= blocks.size() && f[3] <= blocks.size();
            if (f[1] == 3 && done) blocks.add(f[3] - 1, blocks.remove(f[2] - 1));
            clocks.reset();
            for (byte[] b : blocks) clocks.write(b, 0, b.length);
            send(frame(0xBE, f[1], done ? 1 : 0));
        } else {
            send(frame(0xBE, f[1], f[1] == 2 ? 1 : 0)); // no clocks (total 0), or refused
        }
    }

    /**
     * 72 01 adds a contact, 72 02 reads them all back (15 bytes a packet); 72 05 02 reads the SOS call count and
     * 72 05 01 N sets it (kept if in range), each answered 72 05 kind status(1 ok) count min max as ContactHandler
     * reads it; other requests fail.
     */
    private void contact(byte[] f) {
        if (f[1] == 1) {
            contacts.write(f, 5, 15);
            send(frame(0x72, 1, 1, 0, contacts.size()));
        } else if (f[1] == 2) {
            byte[] all = contacts.toByteArray();
            int total = (all.length + 14) / 15;
            if (total == 0) {
                send(frame(0x72, 2, 1, 0, 0));
            }
            for (int i = 0; i < total; i++) {
                byte[] packet = frame(0x72, 2, 1, i + 1, total);
                System.arraycopy(all, i * 15, packet, 5, Math.min(15, all.length - i * 15));
                send(packet);
            }
        } else if (f[1] == 5 && (f[2] == 1 || f[2] == 2)) {
            boolean ok = f[2] == 2 || (f[3] >= SOS_CALLS_MIN && f[3] <= SOS_CALLS_MAX);
            if (f[2] == 1 && ok) sosCalls = f[3];
            send(frame(0x72, 5, f[2], ok ? 1 : 0, sosCalls, SOS_CALLS_MIN, SOS_CALLS_MAX));
        } else {
            send(frame(0x72, f[1], 0));
        }
    }

    /**
     * A five-minute record from the fields of a line from `at` on: "dayOffset hh:mm steps heartRate", then `extra` more
     * fields of its kind (a "df" line's stress and METs), then optionally systolic and diastolic blood pressure (0: none)
     * and, on a "df" line, blood glucose in mmol/L (e.g. 6.2).
     */
    private static int[] record(String[] f, int at, int extra) {
        String[] hm = f[at + 1].split(":");
        int[] r = {Integer.parseInt(f[at]), Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), Integer.parseInt(f[at + 2]),
                Integer.parseInt(f[at + 3]), 0, 0, 0, 0, 0};
        if (extra > 0) {
            r[5] = Integer.parseInt(f[at + 4]);
            r[6] = Math.round(Float.parseFloat(f[at + 5]) * 10);
        }
        int bp = at + 4 + extra;
        if (f.length > bp + 1) {
            r[7] = Integer.parseInt(f[bp]);
            r[8] = Integer.parseInt(f[bp + 1]);
        }
        if (extra > 0 && f.length > bp + 2) {
            r[9] = Math.round(Float.parseFloat(f[bp + 2]) * 100);
        }
        return r;
    }

    /**
     * A "df dayOffset hh:mm steps heartRate stress METs [systolic diastolic [glucose [risk]]]" line: stress, METs in tenths, blood
     * pressure, glucose, and the glucose risk level (1-3, byte 19, which a watch of glucose type 5 gives in place of the pose).
     */
    private static int[] dfRecord(String[] f) {
        int[] r = java.util.Arrays.copyOf(record(f, 1, 2), 11);
        if (f.length > 10) r[10] = Integer.parseInt(f[10]);
        return r;
    }

    /**
     * DF day read (a watch of protocol 3 or 5): a first packet (block 0, flag 0, the record count and the day at 7), then
     * from record `from` on (the last always) a 24-byte packet a record (FiveMinuteHandler's layout: block, flag 1, hour,
     * minute, steps, sport 0, metres, kcal in tenths, heart and pulse rate, blood pressure high and low at 16-17 (a line's
     * systolic and diastolic, else 0), worn, pose 0 (a "df" line's glucose risk level), stress and METs of "df" lines, else 0, blood glucose in hundredths
     * of mmol/L at 22-23, low byte first, else 0), then the end packet (FF FF,
     * the record count, the day at 7).
     */
    private void dfDay(int day, int from) {
        List<int[]> dayRecords = new ArrayList<>();
        for (int[] r : records) if (r[0] == day) dayRecords.add(r);
        int total = dayRecords.size();
        send(frame(0xDF, 0, 0, 0, total, total >> 8, 0, day));
        for (int i = Math.max(1, Math.min(from, total)) - 1; i < total; i++) {
            int[] r = dayRecords.get(i);
            int metres = r[3] * 7 / 10, kcal = r[3] * 4 / 10;
            byte[] p = java.util.Arrays.copyOf(frame(0xDF, i + 1, (i + 1) >> 8, 1, r[1], r[2], r[3], r[3] >> 8, 0, 0,
                    metres, metres >> 8, kcal, kcal >> 8, r[4], r[4], r[7], r[8], 1, 0), 24);
            p[19] = (byte) (r.length > 10 ? r[10] : 0);
            p[20] = (byte) r[5];
            p[21] = (byte) r[6];
            p[22] = (byte) r[9];
            p[23] = (byte) (r[9] >> 8);
            send(p);
        }
        send(frame(0xDF, 0xFF, 0xFF, total, total >> 8, 0, 0, day));
    }

    /**
     * D1 day read: one packet per five-minute record - position and total (LE), day offset, day of
     * month, hour, minute, steps (BE), sport, heart rate, blood pressure high and low (15-16: a line's systolic and
     * diastolic, else 0), wear. An empty day is one
     * packet with position and total 0. A resumed read starts at packet `from` and always sends
     * the last packet, which ends the day. A watch with sport modes sends them in the sport-model layout.
     */
    private void sendDay(int day, int from) {
        List<int[]> dayRecords = new ArrayList<>();
        for (int[] r : records) {
            if (r[0] == day) dayRecords.add(r);
        }
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, -day);
        int total = dayRecords.size();
        if (total == 0) {
            send(frame(0xD1, 0, 0, 0, 0, functions[2][5] != 0 || functions[2][10] == 4 || functions[2][10] == 5 ? day * 32 : day));
            return;
        }
        for (int i = Math.min(from, total) - 1; i < total; i++) {
            int[] r = dayRecords.get(i);
            int position = i + 1;
            if (functions[2][5] != 0 || functions[2][10] == 4 || functions[2][10] == 5) { // sport-model watches: day x 32 + hour,
                // then steps since the last (high byte first), points 0, sport, kcal in tenths, heart rate, blood pressure
                // high and low (15-16), worn, minute (OriginalHander reads the steps from the packet number, bytes 1-2)
                send(frame(0xD1, position, position >> 8, total, total >> 8, day * 32 + r[1], r[3] >> 8, r[3], 0, 0,
                        0, r[3] / 100, r[3] * 4 / 10 >> 8, r[3] * 4 / 10, r[4], r[7], r[8], 1, 0, r[2]));
                continue;
            }
            send(frame(0xD1, position, position >> 8, total, total >> 8, day, 0, date.get(Calendar.DAY_OF_MONTH),
                    r[1], r[2], r[3] >> 8, r[3], 0, r[3] / 100, r[4], r[7], r[8], 1));
        }
    }
}
