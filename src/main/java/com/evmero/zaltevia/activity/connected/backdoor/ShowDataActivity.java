/*
 * Shows stored records as a plain text list, chosen by the "view" string extra of the launching
 * intent. initData compares that key against a chain of literal strings. The matching branch
 * fetches its rows, turns each one into a line prefixed with its zero-based index in full-width
 * brackets, and attaches a new ShowDataBaseAdapter to the bound RecyclerView. Most branches query
 * an ActiveAndroid table with Select, and a few read through SqlHelperUtil. One branch lists
 * bonded Bluetooth devices through reflection, and one renders HRV description texts. initData
 * depends on RecyclerList already being bound from the layout that initVew inflates.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.ShowDataBaseAdapter;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionRead;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.DateVersionUpload;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.EcgResultVersion;
import com.evmero.zaltevia.modle.GpsVcsBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.SportModelVcsBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.modle.WeatherBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.HrvDescripterUtil;

import app.logging.StringFormatter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the adapter in a public field so it stays reachable after initData returns. Each
 * recognised key that finds data replaces it with a new adapter.
 */
public class ShowDataActivity extends BaseActivity {

    /**
     * Alias of this, passed as the Context to the layout manager, the divider decoration, every
     * adapter and the layout inflater.
     */
    public final ShowDataActivity self = this;
    /**
     * Stays null when the chosen branch returns early on a null or empty result, or when the key
     * matches no branch.
     */
    public ShowDataBaseAdapter dataAdapter;
    /**
     * Bound by ButterKnife to the RecyclerView with id show_itemsRecyclerView. initData
     * dereferences it in its first statements, so the binding must exist before initData runs.
     */
    @BindView(R.id.show_itemsRecyclerView)
    RecyclerView RecyclerList;

    /**
     * Each branch first calls initHeadView with its own title, then fills the list. Keys are
     * compared case-sensitively with equals, so "Sport" matches nothing. An unmatched key leaves
     * only the generic header and no adapter.
     */
    @Override
    public final void initData() {
        initHeadView("历史数据");
        // This is the project's own LinearLayoutManager from its adapter package, not the androidx
        // class, which is why the name is written out in full.
        RecyclerList.setLayoutManager(new com.evmero.zaltevia.adapter.LinearLayoutManager(self));
        RecyclerList.setItemAnimator(new DefaultItemAnimator());
        RecyclerList.addItemDecoration(new DividerItemDecoration(
                self, 1, true));
        // Precondition: the intent must carry a "view" string extra. equals is called on it
        // directly, so a missing extra throws NullPointerException before any branch is chosen.
        String intent = getIntent().getStringExtra("view");
        if (intent.equals("sport")) {
            initHeadView("计步");
            // Loads every SportBean row. The rows are not sorted, so they are shown in the order
            // the query returns them.
            List<SportBean> sportBeanList = new Select().from(SportBean.class).execute();
            if (sportBeanList == null || sportBeanList.isEmpty()) {
                return;
            }

            // Numbering starts at 0 and follows the list position. For example, the third row
            // becomes "【2】." followed by its toString() text.
            List<String> strs = new ArrayList<>(sportBeanList.size());
            for (int i = 0; i < sportBeanList.size(); i++) {
                strs.add("【" + i + "】." + sportBeanList.get(i).toString());
            }
            dataAdapter = new ShowDataBaseAdapter(self, strs);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("rate")) {
            initHeadView("半小时心率列表");
            List<HalfHourRate> rateBeans = new Select().from(HalfHourRate.class).execute();
            // On a null or empty result the method returns before any adapter is created, so the
            // screen shows only the header.
            if (rateBeans == null || rateBeans.isEmpty()) return;

            // Sorting relies on HalfHourRate's natural ordering. The bracketed indices are
            // positions after the sort, not row ids.
            Collections.sort(rateBeans);
            List<String> lists = new ArrayList<>(rateBeans.size());
            for (int i = 0; i < rateBeans.size(); i++) {
                lists.add("【" + i + "】." + rateBeans.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, lists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("origin")) {
            initHeadView("原始数据列表");
            Logger.t("ShowDataActivity").i("getOriginListView");
            List<OriginalDailyBean> originList = new Select().from(OriginalDailyBean.class).execute();
            if (originList != null && !originList.isEmpty()) {
                // StringFormatter.appendList logs the whole list under the "originlist=" prefix
                // before the display lines are built. A large table therefore produces one large
                // log entry.
                Logger.t("ShowDataActivity").i(StringFormatter.appendList(originList, new StringBuilder().append("originlist=")));
                ArrayList<String> originListStr = new ArrayList<>(originList.size());
                for (int i = 0; i < originList.size(); i++) {
                    originListStr.add("【" + i + "】." + originList.get(i).toString());
                }
                // The numbered lines are logged again through StringFormatter.concat, so each
                // record appears in the log twice for this key.
                Logger.t("ShowDataActivity").i(app.logging.StringFormatter.concat("originlist,", originListStr));
                dataAdapter = new ShowDataBaseAdapter(self, originListStr);
                RecyclerList.setAdapter(dataAdapter);
            }


        } else if (intent.equals("sleep")) {
            initHeadView("睡眠列表");
            Logger.t("ShowDataActivity").i("getsleepListView");
            List<SleepBean> sleepBeans = new Select().from(SleepBean.class).execute();
            if (sleepBeans != null && !sleepBeans.isEmpty()) {
                // The rows are sorted before anything is logged, so both the logged list and the
                // displayed indices follow SleepBean's natural order.
                Collections.sort(sleepBeans);
                Logger.t("ShowDataActivity").i(StringFormatter.appendList(sleepBeans, new StringBuilder().append("sleepLists=")));
                ArrayList<String> sleepListStr = new ArrayList<>(sleepBeans.size());
                for (int i = 0; i < sleepBeans.size(); i++) {
                    // Sleep rows are shown with toLogString rather than toString.
                    sleepListStr.add("【" + i + "】." + sleepBeans.get(i).toLogString());
                }
                Logger.t("ShowDataActivity").i(app.logging.StringFormatter.concat("sleepListStr,", sleepListStr));
                dataAdapter = new ShowDataBaseAdapter(self, sleepListStr);
                RecyclerList.setAdapter(dataAdapter);
            }

        } else if (intent.equals("bp")) {
            initHeadView("血压列表");
            List<BPBean> bpBeans = new Select().from(BPBean.class).execute();
            if (bpBeans == null || bpBeans.isEmpty()) return;

            // Blood-pressure rows are sorted by BPBean's natural order before numbering, the same
            // way the heart-rate branch sorts its rows.
            Collections.sort(bpBeans);
            List<String> bpLists = new ArrayList<>(bpBeans.size());
            for (int i = 0; i < bpBeans.size(); i++) {
                bpLists.add("【" + i + "】." + bpBeans.get(i).toLogString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, bpLists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();


        } else if (intent.equals("drink")) {
            initHeadView("饮酒列表");
            // Drink rows are not sorted, so the numbering follows the query's order.
            List<DrinkBean> drinUitls = new Select().from(DrinkBean.class).execute();
            if (drinUitls == null || drinUitls.isEmpty()) return;

            List<String> listdRk = new ArrayList<>(drinUitls.size());
            for (int i = 0; i < drinUitls.size(); i++) {
                listdRk.add("【" + i + "】." + drinUitls.get(i).toLogString());
            }
            dataAdapter = new ShowDataBaseAdapter(self, listdRk);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();

        } else if (intent.equals("readagin")) {
            initHeadView("读取信息");
            // The key is matched literally as "readagin", and it selects the DateVersionReadAgain
            // table, which is separate from the "read" key below.
            List<DateVersionReadAgain> dateVersionList = new Select().from(DateVersionReadAgain.class).execute();
            if (dateVersionList == null || dateVersionList.isEmpty()) return;

            List<String> lists = new ArrayList<>(dateVersionList.size());
            for (int i = 0; i < dateVersionList.size(); i++) {
                lists.add("【" + i + "】." + dateVersionList.get(i).toLogString());
            }
            dataAdapter = new ShowDataBaseAdapter(self, lists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();

        } else if (intent.equals("read")) {
            initHeadView("读取新信息");
            List<DateVersionRead> dateVersionReads = new Select().from(DateVersionRead.class).execute();
            if (dateVersionReads == null || dateVersionReads.isEmpty()) return;

            List<String> rList = new ArrayList<>(dateVersionReads.size());
            for (int i = 0; i < dateVersionReads.size(); i++) {
                rList.add("【" + i + "】." + dateVersionReads.get(i).toLogString());
            }
            dataAdapter = new ShowDataBaseAdapter(self, rList);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();

        } else if (intent.equals("download")) {
            initHeadView("下载信息");
            List<DateVersionDown> dateVersionDowns = new Select().from(DateVersionDown.class).execute();
            if (dateVersionDowns == null || dateVersionDowns.isEmpty()) return;

            List<String> downList = new ArrayList<>(dateVersionDowns.size());
            for (int i = 0; i < dateVersionDowns.size(); i++) {
                downList.add("【" + i + "】." + dateVersionDowns.get(i).toLogString());
            }
            dataAdapter = new ShowDataBaseAdapter(self, downList);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();

        } else if (intent.equals("uploadtime")) {
            initHeadView("上传包信息");
            List<DateVersionUpload> uploadList = new Select().from(DateVersionUpload.class).execute();
            if (uploadList == null || uploadList.isEmpty()) return;

            List<String> upload = new ArrayList<>(uploadList.size());
            for (int i = 0; i < uploadList.size(); i++) {
                upload.add("【" + i + "】." + uploadList.get(i).toLogString());
            }
            dataAdapter = new ShowDataBaseAdapter(self, upload);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();

        } else if (intent.equals("alarm")) {
            initHeadView("闹钟信息");
            // Alarms come from SqlHelperUtil instead of a Select query. A null result is treated
            // the same as an empty one.
            List<MultiAlarmBean> multiAlarmBeans = SqlHelperUtil.getInstance().getMultiAlarmListAll();
            if (multiAlarmBeans == null || multiAlarmBeans.isEmpty()) return;

            List<String> alist = new ArrayList<>(multiAlarmBeans.size());
            for (int i = 0; i < multiAlarmBeans.size(); i++) {
                alist.add("【" + i + "】." + multiAlarmBeans.get(i).toString());
            }
            dataAdapter = new ShowDataBaseAdapter(self, alist);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("spo2hdb")) {
            initHeadView("血氧原始信息-10分钟");
        } else if (intent.equals("spo2hdball")) {
            initHeadView("血氧原始信息-全");
            // The full blood-oxygen history also comes through SqlHelperUtil, and each entry is
            // rendered with toString.
            List<SpohOriginalDailyBean> dailyList = SqlHelperUtil.getInstance().getSpohHistoryListAll();
            if (dailyList == null || dailyList.isEmpty()) return;

            List<String> dlist = new ArrayList<>(dailyList.size());
            for (int i = 0; i < dailyList.size(); i++) {
                dlist.add("【" + i + "】." + dailyList.get(i).toString());
            }
            dataAdapter = new ShowDataBaseAdapter(self, dlist);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("binder")) {
            //绑定列表
            initHeadView("绑定列表");
            List<String> strings = new ArrayList<>();
            // The device list is empty unless the reflective state check below succeeds and
            // reports a connection.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            try {
                // getConnectionState is not part of BluetoothAdapter's public API, so it is looked
                // up by reflection and made accessible. The null Class and Object arrays select
                // and call the no-argument form.
                Method m = adapter.getClass().getDeclaredMethod("getConnectionState", (Class[]) null);
                m.setAccessible(true);
                // The result is the adapter-wide connection state. When it equals STATE_CONNECTED,
                // every bonded device is added. For any other state, no device is added.
                int state = (Integer) m.invoke(adapter, (Object[]) null);
                if (state == BluetoothAdapter.STATE_CONNECTED) {
                    for (BluetoothDevice e : devices) {
                        Logger.t("ShowDataActivity").i("add the STATE_CONNECTED");
                        // Each line is the device name, a dash, then BluetoothDevice.toString(),
                        // which is the hardware address. A device without a name gives the text
                        // "null" before the dash.
                        String s = e.getName() + "-" + e.toString();
                        strings.add(s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike the table branches, this one attaches an adapter even when no device was
            // added.
            dataAdapter = new ShowDataBaseAdapter(self, strings);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("travel")) {
            //GPS列表
            initHeadView("GPS列表");
            // GPS location points are listed in query order with toString, and the list is named
            // like the blood-pressure one.
            List<LocationPoint> bpBeans = new Select().from(LocationPoint.class).execute();
            if (bpBeans == null || bpBeans.isEmpty()) return;

            List<String> bpLists = new ArrayList<>(bpBeans.size());
            for (int i = 0; i < bpBeans.size(); i++) {
                bpLists.add("【" + i + "】." + bpBeans.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, bpLists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("model_head")) {
            //模式header
            initHeadView("运动模式head");
            // Sport-mode header rows are not sorted. This and the next four branches share the
            // same query, number and attach pattern and differ only in the table.
            List<SportModelHeadBean> smhblist = new Select().from(SportModelHeadBean.class).execute();
            if (smhblist == null || smhblist.isEmpty()) return;

            List<String> bpLists = new ArrayList<>(smhblist.size());
            for (int i = 0; i < smhblist.size(); i++) {
                bpLists.add("【" + i + "】." + smhblist.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, bpLists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("model_origin")) {
            //模式origin
            initHeadView("运动模式origin");
            // Sport-mode origin rows, listed in query order.
            List<SportModelOriginBean> smhblist = new Select().from(SportModelOriginBean.class).execute();
            if (smhblist == null || smhblist.isEmpty()) return;

            List<String> bpLists = new ArrayList<>(smhblist.size());
            for (int i = 0; i < smhblist.size(); i++) {
                bpLists.add("【" + i + "】." + smhblist.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, bpLists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("sport_model_vcs")) {
            //模式数据版本控制
            initHeadView("运动模式数据版本控制");
            // Sport-mode version-control rows, listed in query order.
            List<SportModelVcsBean> smhblist = new Select().from(SportModelVcsBean.class).execute();
            if (smhblist == null || smhblist.isEmpty()) return;

            List<String> bpLists = new ArrayList<>(smhblist.size());
            for (int i = 0; i < smhblist.size(); i++) {
                bpLists.add("【" + i + "】." + smhblist.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, bpLists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("gps_head")) {
            //gps表头
            initHeadView("GPS Head");
            // Travel rows serve as the GPS header list here.
            List<Travel> smhblist = new Select().from(Travel.class).execute();
            if (smhblist == null || smhblist.isEmpty()) return;

            List<String> bpLists = new ArrayList<>(smhblist.size());
            for (int i = 0; i < smhblist.size(); i++) {
                bpLists.add("【" + i + "】." + smhblist.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, bpLists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("gps_vcs")) {
            //gps数据版本控制
            initHeadView("GPS数据版本控制");
            // GPS version-control rows, listed in query order.
            List<GpsVcsBean> smhblist = new Select().from(GpsVcsBean.class).execute();
            if (smhblist == null || smhblist.isEmpty()) return;

            List<String> bpLists = new ArrayList<>(smhblist.size());
            for (int i = 0; i < smhblist.size(); i++) {
                bpLists.add("【" + i + "】." + smhblist.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, bpLists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("weather")) {
            //天气
            initHeadView("天气");
            // Weather rows are read through SqlHelperUtil, and a null or empty result returns with
            // only the header.
            List<WeatherBean> weatherList = SqlHelperUtil.getInstance().getWeatherList();
            if (weatherList == null || weatherList.isEmpty()) {
                return;
            }
            List<String> bpLists = new ArrayList<>(weatherList.size());
            for (int i = 0; i < weatherList.size(); i++) {
                bpLists.add("【" + i + "】." + weatherList.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, bpLists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("hrv")) {
            //hrv原始数据
            initHeadView("HRV");
            // Raw HRV rows are shown with toString in query order. The "hrvstr" branch below shows
            // the description texts instead.
            List<HRVBean> hrvbean = new Select().from(HRVBean.class).execute();
            if (hrvbean == null || hrvbean.isEmpty()) {
                return;
            }
            List<String> lists = new ArrayList<>(hrvbean.size());
            for (int i = 0; i < hrvbean.size(); i++) {
                lists.add("【" + i + "】." + hrvbean.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, lists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("hrvstr")) {
            //显示hrv解读
            initHeadView("HRV翻译");
            // This branch reads no table. All of its text comes from HrvDescripterUtil, which is
            // built with this activity.
            HrvDescripterUtil hrvDescripterUtil = new HrvDescripterUtil(this);
            Map<Integer, String> infos = hrvDescripterUtil.getInfoMap();
            // The entry count plus five is only a starting capacity. If the titles push past it,
            // the ArrayList grows.
            List<String> lists = new ArrayList<>(infos.size() + 5);
            Iterator<Map.Entry<Integer, String>> iterator = infos.entrySet().iterator();
            String[] repoTitle = hrvDescripterUtil.getRepoTitle();

            // Report titles come first, in array order. After them comes one line per map entry,
            // in the map's own iteration order.
            for (int i = 0; i < repoTitle.length; i++) {
                lists.add(repoTitle[i]);
            }

            while (iterator.hasNext()) {
                Map.Entry<Integer, String> next = iterator.next();
                Integer map = next.getKey();
                String s = next.getValue();
                // Each map key packs two numbers: the last two digits are the value and the rest
                // is the dimension. For example, key 305 gives dimension 3 and value 5, and the
                // line reads "[3维5,星级[" plus getLevel(305), then "]:" and the text. Java integer
                // division truncates toward zero, so a key of -305 would give -3 and -5.
                int value = map % 100;
                int key = map / 100;//维度
                // getLevel receives the full packed key, not the split dimension or value.
                String s1 = "[" + key + "维" + value + ",星级[" + hrvDescripterUtil.getLevel(map) + "]" + ":" + s;
                lists.add(s1);
            }

            dataAdapter = new ShowDataBaseAdapter(self, lists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("ecg_app")) {
            //获取Ecg App
            initHeadView("ECG App");
            // Stored ECG result rows are listed in query order. An empty table is logged before
            // returning.
            List<EcgResultSql> ecgResultSqls = new Select().from(EcgResultSql.class).execute();
            if (ecgResultSqls == null || ecgResultSqls.isEmpty()) {
                Logger.t("ShowDataActivity").i("getEcgApp: null");
                return;
            }
            List<String> lists = new ArrayList<>(ecgResultSqls.size());
            for (int i = 0; i < ecgResultSqls.size(); i++) {
                lists.add("【" + i + "】." + ecgResultSqls.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, lists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("cute_sleep")) {
            initHeadView("精准睡眠");
            Logger.t("ShowDataActivity").i("getsleepListView");
            List<SleepInfoBean> sleepInfoBeans = new Select().from(SleepInfoBean.class).execute();
            if (sleepInfoBeans != null && !sleepInfoBeans.isEmpty()) {
                // Sleep-info rows are sorted by SleepInfoBean's natural order, logged in full,
                // then numbered with toLogString, just as the "sleep" branch does.
                Collections.sort(sleepInfoBeans);
                Logger.t("ShowDataActivity").i(StringFormatter.appendList(sleepInfoBeans, new StringBuilder().append("sleepInfoBeans=")));
                ArrayList<String> sleepListStr = new ArrayList<>(sleepInfoBeans.size());
                for (int i = 0; i < sleepInfoBeans.size(); i++) {
                    sleepListStr.add("【" + i + "】." + sleepInfoBeans.get(i).toLogString());
                }
                Logger.t("ShowDataActivity").i(app.logging.StringFormatter.concat("sleepListStr,", sleepListStr));
                dataAdapter = new ShowDataBaseAdapter(self, sleepListStr);
                RecyclerList.setAdapter(dataAdapter);
            }
        } else if (intent.equals("ecg_handler")) {
            initHeadView("ECG Handler");
        } else if (intent.equals("ecg_auto")) {
            initHeadView("ECG Auto");
        } else if (intent.equals("ptt")) {
            initHeadView("PTT");
            // PTT rows are listed in query order with toString. A null or empty result is logged
            // and returns.
            List<PttDataBean> pttDataBeans = new Select().from(PttDataBean.class).execute();
            if (pttDataBeans == null || pttDataBeans.isEmpty()) {
                Logger.t("ShowDataActivity").i("getEcgApp: null");
                return;
            }
            List<String> lists = new ArrayList<>(pttDataBeans.size());
            for (int i = 0; i < pttDataBeans.size(); i++) {
                lists.add("【" + i + "】." + pttDataBeans.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, lists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("rate_five_thirty")) {
            initHeadView("RateFiveThirtyBeanNew");
            // RateFiveThirtyBeanNew rows are shown unsorted, and an empty table is logged before
            // returning.
            List<RateFiveThirtyBeanNew> rateFiveThirtyBeans = new Select().from(RateFiveThirtyBeanNew.class).execute();
            if (rateFiveThirtyBeans == null || rateFiveThirtyBeans.isEmpty()) {
                Logger.t("ShowDataActivity").i("getRateFiveThirtyBeanNew: null");
                return;
            }
            List<String> lists = new ArrayList<>(rateFiveThirtyBeans.size());
            for (int i = 0; i < rateFiveThirtyBeans.size(); i++) {
                lists.add("【" + i + "】." + rateFiveThirtyBeans.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, lists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else if (intent.equals("ecg_version")) {
            initHeadView("ECG Version");
            // EcgResultVersion rows are listed in query order, and each one is rendered with
            // toString.
            List<EcgResultVersion> ecgResultVersions = new Select().from(EcgResultVersion.class).execute();
            if (ecgResultVersions == null || ecgResultVersions.isEmpty()) {
                Logger.t("ShowDataActivity").i("getEcgApp: null");
                return;
            }
            List<String> lists = new ArrayList<>(ecgResultVersions.size());
            for (int i = 0; i < ecgResultVersions.size(); i++) {
                lists.add("【" + i + "】." + ecgResultVersions.get(i).toString());
            }

            dataAdapter = new ShowDataBaseAdapter(self, lists);
            RecyclerList.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates activity_showdata with a null parent, so the root's XML layout parameters are not
     * applied. The returned view holds the RecyclerView that is bound to RecyclerList.
     */
    @Override
    public final View initVew() {
        View view = LayoutInflater.from(self).inflate(R.layout.activity_showdata, null);
        return view;
    }

}
