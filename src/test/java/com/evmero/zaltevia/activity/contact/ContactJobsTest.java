/*
 * Robolectric tests that drive the contact screens through their own views and check what reaches
 * the watch. They use the `bind()`, `await` and `watch` members inherited from `WatchTestBase`.
 * `addScreen` is shared by two of the tests. The remaining test checks which activity
 * `ContactHandler` keeps as its listener when the add screen is destroyed.
 */
package com.evmero.zaltevia.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.handler.ContactHandler;
import com.evmero.zaltevia.modle.Contact;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A contact added on the add screen reaches the stand-in watch and is listed again from the watch. */
public class ContactJobsTest extends WatchTestBase {
    /**
     * Opens the list, clicks its add button, then builds the add screen from the intent the list
     * started for a result, so the screen gets the same extras as on a device. It fills in name
     * and number, clicks the header's right text and idles the main looper so the posted work
     * runs. The screen is returned so callers can check whether it finishes or which toast it
     * showed.
     */
    private AddContactActivity addScreen(String name, String number) {
        ContactActivity list = Robolectric.buildActivity(ContactActivity.class).setup().get();
        list.tvAddContact.performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddContactActivity screen = Robolectric.buildActivity(AddContactActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.etContactName)).setText(name);
        ((EditText) screen.findViewById(R.id.etContactNumber)).setText(number);
        screen.findViewById(R.id.head_img_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void contactAddedAndListedAgain() throws Exception {
        bind();
        AddContactActivity screen = addScreen("Ann", "13800138000");
        // Waits for a frame whose first byte is the contact header and whose second byte is 1.
        await(() -> watch.hasReceived(f -> f[0] == BleProfile.HEAD_CONTACT && f[1] == 1));
        await(screen::isFinishing); // after the watch's list was read back
        ContactActivity again = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // Polled, because the new list is filled from the watch and not at setup.
        await(() -> again.contactList.size() == 1);
        assertEquals("13800138000", ((Contact) again.contactList.get(0)).getTel());
    }

    @Test
    public void addScreenLeavesTheContactHandlerAtDestroy() throws Exception { // torn down by the system, then closed by its arrow
        bind();
        // The test only inspects `optListener` on the holder's singleton handler.
        ContactHandler handler = ContactHandler.ContactHandlerHolder.INSTANCE;
        ActivityController<ContactActivity> list = Robolectric.buildActivity(ContactActivity.class).setup();
        ActivityController<AddContactActivity> torn = Robolectric.buildActivity(AddContactActivity.class).setup();
        // The add screen is destroyed while no other screen is resumed; the destroyed activity
        // must not remain the listener.
        torn.pause().stop().destroy();
        assertNotSame(torn.get(), handler.optListener);
        // the arrow: the list resumes before the add screen is destroyed and keeps its own listener
        ActivityController<AddContactActivity> add = Robolectric.buildActivity(AddContactActivity.class).setup();
        // Back-navigation order: the list is stopped under the add screen, the arrow is clicked,
        // the add screen pauses, and the list restarts and resumes before the add screen stops and
        // is destroyed. That destroy must not replace the list's listener.
        list.pause().stop();
        add.get().findViewById(R.id.head_img_backlayout).performClick();
        add.pause();
        list.restart().resume();
        add.stop().destroy();
        assertSame(list.get(), handler.optListener);
    }

    @Test
    public void badNumberIsRefused() throws Exception {
        bind();
        AddContactActivity screen = addScreen("Ann", "12ab");
        assertEquals(screen.getString(R.string.ai_contact_phone_format_error), ShadowToast.getTextOfLatestToast());
        // "12ab" holds letters, so the format-error toast shows and no contact frame with second
        // byte 1 is sent.
        assertFalse(watch.hasReceived(f -> f[0] == BleProfile.HEAD_CONTACT && f[1] == 1));
    }
}
