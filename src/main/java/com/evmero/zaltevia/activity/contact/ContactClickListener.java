/*
 * Click listener for the contact screen whose type picks the action. Type 0 opens
 * AddContactActivity through the activity's addContactLauncher unless ten or more contacts already
 * exist. Any other type opens the SOS call setting screen.
 */
package com.evmero.zaltevia.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evmero.zaltevia.R;

import java.util.ArrayList;

public final class ContactClickListener implements View.OnClickListener {
    public final int type;
    public final ContactActivity activity;

    public ContactClickListener(final ContactActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                ArrayList contactList = activity.contactList;
                // A null list counts as under the limit; at 10 entries the over-count toast is
                // shown and nothing is launched.
                if (contactList != null && contactList.size() >= 10) {
                    Toast.makeText(activity.context, activity.getString(R.string.multialarm_over_count), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, AddContactActivity.class);
                    activity.addContactLauncher.launch(intent);
                }
                return;
            }
            default: {
                activity.startActivity(new Intent(activity, ContactSOSSettingActivity.class));
            }
        }
    }
}
