/*
 * Tests the quick QR code list and setting screens over a watch bound through WatchTestBase,
 * checking both the frames the watch receives and the QuickQRCodeBean rows that are stored. The
 * list controller is kept in listScreen. openSetting stops the list and builds the setting screen
 * from the intent the list started for a result; save clicks Save, waits for that screen to
 * finish, hands its result code back to the list and restarts it. The second test picks a blank
 * PNG through ACTION_GET_CONTENT and checks that a crop file is written but the image is refused.
 */
package com.evmero.zaltevia.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity;
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeSettingActivity;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.view.WarningTipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Quick QR codes (rows and frames to the watch) and a picture picked and cropped through the selector. */
public class QuickQrCodeJobsTest extends WatchTestBase {
    private ActivityController<QuickQRCodeListActivity> listScreen;

    /**
     * True if any frame starts with 0xBB, then 3, then the given command byte; for example, a
     * frame beginning BB 03 04 matches cmd 4. The scan runs over an array copied from the list.
     */
    private static boolean sent(List<byte[]> frames, int cmd) {
        for (byte[] f : frames.toArray(new byte[0][])) if (f[0] == (byte) 0xBB && f[1] == 3 && f[2] == cmd) return true;
        return false;
    }

    private QuickQRCodeSettingActivity openSetting(QuickQRCodeListActivity list) {
        // Pauses and stops the list as it would be under a new screen, so that restart().resume()
        // in save() follows a valid lifecycle.
        listScreen.pause().stop();
        // Takes the intent the list started for a result, so the setting screen is built with the
        // list's own extras.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(QuickQRCodeSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuickQRCodeSettingActivity.class, started.intent).setup().get();
    }

    /** Saves the open setting screen with this title and hands its result back to the list. */
    private void save(QuickQRCodeListActivity list, QuickQRCodeSettingActivity setting, String title, int cmd) throws Exception {
        ((EditText) setting.findViewById(R.id.etTitle)).setText(title);
        await(() -> !MainActivity.isReadTenMinuteData);
        setting.findViewById(R.id.btnSave).performClick();
        await(setting::isFinishing);
        // The watch must already hold the frame for cmd before the result goes back to the list.
        assertTrue(sent(watch.received, cmd));
        // The result is not routed automatically; the setting screen's result code is delivered to
        // the list by hand, with no data.
        shadowOf(list).receiveResult(new Intent(list, QuickQRCodeSettingActivity.class), shadowOf(setting).getResultCode(), null);
        listScreen.restart().resume();
    }

    @Test
    public void addEditAndDeleteAQuickCode() throws Exception {
        bind();
        listScreen = Robolectric.buildActivity(QuickQRCodeListActivity.class).setup();
        QuickQRCodeListActivity list = listScreen.get();
        // Opening the list sends command 2 to the watch; the test waits for it before adding.
        await(() -> sent(watch.received, 2));
        // add: the code's content and a title go to the watch; its answer stores the row
        list.findViewById(R.id.ivAdd).performClick();
        QuickQRCodeSettingActivity add = openSetting(list);
        add.qrCodeContent = "https://example.com/pay/42"; // what a picked code reads to (Robolectric's legacy canvas draws no pixels to decode)
        save(list, add, "Coffee", 1);
        // The row comes from the watch's answer, so the test waits on the list size rather than on
        // the click.
        await(() -> list.quickQRCodeList.size() == 1);
        QuickQRCodeBean row = new Select().from(QuickQRCodeBean.class).executeSingle();
        assertEquals("Coffee", row.title);
        assertEquals("https://example.com/pay/42", row.qrCodeContent);
        assertEquals(watch.address, row.macAddress);

        // edit: tapping the row opens it; the new title is sent as a modify and stored
        RecyclerView rv = list.findViewById(R.id.rvQuickQRCode);
        // RecyclerView lays out its rows on a later looper pass, so the test waits until position
        // 0 has a view holder.
        await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        save(list, openSetting(list), "Tea", 3);
        await(() -> "Tea".equals(new Select().from(QuickQRCodeBean.class).<QuickQRCodeBean>executeSingle().title));
        // An edit changes the existing row rather than adding one, so the count stays at 1.
        assertEquals(1, new Select().from(QuickQRCodeBean.class).count());

        // delete in edit mode, confirmed in the dialog: the watch drops it, then the row goes
        await(() -> list.quickQRCodeList.size() == 1 && "Tea".equals(list.quickQRCodeList.get(0).title));
        QuickQRCodeListActivity.toggleEditMode(list);
        await(() -> rv.findViewHolderForAdapterPosition(0) != null && !MainActivity.isReadTenMinuteData);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        // The delete icon opens a WarningTipsDialog; only its confirm button starts the removal.
        WarningTipsDialog confirm = (WarningTipsDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnConfirm).performClick();
        // The database row goes first; the delete frame (command 4) is then checked, and the list
        // empties after that.
        await(() -> new Select().from(QuickQRCodeBean.class).count() == 0);
        assertTrue(sent(watch.received, 4));
        await(() -> list.quickQRCodeList.isEmpty());
    }

    @Test
    public void aPickedPictureIsCroppedAndOneWithoutACodeIsRefused() throws Exception {
        bind();
        // Built with no intent, so the screen starts as a new code.
        QuickQRCodeSettingActivity setting = Robolectric.buildActivity(QuickQRCodeSettingActivity.class).setup().get();
        setting.findViewById(R.id.clQRCordSelect).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File picture = new File(setting.getCacheDir(), "holiday.png");
        // A 640x480 all-black picture: a valid image with no QR code in it.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Counts the crop_ files before the pick, so that the later check sees exactly one new
        // file.
        File[] before = setting.getCacheDir().listFiles((d, n) -> n.startsWith("crop_"));
        // Returns the picture's file URI as the picker's result.
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        File[] crops = setting.getCacheDir().listFiles((d, n) -> n.startsWith("crop_"));
        assertNotNull(crops);
        // The crop is written even though decoding then fails; the refusal shows the invalid-code
        // toast and leaves qrCodeContent null.
        assertEquals(before.length + 1, crops.length);
        assertEquals(setting.getString(R.string.ai_qrcode_invalid_qr), ShadowToast.getTextOfLatestToast());
        assertNull(setting.qrCodeContent);
    }
}
