/*
 * Shared harness for the app's Robolectric tests. It launches MainActivity and reads or drives
 * views on the main screen, the latest dialog and the pager's pages. Each action helper drains the
 * main looper afterwards, so posted work has run. launch must run before any helper that reads
 * activity. setOnline swaps the shadowed ConnectivityManager's active network, which is what
 * InternetChecker reads.
 */
package com.prileto.voice.tasbih.dhikr;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prileto.voice.tasbih.dhikr.model.DhikrHistoryModel;
import com.prileto.voice.tasbih.dhikr.others.SharedData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Brings MainActivity up under Robolectric as the launcher does, and drives its real views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpApp() {
        app = (Application) RuntimeEnvironment.getApplication();
    }

    MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // setup runs create, start, resume and visible; idling then runs what those steps posted,
        // so assertions see the finished screen.
        idle();
        return activity;
    }

    static void idle() {
        // Robolectric's paused looper holds posted runnables until idled, so every action helper
        // ends here before a test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the main screen shows: phrase field, goal and count. */
    void assertScreen(String phrase, String goal, String count) {
        assertEquals(phrase, text(R.id.edtDhikr));
        assertEquals(goal, text(R.id.tvGoal));
        assertEquals(count, text(R.id.tvCompletedCounter));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        // Only the most recently shown dialog is reachable, so call this right after the action
        // that opens the wanted dialog.
        return ShadowDialog.getLatestDialog();
    }

    static String textIn(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void select(Dialog dialog, int position) {
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(position);
        idle();
    }

    View page(int position) {
        // The tests use page 0 for tapping, 1 for swiping and 2 for voice.
        return activity.pagerAdapter.getFragment(position).getView();
    }

    /** A row of a dialog's list, laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition yields null for a row not laid out yet, so this throws
        // unless the list has been laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** One tap on the tap page's counter. */
    void tap() {
        page(0).findViewById(R.id.relCounter).performClick();
        idle();
    }

    /** Sets phrase and goal of the running session through the phrase field's dialog. */
    void setPhrase(String phrase, int goal) {
        click(R.id.edtDhikr);
        Dialog dialog = dialog();
        // Position 3 is the spinner entry this helper always uses before typing, so the typed
        // phrase becomes the session's phrase.
        select(dialog, 3);
        type(dialog, R.id.edtDhikr, phrase);
        type(dialog, R.id.edtGoal1, "" + goal);
        clickIn(dialog, R.id.tvStart);
    }

    /** With the microphone granted: launches, sets the phrase and opens the voice tab. */
    void openVoicePage(String phrase) {
        // Granting RECORD_AUDIO first keeps the mic from requesting it on the voice page.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        launch();
        setPhrase(phrase, 0);
        click(R.id.relVoice);
    }

    void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes InternetChecker report offline; the connected Wi-Fi info
        // makes it report online.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    DhikrHistoryModel openRow() {
        // Reads the row whose id SharedData stores as the last opened session; get(0) throws if no
        // row has that id.
        return activity.databaseHandler.getDhikrDetails(SharedData.getLastOpenedDhikr(app)).get(0);
    }
}
