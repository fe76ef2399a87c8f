/*
 * Shows and edits the contact list held on a connected device, with a JSON copy cached in
 * preferences under "contact_list". initData loads the cached copy and sets up the views. Each
 * onResume registers the activity as the listener of the ContactHandler singleton, and on the
 * first resume or when reloadOnResume is set it asks the device for its contacts. Replies arrive
 * in onContactsLoaded, which replaces the list in place, renumbers it and caches it. Drag
 * reordering and deletes send 20-byte commands through ContactHandler, and SOS toggles go through
 * its updateContact. Add and delete results trigger a fresh read, and onDestroy clears the
 * handler's listeners.
 */
package com.evmero.zaltevia.activity.contact;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.ContactAdapter;
import com.evmero.zaltevia.handler.ContactHandler;
import com.evmero.zaltevia.modle.Contact;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.WarningTipsDialog;

import listener.RecycleItemClickListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressLint("StringFormatInvalid")
public class ContactActivity extends BaseActivity implements RecycleItemClickListener, ContactHandler.ContactOptListener {
    public static final int DEFAULT_INDEX = 0;
    public ContactAdapter adapter;

    @BindView(R.id.btnAdd)
    Button btnAdd;
    /**
     * Holds Contact objects in list order. It is assigned only in initData and is then cleared and
     * refilled in place, so the adapter built from it is notified rather than rebuilt.
     */
    public ArrayList contactList;
    public Context context;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @BindString(R.string.please_contact)
    String mContact;

    @BindView(R.id.home_contact_head)
    RelativeLayout mHomeLayout;

    @BindView(R.id.home_coustom_contact)
    RecyclerView recyclerView;
    public WarningTipsDialog tipsDialog;

    @BindView(R.id.tvAddContact)
    TextView tvAddContact;

    @BindView(R.id.tvSOSCallTime)
    TextView tvSOSCallTime;

    @BindView(R.id.tvSOSSettingTips)
    TextView tvSOSSettingTips;

    @BindView(R.id.tvTips)
    TextView tvTips;

    @BindView(R.id.vSOSSetting)
    ConstraintLayout vSOSSetting;
    public WarningTipsDialog permissionDialog;
    /**
     * Set when the picker opens. The next onContactsLoaded scrolls to the last row and clears it;
     * row actions and load failures also clear it.
     */
    public boolean pendingScroll = false;
    /**
     * When true, the next onResume reloads the contacts even after the first resume and hands its
     * value on to suppressSosPrompt.
     */
    public boolean reloadOnResume = false;
    /**
     * One-shot flag that onContactsLoaded reads and clears; when set, the SOS prompt after an add
     * is skipped.
     */
    public boolean suppressSosPrompt = false;
    /**
     * Replaced in initData by the stored "contact_type" value, which defaults to 1. Only type 2
     * shows the SOS views, the prompt and the call times.
     */
    public int contactType = 2;
    /**
     * Contact from the latest add. onContactsLoaded takes it, clears it and uses it to decide
     * whether to show the SOS prompt.
     */
    public Contact pendingContact = null;
    /**
     * Adapter positions at the start and at the latest step of a drag; -1 in both means no drag is
     * in progress.
     */
    public int dragFrom = -1;
    public int dragTo = -1;
    /**
     * Counts onResume calls so that the first one always reads the contacts from the device.
     */
    public int resumeCount = 0;

    /**
     * Registered as field initializers so they exist before the activity starts, as
     * registerForActivityResult requires. Each result goes to an ActivityResultHandler
     * distinguished by the index 0, 1 or 2.
     */
    public final androidx.activity.result.ActivityResultLauncher<Intent> pickContactLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
    public final androidx.activity.result.ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultHandler(this, 1));
    public final androidx.activity.result.ActivityResultLauncher<Intent> addContactLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 2));

    /**
     * Opens the system phone-number picker. pendingScroll makes the next loaded list scroll to its
     * end.
     */
    public final void startContactPicker() {
        this.pendingScroll = true;
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        this.pickContactLauncher.launch(intent);
    }

    public final void saveContactList() {
        // Rewrites ids as 1..n in list order before serializing. After a drag that leaves the list
        // as B, A, C, B gets id 1, A gets 2 and C gets 3.
        for (int i = 0; i < this.contactList.size(); i++) {
            ((Contact) this.contactList.get(i)).setContactId(i + 1);
        }
        String json = new Gson().toJson(this.contactList);
        SpUtil.saveString(this.context, "contact_list", json);
        updateEmptyView();
    }

    public final void showPermissionDialog() {
        // The dialog is built once and reused. Confirm opens the settings screen, and the other
        // two callbacks do nothing.
        if (this.permissionDialog == null) {
            this.permissionDialog = new WarningTipsDialog(this);
            this.permissionDialog.setTips(getString(R.string.ai_contact_permission_title), getString(R.string.ai_contact_permission_desc));
            this.permissionDialog.setBtnContent(R.string.ps_cancel, R.string.main_tab_setting);
            this.permissionDialog.setTvTipsTail(R.string.ai_contact_cannot_display_contact);
        }
        this.permissionDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
            @Override
            public void onConfirmClick() {
                new SettingUtil(ContactActivity.this).toSettingUI();
            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onIKnownClick() {
            }
        });
    }

    /**
     * The SOS tip appears only for contact type 2 with at least one contact.
     */
    public final void updateEmptyView() {
        if (this.contactList.isEmpty()) {
            this.ivEmpty.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's layout space while it is empty.
            this.recyclerView.setVisibility(View.INVISIBLE);
            this.tvSOSSettingTips.setVisibility(View.GONE);
            return;
        }
        this.ivEmpty.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // For other types the tip stays hidden, as set to GONE in initData.
        if (this.contactType == 2) {
            this.tvSOSSettingTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the disconnect broadcast it shows a message and closes the screen; it is registered in
     * initData and removed in onDestroy.
     */
    private class BleCloseReceiver extends BroadcastReceiver {
        private BleCloseReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ContactActivity.this.showMsg(R.string.ai_ui_loading_fail_bleclose);
            ContactActivity.this.finish();
        }
    }
    public final BleCloseReceiver bleCloseReceiver = new BleCloseReceiver();

    @Override
    public final View initVew() {
        // context is the application context, which is used later for preferences, the broadcast
        // manager and toasts.
        this.context = getApplicationContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.activity_contact, null);
        return view;
    }

    public final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Each step swaps the two positions so the list and the adapter stay in step during
            // the drag; dragFrom keeps only the first start position, while dragTo follows the
            // row. Dragging row 0 down two rows gives onMove(0,1) then onMove(1,2), leaving
            // dragFrom 0 and dragTo 2.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (ContactActivity.this.dragFrom == -1) {
                ContactActivity.this.dragFrom = fromPosition;
            }
            ContactActivity.this.dragTo = toPosition;
            Collections.swap(ContactActivity.this.contactList, fromPosition, toPosition);
            ContactActivity.this.adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag is UP | DOWN. Swipe flags are 0, so onSwiped is never triggered.
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // ACTION_STATE_IDLE means the row was released. The -1 checks skip the command
            // for a plain touch with no move.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && ContactActivity.this.dragFrom != -1 && ContactActivity.this.dragTo != -1) {
                // Tell the device to move the contact from one slot (1-based) to another
                byte[] command = new byte[20];
                command[0] = 114;
                command[1] = 3;
                // Positions are sent 1-based, so the drag above sends 1 and 3.
                command[2] = ConvertHelper.loUint16((short) (ContactActivity.this.dragFrom + 1));
                command[3] = ConvertHelper.loUint16((short) (ContactActivity.this.dragTo + 1));
                ContactHandler.sendCommand(command);
                // Renumbers and caches the new order at once, without waiting for a device reply.
                ContactActivity.this.saveContactList();
                ContactActivity.this.dragTo = -1;
                ContactActivity.this.dragFrom = -1;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    });

    @Override
    public final void initData() {
        this.tvSOSSettingTips.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.bleCloseReceiver, new IntentFilter("bbc_disconnected_device_success"));
        this.contactType = SpUtil.getInt(this, "contact_type", 1);
        this.baseHeadTv.setText(this.mContact);
        this.baseImgRight.setVisibility(View.GONE);
        dynamicAddView(this.mHomeLayout, "background", R.color.app_background);
        this.contactList = new ArrayList();
        String contacts = SpUtil.getString(this.context, "contact_list", "");
        List<Contact> contactList = (List) new Gson().fromJson(contacts, new TypeToken<List<Contact>>() {
        }.getType());
        // Gson returns null for the empty default, so on first use the list starts empty.
        if (contactList != null) {
            this.contactList.addAll(contactList);
        }
        updateEmptyView();
        this.vSOSSetting.setOnClickListener(new ContactClickListener(this, 1));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ContactAdapter(this.contactList, this, this.contactType);
        this.recyclerView.setAdapter(this.adapter);
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
        // Built once, and back or an outside touch cannot cancel it, so a button must be chosen;
        // onContactsLoaded shows it.
        this.tipsDialog = new WarningTipsDialog(this);
        this.tipsDialog.setCanceledOnTouchOutside(false);
        this.tipsDialog.setCancelable(false);
        this.tipsDialog.setTips(BaseActivity.getStringWithRes(R.string.ai_contact_sos_set_simultaneously), "");
        this.tipsDialog.setBtnContent(R.string.command_pop_cancel, R.string.command_pop_ok);
        this.tipsDialog.setBtnColor(Color.parseColor("#0A7AFF"));
        if (this.contactType == 2) {
            this.tvTips.setVisibility(View.VISIBLE);
            this.vSOSSetting.setVisibility(View.VISIBLE);
            String tip = getString(R.string.ai_add_sos_contact_tips);
            // The two values fill the tip's placeholders; 10 equals the cap checked in
            // onAddPerson, and 5 is the SOS count below which onContactsLoaded prompts.
            this.tvTips.setText(String.format(Locale.US, tip, "10", "5"));
        } else {
            this.tvTips.setText(R.string.ai_add_contact_size_tips);
            this.tvTips.setVisibility(View.VISIBLE);
            this.vSOSSetting.setVisibility(View.GONE);
        }
        this.tvAddContact.setOnClickListener(new ContactClickListener(this, 0));
    }

    @OnClick({R.id.btnAdd})
    public void onAddPerson() {
        // Checks run in order: the SystemUtil check, the double-click guard, then the 10-contact
        // cap, so a blocked tap never opens the picker.
        if (SystemUtil.INSTANCE.isInstalledViaZhuoyitong(this.context)) {
            showMsg(getString(R.string.ai_contact_harmony_not_support));
            return;
        }
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        // At 10 contacts a toast is shown instead, so this path never grows the list past 10.
        if (this.contactList.size() >= 10) {
            Toast.makeText(this.context, R.string.multialarm_over_count, Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.t("Activity-联系人-").e("-添加联系人-: | 当前的版本：" + Build.VERSION.SDK_INT);
        // From SDK 37 the picker is opened without asking for READ_CONTACTS.
        if (Build.VERSION.SDK_INT >= 37) {
            startContactPicker();
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            Logger.t("Activity-联系人-").e("-添加联系人-: | >> openContactPicker");
            startContactPicker();
        } else {
            Logger.t("Activity-联系人-").e("-添加联系人-: | >> launch-android.permission.READ_CONTACTS");
            this.permissionLauncher.launch("android.permission.READ_CONTACTS");
        }
    }

    @Override
    public final void onDestroy() {
        // The handler is a singleton, so its listeners are cleared to stop callbacks into a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.bleCloseReceiver);
        ContactHandler.ContactHandlerHolder.INSTANCE.optListener = null;
        ContactHandler.ContactHandlerHolder.INSTANCE.sosCallTimesListener = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The listener is set on every resume because onDestroy clears it. For type 2 the stored
        // SOS call count is shown at once and then refreshed through SosTimesCallback after
        // readSosCallTimes.
        super.onResume();
        this.resumeCount++;
        ContactHandler handler = ContactHandler.ContactHandlerHolder.INSTANCE;
        handler.optListener = this;
        if (this.contactType == 2) {
            int times = SpUtil.getInt(this.context, "SOS_CALL_TIMES", 1);
            this.tvSOSCallTime.setText(String.format(Locale.US, getString(R.string.ai_sos_call_some_times), cn.peldevo.commons.util.CommonUtils.concatIntString(times, "")));
            handler.sosCallTimesListener = new SosTimesCallback(this);
            ContactHandler.readSosCallTimes();
        }
        if (this.resumeCount == 1 || this.reloadOnResume) {
            // The flag is copied before it is cleared, so a reload requested through
            // reloadOnResume skips the SOS prompt, while a plain first resume keeps it.
            this.suppressSosPrompt = this.reloadOnResume;
            this.reloadOnResume = false;
            // The loading dialog closes itself after 3000 ms if no reply arrives; onContactsLoaded
            // or onContactsFailed close it sooner.
            this.mLoadingDialog.showNoTipsWithDismiss(3000L);
            handler.readContacts();
        }
    }

    @Override
    public final void onThemeUpdate() {
        super.onThemeUpdate();
        // The green theme also swaps the add button background; other themes only recolor the add
        // label.
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            this.btnAdd.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.login_buttons));
            this.tvAddContact.setTextColor(getColor(R.color.theme_green));
        } else {
            this.tvAddContact.setTextColor(Color.parseColor("#5FCBD8"));
        }
    }

    @Override
    public final void OnRecycleViewClick(int position) {
        // position packs two values: the low four bits give the row index 0..15, and the rest
        // selects the action. For example, 18 gives row 2 and falls in 16..31, so it toggles SOS;
        // 35 gives row 3 and is 32 or more, so it deletes slot 4. Values 0..15 do nothing after
        // the bounds check.
        int action = (position >> 0) & 15;
        if (action >= this.contactList.size()) {
            return;
        }
        Contact contact = (Contact) this.contactList.get(action);
        if (position >= 16 && position < 32) {
            // The toggle is applied and cached locally before the device confirms it; the outcome
            // arrives in onContactOpResult.
            contact.setSOS(!contact.isSOS());
            contact.setSupportSOSFunction(true);
            this.adapter.notifyDataSetChanged();
            this.mLoadingDialog.showNoTipsWithDismiss(1000L);
            this.pendingScroll = false;
            ContactHandler.ContactHandlerHolder.INSTANCE.updateContact(contact);
            saveContactList();
            return;
        }
        if (position >= 32) {
            // Unlike the toggle, delete leaves the list untouched until onContactOpResult reports
            // DELETE and the reread replaces it.
            this.mLoadingDialog.showNoTipsWithDismiss(3000L);
            this.pendingScroll = false;
            // Ask the device to delete the contact in this slot (1-based)
            byte[] command = new byte[20];
            command[0] = 114;
            command[1] = 4;
            command[2] = ConvertHelper.loUint16((short) (action + 1));
            ContactHandler.sendCommand(command);
        }
    }

    @Override
    public final void onContactOpResult(ContactHandler.ContactOpt opt) {
        // ADD and DELETE keep the loading dialog up because onContactsLoaded from the reread
        // dismisses it; any other result closes it here.
        showMsg(opt == ContactHandler.ContactOpt.DELETE ? R.string.multialarm_delete_success : R.string.command_setting_success);
        if (opt == ContactHandler.ContactOpt.ADD || opt == ContactHandler.ContactOpt.DELETE) {
            ContactHandler.ContactHandlerHolder.INSTANCE.readContacts();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public final void onContactOpFailed(ContactHandler.ContactOpt opt) {
        showMsg(opt == ContactHandler.ContactOpt.DELETE ? R.string.multialarm_delete_fail : R.string.command_setting_fail);
        dismissLoadingDialog();
    }

    @Override
    public final void onContactsLoaded(ArrayList contacts) {
        dismissLoadingDialog();
        // Copying first keeps the data even when contacts is the same object as contactList, which
        // clear would otherwise empty.
        ArrayList fresh = new ArrayList(contacts);
        this.contactList.clear();
        this.contactList.addAll(fresh);
        this.adapter.notifyDataSetChanged();
        saveContactList();
        // Scrolls to the last row after the picker was opened, then clears the flag whether or not
        // it scrolled.
        if (this.pendingScroll && !this.contactList.isEmpty()) {
            this.recyclerView.scrollToPosition(this.contactList.size() - 1);
        }
        this.pendingScroll = false;
        // Both one-shot values are taken and cleared before the check, so each one serves a single
        // load.
        boolean skipTips = this.suppressSosPrompt;
        this.suppressSosPrompt = false;
        Contact justAdded = this.pendingContact;
        this.pendingContact = null;
        if (this.contactType == 2 && !skipTips && justAdded != null && !justAdded.isSOS() && this.contactType == 2) {
            // The prompt appears only for type 2, an unsuppressed load and a new contact that is
            // not SOS, and only while fewer than 5 contacts are SOS. With 3 SOS contacts it shows;
            // with 5 it does not.
            int sosCount = 0;
            Iterator it = this.contactList.iterator();
            while (it.hasNext()) {
                Contact c = (Contact) it.next();
                if (c.isSOS()) {
                    sosCount++;
                }
            }
            if (sosCount < 5) {
                this.tipsDialog.show(new ContactDeleteListener(this, justAdded));
            }
        }
    }

    @Override
    public final void onContactsFailed() {
        // A failed read clears the one-shot scroll and suppress flags so they do not carry into
        // the next load.
        dismissLoadingDialog();
        this.pendingScroll = false;
        this.suppressSosPrompt = false;
    }
}
