/*
 * Drives the voice-counting screen around a microphone button whose three states are kept on
 * MainActivity.activity as the strings NeutralState, PausedState and RecordingState.
 * setRecorderIcon both stores the state there and swaps the button image, and init picks Paused
 * when a last opened dhikr is saved or Neutral otherwise. A tap reads the state back. From Neutral
 * or Paused it starts speech recognition, asking for RECORD_AUDIO first if needed, or shows a
 * dialog offering the system settings when there is no network; from Recording it stops the
 * listener. Each tap path logs an analytics event.
 */
package com.prileto.voice.tasbih.dhikr.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prileto.voice.tasbih.dhikr.MainActivity;
import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.customDialog.DefaultDialogWithYesNoButton;
import com.prileto.voice.tasbih.dhikr.healper.AnalyticsHelper;
import com.prileto.voice.tasbih.dhikr.healper.InternetChecker;
import com.prileto.voice.tasbih.dhikr.listener.DefaultDialogActionListener;
import com.prileto.voice.tasbih.dhikr.others.SharedData;

public class VoiceTasbihFragment extends Fragment implements View.OnClickListener {
    ViewGroup rootView;
    /**
     * These values are compared with equals in onClick, so the exact strings passed to setState
     * matter there, while setRecorderIcon matches them ignoring case.
     */
    public static String NeutralState = "NeutralState";
    public static String PausedState = "PausedState";
    public static String RecordingState = "RecordingState";

    String targetedDhikr = "sdbhsa";

    public static VoiceTasbihFragment newInstance(int val) {
        return new VoiceTasbihFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.voice_tasbih_fragment, container, false);
        init();
        return rootView;
    }

    public void init() {
        imgMicroPhone = rootView.findViewById(R.id.imgMicroPhone);
        imgMicroPhone.setOnClickListener(this);
        if (!SharedData.getLastOpenedDhikr(getActivity()).equals("")) {
            setRecorderIcon(PausedState);
        } else {
            setRecorderIcon(NeutralState);
        }
    }

    boolean isGifBlinking;

    public void setRecorderIcon(String val) {
        // The state is stored before the icon is chosen, so a value matching none of the three
        // strings is still recorded but leaves the current image unchanged.
        MainActivity.activity.setState(val);
        if (val.equalsIgnoreCase(NeutralState)) {
            imgMicroPhone.setImageResource(R.drawable.micro_phone_icon);
        } else if (val.equalsIgnoreCase(PausedState)) {
            imgMicroPhone.setImageResource(R.drawable.resume);
        } else if (val.equalsIgnoreCase(RecordingState)) {
            Log.d("sdfa", "called");
            try {
                // The recording GIF is loaded from the app's assets through Glide, with the plain
                // microphone icon as placeholder while it loads.
                Glide.with(this).load("file:///android_asset/recording_icon.gif")
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.micro_phone_icon))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.d("hsdhfbhsd", "1:");

                                // Returning false from either callback lets Glide carry on with
                                // its default handling, so the listener only logs.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.d("hsdhfbhsd", "2:");
                                return false;
                            }
                        }).into(imgMicroPhone);
            } catch (Exception e) {
                // Any exception thrown while starting the load is logged and not rethrown.
                Log.d("hsdhfbhsd", "err" + e.toString());
            }
        }
    }

    ImageView imgMicroPhone;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgMicroPhone) {
            Log.d("sdhjba", "::" + MainActivity.activity.getState());
            // Neutral and Paused take the same path and differ only in the analytics label, start
            // or resume.
            if (MainActivity.activity.getState().equals(NeutralState)) {
                if (InternetChecker.isNetworkAvailable(getActivity())) {
                    starVoiceRecognition();
                    AnalyticsHelper.setAnalytics(getActivity(), "Voice Tashih Page", "Voice Recognition" , "Click"   , "Voice Recognition Start" , "Voice Recognition Start" ,null );
                } else {
                    checkInternetConnectionDialog();
                    AnalyticsHelper.setAnalytics(getActivity(), "Voice Tashih Page", "Voice Recognition" , "Click"   , "Internet Need To Voice Recognition" , "Internet Need To Voice Recognition" ,null );
                }
            } else if (MainActivity.activity.getState().equals(PausedState)) {
                if (InternetChecker.isNetworkAvailable(getActivity())) {
                    starVoiceRecognition();
                    AnalyticsHelper.setAnalytics(getActivity(), "Voice Tashih Page", "Voice Recognition" , "Click"   , "Voice Recognition Resume" , "Voice Recognition Resume" ,null );
                } else {
                    checkInternetConnectionDialog();
                    AnalyticsHelper.setAnalytics(getActivity(), "Voice Tashih Page", "Voice Recognition" , "Click"   , "Internet Need To Voice Recognition" , "Internet Need To Voice Recognition" ,null );
                }
            } else if (MainActivity.activity.getState().equals(RecordingState)) {
                // Stopping is delegated to MainActivity; this branch does not call setRecorderIcon
                // itself.
                MainActivity.activity.stopSpeechListener();
                AnalyticsHelper.setAnalytics(getActivity(), "Voice Tashih Page", "Voice Recognition" , "Click"   , "Voice Recognition Stop" , "Voice Recognition Stop" ,null );
            }
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this
     * fragment's RECORD_AUDIO request.
     */
    static final int PERMISSION_RECORD_AUDIO = 2;

    public void starVoiceRecognition() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the fragment, so the answer arrives in this fragment's
            // onRequestPermissionsResult, which starts the listener once access is granted.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    PERMISSION_RECORD_AUDIO);
        } else {
            MainActivity.activity.startSpeechListener();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, another request code or an empty result array, which Android returns when the
        // request is interrupted, leaves the listener unstarted and the state unchanged.
        if (requestCode == PERMISSION_RECORD_AUDIO && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MainActivity.activity.startSpeechListener();
            }
        }
    }

    /**
     * Kept in a field so the listener can dismiss the dialog; each call builds a new dialog and
     * overwrites it.
     */
    DefaultDialogWithYesNoButton defaultDialogWithYesNoButton;

    public void checkInternetConnectionDialog() {
        defaultDialogWithYesNoButton = new DefaultDialogWithYesNoButton(MainActivity.activity, MainActivity.activity, new DefaultDialogActionListener() {
            @Override
            public void onAction(int action) {
                // Action 0 only closes the dialog; action 1 first tries to open the system
                // Settings screen; any other value leaves the dialog open.
                if (action == 0) {
                    defaultDialogWithYesNoButton.dismiss();
                } else if (action == 1) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                    } catch (Exception e) {
                        // If the settings screen cannot be launched, a toast is shown instead, and
                        // the dialog is still dismissed below.
                        Toast.makeText(getActivity(), getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
                    }
                    defaultDialogWithYesNoButton.dismiss();
                }


            }
        }, 1, getString(R.string.check_internet_connection), getString(R.string.connect), getString(R.string.cancel));
        defaultDialogWithYesNoButton.show();
    }
}
