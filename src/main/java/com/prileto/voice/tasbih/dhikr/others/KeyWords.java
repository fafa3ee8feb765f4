/*
 * String constants used as keys for dhikr, tasbih and vibration options.
 */
package com.prileto.voice.tasbih.dhikr.others;

public class KeyWords {
    /**
     * keyCustomDhikr's value is "keyDefault", not its own name; these fields are not final, so
     * code can reassign them.
     */
    public static String
            keyPredefinedDhikr="keyPredefinedDhikr",
            keyCustomDhikr="keyDefault",
            keyDhikrType="keyDhikrType",
            keyVoiceTasbih="keyVoiceTasbih",
            keyDigitalTasbih="keyDigitalTasbih",
            keyClassicTasbih="keyClassicTasbih",
            keyVibration="keyVibration",
            keyVibration1="keyVibration1",
            keyVibration2="keyVibration2";
}
