/*
 * Runs one of several unrelated actions chosen by an integer kind code, casting the stored target
 * to the type that action expects. Kinds 3, 4, 5 and 8 bind click listeners on view holders, 10
 * shares an activity's root view, 7 refreshes a chart, and 16 reloads a music list and notifies
 * its listeners. Kind 9 reads a stored status and posts the result to the application's UI
 * handler. Kind 6 builds per-time sport values for a holder's date from the database and feeds
 * them, grouped, into a subscriber. Both fields are set once in the constructor, and any other
 * kind throws.
 */
package app.task2;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.homehold.BloodCompositionViewHolder;
import com.evmero.zaltevia.activity.homehold.BodyComponentViewHolder;
import com.evmero.zaltevia.activity.homehold.MetoViewHolder;
import com.evmero.zaltevia.activity.homehold.PressureViewHolder;
import com.evmero.zaltevia.activity.homehold.WomenViewHolder;
import com.evmero.zaltevia.activity.homehold.MetoSubscriber;
import com.evmero.zaltevia.activity.setting.WechatSportServiceActivity;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.RateHistoryData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.view.MetoView;

import app.dispatch.DispatchRunnable;
import app.dispatch.HistoryGroupSubscriber;
import app.dispatch.SportTimeKeyFunc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

import app.music.LocalMusicLoader;

public final class RunnableDispatcher implements Runnable {

    /**
     * Selects the branch run by run(); only 3 to 10 and 16 are handled.
     */
    public final int kind;

    /**
     * Its runtime type must match the cast in the chosen branch, or run() fails with
     * ClassCastException.
     */
    public final Object target;


    public RunnableDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void run() {
        switch (kind) {
            default:
                // Unknown codes fail at once instead of doing nothing, and the message carries the
                // code.
                throw new IllegalStateException("kind " + kind);
            case 16:
                {
                    LocalMusicLoader loader = ((LocalMusicLoader.MediaChangeObserver) target).loader;
                    // The cached list is dropped before getMusicList is called, and then every
                    // registered listener is told of the change.
                    loader.cachedList = null;
                    loader.getMusicList();
                    for (LocalMusicLoader.OnMusicChangedListener listener :
                            (ArrayList<LocalMusicLoader.OnMusicChangedListener>) loader.changeListeners) {
                        listener.onChanged();
                    }
                    break;
                }
            case 7:
                MetoSubscriber.updateChart((MetoSubscriber) target);
                break;
            case 6:
                {
                    // The holder's date string drives every database query below and the check
                    // against today.
                    HistoryGroupSubscriber subscriber = (HistoryGroupSubscriber) target;
                    String dataShow = subscriber.holder.date;
                    List<RateHistoryData> list = new ArrayList();

                    List<RateFiveThirtyBeanNew> ndList =
                            SqlHelperUtil.getInstance().getRateFiveThirtyNewListData(dataShow);

                    // Three sources are tried: five-reading records when both new-format queries
                    // return data, plain records when only the first does, and half-hour rates
                    // when the first query returns nothing.
                    if (ndList != null && !ndList.isEmpty()) {
                        Gson gson = new Gson();
                        List<RateFiveThirtyBeanNew> rateFiveThirtyRateListData = SqlHelperUtil.getInstance().getRateFiveThirtyBean5ListData(dataShow);
                        if (rateFiveThirtyRateListData != null && !rateFiveThirtyRateListData.isEmpty()) {
                            for (RateFiveThirtyBeanNew bean : rateFiveThirtyRateListData) {
                                int[] ecg = gson.fromJson(bean.mEcg, int[].class);
                                int[] ppg = gson.fromJson(bean.mPpg, int[].class);
                                Integer[] rateFiveThirty = new Integer[5];
                                String deviceNumber = BleInfoUtil.getDeviceNumber(ZalteViaApplication.mContext);
                                boolean isSpecial = deviceNumber.equals("6509") || deviceNumber.equals("6506");
                                // Each of the five slots takes the ECG value when ECG has at least
                                // five entries, that value is non-zero and the device number is
                                // neither listed one; otherwise it takes the PPG value if PPG has
                                // at least five entries, else it stays null. Example: ECG
                                // [70,0,72,73,74] and PPG [68,69,70,71,72] on another device give
                                // [70,69,72,73,74].
                                for (int i = 0; i < rateFiveThirty.length; i++) {
                                    if (ecg != null && ecg.length >= 5 && ecg[i] != 0 && !isSpecial) {
                                        rateFiveThirty[i] = ecg[i];
                                    } else if (ppg != null && ppg.length >= 5) {
                                        rateFiveThirty[i] = ppg[i];
                                    }
                                }
                                // The record keeps the stored data type; its third argument is
                                // fixed at 0 here.
                                list.add(new RateHistoryData(bean.mDataTypes,bean.mTime, 0, rateFiveThirty,bean.mSport, 0));
                            }
                        } else {
                            Logger.t("MetoViewHolder").e("=======================222222222222222");
                            List<RateFiveThirtyBeanNew> rateFiveThirtyList = SqlHelperUtil.getInstance().getRateFiveThirtyListData(dataShow);
                            for (RateFiveThirtyBeanNew bean : rateFiveThirtyList) {
                                Integer[] iRate = new Integer[5];
                                // These records have no per-slot readings, so all five slots are
                                // -1, the type is fixed at 5 and getmHeart30 supplies the rate.
                                Arrays.fill(iRate, -1);
                                list.add(new RateHistoryData(5,bean.getmTime(), bean.getmHeart30(), iRate,bean.getmSport(), 0));
                            }
                        }
                    } else {
                        Logger.t("MetoViewHolder").e("=======================1111111111111");
                        List<HalfHourRate> halfHourRateDB = SqlHelperUtil.getInstance().getHalfHourRateListData(dataShow);
                        if (halfHourRateDB != null && !halfHourRateDB.isEmpty()) {
                            // Sorted by HalfHourRate's natural ordering before filtering, so the
                            // records below are built in that order.
                            Collections.sort(halfHourRateDB);
                            if (dataShow != null && dataShow.equals(DateUtil.getToday())) {
                                // drop entries later than the current time of day
                                int temp = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
                                for (Iterator<HalfHourRate> it = halfHourRateDB.iterator(); it.hasNext(); ) {
                                    HalfHourRate rate = it.next();
                                    if (rate.getTime().getHMValue() > temp) {
                                        it.remove();
                                    }
                                }
                            }

                            for (HalfHourRate rate : halfHourRateDB) {
                                Integer[] iRate = new Integer[5];
                                // Half-hour records get type 30 and five -1 slots.
                                Arrays.fill(iRate, -1);
                                list.add(new RateHistoryData(30, rate.getTime(), rate.getRate(), iRate, rate.getSportValue(), 0));
                            }
                        }
                    }
                    Logger.t("MetoViewHolder").e( "-运动量数据-: | 个数 = " + list.size());

                    ArrayList<MetoView.SportValueData> data = subscriber.holder.hourlyValues;
                    // The holder's own list is cleared and refilled in place, so the holder sees
                    // the new values without being given a new list.
                    data.clear();

                    for (RateHistoryData historyData : list) {
                        // Each entry pairs the sport value with the time's getHMValue, in the
                        // order of the source list.
                        data.add(new MetoView.SportValueData(historyData.getSportValue(), historyData.getTimeBean().getHMValue()));
                        Logger.t("MetoViewHolder").e( "-运动量数据-: | :::: " + historyData);
                    }
                    try {
                        for (int i = 0; i < data.size(); ++i) {
                            MetoView.SportValueData item = data.get(i);
                            Logger.t("MetoViewHolder").e("-abcdefd-: | [" + i + "] ---> " + item);
                        }

                        MetoViewHolder holder = subscriber.holder;

                        // Emptied before subscribe, since Observable.from emits the values during
                        // the subscribe call itself.
                        holder.cachedValues.clear();

                        // SportTimeKeyFunc picks the group key for each value, and MetoSubscriber
                        // receives the grouped stream.
                        Observable.from(data).groupBy(new SportTimeKeyFunc())
                                .subscribe(new MetoSubscriber(holder));

                    } catch (Exception e) {
                        // A failure while logging, grouping or subscribing is printed, and the
                        // case still ends normally.
                        e.printStackTrace();
                    }
                    break;
                }
            case 9:
                {
                    WomenViewHolder holder = (WomenViewHolder) target;
                    WomenBean women = SqlHelperUtil.getInstance().getWomen();
                    // A missing record maps to WomenStatus.NONE instead of a null status.
                    WomenStatus status = women != null ? WomenStatus.getStatusByValue(women.getWomenstatus()) : WomenStatus.NONE;
                    // The database read happens on the calling thread; the holder and the status
                    // are handed to the UI handler as DispatchRunnable kind 0.
                    ZalteViaApplication.instance.uiHandler.post(new DispatchRunnable(0, holder, status));
                    break;
                }
            case 5:
                MetoViewHolder.bindClickListener((MetoViewHolder) target);
                break;
            case 10:
                WechatSportServiceActivity.shareRootView((WechatSportServiceActivity) target);
                break;
            case 8:
                PressureViewHolder.bindClickListener((PressureViewHolder) target);
                break;
            case 3:
                BloodCompositionViewHolder.bindClickListener((BloodCompositionViewHolder) target);
                break;
            case 4:
                BodyComponentViewHolder.bindClickListener((BodyComponentViewHolder) target);
        }
    }
}
