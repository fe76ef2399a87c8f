// Stand-in for ActiveAndroid's Set: the SET and WHERE parts of an UPDATE, values bound as parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Set {
    private final String sql;
    private final List<Object> args = new ArrayList<>();
    private String where;

    Set(Class<? extends Model> table, String set, Object[] setArgs) {
        sql = "UPDATE " + Cache.getTableInfo(table).getTableName() + " SET " + set;
        Collections.addAll(args, setArgs);
    }

    public Set where(String where, Object... whereArgs) {
        this.where = this.where == null ? "(" + where + ")" : this.where + " AND (" + where + ")";
        Collections.addAll(args, whereArgs);
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().execSQL(where == null ? sql : sql + " WHERE " + where, From.bind(args));
    }
}
