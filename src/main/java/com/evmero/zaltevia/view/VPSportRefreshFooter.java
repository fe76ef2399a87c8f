/*
 * Works like VPRefreshFooter as a SmartRefreshLayout load-more footer, but uses fixed icons
 * instead of a random frame. The host calls onInitialized once, and the footer turns off auto
 * load-more there. onStateChanged then sets the icon and label for each pull state. The hint shown
 * on pull-up depends on the flag last passed to setNoMoreData. onFinish returns 0 instead of 500,
 * so the footer asks for no wait before the host settles.
 */
package com.evmero.zaltevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.evmero.zaltevia.R;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.util.Random;

@SuppressLint("RestrictedApi")
public class VPSportRefreshFooter extends ConstraintLayout implements RefreshFooter {
    private static final String TAG = "VPRefreshFooter";
    private ImageView ivFooterLoading;
    private TextView tvLoading;
    /**
     * Read only when a later PullUpToLoad state arrives, so a new value appears the next time the
     * user pulls up.
     */
    private boolean isNoMoreData = false;
    private final int[] imgArray = new int[]{R.drawable.watchface_icon_loading_01, R.drawable.watchface_icon_loading_02,
            R.drawable.watchface_icon_loading_03, R.drawable.watchface_icon_loading_04,
            R.drawable.watchface_icon_loading_05, R.drawable.watchface_icon_loading_06};


    /**
     * All three constructors inflate view_refresh_footer into this view and then look up the icon
     * and label. Only the attrs and style passed to the superclass differ.
     */
    public VPSportRefreshFooter(@NonNull Context context) {
        super(context, null);
        View view = View.inflate(context, R.layout.view_refresh_footer, this);
        ivFooterLoading = view.findViewById(R.id.ivFooterLoading);
        tvLoading = view.findViewById(R.id.tvLoading);
    }

    public VPSportRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        View view = View.inflate(context, R.layout.view_refresh_footer, this);
        ivFooterLoading = view.findViewById(R.id.ivFooterLoading);
        tvLoading = view.findViewById(R.id.tvLoading);
    }

    public VPSportRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_refresh_footer, this);
        ivFooterLoading = view.findViewById(R.id.ivFooterLoading);
        tvLoading = view.findViewById(R.id.tvLoading);
    }

    private int getRandomRes() {
        Random random = new Random();
        int index = random.nextInt(imgArray.length);
        return imgArray[index];
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Makes the footer follow the content as it moves rather than staying fixed.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Switch off a behaviour flag on the hosting SmartRefreshLayout
        kernel.getRefreshLayout().setEnableAutoLoadMore(false);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Requests no delay, for both success and failure.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullUpToLoad:
                // When no more data is set, pulling up shows the end-of-list icon and text.
                // Otherwise it shows the drop-down icon and the swipe-up hint.
                if (isNoMoreData) {
                    ivFooterLoading.setImageResource(R.drawable.icon_to_bottom);
                    tvLoading.setText(R.string.ai_dial_market_loading_slide_end);
                } else {
                    ivFooterLoading.setImageResource(R.drawable.icon_drop_down);
                    tvLoading.setText(R.string.ai_dial_market_loading_swipe_up);
                }
                break;
            case Loading:
                // Unlike VPRefreshFooter, this sets a fixed first frame, so the icon during
                // loading does not depend on what release showed.
                ivFooterLoading.setImageResource(R.drawable.watchface_icon_loading_01);
                tvLoading.setText(R.string.ai_dial_market_loading);
                break;
            case ReleaseToLoad:
                // The release icon is fixed, not random. The label matches the one for pull-up.
                ivFooterLoading.setImageResource(R.drawable.icon_xiahua);
                tvLoading.setText(R.string.ai_dial_market_loading_swipe_up);
                break;
            // Any other state leaves the icon and text unchanged.
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        Logger.t(TAG).e("-setNoMoreData-           noMoreData = " + noMoreData);
        this.isNoMoreData = noMoreData;
        // Accepts both values and returns true for either.
        return true;
    }

    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Reports that the footer cannot open on its own.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }
}
