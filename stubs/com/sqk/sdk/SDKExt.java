/* Stand-in for the game SDK's extras (the SDK is a sign-in and billing service, not rebuilt). */
package com.sqk.sdk;

public class SDKExt {

    public static final int CHANNEL_TYPE = 1;

    private static final SDKExt instance = new SDKExt();

    public static SDKExt getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
