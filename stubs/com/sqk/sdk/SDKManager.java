/*
 * Stand-in for the game SDK's lifecycle hooks (the SDK is a sign-in and billing service, not rebuilt):
 * notes each call that it receives, in order.
 */
package com.sqk.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {

    private static final SDKManager instance = new SDKManager();

    public final List<String> calls = new ArrayList<>();

    public static SDKManager getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) { calls.add("onCreate"); }
    public void onStart(Activity activity) { calls.add("onStart"); }
    public void onRestart(Activity activity) { calls.add("onRestart"); }
    public void onPause(Activity activity) { calls.add("onPause"); }
    public void onResume(Activity activity) { calls.add("onResume"); }
    public void onStop(Activity activity) { calls.add("onStop"); }
    public void onDestroy(Activity activity) { calls.add("onDestroy"); }
    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }
}
