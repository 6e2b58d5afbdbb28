/*
 * Stores maps of category name to count as JSON strings in preferences under "latest_ids" or
 * "unread_msg", and reads them back by key.
 */
package com.ixmeza.train.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class JsonPrefs {

    public static HashMap<String, Integer> read(Context context, String name) {

        Gson gson = new Gson();
        String str = PrefsUtils.getString(context, name);
        // A missing key gives an empty string from PrefsUtils, which Gson parses to null rather
        // than to an empty map.
        return gson.fromJson(str, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
    }

    public static void saveLatestIds(Context context, HashMap<String, Integer> map) {
        save(context, map, "latest_ids");
    }

    private static void save(Context context, HashMap<String, Integer> map, String name) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PrefsUtils.putString(context, name, json);
    }

    public static void saveUnreadMsg(Context context, HashMap<String, Integer> map) {
        save(context, map, "unread_msg");
    }
}
