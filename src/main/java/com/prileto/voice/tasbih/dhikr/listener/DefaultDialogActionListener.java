/*
 * Callback that receives an int position when a dialog action happens.
 */
package com.prileto.voice.tasbih.dhikr.listener;

public interface DefaultDialogActionListener {
    public void onAction(int position);
}
