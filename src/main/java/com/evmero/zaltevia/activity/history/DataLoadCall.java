/*
 * Wraps a one-day query for records of type "1" as a SmartCall: doBackground runs the query and
 * returns the list as an Object, and onDo receives that result.
 */
package com.evmero.zaltevia.activity.history;

import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.List;

public final class DataLoadCall implements ThreadPoolsUtil.SmartCall {

    private final String day;

    public DataLoadCall(String day) {
        this.day = day;
    }

    @Override
    public final Object doBackground() {
        List<BodyComponentBean> bodyComponentBeans = SqlHelperUtil.getInstance().getBodyComponentListByDateWithType(day, "1");
        return bodyComponentBeans;
    }

    @Override
    public final void onDo(Object obj) {
    }
}
