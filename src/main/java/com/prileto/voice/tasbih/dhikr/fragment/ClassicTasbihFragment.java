/*
 * Plays a bundled clip once on a hidden FrameVideoView, shows the view when that playback
 * completes, and counts a dhikr on each vertical swipe over the counter area. init wires the video
 * listener and the touch and click listeners. The MediaPlayer received when the clip is prepared
 * is kept in a field. Each counted swipe replays it before asking MainActivity.activity to
 * increment the shared counter, and the first counted swipe also sends an analytics event.
 */
package com.prileto.voice.tasbih.dhikr.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvara.frameviedoview.FrameVideoView;
import com.ixvara.frameviedoview.FrameVideoViewListener;
import com.prileto.voice.tasbih.dhikr.MainActivity;
import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.healper.AnalyticsHelper;
import com.prileto.voice.tasbih.dhikr.healper.DatabaseHandler;

public class ClassicTasbihFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, MediaPlayer.OnCompletionListener {
    ViewGroup rootView;
    RelativeLayout relCounter;
    DatabaseHandler databaseHandler;

    public static ClassicTasbihFragment newInstance(int val) {
        return new ClassicTasbihFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.classic_tasbih_fragment, container, false);
        init();
        return rootView;
    }

    public void init() {
        relCounter = rootView.findViewById(R.id.relCounter);
        databaseHandler = new DatabaseHandler(getActivity());
        videoView = rootView.findViewById(R.id.videoView);
        // Alpha 0 keeps the video invisible while it is prepared and first played; the completion
        // listener set below raises it to 1.
        videoView.setAlpha(0);
        // The android.resource URI is built from the app's package name and the raw resource id,
        // so setup reads the clip packaged with the app.
        String videoUrl="android.resource://" + getActivity().getPackageName() + "/" + R.raw.tasbih_clip;
        videoView.setup(Uri.parse(videoUrl));
        videoView.setFrameVideoViewListener(new FrameVideoViewListener() {
            @Override
            public void mediaPlayerPrepared(MediaPlayer mp) {
                Log.d("dsfdsa", "called1");
                // Stored so incrementValue can replay the clip; it stays null until this callback
                // runs, so a failed preparation leaves swipes silent.
                mediaPlayer = mp;
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(ClassicTasbihFragment.this);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Log.d("dsfdsa", "called2");
                        // The video only becomes visible after the clip has played through once.
                        videoView.setAlpha(1);
                    }
                });
            }

            @Override
            public void mediaPlayerPrepareFailed(MediaPlayer mp, String explanation) {
                Log.d("dsfdsa", "called2:" + explanation);
            }
        });

        // Setting a click listener makes relCounter clickable, so the view consumes ACTION_DOWN
        // and the later ACTION_UP still reaches onTouch even though onTouch returns false.
        relCounter.setOnTouchListener(this);
        relCounter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    public void incrementCount() {
        MainActivity.activity.increamentDhirkCounterFromClassicTasbih();
    }

    boolean isAnalyticsSet;

    float x1, x2, y1, y2;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onTouchEvent(event);
        return false;
    }

    public boolean onTouchEvent(MotionEvent touchEvent) {
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = touchEvent.getX();
                y1 = touchEvent.getY();

                break;
            case MotionEvent.ACTION_UP:
                x2 = touchEvent.getX();
                y2 = touchEvent.getY();

                //if left to right sweep event on screen
                if (x1 < x2) {
                }

                // if right to left sweep event on screen
                if (x1 > x2) {
                }

                // if UP to Down sweep event on screen
                if (y1 < y2) {
                    // Only one of the two vertical branches can run for a gesture, so each
                    // ACTION_UP counts at most once; for example down at y=300 and up at y=120
                    // counts once via the Down to UP branch, while an equal start and end y, as in
                    // a plain tap, counts nothing.
                    incrementValue();
                    Log.d("sdsghjna", "called..UP to Down");

                }

                //if Down to UP sweep event on screen
                if (y1 > y2) {
                    incrementValue();
                    Log.d("sdsghjna", "called..Down to UP");
                }
                break;
        }
        return false;
    }

    /**
     * mediaPlayer is only set once the video is prepared; a swipe before that, or after a
     * failed preparation, still counts but plays nothing.
     */
    public void incrementValue() {
        if (mediaPlayer != null) {
            // Once the clip has completed, start plays it again from the beginning.
            mediaPlayer.start();
        }
        incrementCount();
        // The flag is set on every call but only checked here, so the swipe analytics event is
        // sent once per fragment instance.
        if (!isAnalyticsSet) {
            AnalyticsHelper.setAnalytics(getActivity(), "Classic Tashih Page", "Counting" , "Click"   , "Counting By Swipe" , "Counting By Swipe" ,null );
        }
        isAnalyticsSet = true;
    }

    MediaPlayer mediaPlayer;

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("dsfdsa", "called....");
    }

    FrameVideoView videoView;

}
