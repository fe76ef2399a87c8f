package com.evmero.zaltevia.activity.connected.backdoor;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evmero.zaltevia.R;

import java.util.ArrayList;

/**
 * Sends a plain SMS to a typed number. It asks for SEND_SMS at runtime first if the permission is
 * not yet granted.
 */
public
class SendSMSActivity extends Activity {
    public EditText phoneNumberEdit;
    public EditText contentEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_msg);
        phoneNumberEdit = (EditText) findViewById(R.id.etPhoneNumber);
        contentEdit = (EditText)findViewById(R.id.etSMSContent);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ret = ContextCompat.checkSelfPermission(SendSMSActivity.this,
                        Manifest.permission.SEND_SMS);
                // Request code 100 must match the case in onRequestPermissionsResult, which sends
                // once permission is granted.
                if(ret != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(SendSMSActivity.this,
                            new String[]{Manifest.permission.SEND_SMS},100);
                } else {
                    sendSms();
                }
            }
        });
    }
    public static final int DEFAULT_CODE = 0;

    @Override public final void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            case 100 :
                // An empty grantResults array means the request was interrupted, so it is handled
                // as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    sendSms();
                } else {
                    Toast.makeText(this,"SEND_SMS Denied",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    public final void sendSms(){
        String content = contentEdit.getText().toString().trim();
        String phoneNumber = phoneNumberEdit.getText().toString().trim();
        if(content == null || content.length() == 0 || phoneNumber == null || phoneNumber.length() == 0){
            Toast.makeText(SendSMSActivity.this, "手机号或内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits text too long for one SMS into parts. Each part goes out as its
            // own message, with no sent or delivery callbacks.
            ArrayList<String> contents = smsManager.divideMessage(content);
            for (int i = 0; i < contents.size(); i++) {
                smsManager.sendTextMessage(phoneNumber, null, contents.get(i), null, null);
            }
            // This toast only means the parts were handed to SmsManager. Delivery is never
            // confirmed.
            Toast.makeText(SendSMSActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
        }
    }
}
