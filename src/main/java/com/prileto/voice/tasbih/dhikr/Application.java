/*
 * The app's Application, registered in the manifest. It holds the one Google Analytics tracker
 * that every screen sends its events through.
 */
package com.prileto.voice.tasbih.dhikr;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class Application extends android.app.Application {
    private Tracker mTracker;

    /**
     * Created once, on first use, from the tracker config in res/xml/global_tracker.xml.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
