/*
 * Saves and reads the last opened dhikr id and boolean vibration flags, all in one private
 * SharedPreferences file named by dhikrFileName.
 */
package com.prileto.voice.tasbih.dhikr.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedData {
    public static String dhikrFileName = "dhikrFileName";
    public static String dhikrId = "dhikrId";


    /**
     * commit() writes synchronously on the calling thread before returning; the new id replaces
     * any earlier one.
     */
    public static void saveLastOpenedDhikr(Context context, String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(dhikrFileName, Context.MODE_PRIVATE).edit();
        editor.putString(dhikrId, id);
        editor.commit();
        Log.d("sdsaa", "lastInsSave:" + id);
    }

    /**
     * Returns an empty string when no id has been saved yet.
     */
    public static String getLastOpenedDhikr(Context context) {
        return context.getSharedPreferences(dhikrFileName, Context.MODE_PRIVATE).getString(dhikrId, "");
    }

    /**
     * Each key keeps its own flag in the same file as the saved dhikr id.
     */
    public static void saveVibration(Context context, String key, boolean b) {
        SharedPreferences.Editor editor = context.getSharedPreferences(dhikrFileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, b);
        editor.commit();
        Log.d("sdsaa", "value:" + b);
    }

    /**
     * Returns false for any key never saved.
     */
    public static boolean getVibration(Context context, String key) {
        return context.getSharedPreferences(dhikrFileName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

}
