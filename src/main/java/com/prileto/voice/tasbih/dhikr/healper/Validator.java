package com.prileto.voice.tasbih.dhikr.healper;

public class Validator {

    /**
     * Validates a string data and returns an empty string if null.
     */
    public static String validateStringData(String data) {
        // Gives back the same string when it has text and "" for both null and empty input.
        if (data != null && !data.equals("")) {
            return data;
        } else {
            return "";
        }
    }

}
