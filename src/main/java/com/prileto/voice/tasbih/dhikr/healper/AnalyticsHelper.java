/*
 * Sends one Google Analytics event hit for a screen, tagged with this device's Android ID as the
 * user id. Any failure along the way is logged rather than thrown.
 */
package com.prileto.voice.tasbih.dhikr.healper;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.prileto.voice.tasbih.dhikr.Application;
import com.prileto.voice.tasbih.dhikr.model.AnalyticsModel;

import java.util.ArrayList;

public class AnalyticsHelper {

    /**
     * The context's application must be this app's Application class. A failed cast, a null
     * tracker or a send error is caught and only logged.
     */
    static void setGoogleAnalytics(Context context, String screenName, String category, String action, String label) {
        try {
            Log.d("sdsoafa","setGoogleAnalytics");
            Application application = (Application) context.getApplicationContext();
            Tracker tracker = application.getDefaultTracker();
            // The user id and screen name are set on the shared default tracker, so they also stay
            // attached to its later hits.
            tracker.set("&uid",OthersHelper.getDeviceId(context));
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        } catch (Exception e) {
            Log.d("sdfygha","setGoogleAnalytics Error:"+e.toString());
        }
    }

    /**
     * Passes only the first five arguments on to setGoogleAnalytics.
     */
    public static void setAnalytics(Context context, String screenName, String category, String action, String label, String searchKeyphrase, ArrayList<AnalyticsModel> analyticsModels) {

        try {
            setGoogleAnalytics(context, screenName, category, action, label);
        } catch (Exception e) {
        }
    }
}
