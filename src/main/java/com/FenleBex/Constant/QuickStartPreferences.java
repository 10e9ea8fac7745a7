/*
 * Reads and writes string and boolean values in one private SharedPreferences file; writes use
 * apply(), so later reads in this process see them at once while the disk write runs in the
 * background.
 */
package com.FenleBex.Constant;

import android.content.Context;
import android.content.SharedPreferences;

public class QuickStartPreferences {

    private static final String PREFS_NAME = "QuickStartPreferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key never written reads as an empty string, not null.
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void set_Boolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
