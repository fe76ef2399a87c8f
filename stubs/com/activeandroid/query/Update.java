// Stand-in for ActiveAndroid's Update: starts an UPDATE statement.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    public Set set(String set, Object... args) {
        return new Set(table, set, args);
    }
}
