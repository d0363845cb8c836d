/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

/** Provides a value. */
public interface c64 {
    Object zzb();
}
