/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

import java.util.List;

/** An ad response's report URLs. */
public class tt2 {
    public final List<String> a;

    public tt2(List<String> a) {
        this.a = a;
    }
}
