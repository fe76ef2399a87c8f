// Stand-in for ActiveAndroid's entry point: database lifecycle and transactions on Android SQLite.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        Cache.initialize(app != null ? app : context);
    }

    public static void dispose() {
        Cache.dispose();
    }

    public static SQLiteDatabase getDatabase() {
        return Cache.openDatabase();
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
