/*
 * Mutable holder for a dhikr's id, its dhirk_en text and a text in a selected language, all plain
 * strings with getters and setters.
 */
package com.prileto.voice.tasbih.dhikr.model;

public class DhikrItemModel {
    /**
     * Package-private fields, so same-package code may set them without the setters.
     */
    String id;
    String dhirk_en;
    String dhikr_selected_language;

    public DhikrItemModel(String id, String dhirk_en, String dhikr_selected_language) {
        this.id = id;
        this.dhirk_en = dhirk_en;
        this.dhikr_selected_language = dhikr_selected_language;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDhirk_en() {
        return dhirk_en;
    }

    public void setDhirk_en(String dhirk_en) {
        this.dhirk_en = dhirk_en;
    }

    public String getDhikr_selected_language() {
        return dhikr_selected_language;
    }

    public void setDhikr_selected_language(String dhikr_selected_language) { this.dhikr_selected_language = dhikr_selected_language; }

}
