/*
 * Wraps SqlHelperUtil.queryFtgDate on the stored helper as a Supplier, so the query runs on every
 * get() call, not at construction.
 */
package com.evmero.zaltevia.sql;

import java.util.function.Supplier;

public final class SqlHelperSupplier implements Supplier {
    public final SqlHelperUtil helper;

    public SqlHelperSupplier(SqlHelperUtil helper) {
        this.helper = helper;
    }

    @Override
    public final Object get() {
        return SqlHelperUtil.queryFtgDate(this.helper);
    }
}
