/* Stand-in for the game SDK's application class (the SDK is a sign-in and billing service, not rebuilt). */
package com.sqk.sdk;

import android.app.Application;

public class SuperSYApplication extends Application {
}
