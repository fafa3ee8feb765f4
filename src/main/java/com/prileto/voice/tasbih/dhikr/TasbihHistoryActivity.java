/*
 * Shows the tasbih history screen by inflating its layout and setting the toolbar title text.
 */
package com.prileto.voice.tasbih.dhikr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class TasbihHistoryActivity extends AppCompatActivity {
    TextView tvToolBarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasbih_history_activity);
        // The title view must exist in tasbih_history_activity, or the lookup returns null and the
        // setText call below fails.
        tvToolBarTitle=findViewById(R.id.tvToolBarTitle);
        tvToolBarTitle.setText("Tasbih History");
    }
}
