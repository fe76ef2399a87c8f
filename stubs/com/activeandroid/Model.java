// Stand-in for ActiveAndroid's Model: a row of the subclass's table, saved and loaded through SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row (a unique-column conflict resolves as the column declares) or updates it by Id. */
    public final Long save() {
        // No content-change notification is sent after the insert or update, and no model cache is
        // updated. ActiveAndroid's save notifies observers of the model's URI.
        TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : info.columns.entrySet()) {
                Object v = sqlValue(e.getValue().get(this));
                String key = e.getKey();
                if (v == null) values.putNull(key);
                else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(key, ((Number) v).longValue());
                else if (v instanceof byte[]) values.put(key, (byte[]) v);
                else values.put(key, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = Cache.openDatabase();
        if (mId == null) mId = db.insert(info.getTableName(), null, values);
        else db.update(info.getTableName(), values, "Id=?", new String[]{mId.toString()});
        return mId;
    }

    public final void delete() {
        Cache.openDatabase().delete(Cache.getTableInfo(getClass()).getTableName(), "Id=?", new String[]{String.valueOf(mId)});
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id=?", id).executeSingle();
    }

    static Object sqlValue(Object v) {
        if (v instanceof Model) return ((Model) v).getId();
        if (v instanceof Date) return ((Date) v).getTime();
        if (v instanceof Calendar) return ((Calendar) v).getTimeInMillis();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return v;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void loadFromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("Id");
        if (idIndex >= 0) mId = cursor.getLong(idIndex);
        try {
            for (Map.Entry<String, Field> e : Cache.getTableInfo(getClass()).columns.entrySet()) {
                int i = cursor.getColumnIndex(e.getKey());
                if (i < 0) continue;
                Field f = e.getValue();
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(this, null);
                    continue;
                }
                Object v;
                if (t == int.class || t == Integer.class) v = cursor.getInt(i);
                else if (t == long.class || t == Long.class) v = cursor.getLong(i);
                else if (t == short.class || t == Short.class) v = cursor.getShort(i);
                else if (t == byte.class || t == Byte.class) v = (byte) cursor.getInt(i);
                else if (t == boolean.class || t == Boolean.class) v = cursor.getInt(i) != 0;
                else if (t == float.class || t == Float.class) v = cursor.getFloat(i);
                else if (t == double.class || t == Double.class) v = cursor.getDouble(i);
                else if (t == byte[].class) v = cursor.getBlob(i);
                else if (t == char.class || t == Character.class) v = cursor.getString(i).charAt(0);
                else if (Date.class.isAssignableFrom(t)) v = new Date(cursor.getLong(i));
                else if (Calendar.class.isAssignableFrom(t)) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(cursor.getLong(i));
                    v = c;
                } else if (t.isEnum()) v = Enum.valueOf((Class<Enum>) t, cursor.getString(i));
                else if (Model.class.isAssignableFrom(t)) v = load((Class<? extends Model>) t, cursor.getLong(i));
                else v = cursor.getString(i);
                f.set(this, v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
