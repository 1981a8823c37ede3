/* Stand-in for the game SDK's login callback (the SDK is a sign-in and billing service, not rebuilt). */
package com.sqk.sdk.notifier;

public interface LoginNotifier {
    void onSuccess(String userId, String token);
    void onCancel();
    void onFailed(String message, String trace);
}
