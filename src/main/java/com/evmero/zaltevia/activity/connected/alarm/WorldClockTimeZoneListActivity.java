/*
 * Lets the user browse and search time zones for a new world clock. initData binds a
 * TimeZoneAdapter to the full list and starts loading the zones on a worker thread. It links the
 * side bar to the list in both directions: tapping a side-bar word scrolls the list, and scrolling
 * the list updates the side-bar text. The list filters on every edit of the search field.
 * shownBeans() picks the full or filtered list from the search text, the same choice
 * afterTextChanged makes when it swaps adapters. Done and clear taps go to
 * WorldClockTimeZoneClickListener with codes 0 and 1.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.TimeZoneAdapter;
import com.evmero.zaltevia.ble.readmanager.WorldClockHandler;
import com.evmero.zaltevia.modle.TimeZoneBean;
import com.evmero.zaltevia.modle.WorldClock;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SortComparator;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.SideBarLayout;

import app.task.WorldClockLoadTask;
import app.task.WorldClockTimeZoneTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorldClockTimeZoneListActivity extends BaseActivity implements TextWatcher {


    /**
     * -1 means no scroll gesture is being tracked. A scroll-state callback replaces it, and
     * reaching the idle state sets it back to -1.
     */
    public int scrollState = -1;

    public final ArrayList<TimeZoneBean> timeZoneBeans = new ArrayList<>();//完整的时区集合
    public final ArrayList<TimeZoneBean> filteredBeans=new ArrayList<>();//搜索过滤后的集合

    public TimeZoneAdapter adapter;
    public static final ArrayList<TimeZoneBean> allTimeZones=new ArrayList<>();

    @BindView(R.id.etInput)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.rvTimeZoneList)
    RecyclerView rvTimeZoneList;

    @BindView(R.id.sidebar)
    SideBarLayout sidebarView;

    @Override
    public View initVew() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_world_clock_timezone_list, null);
        return view;
    }

    @Override
    public void initData() {
        //初始时清除按钮隐藏
        ivClear.setVisibility(View.INVISIBLE);

        if (BaseUtil.isChangeBg(this)){
            sidebarView.setSelectTextColor(getColor(R.color.theme_green));
        }else {
            sidebarView.setSelectTextColor(getColor(R.color.app_background));
        }

        // The adapter starts on timeZoneBeans; the background tasks started by loadTimeZones() are
        // what fill it.
        adapter = new TimeZoneAdapter(timeZoneBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTimeZoneList.setLayoutManager(layoutManager);
        rvTimeZoneList.setAdapter(adapter);

        initHeadView(this.getString(R.string.ai_worldcolck_add_clock));
        initRightText(R.string.gps_done_over, new WorldClockTimeZoneClickListener(this, 0));

        loadTimeZones();

        // Tapping a side bar entry jumps to the first zone in the shown list whose word matches it.
        sidebarView.setSideBarLayout(item -> scrollToWord(WorldClockTimeZoneListActivity.this,item));

        //监听列表滑动
        rvTimeZoneList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrollState = newState;
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Side-bar text is only synced after a scroll-state change has been seen, so
                    // onScrolled calls that come with no state change are ignored.
                    if (scrollState != -1) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        //获取可视的第一个view
                        androidx.recyclerview.widget.LinearLayoutManager linearManager = layoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager ? (androidx.recyclerview.widget.LinearLayoutManager) layoutManager : null;
                        // A layout manager that is not an androidx LinearLayoutManager falls back
                        // to position 0.
                        int topPosition = linearManager != null ? linearManager.findFirstVisibleItemPosition() : 0;

                        // The word is looked up in the list shown at that moment, so positions
                        // match while a search filter is active.
                        String itemWord = shownBeans().get(topPosition).getWord();
                        sidebarView.onItemScrollUpdateSideBarText(itemWord);
                        //我们手动滚动 RecyclerView 时，即更新 sideBar 的索引位置
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            scrollState = -1;
                        }
                    }
                }
            }
        );

        etSearch.addTextChangedListener(this);
        ivClear.setOnClickListener(new WorldClockTimeZoneClickListener(this, 1));

    }

    private List<TimeZoneBean> shownBeans() {
        // An empty search field means the full list is on screen; any text means the filtered list
        // is.
        return TextUtils.isEmpty(etSearch.getText()) ? timeZoneBeans : filteredBeans;
    }

    //点击索引滚动到对应的item
    public static void scrollToWord(WorldClockTimeZoneListActivity activity, String targetWord) {
    // Scans the shown list from the top and scrolls to the first bean whose word equals the
    // target. If nothing matches, nothing scrolls.
    for (int i = 0; i < activity.shownBeans().size(); i++) {

                String temp = activity.shownBeans().get(i).getWord();
                if (temp.equals(targetWord)) {
                    activity.rvTimeZoneList.scrollToPosition(i);
                    break;
                }
    }
    }

    /**
     * With no cached list on the application object, WorldClockLoadTask runs through
     * executeWitSmartCall. Otherwise WorldClockTimeZoneTask runs with code 0.
     */
    private void loadTimeZones(){
        //加载时区对象集合
        if (ZalteViaApplication.instance.getTimeZoneDataList() == null)
            HBThreadPools.getInstance().executeWitSmartCall(new WorldClockLoadTask(this));
        else HBThreadPools.getInstance().execute(new WorldClockTimeZoneTask(this, 0));

    }



    //根据时区对象集合初始化RecycleView
    public void initRecyclerView(List<TimeZoneBean> list) {
        Logger.t("WorldClockTimeZoneListActivity").e("世界时钟：：initRv：data = "+list);

        // Logs the device's existing world clocks; the list argument itself is only logged here.
        List<WorldClock> worldClockList = WorldClockHandler.Companion.getInstance().getDeviceWorldClockList();
        for (WorldClock worldClock:
                worldClockList) {
            Logger.t("WorldClockTimeZoneListActivity").e("已存在的世界时钟：：："+worldClock.toString());
        }

            Logger.t("WorldClockTimeZoneListActivity").e("世界时钟：：initRv：timeZoneBeanList = "+timeZoneBeans.toString());

        // The list work is left to WorldClockTimeZoneTask with code 2 on the thread pool.
        HBThreadPools.getInstance().execute(new WorldClockTimeZoneTask(this, 2));
        }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.t("WorldClockTimeZoneListActivity").v("-beforeTextChanged-  s = " + s.toString());
        // All three text callbacks set the clear button's visibility the same way: hidden when the
        // text is empty, shown otherwise.
        ivClear.setVisibility(TextUtils.isEmpty(s.toString())?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.t("WorldClockTimeZoneListActivity").v("-onTextChanged-  s = " + s.toString());
        ivClear.setVisibility(TextUtils.isEmpty(s.toString())?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logger.t("WorldClockTimeZoneListActivity").v("-afterTextChanged-  s = " + editable.toString());
        //控制清除按钮显隐
        ivClear.setVisibility(TextUtils.isEmpty(editable.toString())?View.INVISIBLE:View.VISIBLE);
        String keyWord = editable.toString();

        // Clearing the search gives a fresh adapter over the full list; filteredBeans keeps its
        // old contents but is no longer shown.
        if (TextUtils.isEmpty(keyWord)) adapter = new TimeZoneAdapter(timeZoneBeans);
        else {
            // The filtered list is emptied first so that one keystroke's results don't build on
            // the last one's.
            filteredBeans.clear();
            for (TimeZoneBean bean: timeZoneBeans
            ) {
                // String.contains matches a case-sensitive substring of the city name, so "Lon"
                // matches "London" but "lon" does not.
                if (bean.getCityName().contains(keyWord)){
                    filteredBeans.add(bean);
                }
            }
            Collections.sort(filteredBeans, new SortComparator());
            adapter = new TimeZoneAdapter(filteredBeans);

        }
        // A new adapter is created and set on every edit, rather than the old one being updated.
        rvTimeZoneList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        // Reapplies the side-bar colour rule from initData, so the colour follows a theme change
        // at run time.
        if (BaseUtil.isChangeBg(this)){
            sidebarView.setSelectTextColor(getColor(R.color.theme_green));
        }else {
            sidebarView.setSelectTextColor(getColor(R.color.app_background));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
