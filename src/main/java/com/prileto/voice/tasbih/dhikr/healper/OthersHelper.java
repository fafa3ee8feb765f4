package com.prileto.voice.tasbih.dhikr.healper;

import android.content.Context;
import android.provider.Settings;

public class OthersHelper {

    /**
     * Returns the unique Id of this device
     */
    public static String getDeviceId(Context context) {

        // ANDROID_ID can change after a factory reset and, since Android 8, differs per app
        // signing key.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
