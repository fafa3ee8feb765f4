package com.prileto.voice.tasbih.dhikr.listener;

import com.prileto.voice.tasbih.dhikr.model.DhikrItemModel;

/**
 * Callback for editing the running dhikr: the item with the edited text, the new goal, and the
 * count so far.
 */
public interface dhikrUpdateListener {
    void OnUpdateDhikrListener(DhikrItemModel dhikrItemModel,int dhikrGoal,int dhikrCount);
}
