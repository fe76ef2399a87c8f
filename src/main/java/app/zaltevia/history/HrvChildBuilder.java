/*
 * Converts a map from slot key to HRV readings into HrvChild rows, one per key, and appends each
 * to the groups list of the HRVGroupSubscriber it was built with. Each row covers five consecutive
 * HM values starting at 5 * key, and each reading fills the array position for its offset inside
 * that span.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvChild;

import java.util.Collection;
import java.util.Map;

import rx.functions.Action1;

/**
 * 设置每个间隔（5分钟）的数值
 */
public final class HrvChildBuilder implements Action1 {

    /**
     * Receives the finished rows through its groups list; it is shared, so rows from every call
     * accumulate there.
     */
    public final HRVGroupSubscriber groupHandler;

    public HrvChildBuilder(HRVGroupSubscriber groupHandler) {
        this.groupHandler = groupHandler;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public final void call(Object rangeHrvHashMap) {
        // The argument is a Map keyed by slot, such as the one toMultimap emits.
        Map<Integer, Collection<HRVBean>> map = (Map<Integer, Collection<HRVBean>>) rangeHrvHashMap;

        for (Integer key : map.keySet()) {
            Collection<HRVBean> hrvBeans = map.get(key);

            // Example: key 100 gives start 500 and end 504, and a reading whose HM value is 502
            // lands at offset 2.
            int start = 5 * key;
            HrvChild hrvChild = new HrvChild();
            hrvChild.hmValueStart = start;
            hrvChild.hmValueEnd = start + 4;

            //array clear 255
            hrvChild.hrvValues = new int[]{255, 255, 255, 255, 255};
            // Positions that no reading fills keep 255 as the empty marker; a later reading with
            // the same HM value overwrites an earlier one.
            for (HRVBean hrvBean : hrvBeans) {
                int offset = hrvBean.getmTime().getHMValue() - start;
                hrvChild.hrvValues[offset] = hrvBean.mHRV;
            }

            Logger.t("HRVHistoryNewActivity").e("HRV统计处理：：：^^^^^^^^> key = " + key + " hrv = " + hrvChild.toString());

            // Rows are appended in the map's key iteration order.
            groupHandler.groups.add(hrvChild);
        }
    }
}
