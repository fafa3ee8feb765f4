/*
 * Checks and requests the microphone permission at run time. Below API 23 permissions are granted
 * at install, so both methods return early there: asking does nothing and checking reports
 * granted.
 */
package com.prileto.voice.tasbih.dhikr.healper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.prileto.voice.tasbih.dhikr.R;

public class PermissionHandler {
    /**
     * Serves both as the permission-type selector and as the request code given to
     * requestPermissions. The activity's result callback therefore receives 1 for this request.
     */
    public static final int RECORD_AUDIO = 1;

    public PermissionHandler() {
    }

    /**
     * The request is asynchronous: this returns at once and the user's answer arrives in the
     * activity's permission-result callback.
     */
    public static void askForPermission(int permissionType, Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        switch (permissionType) {
            case RECORD_AUDIO:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // When a rationale should be shown a toast explains it before the request is made.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(activity, activity.getString(R.string.record_audio_is_required), Toast.LENGTH_LONG).show();
                }
                // Sent right after the optional toast, so the explanation is visible while the
                // system dialog appears.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
                break;

            default:
                break;
        }
    }

    /**
     * An unknown permissionType reports false on API 23 and above but true on older versions.
     */
    public static boolean checkPermission(Activity activity, int permissionType) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        switch (permissionType) {
            case RECORD_AUDIO:
                return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            default:
                return false;
        }
    }

}
