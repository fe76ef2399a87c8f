/*
 * Shows a screen asking the user to let the app keep running in the background, with a description
 * led by an info icon, a tinted illustration and a skinned allow button. The allow button checks
 * whether the app is already exempt from battery optimizations. If it is, the button goes straight
 * to SetBackGroundActivity. If not, it opens the system exemption request with request code 1000,
 * and onActivityResult then moves on to SetBackGroundActivity. The other button skips ahead to
 * RegisterPerSkinColorActivity. The annotated fields are filled only by ButterKnife.bind in
 * onCreate, so they are usable only after that call.
 */
package com.evmero.zaltevia.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.TintImgUtils;

public class KeepBackGroundActivity extends Activity {
    @BindString(R.string.background_des_str_0)
    String backgroundStr;
    @BindView(R.id.keep_background_des)
    TextView mKeepDesTv;
    @BindView(R.id.keep_background_allow_open)
    Button btnAllow;
    @BindView(R.id.ivBackground)
    ImageView ivBackground;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so SetBackGroundActivity opens whether the user
        // allowed or declined the exemption.
        if (requestCode == 1000) {
            Intent intent = new Intent(KeepBackGroundActivity.this, SetBackGroundActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_background);
        ButterKnife.bind(this);
        // Three leading spaces make room for the icon: the span over indices 0 to 2 covers the
        // first two spaces, and the third stays as a gap before the text.
        String text = "   " + backgroundStr;
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = getResources().getDrawable(R.drawable.btp_test1_icon_info);
        // The int cast applies before the multiply, so a 42.5px text size gives 42 * 7 / 8 = 36px
        // for the icon.
        int size = (int) (mKeepDesTv.getTextSize()) * 7 / 8;
        drawable.setBounds(0, 0, size, size);
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mKeepDesTv.setText(spannableString);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivBackground, R.drawable.permission_icon_start_background);

        Drawable btnBg = SkinResourcesUtils.getDrawable(R.drawable.login_buttons);
        btnAllow.setBackground(btnBg);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system settings screen.
        BaseUtil.setWindowStatusColorWhite(this);
    }

    /**
     * 后台运行、白名单
     */
    @OnClick(R.id.keep_background_allow_open)
    public void setIgnoreBattery() {
        // isIgnoringBatteryOptimizations exists only from API 23.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isIgnoring = pm.isIgnoringBatteryOptimizations(getPackageName());
        if (!isIgnoring) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // The request code 1000 must match the check in onActivityResult.
            startActivityForResult(intent, 1000);
        } else {
            Intent intent = new Intent(KeepBackGroundActivity.this, SetBackGroundActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 跳转到注册页面
     */
    @OnClick(R.id.keep_background_ignore)
    public void toRegister() {
        // The activity is not finished, so Back returns to this screen.
        Intent intent = new Intent(KeepBackGroundActivity.this, RegisterPerSkinColorActivity.class);
        startActivity(intent);
    }

}
