/*
 * Supplies three tasbih pages to a pager: digital counter, classic and voice, each built from its
 * own layout. getItem creates a new fragment and stores it in a field. getFragment returns those
 * stored instances so callers can reach the page the pager holds.
 */
package com.prileto.voice.tasbih.dhikr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.fragment.ClassicTasbihFragment;
import com.prileto.voice.tasbih.dhikr.fragment.DigitalCounterTasbih;
import com.prileto.voice.tasbih.dhikr.fragment.VoiceTasbihFragment;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    ClassicTasbihFragment classicFragment;
    VoiceTasbihFragment voiceFragment;
    DigitalCounterTasbih digitalCounterFragment;
    public ScreenSlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns null for a page until getItem has created it; any position other than 0 or 1 yields
     * the voice fragment.
     */
    public Fragment getFragment(int position) {
        if (position==0){
            return digitalCounterFragment;
        }else if (position==1){
            return classicFragment;
        }else {
            return voiceFragment;
        }

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                digitalCounterFragment = DigitalCounterTasbih.newInstance(R.layout.digital_counter_tasbih);
                return digitalCounterFragment;
            case 1:
                classicFragment = ClassicTasbihFragment.newInstance(R.layout.classic_tasbih_fragment);
                return classicFragment;
            case 2:
                voiceFragment= VoiceTasbihFragment.newInstance(R.layout.voice_tasbih_fragment);
                return voiceFragment;
            // Not reached while getCount is 3; this instance is not stored, so getFragment would
            // not return it.
            default:
                return DigitalCounterTasbih.newInstance(R.layout.digital_counter_tasbih);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
