/*
 * A full-width popup with take-photo, pick-photo and cancel buttons inflated from a layout, all
 * reporting clicks to one listener from the caller. Cancel dismisses the popup before forwarding
 * its click, while the other two only forward it. It is focusable, has a half-transparent
 * background, and closes when a touch is released above the pop_layout area. Under the green theme
 * the cancel button gets a different background.
 */
package com.evmero.zaltevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.TintImgUtils;

public class SelectPicPopupWindow extends PopupWindow {

    private final View mMenuView;
    private final Button takePhotoBtn;
    private final Button pickPhotoBtn;
    private final Button cancelBtn;

    @SuppressLint("InflateParams")
    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_layout_pic, null);
        takePhotoBtn = (Button) mMenuView.findViewById(R.id.takePhotoBtn);
        pickPhotoBtn = (Button) mMenuView.findViewById(R.id.pickPhotoBtn);
        cancelBtn = (Button) mMenuView.findViewById(R.id.cancelBtn);
        // 取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
                // The caller's listener also receives cancel clicks, after the popup is already
                // dismissed.
                itemsOnClick.onClick(v);
            }
        });
        // 设置按钮监听
        pickPhotoBtn.setOnClickListener(itemsOnClick);
        // These two do not dismiss the popup, so the listener has to.
        takePhotoBtn.setOnClickListener(itemsOnClick);

        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            cancelBtn.setBackgroundResource(R.drawable.btn_square_fill_them1);
        }

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // The y position is compared in the root view's coordinates with pop_layout's top,
                // so only a release above that area closes the popup.
                View pop = mMenuView.findViewById(R.id.pop_layout);
                int top = pop.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }

                // Returning true consumes every touch that reaches the root view.
                return true;
            }
        });

    }

    /**
     * Gives callers the inflated root view of a given popup.
     */
    public static View getMenuView(SelectPicPopupWindow window) {
        return window.mMenuView;
    }


    /**
     * Either button is updated only if it is non-null.
     */
    public void setBtnText(String takePhotoText, String pickPhotoText) {
        if (takePhotoBtn != null) {
            takePhotoBtn.setText(takePhotoText);
        }

        if (pickPhotoBtn != null) {
            pickPhotoBtn.setText(pickPhotoText);
        }
    }


}
