/*
 * Application class that only defers to SuperSYApplication's startup.
 */
package com.syvonor.yhweb;

import com.sqk.sdk.SuperSYApplication;

public class GameApplication extends SuperSYApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
