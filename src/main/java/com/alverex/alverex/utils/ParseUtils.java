package com.alverex.alverex.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtils {
    public static long parseInt(String value) {
        long num = 0;
        try {
            num = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        return num;
    }

    public static long parseLong(String value) {
        long num = 0;
        try {
            num = Long.parseLong(value);
        } catch (NumberFormatException e) {
        }
        return num;
    }

    /**
     * A song's club ("yuedui"), which may arrive as a nested object or as a JSON string; a song
     * without one gets an empty object, so it has no picture.
     */
    public static JSONObject parseYuedui(JSONObject song) throws JSONException {
        return new JSONObject(song.isNull("yuedui") ? "{}" : song.getString("yuedui"));
    }
}
