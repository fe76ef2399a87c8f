/*
 * Builds a popup attached to a view with two share options. Each option calls its ShareListener
 * method and then closes the popup. The views are looked up in onCreate, after the layout named by
 * getImplLayoutId has been inflated.
 */
package com.evmero.zaltevia.activity.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.evmero.zaltevia.R;

@SuppressLint("ViewConstructor")
public class ShareDataPopupView extends AttachPopupView {

    /**
     * May be null; clicks then only close the popup.
     */
    public final ShareListener shareListener;

    public TextView shareDataText;
    public TextView shareStravaText;

    public ShareDataPopupView(Context context, ShareListener shareListener) {
        super(context);
        this.shareListener = shareListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_share_sport;
    }

    @Override
    public final void onCreate() {
        shareDataText = findViewById(R.id.tvShareData);
        shareStravaText = findViewById(R.id.tvShareData2Strava);
        shareDataText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, and dismiss() runs after it in every case.
                if (shareListener != null) {
                    shareListener.shareData();
                }
                dismiss();
            }
        });
        // Same pattern as the option above, but calls shareToStrava.
        shareStravaText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.shareToStrava();
                }
                dismiss();
            }
        });

    }

    public interface ShareListener {
        void shareData();

        void shareToStrava();
    }
}
