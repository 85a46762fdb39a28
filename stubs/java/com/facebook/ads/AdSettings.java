// Plain stand-in for the Audience Network SDK's ad settings: test devices are not recorded.
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignored, where the SDK records the test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
