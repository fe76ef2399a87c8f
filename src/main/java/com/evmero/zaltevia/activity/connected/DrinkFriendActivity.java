/*
 * Add-friend form with name, phone and nickname fields, plus a header image that opens the system
 * contact picker. selectPhone checks the READ_CONTACTS permission. With the permission it starts
 * the phone-number picker with request code 102; otherwise it either shows a dialog whose OK
 * button is handled by OpenSettingListener or requests the permission with code 111.
 * onActivityResult handles code 102 by reading the picked row and copying its display name into
 * the nickname field and its number into the phone field. The button handler reads the three
 * trimmed field values.
 */
package com.evmero.zaltevia.activity.connected;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;


import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;

import connection.OpenSettingListener;

/**
 * 添加好友界面
 * 添加：1、姓名，2、手机号,3昵称
 */

public class DrinkFriendActivity extends BaseActivity {
    @BindView(R.id.drink_addfriend_name)
    EditText mEdFriendName;

    @BindView(R.id.drink_addfriend_phone)
    EditText mEdFriendPhone;

    @BindView(R.id.drink_addfriend_nickname)
    EditText mEdFriendNickName;


    /**
     * Filled by the binding class from resources; mStringOk labels the permission dialog's button.
     */
    @BindString(R.string.profile_dialog_contentf)
    String mStringContentF;
    @BindString(R.string.profile_dialog_contentm)
    String mStringContentM;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    /**
     * Self reference used as the Context for inflation and permission checks.
     */
    public final DrinkFriendActivity activity = this;


    public final String title = "添加好友";


    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_drink_addfriend, null);
    }

    @Override
    public final void initData() {
        initHeadView(title);
        // The header's right image is the trigger for selectPhone.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.womendetail_back_to_today);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.t("DrinkFriendActivity").i("resultCode：" + resultCode + "requestCode=" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with code 102 is handled; a cancelled pick returns a code other
        // than RESULT_OK and leaves the fields unchanged.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                Cursor cursor = null;
                // A null data Intent, a null cursor or an empty result throws inside the try; the
                // exception is printed, the fields stay unchanged, and the finally block closes
                // any cursor that was opened.
                try {
                    Uri contactData = data.getData();
                    cursor = getContentResolver().query(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    // "data1" and "display_name" are the phone number and display name columns of
                    // rows under ContactsContract.CommonDataKinds.Phone, the URI the picker was
                    // started with.
                    int phoneNumIndex = cursor.getColumnIndex("data1");
                    int phoneNameIndex = cursor.getColumnIndex("display_name");
                    //电话
                    String phoneNumber = cursor.getString(phoneNumIndex);
                    //名称
                    String contactName = cursor.getString(phoneNameIndex);
                    // The contact's name goes into the nickname field, not the name field.
                    mEdFriendNickName.setText(contactName);
                    mEdFriendPhone.setText(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    @OnClick(R.id.drink_addfriend_but)
    public void onClick(View view) {
        //获取名字姓名和昵称
        String name = mEdFriendName.getText().toString().trim();
        String phone = mEdFriendPhone.getText().toString().trim();
        String nickName = mEdFriendNickName.getText().toString().trim();
    }


    @OnClick(R.id.head_img_right)
    public void selectPhone() {
        Activity activity = DrinkFriendActivity.this;
        // When access is denied and the system says a rationale should be shown, a non-cancelable
        // dialog asks the user to enable contacts access; otherwise the permission is requested
        // with code 111.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_DENIED) {
            Logger.t("DrinkFriendActivity").i("requestPermission,存储权限没有被开启");
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    String msg = getResources().getString(R.string.camera_no_permission);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setTitle("通讯录受限");
                    builder.setCancelable(false);
                    builder.setMessage("请打开通讯录权限！ ");
                    builder.setPositiveButton(mStringOk, new OpenSettingListener(this));
                    builder.create().show();
                    Logger.t("DrinkFriendActivity").i("requestPermission,权限被永久拒绝过");
                } else {
                    Logger.t("DrinkFriendActivity").i("requestPermission,请求权限");
                    // The picker is not started in this branch, so the user must tap the header
                    // image again after granting access.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 111);
                }
            } else {
                Logger.t("DrinkFriendActivity").i("requestPermission,权限被允许");
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, 102);
            }
        } else {
            // With the permission granted, picking from the phone data URI returns a single phone
            // row, which onActivityResult reads under code 102.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 102);
        }
    }

}
