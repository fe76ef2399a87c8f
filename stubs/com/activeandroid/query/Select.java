// Stand-in for ActiveAndroid's Select: starts a SELECT query.
package com.activeandroid.query;

import android.text.TextUtils;

import com.activeandroid.Model;

public final class Select {
    private final String columns;

    public Select(String... columns) {
        this.columns = columns.length == 0 ? "*" : TextUtils.join(", ", columns);
    }

    public From from(Class<?> table) {
        return new From(table.asSubclass(Model.class), "SELECT " + columns);
    }
}
