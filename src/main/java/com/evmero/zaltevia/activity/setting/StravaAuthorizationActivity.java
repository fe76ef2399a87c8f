/*
 * Strava connection screen: it shows whether an authorization code is stored, starts binding, and
 * unbinds locally after confirmation. The same activity also receives the authorization callback
 * URI. A started instance registers a local FINISH_THIS receiver. A later instance that gets the
 * callback closes any instance still registered, then stores the result through
 * StravaDataOptManager and offers to upload. The bind state lives in notBound, which is recomputed
 * from the stored code. The upload-failure layout is a fixed set of view visibilities that back()
 * and the back key undo before the screen can be left.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.strava.StravaApiTestActivity;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.NetworkUtil;
import com.evmero.zaltevia.util.ScreenUtils;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.WarningTipsDialog;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.logging.StringFormatter;

public class StravaAuthorizationActivity extends BaseActivity {

    /**
     * unbindDialog confirms unbinding from bindStrava. syncDialog is shown only after a successful
     * callback and asks whether to upload now.
     */
    public WarningTipsDialog unbindDialog = null;
    public WarningTipsDialog syncDialog = null;
    /**
     * Set from whether the stored Strava code is empty, so an empty code means unbound. The unbind
     * confirmation also sets it to true directly.
     */
    public boolean notBound = true;//是否未绑定
    public boolean uploading = false;
    public boolean uploadFailed = false;

    @BindView(R.id.btnBinder)
    Button btnBinder;
    @BindView(R.id.clContent)
    ConstraintLayout clContent;
    @BindView(R.id.clBindSuccessTips)
    ConstraintLayout clBindSuccessTips;
    @BindView(R.id.tvBinderTips)
    TextView tvBinderTips;
    @BindView(R.id.tvDurationTips1)
    TextView tvDurationTips1;
    @BindView(R.id.tvDurationTips2)
    TextView tvDurationTips2;
    @BindView(R.id.vDot4)
    View vDot4;
    @BindView(R.id.vDot5)
    View vDot5;
    @BindView(R.id.ivUploadFailed)
    ImageView ivUploadFailed;
    @BindView(R.id.tvUploadFailed)
    TextView tvUploadFailed;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.tvUploadSuccess)
    TextView tvUploadSuccess;
    @BindView(R.id.slContent)
    ScrollView slContent;

    /**
     * 设置带前景色的单行文本
     *
     * @param tv      TextView
     * @param content1 第一部分文本内容，使用 app_background 颜色
     * @param content2 第二部分文本内容，使用 #505050 颜色
     */
    public static void setTwoToneText(TextView tv, String content1, String content2) {
        // The span offsets assume fullContent starts with content1 unchanged. For example, if
        // content1 has 5 characters and fullContent has 12, span1 covers 0–5 and span2 covers
        // 5–12.
        String fullContent = StringFormatter.concat(content1, content2);
        final SpannableStringBuilder sptb = new SpannableStringBuilder(fullContent);
        ForegroundColorSpan span1 = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.app_background));
        sptb.setSpan(span1, 0, content1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#505050"));
        sptb.setSpan(span2, content1.length(), fullContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sptb);
    }

    @Override
    public void initData() {
        initHeadView("Strava");

        // 初始化绑定状态
        refreshBindState();

        // 解绑确认弹框
        unbindDialog = new WarningTipsDialog(this);
        // The two texts are passed as separate arguments to setTips, and the buttons are cancel on
        // the left and confirm on the right.
        unbindDialog.setTips(
                BaseActivity.getStringWithRes(R.string.ai_strava_confirm_unbind),
                BaseActivity.getStringWithRes(R.string.ai_strava_unbind_warning));
        // 设置按钮
        unbindDialog.setBtnContent(R.string.ps_cancel, R.string.ps_confirm);

        // onCreate's callback branch calls syncDialog.show, so this dialog has to be created here
        // before that branch runs.
        syncDialog = new WarningTipsDialog(this);
        // Back presses and outside touches cannot dismiss it, so the user has to pick either later
        // or sync.
        syncDialog.setCancelable(false);
        syncDialog.setCanceledOnTouchOutside(false);
        syncDialog.setTips(
                BaseActivity.getStringWithRes(R.string.ai_qrcode_platform_name_common_binding_success),
                BaseActivity.getStringWithRes(R.string.ai_strava_sync_data_now));
        syncDialog.setBtnContent(
                BaseActivity.getStringWithRes(R.string.ai_strava_later),
                BaseActivity.getStringWithRes(R.string.ai_strava_sync)
        );

        // 同步时长提示文本
        setTwoToneText(tvDurationTips1,
                BaseActivity.getStringWithRes(R.string.ai_strava_moving_time_label),
                BaseActivity.getStringWithRes(R.string.ai_strava_moving_time_desc));
        setTwoToneText(tvDurationTips2,
                BaseActivity.getStringWithRes(R.string.ai_strava_elapsed_time_label),
                BaseActivity.getStringWithRes(R.string.ai_strava_elapsed_time_desc));

        //上传失败图标
        ImageUtils.setTintAppThemeColor(ivUploadFailed, R.drawable.icon_strava_upload_failed);

        // 绿色主题提示条颜色
        TintImgUtils instance = TintImgUtils.Companion.getInstance();
        // The dot drawables follow the theme: green dots for the green theme, app-theme dots
        // otherwise.
        if (instance.isGreenTheme()) {
            vDot4.setBackgroundResource(R.drawable.dot_green);
            vDot5.setBackgroundResource(R.drawable.dot_green);
        } else {
            vDot4.setBackgroundResource(R.drawable.dot_app_theme);
            vDot5.setBackgroundResource(R.drawable.dot_app_theme);
        }

        // 两个 Logo 的点击事件
        findViewById(R.id.ivZalteViaLogo).setOnClickListener(new LogoClickListener(this, 0));
        // The second argument tells the two logos apart: 0 for ivZalteViaLogo, 1 for ivStravaLogo.
        findViewById(R.id.ivStravaLogo).setOnClickListener(new LogoClickListener(this, 1));
    }

    public static final int defaultValue = 0;
    /** Set by the upload listeners when phone records were uploaded or sent. */
    public boolean uploadingFlag;
    public boolean sendingFlag;

    /**
     * 未绑定时跳转到 Strava 授权，已绑定时弹出解绑确认。
     */
    @OnClick(R.id.btnBinder)
    public void bindStrava() {
        // While unbound, a tap starts authorization. Once a code is stored, the same button asks
        // for unbind confirmation instead.
        if (notBound) { //去绑定
            // 注册广播接收者
            registerReceiver();

            // 处理授权
            StravaDataOptManager.getInstance().bindStrava(StravaAuthorizationActivity.this);
        } else { //去解绑
            // Only confirm acts. Cancel and the other callback leave the bind state as it is.
            unbindDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onIKnownClick() {
                }

                @Override
                public void onConfirmClick() {
                    notBound = true;
                    tvUploadSuccess.setVisibility(View.INVISIBLE);
                    // Unbinding is local only: it empties the stored code, and refreshBindState
                    // then reads that empty code and switches the layout back to unbound.
                    AppSPUtil.saveStravaCode("");
                    // 刷新绑定状态
                    refreshBindState();
                }
            });
        }
    }

    // 上传数据。
    @OnClick(R.id.btnRetry)
    public void onRetry() {
        // Without a connection the failure layout stays up and only a message is shown.
        if (NetworkUtil.isNetworkConnected(this)) {
            // The failure layout is hidden before the upload task is queued, so the normal content
            // is visible while it runs.
            showUploadFailure(false);
            HBLogger.stravaLog("Strava授权成功，开始同步所有数据到Strava。");
            // The upload runs on the shared thread pool, off the main thread. The callback confirm
            // path queues the same task.
            HBThreadPools.getInstance().execute(new StravaUploadCompleteTask(StravaAuthorizationActivity.this, 0));
        } else {
            showMsg(R.string.ai_strava_upload_failed_check_network);
        }
    }

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_strava_authorization, null);
    }

    /**
     * Mirrors whether finishReceiver is registered with LocalBroadcastManager. registerReceiver
     * sets it, and the callback branch and onDestroy clear it.
     */
    public boolean receiverRegistered = false;
    public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            String action = data.getAction();
            // The isEmpty check also covers a null action, so equals is never called on null.
            if (!TextUtils.isEmpty(action) && action.equals("FINISH_THIS")) {
                finish();
            }
        }
    };

    /**
     * 注册广播接收者（注册完后记得在不用的时候关闭）
     */
    private void registerReceiver() {
        // The flag stops a second registration, which would add the receiver to
        // LocalBroadcastManager twice. onCreate and bindStrava both call this method.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("FINISH_THIS");
            LocalBroadcastManager.getInstance(StravaAuthorizationActivity.this).registerReceiver(finishReceiver, intentFilter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t("-StravaAuth-").e("-onCreate-: | ");

        // 获取授权回调的Uri
        Uri callbackUri = getIntent().getData();

        // 注册广播接收者，接收关闭此Activity的消息
        registerReceiver();

        // This branch runs only when the launching intent carries a URI that starts with the app's
        // callback prefix. Any other start, including one with no data, only logs.
        if (callbackUri != null && callbackUri.toString().startsWith("zaltevia://" + getString(R.string.strava_authorization_callback_domain))) {
            // 关闭注册广播注册的接收者
            receiverRegistered = false;
            // This instance unregisters itself before sending, so the FINISH_THIS broadcast closes
            // only other instances still registered, such as the one that started binding, and not
            // this one.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            // 发送关闭自己的广播
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("FINISH_THIS"));
            Logger.t("-StravaAuth-").e("-onCreate-: | Uri = " + callbackUri.toString());
            HBLogger.stravaLog("Strava授权返回：Uri = " + callbackUri.toString());
            // 处理回调逻辑
            boolean authSuccess = StravaDataOptManager.getInstance().handleCallback(callbackUri);
            if (authSuccess) {
                // Later only shows a debug message. Sync queues the same upload task that onRetry
                // uses.
                syncDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
                    @Override
                    public void onCancelClick() {
                        showDebugMsg("绑定成功-稍后同步");
                    }

                    @Override
                    public void onIKnownClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        showDebugMsg("绑定成功-开始同步");
                        // 同步所有数据到Strava
                        HBLogger.stravaLog("Strava授权成功，开始同步所有数据到Strava。");
                        HBThreadPools.getInstance().execute(new StravaUploadCompleteTask(StravaAuthorizationActivity.this, 0));
                    }
                });
            } else {
                showMsg(R.string.ai_strava_auth_failed);
            }

            // 刷新绑定状态
            refreshBindState();
        } else {
            // Non-callback starts are only logged, with the URI text or "is Null".
            StringBuilder detailDesc = new StringBuilder();
            if (callbackUri == null) {
                detailDesc.append("is Null");
            } else {
                detailDesc.append(callbackUri.toString());
            }
            Logger.t("-StravaAuth-").e("-onCreate-: | Uri = " + detailDesc.toString());
        }

        // 设置绑定状态
        notBound = TextUtils.isEmpty(AppSPUtil.getStravaCode());
        // The state is read again from the stored code here, so every start path ends with
        // notBound and the button text matching storage, whether or not there was a callback.
        btnBinder.setText(
                BaseActivity.getStringWithRes(
                        !notBound ? R.string.ai_strava_unbind : R.string.wechatsport_unbind
                )
        );
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.t("-StravaAuth-").e("-onRestart-: | ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t("-StravaAuth-").e("-onResume-: | ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and unregistering here cover instances that never got a callback.
        // LocalBroadcastManager ignores a receiver that is not registered.
        receiverRegistered = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    /**
     * 刷新绑定状态
     */
    public void refreshBindState() {
        // 设置绑定状态
        notBound = TextUtils.isEmpty(AppSPUtil.getStravaCode());
        btnBinder.setText(
                BaseActivity.getStringWithRes(
                        !notBound ? R.string.ai_strava_unbind : R.string.wechatsport_unbind
                )
        );

        // 设置布局
        int topPixelDistance = ScreenUtils.dpToPx(this, (!notBound ? 42f : 120f));
        // Only the top padding changes, and the other three sides keep their current values. When
        // bound it is 42 dp, leaving room for the visible success tips, and when unbound it is 120
        // dp.
        clContent.setPadding(
                clContent.getPaddingLeft(),
                topPixelDistance,
                clContent.getPaddingRight(),
                clContent.getPaddingBottom()
        );

        // 设置绑定文字和绑定提示
        clBindSuccessTips.setVisibility(
                !notBound ? View.VISIBLE : View.GONE
        );
        // The tips text switches between the connected message and the prompt to bind.
        tvBinderTips.setText(
                BaseActivity.getStringWithRes(
                        !notBound ? R.string.ai_strava_connected : R.string.ai_strava_bind_to_sync_data
                )
        );
    }

    @OnClick(R.id.btnOpt)
    public void toOpt() {
        // The button bound to btnOpt opens StravaApiTestActivity on top of this screen.
        Intent intent = new Intent(StravaAuthorizationActivity.this, StravaApiTestActivity.class);
        startActivity(intent);
    }

    // /////////////////////////////
    // 下面是上传失败 start
    // /////////////////////////////

    /**
     * 显示上传数据的失败界面
     *
     * @param show 是否显示
     */
    public void showUploadFailure(boolean show) {
        // 设置所有控件的可显示状态
        ivUploadFailed.setVisibility(show ? View.VISIBLE : View.GONE);
        tvUploadFailed.setVisibility(show ? View.VISIBLE : View.GONE);
        btnRetry.setVisibility(show ? View.VISIBLE : View.GONE);
        // The normal views are the inverse of the failure views. With show true, the image, text
        // and retry button become VISIBLE, and the bind button and scroll content become GONE.
        btnBinder.setVisibility(!show ? View.VISIBLE : View.GONE);
        slContent.setVisibility(!show ? View.VISIBLE : View.GONE);
    }

    /**
     * 检查上传失败界面是否已经显示
     */
    public boolean isUploadFailedState() {
        // True only when all five views match exactly what showUploadFailure(true) sets. Any other
        // mix counts as the normal layout.
        return ivUploadFailed.getVisibility() == View.VISIBLE
                && tvUploadFailed.getVisibility() == View.VISIBLE
                && btnRetry.getVisibility() == View.VISIBLE
                && btnBinder.getVisibility() == View.GONE
                && slContent.getVisibility() == View.GONE;
    }

    @Override
    public void back() {
        // While the failure layout is up, back restores the normal layout and keeps the activity
        // open. Otherwise it leaves through BaseActivity.
        if (isUploadFailedState()) {
            // 如果上传失败页面显示，那么从失败界面回到正常界面，不用退出当前 Activity
            btnRetry.setVisibility(View.GONE);
            // INVISIBLE hides the success text but keeps its space in the layout.
            tvUploadSuccess.setVisibility(View.INVISIBLE);
            ivUploadFailed.setVisibility(View.GONE);
            tvUploadFailed.setVisibility(View.GONE);
            btnBinder.setVisibility(View.VISIBLE);
            slContent.setVisibility(View.VISIBLE);
        } else {
            // 默认是退出当前 Activity
            super.back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 如果是返回键
            if (isUploadFailedState()) {
                // 如果上传失败页面显示，那么从失败界面回到正常界面，不用退出当前 Activity
                btnRetry.setVisibility(View.GONE);
                ivUploadFailed.setVisibility(View.GONE);
                tvUploadFailed.setVisibility(View.GONE);
                tvUploadSuccess.setVisibility(View.INVISIBLE);
                btnBinder.setVisibility(View.VISIBLE);
                slContent.setVisibility(View.VISIBLE);
            } else {
                // 默认是退出当前 Activity
                this.finish();
                // The activity is already finishing, and false reports the key as not consumed.
                return false; // 不拦截
            }
            // The key is consumed here, so the system's default back handling does not close the
            // screen.
            return true; // 拦截
        } else {
            return super.onKeyDown(keyCode, event); // 交给系统去处理
        }
    }

    // /////////////////////////////
    // 上传失败 end
    // /////////////////////////////
}
