/*
 * Loads routine data for a PTT30TestGroupBean for the newer PTT result screen. doBackground
 * queries SqlHelperUtil by the group's pdb flag. onDo casts the result to a List and passes it,
 * with this loader, to a PttChartUpdateTask executed through HBThreadPools. The query must
 * therefore return a List or null.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.PTTResultNewActivity;
import com.evmero.zaltevia.activity.history.PttChartUpdateTask;
import com.evmero.zaltevia.modle.PTT30TestGroupBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.List;

public final class PttRoutineLoader implements ThreadPoolsUtil.SmartCall {
    public final PTTResultNewActivity activity;
    public final PTT30TestGroupBean pttGroup;

    public PttRoutineLoader(PTTResultNewActivity pttResultNewActivity, PTT30TestGroupBean pttGroup) {
        this.activity = pttResultNewActivity;
        this.pttGroup = pttGroup;
    }

    @Override
    public final Object doBackground() {
        return SqlHelperUtil.getRoutineDataByGroupKey(pttGroup.getPdbFlag());
    }

    @Override
    public final void onDo(Object o) {
        List result = (List) o;
        HBThreadPools.sExecute(new PttChartUpdateTask(this, result));
    }
}
