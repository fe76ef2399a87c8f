/*
 * Holds user data for one cache instance in three concurrent maps and two hh instances.
 * putUserData, sanitizeUserData, appendToList and persistList pass each change to the optional
 * k9_2 listener, then call notifyObservers, which bumps a version counter and hands the new value
 * to every registered observer. toJson and buildChannelJson turn the stored data into JSON. clone
 * copies the data but not the listener, the observers or the version.
 */
package app.cache;

import android.text.TextUtils;

import app.logging.StringFormatter;

import com.tencent.bugly.proguard.g2;
import com.tencent.bugly.proguard.hh;
import com.tencent.bugly.proguard.j8_2;
import com.tencent.bugly.proguard.k9_2;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataCache implements CacheListener, EmptyListHolder {
    /**
     * Only these keys are routed to keyedLists by appendToList, getOrCreateList and getList;
     * buildChannelJson reads just the first two.
     */
    public static final String[] allowedKeys = {"a11", "a12", "a13"};
    public final hh primaryCache;
    public final hh secondaryCache;
    public final CopyOnWriteArraySet<j8_2> observers;
    /**
     * Incremented under this object's lock in notifyObservers, so each change hands observers a
     * value one larger than the change before it.
     */
    public long version = 0;
    /**
     * May be null; each method that uses it reads it once into a local, so a concurrent change
     * between the null check and the calls cannot throw.
     */
    public k9_2 listener = null;
    public final ConcurrentHashMap<String, Double> numericData;
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> configLists;
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> keyedLists;


    public UserDataCache() {
        this.numericData = new ConcurrentHashMap<>(10);
        this.configLists = new ConcurrentHashMap<>(10);
        this.keyedLists = new ConcurrentHashMap<>(3);
        int i = 0;
        // Width of the primary cache is the longest of the first ten numeric keys plus one.
        for (int index = 0; index < 10; index++) {
            i = Math.max(CacheListener.numericKeys[index].length(), i);
        }
        // For example, if the longest of the first ten numeric keys has 6 characters, the first
        // argument is 7.
        this.primaryCache = new hh(1 + i, 10);
        this.secondaryCache = new hh(200, 100);
        this.observers = new CopyOnWriteArraySet<>();
    }

    /**
     * Listener and observers hear about the call only when secondaryCache.b returns a non-empty
     * value. The listener then gets the key with a "user_data_" prefix ("age" becomes
     * "user_data_age") and an empty string. The returned value can be null or empty.
     */
    public final String sanitizeUserData(String key) {
        String removed = this.secondaryCache.b(key);
        if (!TextUtils.isEmpty(removed)) {
            String prefixedKey = StringFormatter.concat("user_data_", key);
            k9_2 listener = this.listener;
            if (listener != null) {
                listener.a(prefixedKey, "");
                listener.a();
            }
            notifyObservers();
        }
        return removed;
    }

    @Override
    public final UserDataCache clone() {
        // The new instance starts with a null listener, no observers and version 0; only the
        // stored data is copied.
        UserDataCache cloned = new UserDataCache();
        cloned.numericData.putAll(this.numericData);
        cloned.primaryCache.a(this.primaryCache);
        cloned.secondaryCache.a(this.secondaryCache);
        // Each list is copied into a new CopyOnWriteArrayList, so edits to the clone's lists do
        // not reach this instance.
        copyListMap(this.configLists, cloned.configLists);
        copyListMap(this.keyedLists, cloned.keyedLists);
        return cloned;
    }

    /**
     * Null and empty lists are skipped, and a key already present in target is overwritten.
     */
    public static void copyListMap(ConcurrentHashMap<String, CopyOnWriteArrayList<String>> source, ConcurrentHashMap<String, CopyOnWriteArrayList<String>> target) {
        for (String key : source.keySet()) {
            CopyOnWriteArrayList<String> list = source.get(key);
            if (list != null && !list.isEmpty()) {
                target.put(key, new CopyOnWriteArrayList<>(list));
            }
        }
    }


    /**
     * Adds only when the value is non-empty, at most 1024 characters, not already in the list, the
     * key is in allowedKeys and the list holds fewer than 30 entries. Any other case changes
     * nothing and notifies no one.
     */
    public final void appendToList(String str, String str2) {
        CopyOnWriteArrayList<String> list;
        boolean changed = false;
        if (!TextUtils.isEmpty(str2) && str2.length() <= 1024) {
            if (g2.a(allowedKeys, str)) {
                list = getOrCreateList(str);
                if (!list.contains(str2) && list.size() < 30) {
                    list.add(str2);
                    changed = true;
                }
            } else {
                list = null;
            }
            if (changed) {
                persistList(str, list);
            }
        }
    }

    /**
     * configKeys is checked first, so a key in both arrays goes to configLists. For a key in
     * neither, a new list is returned but not stored anywhere, so anything added to it is lost.
     */
    public final CopyOnWriteArrayList<String> getOrCreateList(String str) {
        ConcurrentHashMap<String, CopyOnWriteArrayList<String>> map;
        if (g2.a(CacheListener.configKeys, str)) {
            map = this.configLists;
        } else if (g2.a(allowedKeys, str)) {
            map = this.keyedLists;
        } else {
            map = null;
        }

        CopyOnWriteArrayList<String> result = null;
        if (null != map) {
            result = map.get(str);
        }

        // putIfAbsent keeps the first stored list when two threads create one for the same key.
        if (result == null) {
            result = new CopyOnWriteArrayList<>();
            if (null != map) {
                // If another thread stored a list first, putIfAbsent returns it and that list is
                // used instead of the new one.
                CopyOnWriteArrayList<String> existing = map.putIfAbsent(str, result);
                if (existing != null) {
                    result = existing;
                }
            }
        }

        return result;
    }

    /**
     * The listener gets the "user_data_" prefixed key and the new value, and observers are
     * notified, only when secondaryCache reports the value as stored.
     */
    public final boolean putUserData(String str, String str2) {
        boolean stored = this.secondaryCache.putUserData(str, str2);
        if (stored) {
            String prefixedKey = StringFormatter.concat("user_data_", str);
            k9_2 listener = this.listener;
            if (listener != null) {
                listener.a(prefixedKey, str2);
                listener.a();
            }
            notifyObservers();
        }
        return stored;
    }


    /**
     * The lock covers only the increment and the read, so observers run outside it. The
     * CopyOnWriteArraySet iterator works on a snapshot, so an observer added during delivery is
     * not called for this change.
     */
    public final void notifyObservers() {
        final long current;
        synchronized (this) {
            this.version += 1L;
            current = this.version;
        }
        // Observer exceptions are swallowed, and delivery continues to the rest.
        Iterator<j8_2> it = this.observers.iterator();
        while (it.hasNext()) {
            j8_2 observer = it.next();
            try {
                observer.a(current);
            } catch (Throwable th) {
            }
        }
    }

    public final void persistList(String str, List<String> list) {
        k9_2 listener = this.listener;
        if (listener != null) {
            listener.a(str, list);
            listener.a();
        }
        notifyObservers();
    }

    /**
     * Returns a read-only view of the live list, so later appends show through it. An unknown or
     * absent key gives the shared empty list.
     */
    public final List<String> getList(String str) {
        List<String> list = null;
        if (g2.a(allowedKeys, str)) {
            list = this.keyedLists.get(str);
        }
        if (list == null) {
            list = emptyList;
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Returns null when all four sources are empty. Entries are written in order: primaryCache,
     * numeric values, config lists, keyed lists, so a later source overwrites an earlier one with
     * the same key. Any Throwable is swallowed and whatever was built so far is returned.
     */
    public final JSONObject toJson() {
        JSONObject result = null;
        try {
            if (!this.primaryCache.a()) {
                result = this.primaryCache.b();
            }
            if (!this.numericData.isEmpty()) {
                if (result == null) {
                    result = new JSONObject();
                }
                for (Map.Entry<String, Double> entry : this.numericData.entrySet()) {
                    String key = entry.getKey();
                    Double value = entry.getValue();
                    if (null != value) {
                        result.put(key, value);
                    }
                }
            }
            if (!this.configLists.isEmpty()) {
                if (result == null) {
                    result = new JSONObject();
                }
                putListsInto(result, this.configLists);
            }
            if (!this.keyedLists.isEmpty()) {
                if (result == null) {
                    result = new JSONObject();
                }
                putListsInto(result, this.keyedLists);
            }
        } catch (Throwable th) {
        }
        return result;
    }

    public static void putListsInto(JSONObject jSONObject, ConcurrentHashMap<String, CopyOnWriteArrayList<String>> concurrentHashMap) throws JSONException {
        for (Map.Entry<String, CopyOnWriteArrayList<String>> entry : concurrentHashMap.entrySet()) {
            String key = entry.getKey();
            CopyOnWriteArrayList<String> list = entry.getValue();
            JSONArray jsonArray = toJsonArray(list);
            if (null != jsonArray) {
                jSONObject.put(key, jsonArray);
            }
        }
    }

    /**
     * Returns null instead of an empty array so callers can leave the key out entirely.
     */
    public static JSONArray toJsonArray(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        final JSONArray jSONArray = new JSONArray();
        for (String str : list) {
            jSONArray.put(str);
        }
        return jSONArray;
    }

    /**
     * Reads only "a11" and "a12". For example, a11 = ["x"] with a12 missing gives {"a11":["x"]},
     * and null is returned when both are missing or empty.
     */
    public final JSONObject buildChannelJson() {
        JSONObject jSONObject = null;
        try {
            ConcurrentHashMap<String, CopyOnWriteArrayList<String>> concurrentHashMap = this.keyedLists;
            final JSONArray jsonArray = toJsonArray(concurrentHashMap.get("a11"));
            final JSONArray jsonArray2 = toJsonArray(concurrentHashMap.get("a12"));
            if (jsonArray == null && jsonArray2 == null) {
                return null;
            }
            jSONObject = new JSONObject();
            if (jsonArray != null) {
                jSONObject.put("a11", jsonArray);
            }
            if (jsonArray2 != null) {
                jSONObject.put("a12", jsonArray2);
            }
            return jSONObject;
        } catch (Throwable ignored) {
            return jSONObject;
        }
    }
}
