/*
 * Shows a settings dialog with two vibration switches and two buttons: one shares a store link and
 * one rates the app. Switch states are read from SharedData when the dialog is created and written
 * back through onCheckedChanged, under one KeyWords key per switch. The rate button checks
 * connectivity before calling openAppRating, which prefers the store app found on the device and
 * falls back to the store's web page in a browser.
 */
package com.prileto.voice.tasbih.dhikr.customDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prileto.voice.tasbih.dhikr.R;
import com.prileto.voice.tasbih.dhikr.healper.InternetChecker;
import com.prileto.voice.tasbih.dhikr.others.KeyWords;
import com.prileto.voice.tasbih.dhikr.others.SharedData;

import java.util.List;

public class SettingDialog extends Dialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    Context context;
    Activity activity;
    /**
     * Each switch is paired with one key: switchNotiVibration1 with keyVibration1, and
     * switchNotiVibration2 with keyVibration2.
     */
    SwitchCompat switchNotiVibration1,switchNotiVibration2;
    LinearLayout linBtnShareThisApp,linBtnRateThisApp;

    public SettingDialog(Activity activity,Context context){
        super(context);
        this.context=context;
        this.activity=activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(false);

        android.view.WindowManager.LayoutParams lWindowParams = new android.view.WindowManager.LayoutParams();
        Window window = getWindow();
        lWindowParams.copyFrom(window.getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lWindowParams);

        setContentView(R.layout.settings_dialog);
        switchNotiVibration1 = findViewById(R.id.switchNotiVibration1);
        switchNotiVibration2 = findViewById(R.id.switchNotiVibration2);
        // Stored states are applied before the listeners are attached, so setting them here does
        // not fire onCheckedChanged and write the same values back.
        switchNotiVibration1.setChecked(SharedData.getVibration(context,KeyWords.keyVibration1));
        switchNotiVibration2.setChecked(SharedData.getVibration(context,KeyWords.keyVibration2));
        switchNotiVibration1.setOnCheckedChangeListener(this);
        switchNotiVibration2.setOnCheckedChangeListener(this);

        linBtnShareThisApp=findViewById(R.id.linBtnShareThisApp);
        linBtnShareThisApp.setOnClickListener(this);
        linBtnRateThisApp=findViewById(R.id.linBtnRateThisApp);
        linBtnRateThisApp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Sharing sends plain text through a chooser, which asks for a target app every time
        // rather than using a remembered default.
        if(view.getId()==R.id.linBtnShareThisApp){
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Please Share This App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Install Voice Tasbih App from here\n https://play.google.com/store/apps/details?id=com.prileto.voice.tasbih.dhikr");
            context.startActivity(Intent.createChooser(sendIntent,"Share via"));
        }
        else if(view.getId()==R.id.linBtnRateThisApp){
            // Rating is attempted only when a network is available. Any exception thrown while
            // opening the store, such as no app being able to handle the intent, becomes a generic
            // error toast.
            if (InternetChecker.isNetworkAvailable(context)) {
            try {
                openAppRating(context);
            }catch (Exception e){
                Toast.makeText(context,context.getString(R.string.some_thing_went_wrong),Toast.LENGTH_LONG).show();
            }
            } else {
                Toast.makeText(context,context.getString(R.string.check_internet_connection),Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only outside taps are blocked, so the back key still cancels this dialog.
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both branches save the new state under the key of the switch that fired, so the stored
        // value matches the switch. For example, turning off switchNotiVibration2 saves false
        // under keyVibration2. A view with any other id changes nothing.
        Log.d("sdiuhma","isChecked:"+isChecked);
        if(isChecked){
            if(compoundButton.getId()==R.id.switchNotiVibration1){
                Log.d("sdiuhma","1:");
                SharedData.saveVibration(context,KeyWords.keyVibration1,true);
            }
            else if(compoundButton.getId()==R.id.switchNotiVibration2){
                Log.d("sdiuhma","2:");
                SharedData.saveVibration(context,KeyWords.keyVibration2,true);
            }
        }
        else{
            if(compoundButton.getId()==R.id.switchNotiVibration1){
                Log.d("sdiuhma","3:");
                SharedData.saveVibration(context,KeyWords.keyVibration1,false);
            }
            else if(compoundButton.getId()==R.id.switchNotiVibration2){
                Log.d("sdiuhma","4:");
                SharedData.saveVibration(context,KeyWords.keyVibration2,false);
            }
        }
    }
    /**
     * The market-scheme intent names a fixed package id, while the browser fallback uses
     * getPackageName(). Both reach the same listing only while those two ids match.
     */
    public void openAppRating(Context context) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.prileto.voice.tasbih.dhikr"));

        boolean marketFound = false;

        // Flags of 0 ask for every activity that can handle the market URI; the loop then keeps
        // only the one whose app package is com.android.vending.
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // open in a new task, reparenting an existing Play Store task if needed
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                // The break stops after the first matching activity, so at most one store screen
                // is launched.
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            // A failure to start the browser is not caught here; it propagates to the catch in
            // onClick.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            context.startActivity(webIntent);
        }
    }
}
