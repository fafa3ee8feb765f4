/*
 * Counts a dhikr on each tap on the counter area by calling MainActivity.activity, and reports tap
 * counting to analytics on the first tap only.
 */
package com.prileto.voice.tasbih.dhikr.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prileto.voice.tasbih.dhikr.MainActivity;
import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.healper.AnalyticsHelper;

public class DigitalCounterTasbih extends Fragment implements View.OnClickListener {
    ViewGroup rootView;

    RelativeLayout relCounter;
    String targetedDhikr = "";

    public static DigitalCounterTasbih newInstance(int val) {
        return new DigitalCounterTasbih();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.digital_counter_tasbih, container, false);
        init();
        return rootView;
    }

    public void init() {
        relCounter = rootView.findViewById(R.id.relCounter);
        relCounter.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relCounter) {
            incrementCount();

        }
    }

    boolean isAnalyticsSet;

    /**
     * Every tap increments the shared counter, while isAnalyticsSet limits the analytics event to
     * the first tap handled by this fragment instance.
     */
    public void incrementCount() {
        MainActivity.activity.increamentDhirkCounterFromDigitalTasbih();
        if (!isAnalyticsSet) {
            AnalyticsHelper.setAnalytics(getActivity(), "Digital Tashih Page", "Counting" , "Click"   , "Counting By Tap" , "Counting By Tap" ,null );
        }
        isAnalyticsSet = true;

    }

}
