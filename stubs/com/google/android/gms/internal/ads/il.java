/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

/** Sample sizes of a media track: the sample count, each next size, whether all are fixed. */
public interface il {
    int zza();

    int zzb();

    boolean zzc();
}
