/*
 * An activity that only runs the base onCreate and sets no layout, so its window has no content
 * view.
 */
package com.prileto.voice.tasbih.dhikr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class LoveActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
