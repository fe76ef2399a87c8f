/*
 * Turns each five-minute group of HRVBean readings into an HrvChild spanning minutes start to
 * start+4, with one slot per minute, and appends it to the subscriber's shared children list.
 */
package app.hrv;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvChild;

import java.util.Collection;
import java.util.Map;

import rx.functions.Action1;

/**
 * 按5分钟一组生成HrvChild，组内每分钟一个HRV值，没有数据的分钟为255
 */
public final class HrvChildBuilder implements Action1 {

    public final HrvGroupSubscriber subscriber;

    public HrvChildBuilder(HrvGroupSubscriber subscriber){
        this.subscriber = subscriber;
    }

    @Override
    public final void call(Object o) {
        Map<Integer, Collection> hrvMap = (Map<Integer, Collection>) o;

        for (int key : hrvMap.keySet()){

            Collection hrvCollection = hrvMap.get(key);
            HrvChild hrv = new HrvChild();
            int start = key * 5;
            hrv.hmValueStart = start;
            hrv.hmValueEnd = start + 4;
            hrv.hrvValues = new int[]{255, 255, 255, 255, 255};

            for (HRVBean hrvBi : (Collection<HRVBean>) hrvCollection)
            {
                // Beans in group key have minute values key*5 to key*5+4, so the index is 0 to 4.
                // For example, key 12 gives start 60, and minute 62 goes to index 2.
                int keyInt = hrvBi.getmTime().getHMValue() - start;
                hrv.hrvValues[keyInt] = hrvBi.mHRV;
            }

            Logger.t("-血氧自动测量-").e("HRV统计处理：：：^^^^^^^^> key = " + key + " hrv = " + hrv.toString());
            subscriber.children.add(hrv);
        }
    }
}
