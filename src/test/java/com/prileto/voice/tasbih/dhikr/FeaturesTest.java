/*
 * End-to-end scenarios that drive the app through MainActivity's real views and dialogs. Each one
 * asserts on the screen, the open session's database row, and shadowed platform services such as
 * the media player, speech recognizer, toasts and started intents. Robolectric gives each test a
 * fresh application, so each scenario builds its sessions from nothing with the AppTestBase
 * helpers. swipe and hear are static so RulesTest can reuse them to fake a gesture and a speech
 * result.
 */
package com.prileto.voice.tasbih.dhikr;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.prileto.voice.tasbih.dhikr.customDialog.CustomDialogForSettingDhikr;
import com.prileto.voice.tasbih.dhikr.customDialog.CustomDialogUpdateDHikr;
import com.prileto.voice.tasbih.dhikr.customDialog.DhikrHistoryDialog;
import com.prileto.voice.tasbih.dhikr.customDialog.SettingDialog;
import com.prileto.voice.tasbih.dhikr.fragment.VoiceTasbihFragment;
import com.prileto.voice.tasbih.dhikr.model.DhikrHistoryModel;
import com.prileto.voice.tasbih.dhikr.others.KeyWords;
import com.prileto.voice.tasbih.dhikr.others.SharedData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a feature of the app, each through the running app. */
public class FeaturesTest extends AppTestBase {

    @Test
    public void startsEmptyThenRestoresTheLastOpenedSession() {
        launch();
        // Nothing is stored yet: the phrase is empty, goal and count are 0, the pager is on the
        // tap page and its tab label is drawn white.
        assertScreen("", "0", "0");
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tvTap)).getCurrentTextColor());

        setPhrase("Allah", 10);
        tap();
        tap();
        tap();
        tap();
        // Tearing the activity down and launching a new one proves the session comes back from
        // storage, not from the old instance.
        controller.pause().stop().destroy();

        launch();
        assertScreen("Allah", "10", "4");
        // 4 taps against a goal of 10 give 4/10, shown as 40%.
        assertEquals("40%", text(R.id.tvCompleted));
    }

    @Test
    public void phraseDialogShowsCurrentValuesAndInsertsThenUpdatesTheRow() {
        launch();
        click(R.id.edtDhikr);
        Dialog dialog = dialog();
        assertTrue(dialog instanceof CustomDialogUpdateDHikr);
        // A fresh session prefills an empty phrase and goal 0; Start without a phrase only toasts
        // and keeps the dialog open.
        assertEquals("", textIn(dialog, R.id.edtDhikr));
        assertEquals("0", textIn(dialog, R.id.edtGoal1));
        clickIn(dialog, R.id.tvStart);
        assertEquals("Please Add Dhikr", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Position 1 picks the predefined Allah phrase, so nothing is typed into the phrase field.
        select(dialog, 1);
        type(dialog, R.id.edtGoal1, "3");
        clickIn(dialog, R.id.tvStart);
        assertFalse(dialog.isShowing());
        assertScreen("Allah", "3", "0");
        DhikrHistoryModel inserted = openRow();
        assertEquals("Allah", inserted.getDhikrText());

        tap();
        tap();
        // Tapping the goal section opens the same dialog, prefilled from the running session.
        click(R.id.relGoalCompleteSection);
        dialog = dialog();
        assertEquals("Allah", textIn(dialog, R.id.edtDhikr));
        assertEquals("3", textIn(dialog, R.id.edtGoal1));
        select(dialog, 3);
        type(dialog, R.id.edtDhikr, "Subhan Allah");
        type(dialog, R.id.edtGoal1, "5");
        clickIn(dialog, R.id.tvStart);

        // Changing phrase and goal keeps the 2 counted taps, and the row is updated in place:
        // still one history row with the same id.
        assertScreen("Subhan Allah", "5", "2");
        assertEquals(1, activity.databaseHandler.getTasbihHistory().size());
        DhikrHistoryModel updated = openRow();
        assertEquals(inserted.getId(), updated.getId());
        assertEquals("Subhan Allah", updated.getDhikrText());
        assertEquals("5", updated.getGoal());
        assertEquals("2", updated.getCompleted());
    }

    @Test
    public void eachTapAddsOneRedrawsAndSaves() {
        launch();
        setPhrase("Allah", 4);
        tap();
        // Each tap writes the count to the open row at once; with a goal of 4, 2 taps give 50%.
        assertEquals("1", text(R.id.tvCompletedCounter));
        assertEquals("1", openRow().getCompleted());
        tap();
        assertEquals("2", text(R.id.tvCompletedCounter));
        assertEquals("50%", text(R.id.tvCompleted));
        assertEquals("2", openRow().getCompleted());
        assertEquals(1, activity.databaseHandler.getTasbihHistory().size());
    }

    @Test
    public void swipeUpOrDownPlaysTheClipAndAddsOne() {
        // The test first asserts that this id names a raw resource. It then registers that clip's
        // URI with ShadowMediaPlayer as 100 ms long with no preparation delay, so the clip can be
        // played.
        String clip = "android.resource://" + app.getPackageName() + "/2131427328";
        assertEquals("raw", app.getResources().getResourceTypeName(2131427328));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(clip)), new ShadowMediaPlayer.MediaInfo(100, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer the app creates, so the test can inspect the one the swipe
        // page plays.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        launch();
        click(R.id.relSwipe);
        assertEquals(1, activity.pager.getCurrentItem());
        MediaPlayer player = players.get(0);
        // Opening the swipe page starts the clip; 200 ms of looper time is longer than the 100 ms
        // clip, so playback has ended.
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(player.isPlaying());

        View counter = page(1).findViewById(R.id.relCounter);
        // An upward move (y 300 to 100) and a downward one (100 to 300) each count one and replay
        // the clip.
        swipe(counter, 300, 100);
        assertTrue(player.isPlaying());
        assertEquals("1", text(R.id.tvCompletedCounter));
        swipe(counter, 100, 300);
        assertEquals("2", text(R.id.tvCompletedCounter));
        assertEquals("2", openRow().getCompleted());
    }

    static void swipe(View view, float fromY, float toY) {
        // A DOWN and an UP 10 ms apart at x 50 make the gesture; no MOVE events are sent, so the
        // gesture is these two points alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void voiceCountsThePhraseInEachBestResultUntilTheMicStops() {
        openVoicePage("Allah");
        // With RECORD_AUDIO granted and a phrase the voice page can count, the pager stays on page
        // 2 and the mic shows the resume image until tapped.
        assertEquals(2, activity.pager.getCurrentItem());
        ImageView mic = page(2).findViewById(R.id.imgMicroPhone);
        assertEquals(R.drawable.resume, shadowOf(mic.getDrawable()).getCreatedFromResId());

        mic.performClick();
        idle();
        // Tapping the mic creates a recognizer asked for the free-form language model and enters
        // the recording state.
        assertEquals(VoiceTasbihFragment.RecordingState, activity.getState());
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent asked = shadowOf(recognizer).getLastRecognizerIntent();
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // Only the first candidate counts: "Allah Allah" adds 2 while the second candidate adds
        // nothing. Then "Allah is great" adds 1, making 3.
        hear(recognizer, "Allah Allah", "Allah");
        assertEquals("2", text(R.id.tvCompletedCounter));
        hear(recognizer, "Allah is great");
        assertEquals("3", text(R.id.tvCompletedCounter));
        assertEquals("3", openRow().getCompleted());

        mic.performClick();
        idle();
        // A second tap destroys the recognizer and returns to the paused state with the resume
        // image.
        assertTrue(shadowOf(recognizer).isDestroyed());
        assertEquals(VoiceTasbihFragment.PausedState, activity.getState());
        assertEquals(R.drawable.resume, shadowOf(mic.getDrawable()).getCreatedFromResId());

        // A new phrase ends the old phrase's listening; the mic then listens for the new one.
        mic.performClick();
        idle();
        recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        setPhrase("La Ilaha Illallah", 0);
        // Setting a new phrase while recording destroys the running recognizer before the mic is
        // tapped again.
        assertTrue(shadowOf(recognizer).isDestroyed());
        mic.performClick();
        idle();
        hear(ShadowSpeechRecognizer.getLatestSpeechRecognizer(), "La Ilaha Illallah");
        // The count goes on from 3 to 4 under the new phrase, since changing the phrase keeps the
        // count.
        assertEquals("4", text(R.id.tvCompletedCounter));
    }

    static void hear(SpeechRecognizer recognizer, String... candidates) {
        Bundle results = new Bundle();
        // RESULTS_RECOGNITION carries the candidate list, best first, as the platform delivers it.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(candidates)));
        // triggerOnResults calls the app's RecognitionListener directly; idling lets any posted
        // restart or redraw run.
        shadowOf(recognizer).triggerOnResults(results);
        idle();
    }

    @Test
    public void micChecksNetworkPermissionAndPhraseFirst() {
        launch();
        setPhrase("Allah", 0);
        click(R.id.relVoice);
        View mic = page(2).findViewById(R.id.imgMicroPhone);

        // The mic checks in order. Offline, it shows a dialog whose Yes opens system settings.
        // Online without permission, it requests RECORD_AUDIO and creates no recognizer. With both
        // but no phrase, it opens the dhikr setting dialog.
        setOnline(false);
        mic.performClick();
        idle();
        Dialog offline = dialog();
        assertEquals(app.getString(R.string.check_internet_connection), textIn(offline, R.id.tvTitle));
        clickIn(offline, R.id.tvYes);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(offline.isShowing());

        setOnline(true);
        mic.performClick();
        idle();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // New session plus Yes clears the phrase, leaving the session blank for the last check.
        click(R.id.relAddNew);
        clickIn(dialog(), R.id.tvYes);
        mic.performClick();
        idle();
        assertTrue(dialog() instanceof CustomDialogForSettingDhikr);
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void settingDialogStartsAFreshSessionAndListensOnTheVoicePage() {
        launch();
        tap();
        tap();
        // editDhikr opens the setting dialog for a new session; Start with no phrase chosen only
        // toasts.
        activity.editDhikr();
        idle();
        Dialog dialog = dialog();
        clickIn(dialog, R.id.tvStart);
        assertEquals("Please Select Dhikr", ShadowToast.getTextOfLatestToast());

        select(dialog, 1);
        type(dialog, R.id.edtGoal1, "33");
        clickIn(dialog, R.id.tvStart);
        assertFalse(dialog.isShowing());
        // Start adds a new row instead of updating, so history holds two rows and the count
        // restarts at 0.
        assertScreen("Allah", "33", "0");
        assertEquals(2, activity.databaseHandler.getTasbihHistory().size());
        assertEquals("Allah", openRow().getDhikrText());
        assertEquals("0", openRow().getCompleted());

        click(R.id.relVoice);
        // On the voice page without RECORD_AUDIO, createNewDhikr requests the permission instead
        // of opening a dialog, so the latest dialog is still the old one.
        activity.createNewDhikr();
        idle();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertSame(dialog, dialog());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once permitted, choosing position 2 in updateDhikr's dialog sets "La Ilaha Illallah" and
        // starts listening at once.
        activity.updateDhikr();
        idle();
        dialog = dialog();
        select(dialog, 2);
        clickIn(dialog, R.id.tvStart);
        assertEquals("La Ilaha Illallah", text(R.id.edtDhikr));
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(VoiceTasbihFragment.RecordingState, activity.getState());
    }

    @Test
    public void newDhikrAsksThenClearsTheSessionIntoABlankRow() {
        launch();
        setPhrase("Allah", 10);
        tap();
        click(R.id.relAddNew);
        Dialog dialog = dialog();
        // The new-session dialog warns first; No leaves phrase, goal and count as they were.
        assertEquals(app.getString(R.string.new_dhikr_warning), textIn(dialog, R.id.tvTitle));
        clickIn(dialog, R.id.tvNo);
        assertFalse(dialog.isShowing());
        assertScreen("Allah", "10", "1");

        click(R.id.relAddNew);
        clickIn(dialog(), R.id.tvYes);
        assertScreen("", "0", "0");
        // Yes inserts a blank row and opens it, leaving the old session's row in history.
        assertEquals(2, activity.databaseHandler.getTasbihHistory().size());
        DhikrHistoryModel blank = openRow();
        assertEquals("", blank.getDhikrText());
        assertEquals("0", blank.getGoal());
        assertEquals("0", blank.getCompleted());
    }

    @Test
    public void historyListsNewestFirstResumesAndRemoves() {
        launch();
        setPhrase("Allah", 10);
        tap();
        tap();
        // Keeps the Allah session's id so its row can be found after another session is opened.
        String allahId = SharedData.getLastOpenedDhikr(app);
        click(R.id.relAddNew);
        clickIn(dialog(), R.id.tvYes);

        setOnline(false);
        click(R.id.relHistory);
        // Offline, opening history requests no ad; the online case later does.
        assertFalse(activity.isAdRequested);
        Dialog history = dialog();
        assertTrue(history instanceof DhikrHistoryDialog);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the blank session is row 0 and shows "Not set", while the Allah row shows
        // count over goal, 2/10.
        assertEquals("Not set", rowText(list, 0, R.id.tvDhikrText));
        assertEquals("Allah", rowText(list, 1, R.id.tvDhikrText));
        assertEquals("2/10", rowText(list, 1, R.id.tvGoalVsComplete));

        row(list, 1).findViewById(R.id.linResume).performClick();
        idle();
        assertFalse(history.isShowing());
        assertScreen("Allah", "10", "2");
        // Resuming makes that row the open session again, so the next tap lands on it.
        assertEquals(allahId, SharedData.getLastOpenedDhikr(app));
        tap();
        assertEquals("3", activity.databaseHandler.getDhikrDetails(allahId).get(0).getCompleted());

        setOnline(true);
        click(R.id.relHistory);
        assertTrue(activity.isAdRequested);
        list = dialog().findViewById(R.id.recyclerView);
        // Removing the blank row, which is not open, leaves the Allah session on screen.
        row(list, 0).findViewById(R.id.linRemove).performClick();
        idle();
        assertEquals(1, activity.databaseHandler.getTasbihHistory().size());
        assertEquals("Allah", text(R.id.edtDhikr));

        // Recreated, the activity resumes into the pages that the pager restored.
        controller.recreate();
        // recreate builds a new MainActivity instance, so the field must be reread before driving
        // it.
        activity = controller.get();
        idle();
        click(R.id.relHistory);
        row(dialog().findViewById(R.id.recyclerView), 0).findViewById(R.id.linResume).performClick();
        idle();
        tap();
        // After recreation, resuming from history still routes taps to the Allah row, now at 4.
        assertEquals("4", activity.databaseHandler.getDhikrDetails(allahId).get(0).getCompleted());
    }

    @Test
    public void settingsSaveVibrationShareAndRate() {
        launch();
        click(R.id.relSettings);
        Dialog settings = dialog();
        assertTrue(settings instanceof SettingDialog);
        // Each vibration switch is saved under its own SharedData key and read back when the
        // dialog opens again.
        clickIn(settings, R.id.switchNotiVibration1);
        assertTrue(SharedData.getVibration(app, KeyWords.keyVibration1));
        settings.dismiss();
        click(R.id.relSettings);
        settings = dialog();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switchNotiVibration1)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switchNotiVibration2)).isChecked());

        clickIn(settings, R.id.linBtnShareThisApp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser whose wrapped intent carries the store link in EXTRA_TEXT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.prileto.voice.tasbih.dhikr"));

        clickIn(settings, R.id.linBtnRateThisApp);
        // With no store app resolvable, rating opens the web link.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.prileto.voice.tasbih.dhikr"), web.getData());
        // checkActivities(true) makes starting an unresolvable intent throw, and the app answers
        // with a toast.
        shadowOf(app).checkActivities(true);
        clickIn(settings, R.id.linBtnRateThisApp);
        assertEquals(app.getString(R.string.some_thing_went_wrong), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.prileto.voice.tasbih.dhikr"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering a store activity for the market intent makes rating launch that activity
        // instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        clickIn(settings, R.id.linBtnRateThisApp);
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        setOnline(false);
        // Offline, rating only toasts the connection message.
        clickIn(settings, R.id.linBtnRateThisApp);
        assertEquals(app.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clicksAndCountingGoThroughTheApplicationsTracker() {
        launch();
        // Dry run is on, so the tracker builds hits without sending them.
        assertTrue(GoogleAnalytics.getInstance(app).isDryRunEnabled());
        click(R.id.relSettings);
        // &cd holds the screen name of the last screen hit: the settings click reports the home
        // page, a tap the digital page.
        assertEquals("Home Page", app.getDefaultTracker().get("&cd"));
        dialog().dismiss();
        tap();
        assertEquals("Digital Tashih Page", app.getDefaultTracker().get("&cd"));
    }

    @Test
    public void historyActivityShowsItsTitle() {
        // TasbihHistoryActivity and LoveActivity are built alone, outside MainActivity's flow.
        TasbihHistoryActivity history = Robolectric.buildActivity(TasbihHistoryActivity.class).setup().get();
        assertEquals("Tasbih History", ((TextView) history.findViewById(R.id.tvToolBarTitle)).getText().toString());
    }

    @Test
    public void loveActivityOpens() {
        LoveActivity love = Robolectric.buildActivity(LoveActivity.class).setup().get();
        assertFalse(love.isFinishing());
    }

    @Test
    public void dhikrListShowsThePredefinedNamesAndACustomRow() {
        launch();
        activity.showDhikrList();
        idle();
        RecyclerView list = dialog().findViewById(R.id.recyclerView);
        // Three predefined names, plus a last row holding an editable phrase field and an action
        // image.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Allah Arabic", rowText(list, 0, R.id.tvDhikr));
        assertEquals("Alhamdulillah Arabic", rowText(list, 1, R.id.tvDhikr));
        assertEquals("Subahan Allah Arabic", rowText(list, 2, R.id.tvDhikr));
        assertTrue(row(list, 3).findViewById(R.id.edtDhikr) instanceof EditText);
        assertNotNull(row(list, 3).findViewById(R.id.imgAction));
    }
}
