// Stand-in for ActiveAndroid's Cache: owns the SQLite helper and the per-model table metadata.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Table;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Cache {
    private static final byte[] TABLE_MARK = "Lcom/activeandroid/annotation/Table;".getBytes(StandardCharsets.US_ASCII);
    private static final Map<Class<? extends Model>, TableInfo> tables = new HashMap<>();
    private static SQLiteOpenHelper helper;

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        if (helper != null) return;
        Bundle meta = null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = ai.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (meta == null) meta = new Bundle();
        Object name = meta.get("AA_DB_NAME"), version = meta.get("AA_DB_VERSION"), models = meta.get("AA_MODELS");
        if (models != null) {
            for (String m : models.toString().split(",")) register(m.trim());
        } else {
            scan(context);
        }
        // The helper's onCreate and onUpgrade do nothing, unlike ActiveAndroid's, whose onCreate
        // creates the model tables and whose onUpgrade runs the SQL migration scripts from assets.
        // In this stub, tables are created only in openDatabase, and a version change runs no
        // migration.
        helper = new SQLiteOpenHelper(context, name != null ? name.toString() : "Application.db", null,
                version != null ? Integer.parseInt(version.toString().trim()) : 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    static synchronized void dispose() {
        if (helper != null) helper.close();
        helper = null;
    }

    /** Registers the model on first use; its table is created when the database is next opened. */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        // Any Model class gets a TableInfo here, even one that was never listed in AA_MODELS or
        // found by the scan. ActiveAndroid instead returns null for a type that was not registered
        // at initialization.
        TableInfo info = tables.get(type);
        if (info == null) tables.put(type, info = new TableInfo(type));
        return info;
    }

    static synchronized SQLiteDatabase openDatabase() {
        if (helper == null) throw new IllegalStateException("ActiveAndroid has not been initialized");
        SQLiteDatabase db = helper.getWritableDatabase();
        for (TableInfo info : tables.values()) {
            if (info.createdIn != db) {
                db.execSQL(info.createSql());
                info.createdIn = db;
            }
        }
        return db;
    }

    private static void register(String className) {
        try {
            Class<?> c = Class.forName(className, false, Model.class.getClassLoader());
            if (Model.class.isAssignableFrom(c) && c.isAnnotationPresent(Table.class)) {
                getTableInfo(c.asSubclass(Model.class));
            }
        } catch (Throwable ignored) {
            // a class that cannot be loaded is not a usable model
        }
    }

    /** Finds the application's @Table models: class folders/jars on the JVM, the dex file on a device. */
    @SuppressWarnings("deprecation")
    private static void scan(Context context) {
        String path = context.getPackageName().replace('.', '/');
        boolean found = false;
        try {
            Enumeration<URL> urls = Model.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                found = true;
                if ("file".equals(url.getProtocol())) {
                    File dir = new File(url.toURI());
                    scanDir(dir, dir.getAbsolutePath().length() - path.length());
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        String n = entry.getName();
                        if (n.startsWith(path) && n.endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                if (marked(in.readAllBytes())) register(n.substring(0, n.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
            if (!found) {
                dalvik.system.DexFile dex = new dalvik.system.DexFile(context.getPackageCodePath());
                for (Enumeration<String> e = dex.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement();
                    if (n.startsWith(context.getPackageName())) register(n);
                }
            }
        } catch (Exception ignored) {
            // models not found here are registered when first used
        }
    }

    private static void scanDir(File dir, int rootLength) throws java.io.IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String n = f.getAbsolutePath();
            if (f.isDirectory()) scanDir(f, rootLength);
            else if (n.endsWith(".class") && marked(Files.readAllBytes(f.toPath()))) {
                register(n.substring(rootLength, n.length() - 6).replace(File.separatorChar, '.'));
            }
        }
    }

    private static boolean marked(byte[] b) {
        outer:
        for (int i = 0; i <= b.length - TABLE_MARK.length; i++) {
            for (int j = 0; j < TABLE_MARK.length; j++) if (b[i + j] != TABLE_MARK[j]) continue outer;
            return true;
        }
        return false;
    }
}
