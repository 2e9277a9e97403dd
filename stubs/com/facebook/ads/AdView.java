// Stand-in for the ad service's SDK: no ad server exists here. Only the members the app calls.
package com.facebook.ads;

/** A banner ad; the app only declares a field of this type. */
public class AdView {
}
