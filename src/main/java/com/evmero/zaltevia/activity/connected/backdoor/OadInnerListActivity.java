/*
 * Lists firmware files fetched through HttpUtilInnerOad and lets the user pick one. Picking one
 * returns its fileName as the activity result and closes the screen. oadList holds the full
 * fetched list. shownItems holds the subset whose file names contain the keyword, and its order is
 * the order of the ListView rows. The keyword field starts with the device number, and
 * OadSearchTextWatcher watches later edits. Each onResume re-filters by the device number after a
 * 500 ms delay.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.HttpUtilInnerOad;
import com.evmero.zaltevia.httputil.bean.TInnerOadInfo;
import com.evmero.zaltevia.util.BaseUtil;

import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OAD列表
 */
public class OadInnerListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Self-reference used as the Context for the adapter, the inflater and the version lookup.
     */
    public final OadInnerListActivity activity = OadInnerListActivity.this;
    public static final int ZERO_INDEX = 0;
    public final String title = "固件列表";
    @BindView(R.id.oad_list)
    ListView mListView;
    @BindView(R.id.oad_list_state)
    TextView textView;

    @BindView(R.id.keyword)
    EditText mKeywordEdit;


    /**
     * Full list, not final, so it can be replaced and may become null. The filter guards for null
     * before using it.
     */
    public List<TInnerOadInfo.OADInfo> oadList = new ArrayList<>();

    /**
     * Index i here is list row i. onItemClick depends on this match, so it must only change
     * through updateList.
     */
    public final ArrayList<TInnerOadInfo.OADInfo> shownItems = new ArrayList<>();

    /**
     * The match is a case-sensitive substring test on the file name. An empty keyword keeps every
     * item. The result replaces the displayed list.
     */
    public static void filterListByKeyword(OadInnerListActivity activity, String keyword) {
        //按关键字过滤数据
        ArrayList<TInnerOadInfo.OADInfo> shownAfter = new ArrayList<>();
        if (null == activity.oadList) {
            activity.oadList = new ArrayList<>();
        }
        for (TInnerOadInfo.OADInfo item : activity.oadList) {
            if (item.getFileName().contains(keyword)) {
                shownAfter.add(item);
            }
        }
        activity.updateList(shownAfter);
    }

    public final void updateList(List<TInnerOadInfo.OADInfo> shownAfter) {
        //清除旧列表
        if (null != shownItems && !shownItems.isEmpty()) {
            shownItems.clear();
        }

        //设置新列表
        shownItems.addAll(shownAfter);

        //刷新UI
        ArrayList<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        // Each row is a map with keys "name" and "createtime". These keys are what the adapter
        // looks up.
        for (int i = 0; i < shownItems.size(); i++) {
            TInnerOadInfo.OADInfo oadInfo = shownItems.get(i);
            String filename = oadInfo.getFileName();
            String createtime = oadInfo.getCreateTime();
            Map<String, Object> showitem = new HashMap<String, Object>();
            showitem.put("name", filename);
            // Only the first 19 characters of createTime are shown, so every createTime must have
            // at least 19 characters or substring throws.
            showitem.put("createtime", createtime.substring(ZERO_INDEX, 19));
            mapList.add(showitem);
        }

        // A new adapter is built on each update. The key array and id array pair up in order:
        // "name" goes to item_oad_name and "createtime" to item_oad_createtime.
        SimpleAdapter simpleAdapter = new SimpleAdapter(activity,
                mapList,//数据来源
                R.layout.item_oadlist,//item的XML实现

                //数据中对应的key
                new String[]{"name", "createtime"},

                //item中对应的控件ID
                new int[]{R.id.item_oad_name, R.id.item_oad_createtime}
        );

        mListView.setAdapter(simpleAdapter);
        //添加点击
        mListView.setOnItemClickListener(this);
    }

    @Override
    public final void initData() {

        // The keyword is pre-filled before the watcher is attached, so this setText does not reach
        // OadSearchTextWatcher.
        String keyword = ZalteViaApplication.getDeviceNumber();
        mKeywordEdit.setText(keyword);

        String versionName = BaseUtil.getAppVersion(activity);
        initHeadView(title + " V" + versionName);
        // The fetch result goes to OadInnerSubscriber, which is given this activity.
        HttpUtilInnerOad.getInstance().getOadList(new OadInnerSubscriber(this));

        mKeywordEdit.addTextChangedListener(new OadSearchTextWatcher(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Filters 500 ms later on the main thread. It uses the device number, not the current text
        // in mKeywordEdit, on every resume.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterListByKeyword(OadInnerListActivity.this, ZalteViaApplication.getDeviceNumber());
            }
        }, 500L);
    }

    @Override
    public final View initVew() {
        // Inflated with no parent; the returned view becomes the screen's content.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.activity_oad_inner_list, null);
        return inflate;
    }

    /**
     * 监听点击事件
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is a row index and maps straight into shownItems.
        String fileName = shownItems.get(position).getFileName();
        Logger.t("OadInnerListActivity").i(StringFormatter.concat("onItemClick:", fileName));

        // The caller receives the chosen name in the "fileName" extra with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("fileName", fileName);
        this.setResult(RESULT_OK, intent);
        finish();

    }


}
