// Stand-in for the ad service's SDK: no ad server exists here. Only the members the app calls.
package com.facebook.ads;

/** An ad that the listener is told about. */
public interface Ad {
}
