package com.prileto.voice.tasbih.dhikr.listener;

import com.prileto.voice.tasbih.dhikr.model.DhikrItemModel;

/**
 * Callback fired when a dhikr is picked, with the goal chosen for it.
 */
public interface dhikrSelectedListener {
    void OnDhikrSelectedListener(DhikrItemModel dhikrItemModel,int goal);
}
