/*
 * Defers one of four SqlHelperUtil queries until get() runs, passing the stored helper and key.
 * The selector fixed at construction picks which query runs.
 */
package com.evmero.zaltevia.sql;

import java.util.function.Supplier;

// Parameterized lambda wrapper.
public final class IndexedSqlHelperSupplier implements Supplier {
    public final int selector;
    public final SqlHelperUtil helper;
    public final String key;

    public IndexedSqlHelperSupplier(SqlHelperUtil helper, String key, int selector) {
        this.selector = selector;
        this.helper = helper;
        this.key = key;
    }

    @Override
    public final Object get() {
        // Selectors 0, 1 and 2 each map to one query. Any other value, negative ones included,
        // falls through to queryRateFiveThirtyBeanNew.
        switch (this.selector) {
            case 0:
                return SqlHelperUtil.queryRateFiveThirtyBeanNew5(this.helper, this.key);
            case 1:
                return SqlHelperUtil.querySleepV1List(this.helper, this.key);
            case 2:
                return SqlHelperUtil.querySleepList(this.helper, this.key);
            default:
                return SqlHelperUtil.queryRateFiveThirtyBeanNew(this.helper, this.key);
        }
    }
}
