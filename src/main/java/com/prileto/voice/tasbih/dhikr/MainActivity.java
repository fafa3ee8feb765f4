/*
 * Hosts a dhikr counter that keeps one running count toward a goal for a chosen phrase. The
 * counter is fed by three paged counting screens: digital tap, swipe, and voice. Every increment
 * path follows the same order: bump totalCompletedDhikr, redraw through updateView, then persist.
 * Persisting inserts a history row when SharedData holds no last-opened id, otherwise it updates
 * the row with that id. The id stored in SharedData is the shared state linking a session to its
 * database row across launches. It is restored in onCreate and replaced whenever a new row is
 * inserted or a history entry is resumed. Speech recognition runs only on the voice page and only
 * for the two predefined phrases.
 */
package com.prileto.voice.tasbih.dhikr;

import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.prileto.voice.tasbih.dhikr.adapter.ScreenSlidePagerAdapter;
import com.prileto.voice.tasbih.dhikr.customDialog.CustomDialogForSettingDhikr;
import com.prileto.voice.tasbih.dhikr.customDialog.CustomDialogUpdateDHikr;
import com.prileto.voice.tasbih.dhikr.customDialog.DefaultDialogWithYesNoButton;
import com.prileto.voice.tasbih.dhikr.customDialog.DhikrHistoryDialog;
import com.prileto.voice.tasbih.dhikr.customDialog.DhikrListDialog;
import com.prileto.voice.tasbih.dhikr.customDialog.SettingDialog;
import com.prileto.voice.tasbih.dhikr.fragment.DigitalCounterTasbih;
import com.prileto.voice.tasbih.dhikr.fragment.VoiceTasbihFragment;
import com.prileto.voice.tasbih.dhikr.healper.AnalyticsHelper;
import com.prileto.voice.tasbih.dhikr.healper.DatabaseHandler;
import com.prileto.voice.tasbih.dhikr.healper.InternetChecker;
import com.prileto.voice.tasbih.dhikr.healper.PermissionHandler;
import com.prileto.voice.tasbih.dhikr.healper.SpeechRecognizerManager;
import com.prileto.voice.tasbih.dhikr.listener.DefaultDialogActionListener;
import com.prileto.voice.tasbih.dhikr.listener.dhikrSelectedListener;
import com.prileto.voice.tasbih.dhikr.listener.dhikrUpdateListener;
import com.prileto.voice.tasbih.dhikr.model.DhikrHistoryModel;
import com.prileto.voice.tasbih.dhikr.model.DhikrItemModel;
import com.prileto.voice.tasbih.dhikr.model.ModelDhikrForDhikrListDialog;
import com.prileto.voice.tasbih.dhikr.others.KeyWords;
import com.prileto.voice.tasbih.dhikr.others.SharedData;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the host for the pager fragments and as the dhikrSelectedListener for
 * CustomDialogForSettingDhikr, which is constructed with this activity as its listener. Counting
 * fragments and dialogs call its public methods back to change the shared count, goal and phrase.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, dhikrSelectedListener {

    /**
     * These views and the activity reference are static, so they can be reached without a
     * MainActivity reference. Each onCreate overwrites them, so they always point at the most
     * recently created instance.
     */
    public static TextView tvGoal;
    public static TextView tvCompletedCounter;
    public static MainActivity activity;
    ViewPager pager;
    ScreenSlidePagerAdapter pagerAdapter;
    public static final int NUM_PAGES = 3;
    /**
     * Mirrors the pager page so that editDhikr and its siblings and OnDhikrSelectedListener know
     * which counting mode is active. It starts at -1, is set to 0 in onCreate, and afterwards is
     * changed only by onPageSelected through setVisibleFragmentPosition.
     */
    int visibleFragmentPosition = -1;
    LinearLayout circles;
    RelativeLayout relGoalCompleteSection, relTap, relVoice, relSwipe, relAddNew;
    RelativeLayout relSettings;
    TextView tvTap, tvVoice, tvSwipe;
    /**
     * The running count for the current phrase. It is written to the history row as a string after
     * every increment and parsed back with Integer.valueOf when restoring.
     */
    int totalCompletedDhikr = 0;
    int dhikrGoal;
    EditText edtDhikr;
    TextView tvCompleted, tvNotCompleted;
    boolean isReachedToGoal = false;
    DhikrHistoryDialog dhikrHistoryDialog;
    RelativeLayout relHistory;
    ImageView imgOthers, imgMenu, imgSettings, imgAddNew;
    DatabaseHandler databaseHandler;
    ArrayList<DhikrHistoryModel> dhikrHistoryModelArrayList;
    /**
     * Holds a sentinel meaning no phrase has been chosen yet. updateView shows an empty field for
     * it, and startSpeechListener treats it like an empty string and opens the setup dialog
     * instead of listening.
     */
    public String targetedDhikr = "nothing seted yet.*#";
    private SpeechRecognizerManager mSpeechManager;
    CustomDialogForSettingDhikr customDialogForSettingDhikr;
    /**
     * Not read by any method here.
     */
    int lastSelectedPosition=0;
    SettingDialog settingDialog;
    Tracker tracker;
    /**
     * Limits the "Counting By Voice" analytics event to once per voice session. It is set after
     * the first voice increment and cleared only by swipeButtonSelected.
     */
    boolean isAnalyticsSet;
    DefaultDialogWithYesNoButton defaultDialogWithYesNoButton;
    float xCurrentPos, yCurrentPos, xFromCurrentPos, yFromCurrentPos;
    float xToCurrentPos, yToCurrentPos;
    CustomDialogUpdateDHikr customDialogUpdateDHikr;
    ImageView logoFocus;
    /**
     * Remembers the last recorder state passed to setIcon or setState, so getState can report it
     * to the voice fragment or other callers.
     */
    String myState;
    /**
     * Becomes true once an interstitial load has been requested. Tapping history therefore
     * triggers at most one ad request per activity instance, whether or not that load succeeds.
     */
    boolean isAdRequested;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is attached before the page listener and before checkLastStatusOfDhikr.
        // checkLastStatusOfDhikr calls pager.setCurrentItem, which needs an adapter in place.
        setContentView(R.layout.activity_main);
        activity = this;
        tracker = ((Application) getApplication()).getDefaultTracker();
        tvCompleted = findViewById(R.id.tvCompleted);
        pager = findViewById(R.id.pager);
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        databaseHandler = new DatabaseHandler(getApplicationContext());
        pager.setAdapter(pagerAdapter);

        // Keeps the tab highlight, the speech recognizer and visibleFragmentPosition in step with
        // whichever page the user lands on, whether by swiping or through the tab buttons.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                Log.d("ahbajkyd","called:"+position);

                // Leaving the voice page for page 0 or 1 always stops the recognizer, so it never
                // keeps listening behind the tap or swipe counters.
                if (position == 0) {
                    tabButtonSelected();
                    stopSpeechListener();

                } else if (position == 1) {
                    swipeButtonSelected();
                    stopSpeechListener();

                } else if (position == 2) {

                    Log.d("sdfsdea",":"+targetedDhikr+" LLL:"+SharedData.getLastOpenedDhikr(getApplicationContext()));
                    // voice counting only works for the predefined dhikrs
                    if (targetedDhikr.equalsIgnoreCase("Allah") || targetedDhikr.equalsIgnoreCase("La Ilaha Illallah")) {


                        Log.d("sdfsdea", "called..1");
                        voiceButtonSelected();
                    } else {

                        Log.d("sdfsdea", "called..2:::" + SharedData.getLastOpenedDhikr(getApplicationContext()));
                        Log.d("sdfsdea", "called..3");
                        // setCurrentItem changes the page while this callback is still running, so
                        // the listener fires again for position 1 and records it; returning keeps
                        // that 1 instead of overwriting it with 2.
                        pager.setCurrentItem(1);
                        VoiceInvalidDialog();
                        return;
                    }
                } else {
                    stopSpeechListener();
                }
                // Recorded after the branch above, so it holds the position passed to this call;
                // the redirect branch has returned before this.
                setVisibleFragmentPosition(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // not needed

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // not needed
            }
        });

        relTap = findViewById(R.id.relTap);
        relTap.setOnClickListener(this);
        relTap.setBackgroundResource(R.drawable.selector);
        relVoice = findViewById(R.id.relVoice);
        relVoice.setOnClickListener(this);

        relSwipe = findViewById(R.id.relSwipe);
        relSwipe.setOnClickListener(this);

        relSettings = findViewById(R.id.relSettings);
        relSettings.setOnClickListener(this);
        relHistory = findViewById(R.id.relHistory);

        relHistory.setOnClickListener(this);
        relAddNew = findViewById(R.id.relAddNew);
        relAddNew.setOnClickListener(this);
        relGoalCompleteSection = findViewById(R.id.relGoalCompleteSection);
        relGoalCompleteSection.setOnClickListener(this);
        tvTap = findViewById(R.id.tvTap);
        tvTap.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvVoice = findViewById(R.id.tvVoice);
        tvSwipe = findViewById(R.id.tvSwipe);
        tvCompletedCounter = findViewById(R.id.tvCompletedCounter);

        tvGoal = findViewById(R.id.tvGoal);
        tvNotCompleted = findViewById(R.id.tvNotCompleted);
        edtDhikr = findViewById(R.id.edtDhikr);
        edtDhikr.setOnClickListener(this);
        // Swaps the input type to 0 for the duration of one touch event. The EditText still
        // handles the touch, including the click that opens the update dialog through onClick, but
        // the soft keyboard does not appear. The original type is restored straight after.
        // Returning true stops the event from being handled again by the default path.
        edtDhikr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int inType = edtDhikr.getInputType(); // backup the input type
                edtDhikr.setInputType(0); // disable soft input
                edtDhikr.onTouchEvent(event); // let the EditText handle the touch
                edtDhikr.setInputType(inType); // restore input type
                return true; // consume touch event
            }
        });

        // Set before restoring saved state so the activity starts in tap mode even when no saved
        // dhikr is found.
        visibleFragmentPosition = 0;
        // Runs before the first updateView below, so the restored goal, phrase and count are what
        // gets drawn on first display.
        checkLastStatusOfDhikr();

        logoFocus = findViewById(R.id.imgBack);

        xCurrentPos = logoFocus.getLeft();
        yCurrentPos = logoFocus.getTop();
        updateView();
        Log.d("edtdsma", edtDhikr.getText().toString());

        // The ads library is initialized before the interstitial object is created. The ad is only
        // loaded later, from the history button.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        // Creates the interstitial here but does not load it. Loading waits until the user opens
        // history, and the listener shows the ad as soon as it arrives.
        mInterstitialAd = createNewIntAd();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relSettings) {
            settingDialog = new SettingDialog(this, this);
            settingDialog.show();
            settingDialog.setCanceledOnTouchOutside(false);
            AnalyticsHelper.setAnalytics(getApplicationContext(), "Home Page", "Explore", "Click", "Settings", "Settings", null);
        } else if (v.getId() == R.id.relAddNew) {
            addNewDhikrDialog();
            AnalyticsHelper.setAnalytics(getApplicationContext(), "Home Page", "Explore", "Click", "New Dhikr Added", "New Dhikr Added", null);
        } else if (v.getId() == R.id.relHistory) {
            // History opens before the ad request, so the ad, if it loads, appears over the
            // history dialog. Network checks and ad failures are caught here and cannot block the
            // dialog.
            showDhikrHistory();
            try {
                if (!isAdRequested)
                {
                    if (InternetChecker.isNetworkAvailable(getApplicationContext())) {

                        loadIntAdd();


                    }
                }

            } catch (Exception e) {
                Log.d("f3qedss", "exp:" + e.toString());
            }
            AnalyticsHelper.setAnalytics(getApplicationContext(), "Home Page", "Explore", "Click", "Dhikr History", "Dhikr History", null);
        } else if (v.getId() == R.id.relTap) {
            pager.setCurrentItem(0);
            tabButtonSelected();
            AnalyticsHelper.setAnalytics(getApplicationContext(), "Home Page", "Explore", "Click", "Tap Button", "Tap Button", null);
        } else if (v.getId() == R.id.relSwipe) {
            pager.setCurrentItem(1);
            swipeButtonSelected();
            AnalyticsHelper.setAnalytics(getApplicationContext(), "Home Page", "Explore", "Click", "Swipe Button", "Swipe Button", null);
        } else if (v.getId() == R.id.relVoice) {
            // Changing the page runs onPageSelected, which handles the redirect and warning for
            // unsupported phrases. The check below only decides whether the voice tab is
            // highlighted.
            pager.setCurrentItem(2);
            if (targetedDhikr.equalsIgnoreCase("Allah") || targetedDhikr.equalsIgnoreCase("La Ilaha Illallah")) {
                voiceButtonSelected();
            }
            AnalyticsHelper.setAnalytics(getApplicationContext(), "Home Page", "Explore", "Click", "Voice Button", "Voice Button", null);
        } else if (v.getId() == R.id.relGoalCompleteSection || v.getId() == R.id.edtDhikr) {

            // Lets the user change the phrase and goal of the running session while keeping
            // totalCompletedDhikr. If no history row exists yet, a new one is inserted and its id
            // is remembered. Otherwise the existing row is rewritten with the new phrase, goal and
            // current count.
            customDialogUpdateDHikr = new CustomDialogUpdateDHikr(MainActivity.this, MainActivity.this, targetedDhikr, dhikrGoal, totalCompletedDhikr, new dhikrUpdateListener() {
                @Override
                public void OnUpdateDhikrListener(DhikrItemModel dhikrItemModel, int dhikrGoal, int dhikrCount) {

                    Log.d("sdjna","dhikrGoal:"+dhikrGoal+" dhikrText:"+dhikrItemModel.getDhikr_selected_language());

                    customDialogUpdateDHikr.dismiss();

                    // A recognizer built for the old phrase would go on counting that phrase.
                    if (!targetedDhikr.equals(dhikrItemModel.getDhikr_selected_language())) {
                        stopSpeechListener();
                    }
                    targetedDhikr = dhikrItemModel.getDhikr_selected_language();
                    // MainActivity.this is needed because the callback parameter dhikrGoal shadows
                    // the field.
                    MainActivity.this.dhikrGoal = dhikrGoal;
                    updateView();

                    if (SharedData.getLastOpenedDhikr(getApplicationContext()).equals("")) {
                        MainActivity.this.setDhikrHistory("" + MainActivity.this.isReachedToGoal, MainActivity.this.targetedDhikr, "" + dhikrGoal, "" + totalCompletedDhikr);

                        Log.d("sdsaa", " increamentDhirkCounterFromClassicTasbih..settingHistory:");
                        Log.d("sdsaa","goal1:"+dhikrGoal);
                    } else {
                        Log.d("sdsaa","goal:"+dhikrGoal);
                        MainActivity.this.setUpdateHistory1(SharedData.getLastOpenedDhikr(getApplicationContext()), "" + MainActivity.this.isReachedToGoal, MainActivity.this.targetedDhikr, "" + dhikrGoal, "" + MainActivity.this.totalCompletedDhikr);
                        Log.d("sdsaa", " increamentDhirkCounterFromClassicTasbih..updatingHistory:");
                    }

                }
            },0);
            customDialogUpdateDHikr.show();

            AnalyticsHelper.setAnalytics(getApplicationContext(), "Home Page", "Explore", "Click", "Goal Section", "Goal Section", null);
        }


    }



    /**
     * Each of the three tab methods sets all three backgrounds and text colours, so only one tab
     * ever looks selected, whatever the previous state was.
     */
    public void tabButtonSelected() {
        relTap.setBackgroundResource(R.drawable.selector);
        relVoice.setBackgroundResource(R.drawable.empty_back);
        relSwipe.setBackgroundResource(R.drawable.empty_back);
        tvTap.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvVoice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        tvSwipe.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

    }

    public void swipeButtonSelected() {
        relTap.setBackgroundResource(R.drawable.empty_back);
        relVoice.setBackgroundResource(R.drawable.empty_back);
        relSwipe.setBackgroundResource(R.drawable.selector);
        tvVoice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        tvTap.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        tvSwipe.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        // Clearing this flag lets the next voice session send its counting analytics event once
        // again.
        isAnalyticsSet = false;

    }

    public void voiceButtonSelected() {
        relTap.setBackgroundResource(R.drawable.empty_back);
        relSwipe.setBackgroundResource(R.drawable.empty_back);
        relVoice.setBackgroundResource(R.drawable.selector);
        tvTap.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        tvSwipe.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        tvVoice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

    }

    /**
     * Opens the setting dialog in the mode of the visible page: 0 for tap, 1 for swipe, 2 for
     * voice. Voice mode first requires the PermissionHandler.RECORD_AUDIO permission. If that
     * permission is missing, only the request is made and no dialog is shown. A
     * visibleFragmentPosition outside 0 to 2 does nothing.
     */
    public void editDhikr() {
        if (visibleFragmentPosition == 2) {

            if (PermissionHandler.checkPermission(this, PermissionHandler.RECORD_AUDIO)) {
                customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 2);
                customDialogForSettingDhikr.show();

            } else {
                PermissionHandler.askForPermission(PermissionHandler.RECORD_AUDIO, MainActivity.this);
            }
        } else if (visibleFragmentPosition == 0) {
            customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 0);
            customDialogForSettingDhikr.show();

        } else if (visibleFragmentPosition == 1) {
            customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 1);
            customDialogForSettingDhikr.show();

        }

    }


    /**
     * Used by startSpeechListener when no phrase is set. The mode and permission rules are the
     * same as in editDhikr.
     */
    public void createNewDhikr() {

        if (visibleFragmentPosition == 2) {

            if (PermissionHandler.checkPermission(this, PermissionHandler.RECORD_AUDIO)) {
                customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 2);
                customDialogForSettingDhikr.show();

            } else {
                PermissionHandler.askForPermission(PermissionHandler.RECORD_AUDIO, MainActivity.this);
            }
        } else if (visibleFragmentPosition == 0) {
            customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 0);
            customDialogForSettingDhikr.show();

        } else if (visibleFragmentPosition == 1) {
            customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 1);
            customDialogForSettingDhikr.show();

        }
    }

    /**
     * The mode and permission rules are the same as in editDhikr.
     */
    public void updateDhikr() {

        if (visibleFragmentPosition == 2) {

            if (PermissionHandler.checkPermission(this, PermissionHandler.RECORD_AUDIO)) {
                customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 2);
                customDialogForSettingDhikr.show();

            } else {
                PermissionHandler.askForPermission(PermissionHandler.RECORD_AUDIO, MainActivity.this);
            }
        } else if (visibleFragmentPosition == 0) {
            customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 0);
            customDialogForSettingDhikr.show();

        } else if (visibleFragmentPosition == 1) {
            customDialogForSettingDhikr = new CustomDialogForSettingDhikr(MainActivity.this, MainActivity.this, MainActivity.this, 1);
            customDialogForSettingDhikr.show();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads all history rows fresh from the database each time, so the dialog reflects counts
     * saved since it was last opened. The dialog is kept in a field because
     * resumeDhikirFromHistory dismisses it.
     */
    public void showDhikrHistory() {

        dhikrHistoryModelArrayList = databaseHandler.getTasbihHistory();
        Log.d("sdsaa", "historySize:" + dhikrHistoryModelArrayList.size());

        dhikrHistoryDialog = new DhikrHistoryDialog(MainActivity.this, MainActivity.this, dhikrHistoryModelArrayList);
        dhikrHistoryDialog.show();
        dhikrHistoryDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Restores the session whose id SharedData remembers from the last launch. An empty or unknown
     * id makes getLastStateOfDhikr return null and leaves the defaults untouched. A goal or count
     * that Integer.valueOf cannot parse throws, and that exception is caught and logged, so
     * startup continues with whatever fields were set before the failure.
     */
    public void checkLastStatusOfDhikr() {

        Log.d("ujnnaad", "sddads:called");

        try {
            DhikrHistoryModel dhikrHistoryModel = getLastStateOfDhikr(SharedData.getLastOpenedDhikr(getApplicationContext()));

            Log.d("ujnnaad", ":" + dhikrHistoryModel);

            if (dhikrHistoryModel != null) {

                dhikrGoal = Integer.valueOf(dhikrHistoryModel.getGoal());
                targetedDhikr = dhikrHistoryModel.getDhikrText();
                totalCompletedDhikr = Integer.valueOf(dhikrHistoryModel.getCompleted());
                Log.d("ujnnaad", "dhikrGoal:"+dhikrGoal+" targetedDhikr:"+targetedDhikr+" totalCompletedDhikr:"+totalCompletedDhikr);
                updateView();
                pager.setCurrentItem(0);
                Log.d("ujnnaad","visibleFragmentPosition:"+visibleFragmentPosition);

            }
        } catch (Exception e) {
            Log.d("ujnnaad", "sddads:" + e.toString());

        }
    }

    /**
     * Resets the count to zero for the newly chosen phrase. It does not redraw or persist; the
     * caller must follow with updateView and a history write, as OnDhikrSelectedListener does.
     */
    public void initializeDhikr(DhikrItemModel dhikirItemModel, int goal) {
        dhikrGoal = goal;
        totalCompletedDhikr = 0;
        targetedDhikr = dhikirItemModel.getDhikr_selected_language();
    }

    /**
     * Adds the number of phrase matches found in one recognition result. For example, "Allah
     * Allah" adds 2, and a result with no match adds 0 but still rewrites the history row.
     */
    public void increamentDhirkCounterFromVoiceTasbih(int count) {

        totalCompletedDhikr = totalCompletedDhikr + count;
        updateView();

        if (SharedData.getLastOpenedDhikr(getApplicationContext()).equals("")) {
            setDhikrHistory("" + isReachedToGoal, targetedDhikr, "" + dhikrGoal, "" + totalCompletedDhikr);

            Log.d("sdsaa", "1 called:");
        } else {
            setUpdateHistory(SharedData.getLastOpenedDhikr(getApplicationContext()), "" + isReachedToGoal, targetedDhikr, "" + dhikrGoal, "" + totalCompletedDhikr);
            Log.d("sdsaa", "2 called");
        }
        // The event is sent only on the first voice increment after isAnalyticsSet was last
        // cleared.
        if (!isAnalyticsSet) {
            AnalyticsHelper.setAnalytics(getApplicationContext(), "Voice Tashih Page", "Counting", "Recognition", "Counting By Voice", "Counting By Voice", null);
        }
        isAnalyticsSet = true;

        // Vibration checks exact multiples of 33 and 100. Because a voice result can add several
        // counts at once, it can step over a multiple: going from 32 to 34 does not vibrate. A
        // result with no match leaves the count as it was and does not vibrate.
        if (count > 0) {
            vibrateAsUserSettings();
        }


    }

    /**
     * Called once per counted tap from the classic counter. It persists after every single
     * increment, so the count survives the app being killed between taps.
     */
    public void increamentDhirkCounterFromClassicTasbih() {
        totalCompletedDhikr++;
        updateView();


        if (SharedData.getLastOpenedDhikr(getApplicationContext()).equals("")) {
            setDhikrHistory("" + isReachedToGoal, targetedDhikr, "" + dhikrGoal, "" + totalCompletedDhikr);

            Log.d("sdsaa", " increamentDhirkCounterFromClassicTasbih..settingHistory:");
        } else {
            setUpdateHistory(SharedData.getLastOpenedDhikr(getApplicationContext()), "" + isReachedToGoal, targetedDhikr, "" + dhikrGoal, "" + totalCompletedDhikr);
            Log.d("sdsaa", " increamentDhirkCounterFromClassicTasbih..updatingHistory:");

        }
        vibrateAsUserSettings();


    }


    /**
     * Follows the same steps as the classic path, one count per call.
     */
    public void increamentDhirkCounterFromDigitalTasbih() {
        totalCompletedDhikr++;
        updateView();


        if (SharedData.getLastOpenedDhikr(getApplicationContext()).equals("")) {
            setDhikrHistory("" + isReachedToGoal, targetedDhikr, "" + dhikrGoal, "" + totalCompletedDhikr);

            Log.d("sdsaa", " increamentDhirkCounterFromClassicTasbih..settingHistory:");
        } else {
            setUpdateHistory(SharedData.getLastOpenedDhikr(getApplicationContext()), "" + isReachedToGoal, targetedDhikr, "" + dhikrGoal, "" + totalCompletedDhikr);
            Log.d("sdsaa", " increamentDhirkCounterFromClassicTasbih..updatingHistory:");

        }
        vibrateAsUserSettings();


    }


    /**
     * Redraws the counter, the goal and the phrase, then splits a progress bar between tvCompleted
     * and tvNotCompleted using layout weights that sum to 100.
     */
    public void updateView() {
        tvCompletedCounter.setText("" + totalCompletedDhikr);
        tvGoal.setText("" + dhikrGoal);

        // The sentinel is hidden behind an empty field so the placeholder text is never shown to
        // the user.
        if (targetedDhikr.equalsIgnoreCase("nothing seted yet.*#")) {
            edtDhikr.setText("");
        } else {
            edtDhikr.setText(targetedDhikr);
        }


//  UI for counting


        int finalCompletedPercentage, finalInCompletedPercentage;
        double comPletedPercentageRate = 0;
        double inCompletedParcentageRate = 0;

        if (dhikrGoal > 0) {
            // Both operands are int, so the percentage is truncated to a whole number before it is
            // stored as a double. For example, 2 of 3 gives 200 / 3 = 66, and 5 of 3 gives 166.
            comPletedPercentageRate = (totalCompletedDhikr * 100) / dhikrGoal;
            if (comPletedPercentageRate > 99.0d && comPletedPercentageRate < 100.0d)
                comPletedPercentageRate = 99.0d;
            // Anything over 100, such as 166, fills the bar completely. Exactly 100 takes the else
            // branch and still gives 100 and 0.
            if (comPletedPercentageRate > 100) {
                finalCompletedPercentage = 100;
                finalInCompletedPercentage = 0;
            } else {


                Log.d("sdfujka", "comPletedPercentageRate:" + comPletedPercentageRate);

                // With 66 completed the weights become 66 and 34, so the completed part takes 66%
                // of the bar.
                inCompletedParcentageRate = 100.0d - comPletedPercentageRate;

                Log.d("sdfujka", "inCompletedParcentage:" + inCompletedParcentageRate);


                finalCompletedPercentage = (int) comPletedPercentageRate;
                finalInCompletedPercentage = (int) inCompletedParcentageRate;


            }

            Log.d("sdfujka", "finalCompletedPercentage:" + finalCompletedPercentage + " finalInCompletedPercentage:" + finalInCompletedPercentage);

        } else {
            // A goal of 0, as after refresh or a blank new dhikr, skips the division and so avoids
            // dividing by zero.
            finalCompletedPercentage = 0;
            finalInCompletedPercentage = 0;
        }

        if (dhikrGoal > 0) {
            Log.d("sdfujka", "seted:");

            tvGoal.setText("" + dhikrGoal);
            // The width is 0 with a weight, so LinearLayout divides the row width in proportion to
            // the two weights.
            LinearLayout.LayoutParams updatedParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            updatedParam.weight = finalCompletedPercentage;
            tvCompleted.setLayoutParams(updatedParam);

            LinearLayout.LayoutParams updatedParam1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            updatedParam1.weight = finalInCompletedPercentage;
            tvNotCompleted.setLayoutParams(updatedParam1);
            tvCompleted.setText(finalCompletedPercentage + "%");

            // The percentage label is shown only above 15%, when the completed segment is wide
            // enough to hold it. At 15% or less it is hidden.
            if (finalCompletedPercentage > 15) {
                tvCompleted.setVisibility(View.VISIBLE);
            } else {
                tvCompleted.setVisibility(View.GONE);
            }
        } else {
            // Without a goal only the completed segment is collapsed. The weight of tvNotCompleted
            // is left as it was.
            LinearLayout.LayoutParams updatedParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            updatedParam.weight = 0;
            tvCompleted.setLayoutParams(updatedParam);
        }


    }

    public void setVisibleFragmentPosition(int visibleFragmentPosition) {

        this.visibleFragmentPosition = visibleFragmentPosition;
    }

    public int getVisibleFragmentPosition() {
        return visibleFragmentPosition;
    }

    /**
     * Called by CustomDialogForSettingDhikr when the user picks a phrase and goal. refresh clears
     * the old session and stops listening before the new one is set up. A new history row is
     * always inserted, so choosing a phrase starts a new row instead of overwriting the previous
     * one. Listening starts straight away only when the voice page is visible.
     */
    @Override
    public void OnDhikrSelectedListener(DhikrItemModel dikrItemModel, int goal) {
        customDialogForSettingDhikr.dismiss();
        refresh();
        initializeDhikr(dikrItemModel, goal);
        setDhikrHistory("false", dikrItemModel.getDhikr_selected_language(), goal + "", "" + 0);
        updateView();
        if (visibleFragmentPosition == 2) {
            startSpeechListener();

        } else if (visibleFragmentPosition == 1) {
            stopSpeechListener();

        } else {
            stopSpeechListener();

        }
    }

    /**
     * Inserts a new history row and saves the id returned by setHistory as the last opened dhikr.
     * From then on every increment updates this row rather than inserting. The time is built from
     * the 12-hour HOUR field without zero padding: 3:05 PM becomes "3:5 pm", and noon gives "0:0
     * pm". The date is written as day-month-year.
     */
    public void setDhikrHistory(String is_reached_to_goal, String dhikr_text, String dhikr_goal, String dhikr_completed) {

        Calendar cal = Calendar.getInstance();
        int min = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR);
        int amPm = cal.get(Calendar.AM_PM);
        int date = cal.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month number.
        int month = cal.get(Calendar.MONTH) + 1;    // in java jan = 0;
        int year = cal.get(Calendar.YEAR);

        String full_date = date + "-" + month + "-" + year;
        String time = hour + ":" + min + " " + ((amPm == 0) ? ("am") : ("pm"));
        Log.d("sdhha", "time:" + time + " date:" + full_date);


        String id = databaseHandler.setHistory("", KeyWords.keyVoiceTasbih, "" + is_reached_to_goal, "", dhikr_text, "" + dhikr_goal, "" + dhikr_completed, time, full_date, time + ", " + full_date, "", "", "");
        Log.d("ujnnaad", "lastInsertionId:" + id + " dhikrGoal:" + dhikr_goal);
        SharedData.saveLastOpenedDhikr(getApplicationContext(), id);

    }

    /**
     * Rewrites the row with the given id with the latest phrase, goal and count. Here the time is
     * formatted as hour:minute:second in 12-hour form without an am/pm suffix. The arguments to
     * updateHistory are in a different order from those of setHistory.
     */
    public void setUpdateHistory(String id, String is_reached_to_goal, String dhikr_text, String dhikr_goal, String dhikr_completed) {


        Calendar cal = Calendar.getInstance();
        int seconds = cal.get(Calendar.SECOND);
        int min = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR);
        int date = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH) + 1;    // in java jan = 0;
        int year = cal.get(Calendar.YEAR);

        String full_date = date + "-" + month + "-" + year;
        String time = hour + ":" + min + ":" + seconds;
        Log.d("sdhha", "time:" + time + " date:" + full_date);

        databaseHandler.updateHistory(id, "", KeyWords.keyVoiceTasbih, "" + is_reached_to_goal, "", dhikr_text, "" + dhikr_goal, "" + dhikr_completed, "", "", ", ", time, full_date, time + ", " + full_date);
    }

    /**
     * Does the same work as setUpdateHistory. It is the variant called from the goal-section
     * update dialog.
     */
    public void setUpdateHistory1(String id, String is_reached_to_goal, String dhikr_text, String dhikr_goal, String dhikr_completed) {


        Calendar cal = Calendar.getInstance();
        int seconds = cal.get(Calendar.SECOND);
        int min = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR);
        int date = cal.get(Calendar.DATE);
        int month = cal.get(Calendar.MONTH) + 1;    // in java jan = 0;
        int year = cal.get(Calendar.YEAR);

        String full_date = date + "-" + month + "-" + year;
        String time = hour + ":" + min + ":" + seconds;
        Log.d("sdhha", "time:" + time + " date:" + full_date);

        databaseHandler.updateHistory(id, "", KeyWords.keyVoiceTasbih, "" + is_reached_to_goal, "", dhikr_text, "" + dhikr_goal, "" + dhikr_completed, "", "", ", ", time, full_date, time + ", " + full_date);
    }

    /**
     * Returns the first row matching id, or null when none does, for example for an empty id on a
     * first launch. Callers must check for null.
     */
    public DhikrHistoryModel getLastStateOfDhikr(String id) {

        ArrayList<DhikrHistoryModel> dhikrHistoryModels = databaseHandler.getDhikrDetails(id);

        Log.d("dhikrHistoryModels","sfsfs:"+dhikrHistoryModels.size());


        if (dhikrHistoryModels.size() > 0)
            return dhikrHistoryModels.get(0);
        else
            return null;


    }


    /**
     * Builds a new recognizer whose callback counts the target phrase in the best result only,
     * results.get(0). Entries after the fifth are discarded and the rest only feed the log. The
     * captured dhikrToCount is fixed when the recognizer is built. A phrase changed later needs a
     * new recognizer, which startSpeechListener or OnDhikrSelectedListener creates after refresh
     * has destroyed the old one.
     */
    private void SetSpeechListener(final String dhikrToCount) {
        setIcon(VoiceTasbihFragment.RecordingState);
        //Starting listening!
        mSpeechManager = new SpeechRecognizerManager(getApplicationContext(), new SpeechRecognizerManager.onResultsReady() {
            @Override
            public void onResults(ArrayList<String> results) {

                // A null or empty result list changes nothing: no count, no history write, no
                // vibration.
                if (results != null && results.size() > 0) {

                    Log.d("sdsaa", "onResults not null::" + results.size());
                    int occurences = validateDhikr(dhikrToCount, results.get(0));

                    StringBuilder sb = new StringBuilder();
                    if (results.size() > 5) {
                        results = new ArrayList<>(results.subList(0, 5));
                    }
                    for (String result : results) {

                        sb.append(result).append("\n\n\n");
                        Log.d("sdsaa", sb.toString());
                    }

                    increamentDhirkCounterFromVoiceTasbih(occurences);

                }


            }
        });

    }

    /**
     * Never starts a second recognizer while one is listening. A manager that exists but has
     * stopped listening is destroyed and replaced. With no phrase set, the setup dialog opens
     * instead, which also keeps validateDhikr from being given an empty target.
     */
    public void startSpeechListener() {

        if (!targetedDhikr.equals("") && !targetedDhikr.equals("nothing seted yet.*#")) {

            Log.d("sdsaa", "initializingSpeechListener called targetedDhikr:");
            if (mSpeechManager == null) {
                SetSpeechListener(targetedDhikr);
            } else if (!mSpeechManager.ismIsListening()) {

                mSpeechManager.destroy();
                SetSpeechListener(targetedDhikr);

            }
        } else {
            createNewDhikr();
        }

    }

    /**
     * Any exception from destroy or setIcon is discarded, so this method can be called from page
     * changes and refresh at any time. The manager reference is kept after destroy, and
     * startSpeechListener later replaces it.
     */
    public void stopSpeechListener() {

        Log.d("sdsaa", "stopSpeechListener initializingSpeechListener called");
        try {
            if (mSpeechManager != null) {
                mSpeechManager.destroy();
                setIcon(VoiceTasbihFragment.PausedState);

            }
        } catch (Exception e) {

        }
    }


    /**
     * Called from the history dialog with the chosen row, and only after showDhikrHistory, because
     * it dismisses dhikrHistoryDialog. Saving the row id as last opened makes further counts
     * update that row. The digital counter fragment at page 0 is re-initialized before the pager
     * is moved there.
     */
    public void resumeDhikirFromHistory(DhikrHistoryModel selectedDhikr) {

        dhikrHistoryDialog.dismiss();

        Log.d("yturaj", "called1");
        if (selectedDhikr != null) {
            Log.d("yturaj", "called2");


            targetedDhikr = selectedDhikr.getDhikrText();
            dhikrGoal = Integer.valueOf(selectedDhikr.getGoal());
            totalCompletedDhikr = Integer.valueOf(selectedDhikr.getCompleted());
            Log.d("yturadaaj", "targetedDhikr:"+targetedDhikr+" dhikrGoal:"+dhikrGoal+" totalCompletedDhikr:"+totalCompletedDhikr);
            updateView();
            SharedData.saveLastOpenedDhikr(getApplicationContext(), selectedDhikr.getId());
            Log.d("yturaj", "called3:");

            DigitalCounterTasbih digitalCounterTasbih = (DigitalCounterTasbih) pagerAdapter.getFragment(0);
            digitalCounterTasbih.init();
            pager.setCurrentItem(0, true);
            updateView();

        }

    }

    /**
     * The recognizer is released before super.onDestroy, and the reference is cleared so no
     * callback reaches a destroyed activity through it.
     */
    @Override
    public void onDestroy() {
        if (mSpeechManager != null) {
            mSpeechManager.destroy();
            mSpeechManager = null;
        }
        super.onDestroy();
    }


    // counts the non-overlapping occurrences of target in result, ignoring case
    public int validateDhikr(String target, String result) {

        Log.d("sdfsafds", "targetedDhikr:" + target + " resultDhikr:" + result);
        target = target.toLowerCase();
        result = result.toLowerCase();
        int lastIndex = 0;
        int count = 0;

        while (lastIndex != -1) {

            lastIndex = result.indexOf(target, lastIndex);
            Log.d("sdfsafds", "lastIndex:" + lastIndex);
            if (lastIndex != -1) {
                count++;
                lastIndex += target.length();
                Log.d("sdfsafds", "lastIndex:" + lastIndex);
            }
        }
        Log.d("sdfsafds", "count:" + count);

        return count;

    }

    /**
     * Records the state and forwards it to the fragment at page 2, cast to VoiceTasbihFragment, so
     * the recorder icon follows the speech manager's start and stop.
     */
    public void setIcon(String state) {
        Log.d("sdhjba", "sdfs:" + state);

        myState = state;
        VoiceTasbihFragment vf = (VoiceTasbihFragment) pagerAdapter.getFragment(2);
        vf.setRecorderIcon(state);

    }

    /**
     * Returns the state last set by setIcon or setState. It is null until one of them runs.
     */
    public String getState() {
        return myState;
    }

    /**
     * Unlike setIcon, this only records the state and does not touch the fragment's icon.
     */
    public void setState(String state) {
        Log.d("sdhjba", "setting:" + state);
        myState = state;
    }

    /**
     * Clears the session back to goal 0, count 0 and an empty phrase. setState runs before
     * stopSpeechListener, so when a speech manager exists, stopSpeechListener's setIcon overwrites
     * the state, and myState ends as PausedState instead of NeutralState.
     */
    public void refresh() {
        dhikrGoal = 0;
        totalCompletedDhikr = 0;
        isReachedToGoal = false;
        targetedDhikr = "";
        setState(VoiceTasbihFragment.NeutralState);
        stopSpeechListener();
        updateView();

    }


    public void addNewDhikrDialog() {
        defaultDialogWithYesNoButton = new DefaultDialogWithYesNoButton(MainActivity.this, MainActivity.this, new DefaultDialogActionListener() {
            @Override
            public void onAction(int position) {

                // Position 0 is the "no" answer and only closes the dialog. Position 1 is "yes":
                // it clears the session, inserts a blank row with goal 0, and so makes that blank
                // row the last opened dhikr. Later counts therefore update the blank row until a
                // phrase is chosen. The second refresh runs after the insert and keeps the screen
                // cleared.
                if (position == 0) {
                    defaultDialogWithYesNoButton.dismiss();
                } else if (position == 1) {
                    MainActivity.this.refresh();
                    MainActivity.this.setDhikrHistory("0", "", "0", "0");
                    MainActivity.this.refresh();
                    defaultDialogWithYesNoButton.dismiss();
                }
            }
        }, DefaultDialogWithYesNoButton.keyNewDhikrDialog, getString(R.string.new_dhikr_warning), getString(R.string.yes), getString(R.string.no));

        defaultDialogWithYesNoButton.show();

    }

    /**
     * Warns that voice counting does not work for the current phrase. Any button dismisses it,
     * since the second label is empty and the listener ignores which position was pressed.
     */
    public void VoiceInvalidDialog() {
        defaultDialogWithYesNoButton = new DefaultDialogWithYesNoButton(MainActivity.this, MainActivity.this, new DefaultDialogActionListener() {
            @Override
            public void onAction(int position) {

                defaultDialogWithYesNoButton.dismiss();
            }
        }, 1, getString(R.string.voice_dhikr_will_not_work_inCustom_dhikr), getString(R.string.got_it), "");


        defaultDialogWithYesNoButton.show();
        AnalyticsHelper.setAnalytics(getApplicationContext(), "Home Page", "Warning", "View", "Voice Feature Unavailable", "Voice Feature Unavailable", null);

    }


    /**
     * Each vibration rule is controlled by its own saved setting. The first fires at exact
     * multiples of 33, so at 33, 66 and 99. The second fires at multiples of 100. At 198 only the
     * first fires, while at 0, 3300 and other common multiples both fire and the second request
     * replaces the first.
     */
    public void vibrateAsUserSettings() {

        if (SharedData.getVibration(getApplicationContext(), KeyWords.keyVibration1)) {

            if (totalCompletedDhikr % 33 == 0) {

                Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

                // API 26 and later take a VibrationEffect for the 1500 ms pulse. Older devices use
                // the deprecated duration overload.
                if (Build.VERSION.SDK_INT >= 26) {
                    vib.vibrate(VibrationEffect.createOneShot(1500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vib.vibrate(1500);
                }
            }

        }

        if (SharedData.getVibration(getApplicationContext(), KeyWords.keyVibration2)) {
            if (totalCompletedDhikr % 100 == 0) {

                Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

                if (Build.VERSION.SDK_INT >= 26) {
                    vib.vibrate(VibrationEffect.createOneShot(1500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vib.vibrate(1500);

                }
            }
        }

    }



    /**
     * The listener shows the ad as soon as it finishes loading. The ad therefore appears only
     * after loadIntAdd asks for it, and never by itself.
     */
    private InterstitialAd createNewIntAd() {
        Log.d("f3qedss", ":sd1");
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("f3qedss", "loded");
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("f3qedss", "onAdFailedToLoad:" + errorCode);
            }

            @Override
            public void onAdClosed() {
                Log.d("f3qedss", "closed");

            }
        });

        return interstitialAd;
    }

    /**
     * isAdRequested is set when the request is sent, not when the ad is shown. A failed load
     * therefore still blocks further requests for this activity instance.
     */
    private void loadIntAdd() {
        Log.d("f3qedss", ":sd");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        isAdRequested=true;
    }

    /**
     * Counts the non-overlapping occurrences of y in x by measuring how much shorter x becomes
     * when every y is removed. For x = "abab" and y = "ab", (4 - 0) / 2 = 2. y must not be empty,
     * since an empty y reaches the division with a length of 0.
     */
    public static int numberOfOccurrences(String x, String y) {
        return x.contains(y) ? (x.length() - x.replace(y, "").length()) / y.length() : 0;
    }


    /**
     * Offers three predefined phrases plus one entry tagged keyCustomDhikr with empty texts, which
     * stands for a user-written phrase. The static activity reference serves as both the context
     * and the owner of the dialog.
     */
    public void showDhikrList() {

        ArrayList<ModelDhikrForDhikrListDialog> arryList=new ArrayList<ModelDhikrForDhikrListDialog>();
        arryList.add(new ModelDhikrForDhikrListDialog(KeyWords.keyPredefinedDhikr,"Allah","Allah Arabic"));
        arryList.add(new ModelDhikrForDhikrListDialog(KeyWords.keyPredefinedDhikr,"Alhamdulillah","Alhamdulillah Arabic"));
        arryList.add(new ModelDhikrForDhikrListDialog(KeyWords.keyPredefinedDhikr,"Subahan Allah","Subahan Allah Arabic"));
        arryList.add(new ModelDhikrForDhikrListDialog(KeyWords.keyCustomDhikr,"",""));


          DhikrListDialog dhikrListDialog=new DhikrListDialog(activity,activity,arryList);
          dhikrListDialog.setCancelable(true);
          dhikrListDialog.show();



    }

    public void createNewDhikr1() {

    }




}
