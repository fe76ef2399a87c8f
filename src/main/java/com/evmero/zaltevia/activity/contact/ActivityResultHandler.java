/*
 * Handles the results of the contact screen's activity-result launchers, and the constructor's
 * type chooses the branch. Type 0 takes a picked contact URI and reads its name and number, then
 * cleans and checks them. It stores the new Contact in the activity's pendingContact and sends it
 * to the ContactHandler singleton. Type 1 takes a Boolean grant flag and either opens the contact
 * picker or shows the permission dialog. Any other type only sets the activity's reloadOnResume
 * flag, and only when the launched screen returned OK.
 */
package com.evmero.zaltevia.activity.contact;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.handler.ContactHandler;
import com.evmero.zaltevia.modle.Contact;
import com.evmero.zaltevia.util.ConvertHelper;

import java.util.Iterator;

/**
 * One instance is made per launcher, and its type must match the kind of result that launcher
 * delivers, because o is cast without checks.
 */
public final class ActivityResultHandler implements ActivityResultCallback {
    public final int type;
    public final ContactActivity activity;

    public ActivityResultHandler(final ContactActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(final Object o) {
        ContactActivity activity = this.activity;
        switch (this.type) {
            case 0: {
                ActivityResult result = (ActivityResult) o;
                // -1 is Activity.RESULT_OK; a cancelled pick or a missing intent or URI falls
                // through to the return with no message.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            ContentResolver contentResolver = activity.getContentResolver();
                            // Column 0 ("data1") is read as the number and column 1 as the display
                            // name, so this order must match the getString indexes below.
                            String[] projection = {"data1", "display_name"};
                            // try-with-resources closes the cursor on every path, including the
                            // early returns after the toasts.
                            try (Cursor cursor = contentResolver.query(data, projection, null, null, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    String name = cursor.getString(1);
                                    String number = cursor.getString(0);
                                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                                        Toast.makeText(activity.context, R.string.ai_phone_number_null_tip, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Duplicates are checked against this derived nickname (20 is
                                    // passed in), not against the raw display name.
                                    String nickString = ConvertHelper.getNickString(name, 20);
                                    // 只保留号码中的数字和 + * #
                                    StringBuilder builder = new StringBuilder();
                                    for (char c : number.toCharArray()) {
                                        if (c >= '0' && c <= '9' || c == '+' || c == '*' || c == '#') {
                                            builder.append(c);
                                        }
                                    }
                                    // Example: "+86 (138) 1234-5678" becomes "+8613812345678", 14
                                    // characters, which passes both checks below; a number made
                                    // only of spaces or dashes ends up empty.
                                    String tel = builder.toString();
                                    if (TextUtils.isEmpty(tel)) {
                                        Toast.makeText(activity.context, R.string.ai_phone_number_null_tip, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Numbers with more than 22 cleaned characters are rejected,
                                    // not cut down.
                                    if (tel.length() > 22) {
                                        Toast.makeText(activity.context, activity.getString(R.string.ai_phone_number_long_tip),
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Iterator iterator = activity.contactList.iterator();
                                    while (iterator.hasNext()) {
                                        Contact contact = (Contact) iterator.next();
                                        // A duplicate needs both the cleaned number and the
                                        // nickname to match, so the same number under another
                                        // nickname is still added.
                                        if (contact.getTel().equals(tel) && contact.getNickname().equals(nickString)) {
                                            Toast.makeText(activity.context, R.string.ai_contact_already_exists, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    // The new id is one past the current list size, e.g. 4 when
                                    // three contacts exist; contactList itself is not changed
                                    // here.
                                    activity.pendingContact = new Contact(activity.contactList.size() + 1, nickString, tel);
                                    // SOS support is set only when the activity's contactType is
                                    // 2.
                                    activity.pendingContact.setSupportSOSFunction(activity.contactType == 2);
                                    ContactHandler.ContactHandlerHolder.INSTANCE.addContact(activity.pendingContact);
                                    activity.mLoadingDialog.showNoTipsWithDismiss(3000L);
                                    activity.adapter.notifyDataSetChanged();
                                }
                            } catch (SecurityException e) {
                                Toast.makeText(activity, "请开启通讯录权限", Toast.LENGTH_SHORT).show();
                                activity.showPermissionDialog();
                            } catch (Exception e) {
                                Toast.makeText(activity, R.string.ai_contact_parse_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                final Boolean granted = (Boolean)o;
                // A null Boolean would throw here when it is unboxed.
                if (granted) {
                    activity.startContactPicker();
                } else {
                    activity.showPermissionDialog();
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) o;
                // Only an OK result marks the list for reload when the activity resumes, and a
                // cancel leaves it as it is.
                if (result.getResultCode() == -1) {
                    activity.reloadOnResume = true;
                }
            }
        }
    }
}
