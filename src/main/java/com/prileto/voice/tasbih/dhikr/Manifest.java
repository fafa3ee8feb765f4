/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.prileto.voice.tasbih.dhikr;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.prileto.voice.tasbih.dhikr.permission.C2D_MESSAGE";
    }
}
