// Stand-in for XPopup's XPopup.Builder: builds the attached list popup the app uses.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnSelectListener;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder atView(View atView) {
            info.atView = atView;
            return this;
        }

        /** Rows of icon and text below atView; layout ids other than 0 (custom layouts) are not supported. */
        public AttachPopupView asAttachList(final String[] data, final int[] iconIds, final OnSelectListener listener,
                                            int bindLayoutId, int bindItemLayoutId, final int contentGravity) {
            AttachPopupView popup = new AttachPopupView(context) {
                @Override
                protected View createContent() {
                    float dp = getResources().getDisplayMetrics().density;
                    LinearLayout list = new LinearLayout(getContext());
                    list.setOrientation(LinearLayout.VERTICAL);
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(Color.WHITE);
                    bg.setCornerRadius(8 * dp);
                    list.setBackground(bg);
                    for (int i = 0; i < data.length; i++) {
                        final int position = i;
                        LinearLayout row = new LinearLayout(getContext());
                        row.setGravity(contentGravity | android.view.Gravity.CENTER_VERTICAL);
                        row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
                        if (iconIds != null && i < iconIds.length) {
                            ImageView icon = new ImageView(getContext());
                            icon.setImageResource(iconIds[i]);
                            icon.setPadding(0, 0, (int) (8 * dp), 0);
                            row.addView(icon);
                        }
                        TextView text = new TextView(getContext());
                        text.setText(data[i]);
                        text.setTextColor(Color.DKGRAY);
                        row.addView(text);
                        row.setOnClickListener(v -> {
                            if (listener != null) listener.onSelect(position, data[position]);
                            // A tap on a row always dismisses the popup here, whereas XPopup's own
                            // attach list dismisses on selection only while its autoDismiss option
                            // is on (the default).
                            dismiss();
                        });
                        list.addView(row);
                    }
                    return list;
                }
            };
            popup.popupInfo = info;
            return popup;
        }
    }
}
