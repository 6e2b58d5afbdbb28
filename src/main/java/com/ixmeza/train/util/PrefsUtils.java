/*
 * Reads and writes single values in the app's one private preferences file, named "preferences",
 * so every caller shares the same key space. Writes use commit, which saves synchronously and
 * blocks the calling thread until done. Missing keys fall back to fixed defaults: an empty string
 * for text and -1 for ints. A stored -1 therefore cannot be told apart from an absent key.
 */
package com.ixmeza.train.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    /**
     * get string preferences
     *
     * @param context to retrieve preferences
     * @param key     The name of the preference to retrieve
     * @return Returns the preference value if it exists, or an empty string. Throws
     * ClassCastException if there is a preference with this name that is
     * not a string
     */
    public static String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * set string preferences
     *
     * @param context context to retrieve preferences
     * @param key     The name of the preference to retrieve
     * @param value   The new value for the preference
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * get Int preferences
     *
     * @param context  to retrieve preferences
     * @param key      The name of the preference to retrieve
     * @return Returns the preference value if it exists, or -1. Throws
     * ClassCastException if there is a preference with this name that is
     * not an int
     */
    public static int getInt(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return settings.getInt(key, -1);
    }

    /**
     * After removal, getString returns the empty default again, which goHome treats as first run
     * when the key is "unread_msg".
     */
    public static void remove(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

}
