/* Stand-in for the game SDK's exit callback (the SDK is a sign-in and billing service, not rebuilt). */
package com.sqk.sdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
