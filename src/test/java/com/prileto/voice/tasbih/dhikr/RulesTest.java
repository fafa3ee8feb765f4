/*
 * Narrow checks of the rules the features rest on: DatabaseHandler's ids, ordering and updates,
 * and MainActivity's progress split, phrase matching and vibration multiples. They also cover the
 * goal buttons, history row rendering, permission requests, and how the voice page reacts to
 * custom phrases and recognizer errors. Most tests launch, then set MainActivity's package-visible
 * fields or call its methods directly and read views or shadows.
 */
package com.prileto.voice.tasbih.dhikr;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prileto.voice.tasbih.dhikr.healper.DatabaseHandler;
import com.prileto.voice.tasbih.dhikr.healper.PermissionHandler;
import com.prileto.voice.tasbih.dhikr.model.DhikrHistoryModel;
import com.prileto.voice.tasbih.dhikr.others.KeyWords;
import com.prileto.voice.tasbih.dhikr.others.SharedData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the features rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void databaseInsertReturnsTheIdAndUpdateKeepsTheStart() {
        DatabaseHandler db = new DatabaseHandler(app);
        // setHistory returns the new row's id as a string, counting from 1 on a fresh database.
        assertEquals("1", db.setHistory("", "t", "false", "", "Allah", "10", "0", "1:2 pm", "1-1-2026", "1:2 pm, 1-1-2026", "", "", ""));
        assertEquals("2", db.setHistory("", "t", "false", "", "Subhan", "5", "0", "3:4 pm", "2-1-2026", "3:4 pm, 2-1-2026", "", "", ""));
        // Phrase, goal, count and update stamps change, yet the row still reports the inserted
        // start time and date though empty ones are passed here.
        db.updateHistory("1", "", "t", "false", "", "Allah Akbar", "20", "7", "", "", ", ", "5:6:7", "3-1-2026", "5:6:7, 3-1-2026");

        DhikrHistoryModel row = db.getDhikrDetails("1").get(0);
        assertEquals("Allah Akbar", row.getDhikrText());
        assertEquals("20", row.getGoal());
        assertEquals("7", row.getCompleted());
        assertEquals("1:2 pm", row.getStartedTime());
        assertEquals("1-1-2026", row.getStartedDate());
        assertEquals("3-1-2026", row.getUpdatedDate());
    }

    @Test
    public void databaseListsNewestFirstFindsOnlyRealIdsAndDeletesOneRow() {
        DatabaseHandler db = new DatabaseHandler(app);
        for (String text : new String[]{"a", "b", "c"}) {
            db.setHistory(text, "t", "false", "", text, "0", "0", "", "", "", "", "", "");
        }
        // returnRows concatenates one string per row in id order, "abc" for these three inserts,
        // while getTasbihHistory lists newest first.
        assertEquals("abc", db.returnRows());
        List<DhikrHistoryModel> all = db.getTasbihHistory();
        assertEquals("c", all.get(0).getDhikrText());
        assertEquals("a", all.get(2).getDhikrText());
        // An empty id, the literal "null" and an unused id all match no row.
        assertTrue(db.getDhikrDetails("").isEmpty());
        assertTrue(db.getDhikrDetails("null").isEmpty());
        assertTrue(db.getDhikrDetails("99").isEmpty());

        // deleteDhikr returns the number of rows removed; ids are not renumbered, so 3 and 1
        // remain.
        assertEquals(1, db.deleteDhikr("2"));
        all = db.getTasbihHistory();
        assertEquals(2, all.size());
        assertEquals("3", all.get(0).getId());
        assertEquals("1", all.get(1).getId());
        assertEquals("ac", db.returnRows());
    }

    @Test
    public void progressBarSplitsTheGoal() {
        launch();
        // The completed weight is count*100/goal, truncated: 2 of 3 gives 66, with 34 left, and
        // the label shows 66%.
        assertSplit(2, 3, 66, 34, View.VISIBLE);
        assertEquals("66%", text(R.id.tvCompleted));
        // A count above the goal is capped at 100 and 0.
        assertSplit(5, 3, 100, 0, View.VISIBLE);
        assertSplit(3, 3, 100, 0, View.VISIBLE);
        // 3 of 20 gives 15 and 85, and at this share the percentage label is hidden.
        assertSplit(3, 20, 15, 85, View.GONE);

        // With a goal of 0 the completed weight is 0, though the count from the last call is still
        // 3.
        activity.dhikrGoal = 0;
        activity.updateView();
        assertEquals(0f, weight(R.id.tvCompleted), 0f);
    }

    private void assertSplit(int count, int goal, int completedWeight, int notCompletedWeight, int labelVisibility) {
        activity.totalCompletedDhikr = count;
        activity.dhikrGoal = goal;
        activity.updateView();
        assertEquals(completedWeight, weight(R.id.tvCompleted), 0f);
        assertEquals(notCompletedWeight, weight(R.id.tvNotCompleted), 0f);
        assertEquals(labelVisibility, activity.findViewById(R.id.tvCompleted).getVisibility());
    }

    private float weight(int id) {
        // Reads the LinearLayout weights that updateView sets on the two bar parts.
        return ((LinearLayout.LayoutParams) activity.findViewById(id).getLayoutParams()).weight;
    }

    @Test
    public void voiceCountsNonOverlappingExactOccurrences() {
        launch();
        // validateDhikr counts non-overlapping, case-insensitive matches; no spaces are needed, so
        // "AllahAllah" gives 2. "aaa" holds "aa" once, and empty text gives 0.
        assertEquals(3, activity.validateDhikr("Allah", "Allah Allah Allah"));
        assertEquals(2, activity.validateDhikr("Allah", "AllahAllah"));
        assertEquals(1, activity.validateDhikr("aa", "aaa"));
        assertEquals(1, activity.validateDhikr("Allah", "allah"));
        assertEquals(0, activity.validateDhikr("Allah", ""));
    }

    @Test
    public void vibrationFollowsEachSwitchAtItsMultiple() {
        launch();
        Vibrator vibrator = (Vibrator) app.getSystemService(Vibrator.class);
        // With both switches off even 33 is silent. Switch 1 vibrates at 66 but not 67 or 100;
        // switch 2 alone vibrates at 200 but not 99.
        assertFalse(vibratesAt(vibrator, 33));
        SharedData.saveVibration(app, KeyWords.keyVibration1, true);
        assertTrue(vibratesAt(vibrator, 66));
        assertFalse(vibratesAt(vibrator, 67));
        assertFalse(vibratesAt(vibrator, 100));
        SharedData.saveVibration(app, KeyWords.keyVibration1, false);
        SharedData.saveVibration(app, KeyWords.keyVibration2, true);
        assertTrue(vibratesAt(vibrator, 200));
        assertFalse(vibratesAt(vibrator, 99));
    }

    private boolean vibratesAt(Vibrator vibrator, int count) {
        vibrator.cancel();
        // Setting the count one below lets a single tap reach the target; cancel clears any
        // earlier vibration first.
        activity.totalCompletedDhikr = count - 1;
        tap();
        return shadowOf(vibrator).isVibrating();
    }

    @Test
    public void goalButtonsStepRepeatStayAtZeroAndTypedTextCountsAsZero() {
        launch();
        activity.editDhikr();
        idle();
        Dialog dialog = dialog();
        // Minus on an empty field leaves it empty; two pluses and a minus then give 1.
        clickIn(dialog, R.id.imgDecrement);
        assertEquals("", textIn(dialog, R.id.edtGoal1));
        clickIn(dialog, R.id.imgIncrement);
        clickIn(dialog, R.id.imgIncrement);
        clickIn(dialog, R.id.imgDecrement);
        assertEquals("1", textIn(dialog, R.id.edtGoal1));

        View plus = dialog.findViewById(R.id.imgIncrement);
        // Holding plus repeats the increment, so one second of looper time steps past 4.
        plus.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The UP event ends the repeat; another second of looper time proves no step is still
        // posted.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        int held = Integer.parseInt(textIn(dialog, R.id.edtGoal1));
        assertTrue(held > 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("" + held, textIn(dialog, R.id.edtGoal1));

        select(dialog, 1);
        // A goal that does not parse as a number is saved as 0.
        type(dialog, R.id.edtGoal1, "12a");
        clickIn(dialog, R.id.tvStart);
        assertEquals("0", text(R.id.tvGoal));
    }

    @Test
    public void historyRowsShowNotSetNoGoalAndHideAnUpdateThatNeverHappened() {
        launch();
        setPhrase("Allah", 10);
        tap();
        tap();
        tap();
        tap();
        click(R.id.relAddNew);
        clickIn(dialog(), R.id.tvYes);
        click(R.id.relHistory);
        RecyclerView list = dialog().findViewById(R.id.recyclerView);

        View blank = row(list, 0);
        assertEquals("Not set", rowText(list, 0, R.id.tvDhikrText));
        // A goal of 0 shows "No Goal Set" and hides the percentage, and a row never updated hides
        // its update line.
        assertEquals("No Goal Set", rowText(list, 0, R.id.tvNotCompleted));
        assertEquals(View.GONE, blank.findViewById(R.id.tvCompleted).getVisibility());
        assertEquals("0/0", rowText(list, 0, R.id.tvGoalVsComplete));
        assertEquals(View.GONE, blank.findViewById(R.id.tvUpdateDateTime).getVisibility());

        View counted = row(list, 1);
        // 4 of 10 shows 40% and 4/10, and a counted row shows its "Updated:" stamp.
        assertEquals("40%", rowText(list, 1, R.id.tvCompleted));
        assertEquals(View.VISIBLE, counted.findViewById(R.id.tvCompleted).getVisibility());
        assertEquals("4/10", rowText(list, 1, R.id.tvGoalVsComplete));
        assertTrue(rowText(list, 1, R.id.tvUpdateDateTime).startsWith("Updated:"));

        // The goal-less row's view, recycled for the counted row, drops its "No Goal Set".
        list.getAdapter().bindViewHolder(list.getChildViewHolder(blank), 1);
        assertEquals("", ((TextView) blank.findViewById(R.id.tvNotCompleted)).getText().toString());
    }

    @Test
    public void removingTheOpenSessionClearsIt() {
        launch();
        setPhrase("Allah", 10);
        tap();
        click(R.id.relHistory);
        RecyclerView list = dialog().findViewById(R.id.recyclerView);
        // The only row is the open session, so removing it clears the screen and the stored
        // last-opened id.
        row(list, 0).findViewById(R.id.linRemove).performClick();
        idle();
        assertScreen("", "0", "0");
        assertEquals("", SharedData.getLastOpenedDhikr(app));
        assertTrue(activity.databaseHandler.getTasbihHistory().isEmpty());
    }

    @Test
    public void permissionHandlerChecksThenRequestsOrExplains() {
        launch();
        // Without the grant, checkPermission is false. With the rationale flag set,
        // askForPermission toasts the explanation and still requests with the RECORD_AUDIO code.
        assertFalse(PermissionHandler.checkPermission(activity, PermissionHandler.RECORD_AUDIO));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PermissionHandler.askForPermission(PermissionHandler.RECORD_AUDIO, activity);
        assertEquals(app.getString(R.string.record_audio_is_required), ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest explained = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionHandler.RECORD_AUDIO, explained.requestCode);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        PermissionHandler.askForPermission(PermissionHandler.RECORD_AUDIO, activity);
        // Without a rationale it requests directly, a new request with the same code.
        assertNotSame(explained, shadowOf(activity).getLastRequestedPermission());
        assertEquals(PermissionHandler.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionHandler.checkPermission(activity, PermissionHandler.RECORD_AUDIO));
        // A request code the handler does not know reports false even with audio granted.
        assertFalse(PermissionHandler.checkPermission(activity, 5));
    }

    @Test
    public void voicePageSendsAPhraseItCannotCountBackToTheSwipePage() {
        openVoicePage("Subhan Allah");
        // A custom phrase the voice page cannot count sends the pager back to page 1 and shows the
        // warning dialog.
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(1, activity.getVisibleFragmentPosition());
        Dialog warning = dialog();
        assertEquals(app.getString(R.string.voice_dhikr_will_not_work_inCustom_dhikr), textIn(warning, R.id.tvTitle));
        clickIn(warning, R.id.tvYes);
        assertFalse(warning.isShowing());

        activity.editDhikr();
        idle();
        Dialog dialog = dialog();
        select(dialog, 1);
        clickIn(dialog, R.id.tvStart);
        assertEquals("Allah", text(R.id.edtDhikr));
        // Picking a predefined phrase while on the swipe page starts no recognizer.
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void aPauseOrNoMatchKeepsTheVoiceListeningAndOtherErrorsEndIt() {
        openVoicePage("Allah");
        page(2).findViewById(R.id.imgMicroPhone).performClick();
        idle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        for (int error : new int[]{SpeechRecognizer.ERROR_SPEECH_TIMEOUT, SpeechRecognizer.ERROR_NO_MATCH}) {
            shadowOf(recognizer).triggerOnError(error);
            // startListening posts its start to the main queue: the recognizer was asked again.
            assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
            idle();
            // Calling startSpeechListener again keeps the same recognizer, since it is still
            // listening.
            activity.startSpeechListener();
            assertSame(recognizer, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        }
        FeaturesTest.hear(recognizer, "Allah");
        assertEquals("1", text(R.id.tvCompletedCounter));

        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        // A network error posts nothing and ends listening, so startSpeechListener destroys the
        // old recognizer and makes a new one.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        activity.startSpeechListener();
        assertTrue(shadowOf(recognizer).isDestroyed());
        assertNotSame(recognizer, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void anUnplayableClipReachesPrepareFailedAndTheAppStillStarts() {
        String clip = "android.resource://" + app.getPackageName() + "/2131427328";
        // Makes preparing the clip throw, so the swipe page's player gets no playable source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(clip)), new IOException("unplayable"));
        launch();
        click(R.id.relSwipe);
        assertEquals(1, activity.pager.getCurrentItem());
        FeaturesTest.swipe(page(1).findViewById(R.id.relCounter), 300, 100);
        assertEquals("1", text(R.id.tvCompletedCounter));
        boolean reported = false;
        // The failure reaches the log with the exception's message, and the count still rose, so
        // swiping works without sound.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dsfdsa")) {
            reported |= item.msg.equals("called2:java.io.IOException: unplayable");
        }
        assertTrue(reported);
    }
}
