/*
 * A bottom sheet listing the picture styles a user can pick, at most 85% of the screen tall.
 * initStyleList fills a static list shared by every popup with eleven styles, numbered 0 to 10,
 * each with a drawable and a localized name. On creation the popup marks the style matching
 * selectedStyle as checked and gives the adapter its own copy of the list. It then routes style
 * clicks and the close button through dispatchers that are handed this popup.
 */
package com.evmero.zaltevia.activity.ai.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.activity.ai.adapter.AIDailStyleAdapter;
import com.evmero.zaltevia.activity.ai.data.PrilaBexStyleBean;

import java.util.ArrayList;

import app.dispatch3.CallbackDispatcher;

public class PrilaBexStylePopup extends BottomPopupView {
    /**
     * Shared by all popup instances. It is filled by initStyleList and copied in onCreate(), so
     * initStyleList must run before the popup is built or no styles show.
     */
    public static final ArrayList<PrilaBexStyleBean> styleList;
    static {
        styleList = new ArrayList<>();
    }
    /**
     * These views and the adapter are assigned in onCreate and are null before it.
     */
    public RecyclerView recyclerView;
    public ImageView closeImage;
    public AIDailStyleAdapter styleAdapter;
    public AIDailStyleAdapter.StyleClickListener styleClickListener;

    /**
     * 当前选中的风格
     */
    public PrilaBexStyleBean selectedStyle;

    public PrilaBexStylePopup(Context context) {
        super(context);
    }

    /**
     * The cast truncates, so a 2001 pixel screen gives 1700 rather than 1700.85.
     */
    @Override
    public int getMaxHeight() {
        // Height is capped at 85% of the screen height.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .85f);
    }

    /**
     * 初始化支持的风格列表
     */
    public static void initStyleList() {
        // Clearing first means repeated calls leave eleven entries instead of appending
        // duplicates; names are read from the application resources on each call.
        styleList.clear();
        styleList.add(new PrilaBexStyleBean(0, R.drawable.hb_ai_photo_style_00, ZalteViaApplication.instance.getResources().getString(R.string.change_theme_default)));
        styleList.add(new PrilaBexStyleBean(1, R.drawable.hb_ai_photo_style_01, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_3d_rendering)));
        styleList.add(new PrilaBexStyleBean(2, R.drawable.hb_ai_photo_style_02, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_cyberpunk)));
        styleList.add(new PrilaBexStyleBean(3, R.drawable.hb_ai_photo_style_03, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_portrait_photography)));
        styleList.add(new PrilaBexStyleBean(4, R.drawable.hb_ai_photo_style_04, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_anime)));
        styleList.add(new PrilaBexStyleBean(5, R.drawable.hb_ai_photo_style_05, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_movie_photography)));
        styleList.add(new PrilaBexStyleBean(6, R.drawable.hb_ai_photo_style_06, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_landscape)));
        styleList.add(new PrilaBexStyleBean(7, R.drawable.hb_ai_photo_style_07, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_oil_painting)));
        styleList.add(new PrilaBexStyleBean(8, R.drawable.hb_ai_photo_style_08, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_ink_painting)));
        styleList.add(new PrilaBexStyleBean(9, R.drawable.hb_ai_photo_style_09, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_watercolor_painting)));
        styleList.add(new PrilaBexStyleBean(10, R.drawable.hb_ai_photo_style_10, ZalteViaApplication.instance.getResources().getString(R.string.ai_ai_pixel_art)));
    }

    @Override
    public final void onCreate() {
        recyclerView = findViewById(R.id.rvDialStyle);
        closeImage = findViewById(R.id.ivClose);

        // Checked flags are set on the shared beans themselves, so they carry over to later
        // popups; with selectedStyle null no flag is touched and earlier marks stay. A
        // selectedStyle with style 3 checks only the bean with style 3.
        for (PrilaBexStyleBean dialStyleBean : styleList) {
            if (selectedStyle != null) {
                dialStyleBean.isChecked = dialStyleBean.style == selectedStyle.style;
            }
        }
        styleAdapter = new AIDailStyleAdapter();
        (styleAdapter.styles = new ArrayList<>()).addAll(styleList);
        recyclerView.setAdapter(styleAdapter);
        // Style clicks go through a CallbackDispatcher built with 9 and this popup, while the
        // close icon below uses a ClickDispatcher with 3.
        styleAdapter.listener = new CallbackDispatcher(9, this);

        closeImage.setOnClickListener(new ClickDispatcher(3, this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bottom_popup_ai_dial_style;
    }
}
