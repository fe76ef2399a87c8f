/*
 * A full-screen popup that shows a transfer's progress: a bar, a percentage, a state line, a
 * connection icon and a finish button. The caller drives it with updateProgress for each step,
 * transferComplete when done, updateConectState(false) on disconnect and updateSendBlock on
 * failure. The progress field mirrors the last percentage shown, for isTransferComplete. On
 * platforms other than those reported by isJieLi() or isNordicOrRalmetro(), updateProgress stops
 * at 99 and only transferComplete reaches 100. Finishing paths clear
 * ZalteViaApplication.isUpdatingUI.
 */
package com.evmero.zaltevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.TintImgUtils;

public class UiProgressPopupWindow extends PopupWindow {

    private View mMenuView;
    private Context mContext;

    private TextView sendfinishBut;
    private ProgressBar progressBar;
    private TextView progressTv;
    private TextView stateTv;
    private TextView finishBut;
    private ImageView connectStateImg;
    private int progress=0;
    boolean isChangeBg=false;

    @SuppressLint("InflateParams")
    public UiProgressPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_layout_ui_progress, null);
        // sendfinishBut and finishBut come from the same id, so the click listener belongs to the
        // very button that the update methods show and hide.
        this.sendfinishBut = mMenuView.findViewById(R.id.ui_send_finish);
        this.progressBar = mMenuView.findViewById(R.id.ui_send_progress);
        this.progressTv = mMenuView.findViewById(R.id.ui_progress);
        this.stateTv = mMenuView.findViewById(R.id.ui_states);
        this.finishBut = mMenuView.findViewById(R.id.ui_send_finish);
        this.connectStateImg = mMenuView.findViewById(R.id.ui_send_connect_states);


        // 设置按钮监听
        sendfinishBut.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Not outside-touchable and not focusable, so a tap outside does not close the popup and
        // it takes no key focus; closing is left to the button's listener.
        this.setOutsideTouchable(false);
        this.setFocusable(false);

        isChangeBg = BaseUtil.isChangeBg(mContext);
        // Sets the initial transfer icon in the theme color; updateProgress applies it again on
        // every call, replacing a disconnected or failed icon.
        TintImgUtils.Companion.getInstance().tintAppThemeColor_(connectStateImg,R.drawable.icon_transfer_top_update);

        connectStateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    public void transferComplete() {
        // Picks the same theme-dependent bar drawable as updateProgress before filling the bar to
        // 100.
        progressBar.setProgressDrawable(mContext.getDrawable(TintImgUtils.Companion.getInstance().isGreenTheme()? R.drawable.progressbar_uisend_them1 : R.drawable.progressbar_uisend));
        progressBar.setProgress(100);
        progressTv.setText("100%");
        progress = 100;
        stateTv.setText(mContext.getResources().getString(R.string.ai_ui_loading_finish));
        finishBut.setVisibility(View.VISIBLE);
        // Clears the global updating flag so other code sees the transfer as over.
        ZalteViaApplication.isUpdatingUI=false;
    }


    public void updateConectState(boolean conext) {
        // Only a lost connection changes the view; true does nothing here, and the icon comes back
        // on the next updateProgress.
        if (!conext) {
            connectStateImg.setImageResource(R.drawable.dial_edit_icon_transfer_disconnected);
            stateTv.setText(mContext.getResources().getString(R.string.ai_ui_loading_fail_bleclose));
            finishBut.setVisibility(View.VISIBLE);
        }
    }


    public void updateProgress(int percent) {
        // Clamping example: -5 becomes 0; 120 becomes 99 on the other platforms and 100 on the two
        // named ones through the Math.min below.
        percent = Math.max(0, percent);//>=0
        // On chips other than JieLi and Nordic/Ralmetro, 100 or more is shown as 99%, and the
        // finished state is left to transferComplete.
        if (!BleChipPlatform.isJieLi() && !BleChipPlatform.isNordicOrRalmetro()){//其他平台进度最多显示99%
            if (percent >= 100) {
                percent = 99;
            }
        }
        percent = Math.min(percent, 100);//<=100
        SqlHelperFunctions.setTextConcatIntString(percent, "%", progressTv);
        progress = percent;
        TintImgUtils.Companion.getInstance().tintAppThemeColor_(connectStateImg,R.drawable.icon_transfer_top_update);
        // The drawable is fetched again on each call, so a theme change during the transfer shows
        // on the next update.
        progressBar.setProgressDrawable(mContext.getDrawable(TintImgUtils.Companion.getInstance().isGreenTheme()? R.drawable.progressbar_uisend_them1 : R.drawable.progressbar_uisend));
        progressBar.setProgress(percent);
        // JieLi and Nordic/Ralmetro treat 100 as finished: the finish button is shown and the
        // updating flag is cleared.
        if (BleChipPlatform.isJieLi()){///JieLi 这里设置需要100%
            // Compares after clamping, so any input of 100 or more counts as finished on this
            // platform.
            if (percent == 100) {
                stateTv.setText(mContext.getResources().getString(R.string.ai_ui_loading_finish));
                finishBut.setVisibility(View.VISIBLE);
                ZalteViaApplication.isUpdatingUI=false;
            } else {
                finishBut.setVisibility(View.GONE);
                stateTv.setText(mContext.getResources().getString(R.string.ai_ui_isloading));
            }
        } else if(BleChipPlatform.isNordicOrRalmetro()){
            if (percent == 100) {
                stateTv.setText(mContext.getResources().getString(R.string.ai_ui_loading_finish));
                finishBut.setVisibility(View.VISIBLE);
                ZalteViaApplication.isUpdatingUI=false;
            } else {
                finishBut.setVisibility(View.GONE);
                stateTv.setText(mContext.getResources().getString(R.string.ai_ui_isloading));
            }
        }else {
            // Other platforms always keep the finish button hidden here; transferComplete is what
            // reveals it.
            finishBut.setVisibility(View.GONE);
            stateTv.setText(mContext.getResources().getString(R.string.ai_ui_isloading));
        }

    }

    public void updateSendBlock() {
        connectStateImg.setImageResource(R.drawable.dial_edit_icon_transfer_failed);
        // Only the text is reset to "0%"; the bar and the progress field keep their last value, so
        // isTransferComplete still reflects the last update.
        progressTv.setText("0%");
        stateTv.setText(mContext.getResources().getString(R.string.ai_ui_loading_fail));
        finishBut.setVisibility(View.VISIBLE);
    }

    public boolean isTransferComplete (){
        // True only after transferComplete, or after updateProgress reached 100 on one of the two
        // named platforms.
        return progress ==100;
    }
}
