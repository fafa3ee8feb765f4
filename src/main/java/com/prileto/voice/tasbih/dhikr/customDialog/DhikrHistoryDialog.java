/*
 * Shows a list of DhikrHistoryModel entries in a vertical RecyclerView inside a title-less,
 * full-width dialog. The constructor keeps the hosting Activity, the Context and the list.
 * onCreate configures the window, inflates the layout and hands that same list to a
 * DhikrHistoryCustomAdapter, so the list should be filled before the dialog is shown.
 */
package com.prileto.voice.tasbih.dhikr.customDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.adapter.DhikrHistoryCustomAdapter;
import com.prileto.voice.tasbih.dhikr.model.DhikrHistoryModel;

import java.util.ArrayList;

public class DhikrHistoryDialog extends Dialog implements View.OnClickListener {

    RecyclerView recyclerView;
    DhikrHistoryCustomAdapter dhikrHistoryCustomAdapter;
    Context context;
    Activity activity;
    ArrayList<DhikrHistoryModel> dhikrHistoryModelArrayList;
    Typeface font_caviar;
    Typeface font_caviar_bold;

    /**
     * Stores the caller's list reference, not a copy, so the adapter reads whatever the list holds
     * when onCreate runs.
     */
    public DhikrHistoryDialog(Activity activity, Context context, ArrayList<DhikrHistoryModel> dhikrHistoryModelArrayList) {
        super(context);
        this.context = context;
        this.dhikrHistoryModelArrayList = dhikrHistoryModelArrayList;
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(false);

        // Copying the current attributes first keeps the window's other settings while the size is
        // overridden: the width stretches to the screen and the height follows the content.
        android.view.WindowManager.LayoutParams lWindowParams = new android.view.WindowManager.LayoutParams();
        Window window = getWindow();
        lWindowParams.copyFrom(window.getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lWindowParams);

        setContentView(R.layout.dhikr_history);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        dhikrHistoryCustomAdapter = new DhikrHistoryCustomAdapter(recyclerView, linearLayoutManager, context, activity, dhikrHistoryModelArrayList);
        recyclerView.setAdapter(dhikrHistoryCustomAdapter);
    }

    @Override
    public void onBackPressed() {
        // Outside taps are blocked in onCreate, but the back key still cancels the dialog through
        // this default handling.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }


}
