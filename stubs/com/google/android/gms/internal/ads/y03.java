/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

import java.util.List;

/** Takes a built report; l11's caller hands it in. */
public interface y03 {
    void d(List<String> report);
}
