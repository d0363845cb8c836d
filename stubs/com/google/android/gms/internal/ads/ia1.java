/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

/** Told of an ad error. */
public interface ia1 {
    void e(zze error);
}
