/*
 * Loads routine values for the older PTT result screen in two steps. doBackground reads them from
 * the given PttDataBean. onDo casts the result to a List and hands it, with this loader, to a
 * PttResultDataTask executed through HBThreadPools. ThreadPoolsUtil decides which thread runs each
 * step.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.PTTResultOldActivity;
import com.evmero.zaltevia.activity.history.PttResultDataTask;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.List;

public final class PttOldRoutineLoader implements ThreadPoolsUtil.SmartCall {
    public final PTTResultOldActivity activity;
    public final PttDataBean pttData;

    public PttOldRoutineLoader(PTTResultOldActivity pttResultOldActivity, PttDataBean pttData) {
        this.activity = pttResultOldActivity;
        this.pttData = pttData;
    }

    @Override
    public final Object doBackground() {
        return pttData.getRoutiineValue();
    }

    @Override
    public final void onDo(Object result) {
        List resultList = (List)result;
        HBThreadPools.sExecute(new PttResultDataTask(this, resultList));
    }
}
