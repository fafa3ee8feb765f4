/*
 * Shows a title-less, full-width confirmation dialog with caller-supplied title and button labels,
 * and reports the tapped button to a DefaultDialogActionListener. The constructor only stores the
 * strings. onCreate sizes the window, inflates the layout and binds the text. onClick turns a tap
 * into a numeric code for the listener.
 */
package com.prileto.voice.tasbih.dhikr.customDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.listener.DefaultDialogActionListener;

public class DefaultDialogWithYesNoButton extends AlertDialog implements View.OnClickListener {

    Context context;
    Activity activity;
    DefaultDialogActionListener defaultDialogActionListener;
    int dialogId;
    TextView tvTitle, tvNo, tvYes;
    String title, yes, no;

    /**
     * Public values a caller can pass as dialogId; the shown code stores the id, but onAction
     * receives only the button code.
     */
    public static final int keyNewDhikrDialog = 1;
    public static final int keyIntenetDhikrDialog = 2;

    /**
     * Text is kept in fields because the TextViews exist only after setContentView runs in
     * onCreate.
     */
    public DefaultDialogWithYesNoButton(Activity activity, Context context, DefaultDialogActionListener defaultDialogActionListener, int dialogId, String title, String yes, String no) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.defaultDialogActionListener = defaultDialogActionListener;
        this.dialogId = dialogId;
        this.title = title;
        this.yes = yes;
        this.no = no;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("dfsjaiooa", "called1:");
        // The no-title request has to come before setContentView, or the framework throws. The
        // transparent background lets the layout draw its own shape instead of the default frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(false);

        android.view.WindowManager.LayoutParams lWindowParams = new android.view.WindowManager.LayoutParams();
        Window window = getWindow();
        lWindowParams.copyFrom(window.getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lWindowParams);

        setContentView(R.layout.defult_dialog_with_yes_no_button);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        tvNo = findViewById(R.id.tvNo);
        tvNo.setText(no);
        tvNo.setOnClickListener(this);

        tvYes = findViewById(R.id.tvYes);
        tvYes.setText(yes);
        tvYes.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // No maps to 0 and Yes maps to 1. Nothing here dismisses the dialog, and a null listener
        // would throw on the first tap.
        switch (view.getId()) {
            case R.id.tvNo:
                defaultDialogActionListener.onAction(0);
                break;
            case R.id.tvYes:
                defaultDialogActionListener.onAction(1);
                break;
        }
    }
}
