/*
 * Stand-in for the AdMob ad service's ad type; the service is not here.
 */
package com.google.ads;

/**
 * Empty here; AdMob's Ad declares loadAd and isReady.
 */
public interface Ad {
}
