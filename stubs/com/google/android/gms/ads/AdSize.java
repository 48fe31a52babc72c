// Stand-in for the ad network's banner size, which is not served here.
package com.google.android.gms.ads;

public final class AdSize {

    /** The banner size that the app asks for. */
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
