/*
 * Holds a dhikr type with English and Arabic names as plain strings, with getters and setters that
 * add no checks.
 */
package com.prileto.voice.tasbih.dhikr.model;

public class ModelDhikrForDhikrListDialog {
    /**
     * These fields are public, so any caller can change them directly and skip the setters
     * entirely.
     */
    public String dhikrType,dhikrNameEn,dhikrNameArabic;

    public ModelDhikrForDhikrListDialog(String dhikrType, String dhikrNameEn, String dhikrNameArabic) {
        this.dhikrType = dhikrType;
        this.dhikrNameEn = dhikrNameEn;
        this.dhikrNameArabic = dhikrNameArabic;
    }

    public String getDhikrType() {
        return dhikrType;
    }

    public void setDhikrType(String dhikrType) {
        this.dhikrType = dhikrType;
    }

    public String getDhikrNameEn() {
        return dhikrNameEn;
    }

    public void setDhikrNameEn(String dhikrNameEn) {
        this.dhikrNameEn = dhikrNameEn;
    }

    public String getDhikrNameArabic() {
        return dhikrNameArabic;
    }

    public void setDhikrNameArabic(String dhikrNameArabic) {
        this.dhikrNameArabic = dhikrNameArabic;
    }
}
