/*
 * Folds grouped temperature readings into per-group extremes stored on a TemptureGroupSubscriber.
 * Each map key is used directly as an index into its maxArr and minArr arrays, so every key must
 * lie within their bounds.
 */
package app.dispatch;

import com.evmero.zaltevia.activity.homehold.TemptureGroupSubscriber;
import com.evmero.zaltevia.modle.TemptureBean;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

public final class TemperatureGroupAction implements Action1 {
    public final TemptureGroupSubscriber holder;

    public TemperatureGroupAction(TemptureGroupSubscriber temptureGroupSubscriber) {
        holder = temptureGroupSubscriber;
    }

    @Override
    public final void call(Object object) {
        Map groups = (Map) object;
        for (Integer integer : (Set<Integer>) groups.keySet()) {
            // Starting from 0 and 999, readings 36.5, 37.2, 36.8 yield max 37.2 and min 36.5; an
            // empty group writes nothing and leaves its array entries unchanged.
            float max = 0.0f;
            float min = 999.0f;
            for (TemptureBean temp : (Collection<TemptureBean>) groups.get(integer)) {
                float temptuer = temp.getTempture();
                if (temptuer > max) {
                    max = temptuer;
                }
                if (!(temptuer > min)) {
                    min = temptuer;
                }
                this.holder.maxArr[integer.intValue()] = max;
                this.holder.minArr[integer.intValue()] = min;
            }
        }
    }
}
