/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

/** A media box; P0 reads its bytes. */
public class el {
    public final tp P0;

    public el(tp P0) {
        this.P0 = P0;
    }
}
