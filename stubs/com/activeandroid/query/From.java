// Stand-in for ActiveAndroid's From: the FROM, WHERE, GROUP BY, ORDER BY, LIMIT parts of a query, run on SQLite.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final String select;
    private final List<Object> args = new ArrayList<>();
    private final StringBuilder where = new StringBuilder();
    private String groupBy, orderBy, limit, offset;

    From(Class<? extends Model> type, String select) {
        this.type = type;
        this.select = select;
    }

    /** Successive clauses are joined with AND, each in parentheses; args bind to its '?' in order. */
    public From where(String clause, Object... clauseArgs) {
        if (where.length() > 0) where.append(" AND ");
        where.append('(').append(clause).append(')');
        Collections.addAll(args, clauseArgs);
        return this;
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    private String sql(String head, boolean tail) {
        StringBuilder sb = new StringBuilder(head).append(" FROM ").append(Cache.getTableInfo(type).getTableName());
        if (where.length() > 0) sb.append(" WHERE ").append(where);
        if (groupBy != null) sb.append(" GROUP BY ").append(groupBy);
        if (tail && orderBy != null) sb.append(" ORDER BY ").append(orderBy);
        if (tail && limit != null) sb.append(" LIMIT ").append(limit);
        if (tail && offset != null) sb.append(limit == null ? " LIMIT -1" : "").append(" OFFSET ").append(offset);
        return sb.toString();
    }

    /** Runs the query and returns the rows as models; for a Delete it deletes and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (select == null) {
            // No content-change notification follows the DELETE. ActiveAndroid's From.execute
            // notifies observers of the model's URI after running a Delete.
            ActiveAndroid.getDatabase().execSQL(sql("DELETE", false), bind(args));
            return null;
        }
        List<T> result = new ArrayList<>();
        try (Cursor c = ActiveAndroid.getDatabase().rawQuery(sql(select, true), bind(args))) {
            while (c.moveToNext()) {
                T model = (T) type.getDeclaredConstructor().newInstance();
                model.loadFromCursor(c);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> list = execute();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        try (Cursor c = ActiveAndroid.getDatabase().rawQuery(sql("SELECT COUNT(*)", false), bind(args))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public boolean exists() {
        return count() > 0;
    }

    static String[] bind(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object v = args.get(i);
            if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
            else if (v instanceof Model) v = ((Model) v).getId();
            else if (v instanceof Date) v = ((Date) v).getTime();
            else if (v instanceof Calendar) v = ((Calendar) v).getTimeInMillis();
            else if (v instanceof Enum) v = ((Enum<?>) v).name();
            out[i] = v == null ? null : v.toString();
        }
        return out;
    }
}
