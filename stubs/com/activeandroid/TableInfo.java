// Stand-in for ActiveAndroid's TableInfo: table name and @Column fields of one Model class.
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    final Class<? extends Model> type;
    final Map<String, Field> columns = new LinkedHashMap<>();
    private final String name;
    Object createdIn;

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column != null && !columns.containsKey(column.name())) {
                    f.setAccessible(true);
                    columns.put(column.name(), f);
                }
            }
        }
    }

    public String getTableName() {
        return name;
    }

    String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sb.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
            Column column = e.getValue().getAnnotation(Column.class);
            // Only the SQL type and the UNIQUE clause are written. ActiveAndroid's column
            // definitions can also carry a length, NOT NULL, unique groups and foreign-key
            // clauses, which this @Column cannot express.
            if (column.unique()) sb.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        if (t.isPrimitive() && t != char.class || Number.class.isAssignableFrom(t) || t == Boolean.class
                || Date.class.isAssignableFrom(t) || Model.class.isAssignableFrom(t)) return "INTEGER";
        return "TEXT";
    }
}
