// Stand-in for the ad network's listener, which is not served here: with no ad shown, it is never
// called.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. */
    public void a() {
    }
}
