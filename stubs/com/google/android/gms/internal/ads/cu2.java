/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

/** An ad request; b.b is its response's tt2. */
public class cu2 {
    public final Response b;

    public cu2(Response b) {
        this.b = b;
    }

    public static class Response {
        public final tt2 b;

        public Response(tt2 b) {
            this.b = b;
        }
    }
}
