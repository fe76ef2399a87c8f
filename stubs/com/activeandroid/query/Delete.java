// Stand-in for ActiveAndroid's Delete: starts a DELETE statement.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<?> table) {
        return new From(table.asSubclass(Model.class), null);
    }
}
