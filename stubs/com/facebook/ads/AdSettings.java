// Stand-in for the ad service's SDK: no ad server exists here. Only the members the app calls.
package com.facebook.ads;

public class AdSettings {

    /** Test devices only matter to a real ad server; nothing to record here. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
