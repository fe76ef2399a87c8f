/*
 * Acts as a load-more footer for SmartRefreshLayout and keeps its own icon and label in step with
 * the states the host reports. The host calls onInitialized once, and the footer uses it to turn
 * off auto load-more. After that, onStateChanged updates the views as the user pulls. Pulling up
 * shows an end-of-list or swipe-up hint, chosen by the flag that setNoMoreData stores. Releasing
 * shows a randomly chosen loading frame. Loading changes only the label. onFinish asks the host to
 * wait before springing back.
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
public class VPRefreshFooter extends ConstraintLayout implements RefreshFooter {
    private static final String TAG = "VPRefreshFooter";
    private ImageView ivFooterLoading;
    private TextView tvLoading;
    /**
     * Changed only by setNoMoreData and read only when the next PullUpToLoad state arrives, so a
     * change appears the next time the user pulls up.
     */
    private boolean isNoMoreData = false;
    /**
     * Holds six loading frames, and getRandomRes picks one of them on each ReleaseToLoad.
     */
    private final int[] imgArray = new int[]{R.drawable.watchface_icon_loading_01, R.drawable.watchface_icon_loading_02,
            R.drawable.watchface_icon_loading_03, R.drawable.watchface_icon_loading_04,
            R.drawable.watchface_icon_loading_05, R.drawable.watchface_icon_loading_06};


    /**
     * Each constructor inflates the same layout with this view as parent, so the children are
     * attached here and the two lookups find them. The constructors differ only in the attrs and
     * style passed to the superclass.
     */
    public VPRefreshFooter(@NonNull Context context) {
        super(context, null);
        View view = View.inflate(context, R.layout.view_refresh_footer, this);
        ivFooterLoading = view.findViewById(R.id.ivFooterLoading);
        tvLoading = view.findViewById(R.id.tvLoading);
    }

    public VPRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        View view = View.inflate(context, R.layout.view_refresh_footer, this);
        ivFooterLoading = view.findViewById(R.id.ivFooterLoading);
        tvLoading = view.findViewById(R.id.tvLoading);
    }

    public VPRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_refresh_footer, this);
        ivFooterLoading = view.findViewById(R.id.ivFooterLoading);
        tvLoading = view.findViewById(R.id.tvLoading);
    }

    private int getRandomRes() {
        Random random = new Random();
        // nextInt(imgArray.length) returns 0 to 5, so the index is always inside the array.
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
        // Tells the host to move this footer along with the content while it is dragged.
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
        // The same delay applies whether or not loading succeeded, because success is not read.
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States that are not listed fall to default and leave both the icon and the text as they
        // were.
        switch (newState) {
            case PullUpToLoad:
                if (isNoMoreData) {
                    ivFooterLoading.setImageResource(R.drawable.icon_to_bottom);
                    tvLoading.setText(R.string.ai_dial_market_loading_slide_end);
                } else {
                    ivFooterLoading.setImageResource(R.drawable.icon_drop_down);
                    tvLoading.setText(R.string.ai_dial_market_loading_swipe_up);
                }
                break;
            case Loading:
                // Keeps whatever icon ReleaseToLoad last set, so the random frame stays in view
                // while loading.
                tvLoading.setText(R.string.ai_dial_market_loading);
                break;
            case ReleaseToLoad:
                ivFooterLoading.setImageResource(getRandomRes());
                tvLoading.setText(R.string.ai_dial_market_loading_swipe_up);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Logs every call at error level, whatever the value.
        Logger.t(TAG).e("-setNoMoreData-           noMoreData = " + noMoreData);
        this.isNoMoreData = noMoreData;
        // Returns true for both values.
        return true;
    }

    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Never opens automatically and always reports false.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }
}
