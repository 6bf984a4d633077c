// Stand-in for the StartApp ad SDK, an ad service that is not served: it keeps no setting.
package com.startapp.sdk.adsbase;

public class StartAppSDK {
    public static void setTestAdsEnabled(boolean enabled) {
    }
}
