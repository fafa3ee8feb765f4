/*
 * Callback given a string answer and a boolean flag when a dialog finishes.
 */
package com.prileto.voice.tasbih.dhikr.listener;

public interface OnCustomDialogListenerWithPosNeg {
    public abstract void onDialogFinish(String answer,boolean isSaved);
}
