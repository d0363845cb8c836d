/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

import java.util.List;

/** Builds a report from a request, a config and report URLs; l11's caller hands it in. */
public interface u03 {
    List<String> c(cu2 request, Object config, List<String> urls);
}
