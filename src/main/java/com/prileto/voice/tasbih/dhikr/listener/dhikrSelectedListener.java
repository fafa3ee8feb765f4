package com.prileto.voice.tasbih.dhikr.listener;

import com.prileto.voice.tasbih.dhikr.model.DhikrItemModel;

/**
 * Callback fired when a dhikr is picked from a list, with its list position.
 */
public interface dhikrSelectedListener {
    void OnDhikrSelectedListener(DhikrItemModel dhikrItemModel,int position);
}
