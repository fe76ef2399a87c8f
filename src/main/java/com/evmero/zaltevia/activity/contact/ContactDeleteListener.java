/*
 * Dialog listener bound to one contact. Confirming calls setSOS(true) on that contact, sends the
 * updated contact to the ContactHandler singleton and shows the activity's loading dialog for 1000
 * ms. Cancel and the acknowledge button do nothing.
 */
package com.evmero.zaltevia.activity.contact;

import com.evmero.zaltevia.handler.ContactHandler;
import com.evmero.zaltevia.modle.Contact;
import com.evmero.zaltevia.view.WarningTipsDialog;

public final class ContactDeleteListener implements WarningTipsDialog.OnTipsDialogClickListener {
    public final ContactActivity activity;
    public final Contact contact;

    public ContactDeleteListener(ContactActivity activity, Contact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public final void onConfirmClick() {
        Contact contact = this.contact;
        contact.setSOS(true);
        ContactHandler.ContactHandlerHolder.INSTANCE.updateContact(contact);
        activity.mLoadingDialog.showNoTipsWithDismiss(1000L);
    }

    @Override
    public final void onCancelClick() {
    }

    @Override
    public final void onIKnownClick() {
    }
}
