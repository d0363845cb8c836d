/* Stand-in for the Mobile Ads SDK's ad error record; l11 only hands it on. */
package com.google.android.gms.ads.internal.client;

public final class zze {
}
