/*
 * Stand-in for the ad service's banner sizes (com.google.android.gms.ads): the one size the app
 * asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Carries no width or height, unlike the library's.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
