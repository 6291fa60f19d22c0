/*
 * Wraps one private SharedPreferences file, chosen by name, with put, get and remove by key. put
 * picks the typed setter from the value's runtime class and stores anything else as its
 * String.valueOf text. Reads pick the typed getter from the default's class. Writes use apply, so
 * they return before the data reaches disk.
 */
package com.alverex.alverex.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file read and written by key; a value keeps the type of what was put, and a
 * read answers with the type of its default.
 */
public class AppSharePreferenceMgr {
    private final SharedPreferences sp;

    public AppSharePreferenceMgr(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // A Double 1.5 is stored as the string "1.5" and null as "null", so read them back
            // with a String default.
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        // The default decides which getter runs. Reading an int stored this way with a Long
        // default makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default reads the key as a String and returns null when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
