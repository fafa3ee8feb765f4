/*
 * Presents ModelDhikrForDhikrListDialog items in a vertical RecyclerView inside a title-less,
 * full-width dialog that ignores outside taps. The constructor only saves the hosts and the list.
 * onCreate sets up the window, inflates the layout and binds a DhikrListAdapter to the saved list.
 */
package com.prileto.voice.tasbih.dhikr.customDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.adapter.DhikrListAdapter;
import com.prileto.voice.tasbih.dhikr.model.ModelDhikrForDhikrListDialog;

import java.util.ArrayList;

public class DhikrListDialog extends Dialog implements View.OnClickListener {

    RecyclerView recyclerView;
    DhikrListAdapter dhikrListAdapter;
    Context context;
    Activity activity;
    ArrayList<ModelDhikrForDhikrListDialog> modelDhikrForDhikrListDialogArrayList;

    public DhikrListDialog(Activity activity, Context context, ArrayList<ModelDhikrForDhikrListDialog> modelDhikrForDhikrListDialogArrayList) {
        super(context);
        this.context = context;
        this.modelDhikrForDhikrListDialogArrayList = modelDhikrForDhikrListDialogArrayList;
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the setContentView call below; requesting them
        // afterwards makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(false);

        // MATCH_PARENT width makes the dialog span the screen, while WRAP_CONTENT sizes its height
        // to the list. Copying the existing attributes first keeps gravity and the other window
        // settings.
        android.view.WindowManager.LayoutParams lWindowParams = new android.view.WindowManager.LayoutParams();
        Window window = getWindow();
        lWindowParams.copyFrom(window.getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lWindowParams);

        setContentView(R.layout.dhikr_list);

        recyclerView = findViewById(R.id.recyclerView);
        // A LinearLayoutManager built from only a context lays rows out vertically, from top to
        // bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        dhikrListAdapter = new DhikrListAdapter(context, activity, modelDhikrForDhikrListDialogArrayList);
        recyclerView.setAdapter(dhikrListAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }


}
