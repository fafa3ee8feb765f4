package com.prileto.voice.tasbih.dhikr.listener;

import com.prileto.voice.tasbih.dhikr.model.DhikrItemModel;

/**
 * Callback for editing a dhikr; selectedType carries the kind of change alongside the item and
 * position.
 */
public interface dhikrUpdateListener {
    void OnUpdateDhikrListener(DhikrItemModel dhikrItemModel,int position,int selectedType);
}
