package com.evmero.zaltevia;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.camera.CameraActivity;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.WatchTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/** What the bound watch asks of the phone (camera, find the phone, turn a call down) is done from the main screen. */
public class WatchFramesTest extends WatchTestBase {
    private final Set<String> started = new CopyOnWriteArraySet<>();

    /** The watch bound, then the main screen as the user sees it. */
    private MainActivity mainWithWatch() throws Exception {
        bind();
        MainActivity main = Shell.main().get();
        while (Shell.nextStarted() != null) {
            // screens the start itself opened
        }
        return main;
    }

    private boolean opened(Class<?> screen) {
        for (String next; (next = Shell.nextStarted()) != null; ) {
            started.add(next);
        }
        return started.contains(screen.getName());
    }

    @Test
    public void watchCameraKeyOpensTheCamera() throws Exception {
        mainWithWatch();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        watch.push(0xB6, 1, 1, 1); // camera mode opened on the watch
        await(() -> opened(CameraActivity.class));
    }

    @Test
    public void watchFindsThePhone() throws Exception {
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // the sound file as the device's player would find it: 0.4 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.findphone),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        mainWithWatch();
        watch.push(0xB5, 1); // find the phone
        await(() -> players.stream().anyMatch(p -> p.getSourceResId() == R.raw.findphone && p.getState() == ShadowMediaPlayer.State.STARTED));
    }

    @Test
    public void watchTurnsTheCallDown() throws Exception {
        MainActivity main = mainWithWatch();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086");
        app.sendBroadcast(ringing);
        await(() -> watch.hasReceived(BleProfile.PHONE_CMD));
        watch.push(0xC1, 0); // the wearer turns the call down on the watch
        // ending a call needs ANSWER_PHONE_CALLS: the main screen asks for it (request 1007), then ends the call
        await(() -> shadowOf(main).getLastRequestedPermission() != null && shadowOf(main).getLastRequestedPermission().requestCode == 1007);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ANSWER_PHONE_CALLS}, asked.requestedPermissions);
    }
}
