/*
 * Stand-in for the StartApp ad SDK, which is an ad service and is not rebuilt here. It holds only
 * the members that the Fragments call, and it shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    /**
     * This stub's empty body initialises nothing, while the real init starts the SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void init(Context context, String appId, SDKAdPreferences adPreferences) {
    }
}
