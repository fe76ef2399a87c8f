/*
 * Watch-face style picker built from three inner ViewPagers inside a tabbed main ViewPager: group
 * one holds styles 0 to 3, group two styles 4 and 5, group three styles 6 and 7. initData builds
 * the pages, restores the last saved style from preferences through selectStyle, and then asks
 * ScreenStyleHanlder to read the device's style. Replies arrive as "read_screen_style_operate"
 * local broadcasts and are passed to the handler together with a result listener. The button turns
 * the visible group and page back into a style number with computeStyle and sends it. mainPosition
 * and itemPosition are the group and page shared by these steps.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.ScreenJMViewPagerAdapter;
import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;

public class ScreenStyleJMActivity extends BaseActivity {
    /**
     * Page that each inner pager's indicator starts on; the receiver also uses it as the initial
     * style value.
     */
    public static final int DEFAULT_INDEX = 0;
    public final ScreenStyleJMActivity self = ScreenStyleJMActivity.this;
    public ViewPager pagerOne;
    public ViewPager pagerTwo;
    public ViewPager pagerThree;
    public IconPageIndicator indicatorOne;
    public IconPageIndicator indicatorTwo;
    public IconPageIndicator indicatorThree;
    @BindView(R.id.screenstyle_jm_but)
    Button but;
    @BindView(R.id.screenstyle_jm_pager)
    ViewPager mMainPager;
    @BindView(R.id.screenstyle_jm_indicator_underline)
    UnderlinePageIndicator mIndicatorMainUnderline;
    @BindView(R.id.screenstyle_jm_indicator_title)
    TabPageIndicator mIndicatorMainTitle;
    /**
     * Index of the group shown in the main pager, from 0 to 2.
     */
    public int mainPosition = 0;//主位置
    /**
     * Page within the current group; together with mainPosition it gives the style through
     * computeStyle.
     */
    public int itemPosition = 0;
    @BindString(R.string.screen_style)
    String mStrHeadTitle;
    @BindString(R.string.screen_style_1)
    String screenStyle1;
    @BindString(R.string.screen_style_2)
    String screenStyle2;
    @BindString(R.string.screen_style_3)
    String screenStyle3;
    public ScreenStyleHanlder styleHandler = null;

    public final ScreenStyleReceiver receiver = new ScreenStyleReceiver();
    /**
     * The three group pages shown by the main pager, in group order.
     */
    public ArrayList pageViews;

    @Override
    public final View initVew() {
        View rootView = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm, null);
        return rootView;
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        //注册广播receiver
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("read_screen_style_operate");
        // Registered before the read request at the end of initData, so the reply is not missed.
        broadcastManager.registerReceiver(receiver, filter);

        //预览界面一共有三级，分别用viewpager显示，
        //第一级有四个，对应样式0，1，2，3
        //第二级有两个，对应样式4，5
        //第三级有两个，对应样式6，7
        pageViews = new ArrayList<>();
        //第一级
        View pOne = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagerone, null);
        pagerOne = (ViewPager) pOne.findViewById(R.id.pager_one);
        View pOneA = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagerone_one, null);
        View pOneB = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagerone_two, null);
        View pOneC = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagerone_three, null);
        View pOneD = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagerone_four, null);
        ArrayList<View> pOneViews = new ArrayList<>();
        pOneViews.add(pOneA);
        pOneViews.add(pOneB);
        pOneViews.add(pOneC);
        pOneViews.add(pOneD);
        // Each inner adapter gets its pages and a preview drawable for each of them, in the same
        // order.
        ScreenJMViewPagerAdapter pOneAdapter = new ScreenJMViewPagerAdapter(pOneViews, self, new int[]{R.drawable.screenstyle_jm_1_1, R.drawable.screenstyle_jm_1_2, R.drawable.screenstyle_jm_1_3, R.drawable.screenstyle_jm_1_4});
        pagerOne.setAdapter(pOneAdapter);
        indicatorOne = (IconPageIndicator) pOne.findViewById(R.id.indicator_one);
        indicatorOne.setViewPager(pagerOne);
        indicatorOne.setCurrentItem(DEFAULT_INDEX);
        //第二级
        View pTwo = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagertwo, null);
        pagerTwo = (ViewPager) pTwo.findViewById(R.id.pager_two);
        View pTwoA = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagertwo_one, null);
        View pTwoB = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagertwo_two, null);
        ArrayList<View> pTwoViews = new ArrayList<>();
        pTwoViews.add(pTwoA);
        pTwoViews.add(pTwoB);
        ScreenJMViewPagerAdapter pTwoAdapter = new ScreenJMViewPagerAdapter(pTwoViews, self, new int[]{R.drawable.screenstyle_jm_2_1, R.drawable.screenstyle_jm_2_2});
        pagerTwo.setAdapter(pTwoAdapter);
        indicatorTwo = (IconPageIndicator) pTwo.findViewById(R.id.indicator_two);
        indicatorTwo.setViewPager(pagerTwo);
        indicatorTwo.setCurrentItem(DEFAULT_INDEX);
        //第三级
        View pThree = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagerthree, null);
        pagerThree = (ViewPager) pThree.findViewById(R.id.pager_three);
        View pThreeA = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagerthree_one, null);
        View pThreeB = LayoutInflater.from(self).inflate(R.layout.activity_screenstyle_jm_pagerthree_two, null);
        ArrayList<View> pThreeViews = new ArrayList<>();
        pThreeViews.add(pThreeA);
        pThreeViews.add(pThreeB);
        ScreenJMViewPagerAdapter pThreeAdapter = new ScreenJMViewPagerAdapter(pThreeViews, self, new int[]{R.drawable.screenstyle_jm_3_1, R.drawable.screenstyle_jm_3_2});
        pagerThree.setAdapter(pThreeAdapter);
        indicatorThree = (IconPageIndicator) pThree.findViewById(R.id.indicator_three);
        indicatorThree.setViewPager(pagerThree);
        indicatorThree.setCurrentItem(DEFAULT_INDEX);
        //主界面，
        pageViews.add(pOne);
        pageViews.add(pTwo);
        pageViews.add(pThree);

        // The main adapter gets tab titles instead of drawables, one per group.
        ScreenJMViewPagerAdapter pagerAdapter = new ScreenJMViewPagerAdapter(pageViews, self, new String[]{screenStyle1, screenStyle2, screenStyle3});
        mMainPager.setAdapter(pagerAdapter);
        mIndicatorMainTitle = (TabPageIndicator)findViewById(R.id.screenstyle_jm_indicator_title);
        mIndicatorMainTitle.setViewPager(mMainPager);
        mIndicatorMainTitle.setCurrentItem(mainPosition);

        mIndicatorMainUnderline.setViewPager(mMainPager);
        mIndicatorMainUnderline.setCurrentItem(mainPosition);

        //设置主界面viewpager的位置和子界面的位置。
        int lastSetStyle = SpUtil.getInt(self, "last_screen_style", 0);
        selectStyle(lastSetStyle);
        styleHandler = new ScreenStyleHanlder(self);
        // The device's answer to this read comes back through the receiver.
        styleHandler.readScreenStyle();
    }

    /**
     * 设置viewpager的位置
     *
     * @param style
     */
    public final void selectStyle(int style) {
        // Maps a style to a group and page. Styles 0 to 3 go to group 0 at that page. Styles 4 and
        // 5 go to group 1 (4 % 2 = 0, 5 % 2 = 1), and 6 and 7 go to group 2 (6 % 2 = 0, 7 % 2 =
        // 1). Any value of 8 or more falls back to group 0, page 0.
        if (style < 4) {
            mainPosition = 0;
            itemPosition = style % 4;
            indicatorOne.setCurrentItem(itemPosition);
        } else if (style < 6) {
            mainPosition = 1;
            itemPosition = style % 2;
            indicatorTwo.setCurrentItem(itemPosition);
        } else if (style < 8) {
            mainPosition = 2;
            itemPosition = style % 2;
            indicatorThree.setCurrentItem(itemPosition);
        } else {
            mainPosition = 0;
            itemPosition = 0;
            indicatorOne.setCurrentItem(0);
        }
        Logger.t("ScreenStyleJMActivity").i("set viewpager main position=" + mainPosition + ",item position=" + itemPosition + ",style=" + computeStyle(mainPosition, itemPosition));
        // The main title and underline indicators move to the chosen group after the inner
        // indicator has been set.
        mIndicatorMainTitle.setCurrentItem(mainPosition);
        mIndicatorMainUnderline.setCurrentItem(mainPosition);
    }


    /**
     * Inverse of selectStyle. Group 0 gives the page itself (0 to 3), group 1 gives 4 + page (4 or
     * 5), and group 2 gives 2 * 3 + page (6 or 7). Any other group returns the default 0.
     */
    public static int computeStyle(int mainPos, int itemPos) {
        //默认的样式
        int style = 0;
        if (mainPos == 0) {
            style = mainPos + itemPos;
        } else if (mainPos == 1) {
            style = mainPos * 4 + itemPos;
        } else if (mainPos == 2) {
            style = mainPos * 3 + itemPos;
        }
        return style;
    }

    private class ScreenStyleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("read_screen_style_operate")) {
                byte[] sendStyles = intent.getByteArrayExtra("ble_cmd");
                int[]styles = ConvertHelper.byte2HexToIntArr(sendStyles);
                int curStyle = DEFAULT_INDEX;
                Logger.t("ScreenStyleJMActivity").e("DATA=" + Arrays.toString(sendStyles));
                // The fourth converted value is taken as the current style, so the reply must hold
                // at least four values.
                curStyle = styles[3];
                String stateOpen = self.getString(R.string.setting_nightturn_open_success);
                String stateClose = self.getString(R.string.setting_nightturn_open_fail);
                // Handling of the result is left to the handler and ScreenStyleResultListener,
                // which get the success and failure messages and the style just read.
                styleHandler.handler(sendStyles, new ScreenStyleResultListener(ScreenStyleJMActivity.this, stateOpen, stateClose, curStyle));

            }
        }
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @OnClick({R.id.screenstyle_jm_but})
    public void  onSelectStyle() {
        // Reads the visible group and then its visible page, so the style sent matches what the
        // user is looking at.
        mainPosition = mMainPager.getCurrentItem();
        switch (mainPosition) {
            case 0:
                itemPosition = pagerOne.getCurrentItem();
                break;
            case 1:
                itemPosition = pagerTwo.getCurrentItem();
                break;
            case 2 :
                itemPosition = pagerThree.getCurrentItem();
                break;
            default:
        }
        //发送设置的样式.
        int curStyle = computeStyle(mainPosition, itemPosition);
        // The computed style, from 0 to 7, is written to the device.
        styleHandler.settingScreenStyle(curStyle);
        Logger.t("ScreenStyleJMActivity").i("onClick listener main position=" + mainPosition + ",item position=" + itemPosition + ",style=" + computeStyle(mainPosition, itemPosition));
    }
}
