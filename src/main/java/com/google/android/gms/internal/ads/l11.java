/*
 * When e is called, it passes to sink.d the result of builder.c, called with the stored request,
 * null, and field a of response. The error argument itself is not used. response is read once in
 * the constructor, from request.b.b.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class l11 implements ia1 {

    private final cu2 request;

    private final y03 sink;

    private final u03 builder;

    private final tt2 response;

    public l11(cu2 request, y03 sink, u03 builder) {
        this.request = request;
        this.sink = sink;
        this.builder = builder;
        this.response = request.b.b;
    }

    @Override
    public final void e(zze error) {
        sink.d(builder.c(request, null, response.a));
    }
}
