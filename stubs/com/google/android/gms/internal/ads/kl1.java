/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

/** A module holding one value. */
public class kl1 {
    private final Object value;

    public kl1(Object value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}
