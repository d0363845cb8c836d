/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

/** Provides a kl1 module. */
public class nl1 implements p64 {
    private final kl1 module;

    public nl1(kl1 module) {
        this.module = module;
    }

    @Override
    public kl1 zzb() {
        return module;
    }
}
