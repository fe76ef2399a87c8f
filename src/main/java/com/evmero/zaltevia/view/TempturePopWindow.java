/*
 * Full-width popup showing a temperature value with save and cancel actions. Cancel just closes
 * it, while save forwards the click to the listener given at construction and then closes it. The
 * window is neither focusable nor outside-touchable, so a tap outside does not close it.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmero.zaltevia.R;

public class TempturePopWindow extends PopupWindow {
    public static final String TAG = "TempturePopWindow";
    private Activity mActivity;
    private View conentView;
   TextView mTemptureTv,mSaveTv,mCancleTv;
    View.OnClickListener onClickListener;

    public TempturePopWindow(Activity context,  View.OnClickListener onClickListener) {
        this.mActivity = context;
        this.onClickListener = onClickListener;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        conentView = inflater.inflate(R.layout.dialog_tempture, null);
        mCancleTv = conentView.findViewById(R.id.tempture_dialog_cancel);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        // 刷新状态
        update();
        mTemptureTv=conentView.findViewById(R.id.temp_vlaue);
        mSaveTv = conentView.findViewById(R.id.tempture_dialog_ok);
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the save view itself is passed as the click source,
                // and the popup closes either way.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Only updates the text view, and it works once the constructor has run, since initView looks
     * up that view.
     */
    public void setTemptureTv(String temptureValue){
        mTemptureTv.setText(temptureValue);
    }
}
