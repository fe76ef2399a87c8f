/*
 * Collects a time zone name and an integer offset from two text fields and hands them back to the
 * caller. Save validates both fields, then sets result code 0x45B (1115) with extras
 * "TimeZoneName" and "TimeZoneOffset" and finishes; invalid input shows a debug toast and keeps
 * the screen open.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.ToastUtils;

public class WorldClockSettingActivity extends BaseActivity {

    @BindView(R.id.etTimeZoneName)
    EditText etTimeZoneName;
    @BindView(R.id.etTimeZoneOffset)
    EditText etTimeZoneOffset;
    @BindView(R.id.btnSave)
    Button btnSave;

    @Override
    public final void initData() {
        initHeadView("新增世界时钟");
        btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				String s = etTimeZoneName.getText().toString();
				String str = etTimeZoneOffset.getText().toString();

				if(TextUtils.isEmpty(s) || TextUtils.isEmpty(str)) {
					ToastUtils.showDebug("请输入有效数据");
				} else {
					int offset;
					try {
						// Integer.parseInt accepts an optional sign and digits only, so "+8" and
						// "-5" pass while "5.5" or "8h" land in the catch.
						offset = Integer.parseInt(str);
					} catch (NumberFormatException e) {
						ToastUtils.showDebug("请输入有效数据");
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("TimeZoneName", s);
					intent.putExtra("TimeZoneOffset", offset);
					setResult(0x45B, intent);
					finish();
				}
			}
		});
    }

    @Override
    public final View initVew() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_setting_world_clock, null);
        return inflate;
    }
}
