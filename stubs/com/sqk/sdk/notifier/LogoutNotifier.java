/* Stand-in for the game SDK's logout callback (the SDK is a sign-in and billing service, not rebuilt). */
package com.sqk.sdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
