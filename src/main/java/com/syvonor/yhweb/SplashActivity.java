package com.syvonor.yhweb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quicksdk.QuickSdkSplashActivity;

/**
 * Shown first; after the splash ends, the game starts once every listed permission is granted,
 * or once a denied one can no longer be requested.
 */
public class SplashActivity extends QuickSdkSplashActivity {
    private String[] mPermissionlist = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onSplashStop() {
        if(checkGamePermission()){
            startGameActivity();
        }else {
            requestGamePermission();
        }
    }
    @Override
    public int getBackgroundColor() {
        //background color
        return Color.WHITE;
    }
    private void startGameActivity() {
        try {
            // If class lookup or start fails, the trace is printed and the splash stays open.
            Class gameActivity = Class.forName("com.syvonor.yhweb.FullscreenActivity");
            Intent intent = new Intent(this, gameActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkGamePermission() {
        boolean resultValue = true;
        // Does not stop early, so each missing permission gets logged.
        for (int i = 0; i < mPermissionlist.length; i++) {
            String permission = mPermissionlist[i];
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.e("--------mole----------", permission + "  拒绝授权");
                resultValue = false;
            }
        }
        return resultValue;
    }
    private boolean requestGamePermission() {
        try {
            if (checkGamePermission()) {
                return true;
            }
            // Request code 1 is used for every request; onRequestPermissionsResult does not check
            // it.
            ActivityCompat.requestPermissions(this, mPermissionlist, 1);
        } catch (Exception e) {
            ActivityCompat.requestPermissions(this, mPermissionlist, 1);
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // The first denied result is requested again while the system still asks for it; once it
        // does not, the game starts without it. With none denied, the game starts after a full
        // recheck of every permission, otherwise the whole list is requested again.
        int denied = 0;
        while (denied < grantResults.length && grantResults[denied] == PackageManager.PERMISSION_GRANTED) {
            denied++;
        }
        if (denied == grantResults.length) {
            if(checkGamePermission()){
                startGameActivity();
            } else {
                requestGamePermission();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[denied])) {
            ActivityCompat.requestPermissions(this, new String[]{permissions[denied]}, 1);
        } else {
            startGameActivity();
        }
    }
}
