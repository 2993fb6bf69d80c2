// Stand-in for com.tencent:mmkv (MMKV). The real library is served but its native code does not
// load on a JVM, so this keeps the values in a SharedPreferences file instead. Only the members
// the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values are stored as text, so a key read with another type than it was written with gives
 * that type's parse of the text, or the default (false, 0, null) when it does not parse.
 */
public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the directory the stores live in. */
    public static synchronized String initialize(Context context) {
        defaultInstance = null;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    /** Like MMKV's memory-mapped writes, the value is readable at once; the disk write follows. */
    private boolean put(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) { return put(key, String.valueOf(value)); }

    public boolean encode(String key, int value) { return put(key, String.valueOf(value)); }

    public boolean encode(String key, long value) { return put(key, String.valueOf(value)); }

    public boolean encode(String key, double value) { return put(key, String.valueOf(value)); }

    public boolean encode(String key, String value) { return put(key, value); }

    public boolean decodeBool(String key) {
        return Boolean.parseBoolean(prefs.getString(key, null));
    }

    public int decodeInt(String key) {
        try { return Integer.parseInt(prefs.getString(key, "0")); } catch (NumberFormatException e) { return 0; }
    }

    public long decodeLong(String key) {
        try { return Long.parseLong(prefs.getString(key, "0")); } catch (NumberFormatException e) { return 0L; }
    }

    public double decodeDouble(String key) {
        try { return Double.parseDouble(prefs.getString(key, "0")); } catch (NumberFormatException e) { return 0.0; }
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).apply();
    }
}
