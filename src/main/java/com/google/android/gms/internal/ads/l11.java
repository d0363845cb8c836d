package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class l11 implements ia1 {

    private final cu2 g;

    private final y03 i;

    private final u03 h;

    private final tt2 f;

    public l11(cu2 request, y03 sink, u03 builder) {
        this.g = request;
        this.i = sink;
        this.h = builder;
        // This value is captured once here, and e() uses it without rereading request.
        this.f = request.b.b;
    }

    @Override
    public final void e(zze zze) {
        y03 sink = this.i;
        u03 builder = this.h;
        cu2 request = this.g;
        sink.d(builder.c(request, null, this.f.a));
    }
}
