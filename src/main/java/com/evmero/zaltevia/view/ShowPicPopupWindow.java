/*
 * Shows a chosen feedback picture in a full-width popup over a half-transparent backdrop, with a
 * remove icon wired to the caller's listener. The popup does not close itself on remove; the
 * listener decides. A touch released above the top of the picture's layout dismisses the popup.
 * Every touch on the content is consumed.
 */
package com.evmero.zaltevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evmero.zaltevia.R;

/**
 * 意见反馈图片显示
 */

public class ShowPicPopupWindow extends PopupWindow {
    private ImageView showPhoto;
    private ImageView removePhoto;

    private View mMenuView;

    @SuppressLint("InflateParams")
    public ShowPicPopupWindow(Context context, Bitmap bitmap, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own width and height settings decide the size.
        mMenuView = inflater.inflate(R.layout.dialog_feedback_pic, null);
        showPhoto = mMenuView.findViewById(R.id.feedback_showimg);
        showPhoto.setImageBitmap(bitmap);
        removePhoto = mMenuView.findViewById(R.id.feedback_remove);
        // The caller's listener is attached unchanged; removing the picture does not dismiss the
        // popup.
        removePhoto.setOnClickListener(onClickListener);
        // 设置ShowPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置ShowPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置ShowPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置ShowPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置ShowPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置ShowPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);


        // Compares the release point with the top of showpic_pop_layout inside the content view:
        // with a top of 400, a release at y 250 dismisses and one at 600 does not. It returns true
        // for every event, so no touch passes through to the views below.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.showpic_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }


}
