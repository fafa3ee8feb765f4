/*
 * Supplies three tasbih pages to a pager: digital counter, classic and voice, each built from its
 * own layout. instantiateItem stores in a field each fragment the pager holds, whether getItem
 * created it or the pager restored it, and getFragment returns those stored instances.
 */
package com.prileto.voice.tasbih.dhikr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.prileto.voice.tasbih.dhikr.MainActivity;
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
     * Returns null for a page until the pager has instantiated it; any position other than 0 or 1
     * yields the voice fragment.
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
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0) {
            digitalCounterFragment = (DigitalCounterTasbih) fragment;
        } else if (position == 1) {
            classicFragment = (ClassicTasbihFragment) fragment;
        } else if (position == 2) {
            voiceFragment = (VoiceTasbihFragment) fragment;
        }
        return fragment;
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
        return MainActivity.NUM_PAGES;
    }
}
