package com.google.android.gms.internal.ads;

public final class ll1 implements c64 {

    private final kl1 a;

    private final p64 b;

    public ll1(kl1 source, p64 provider) {
        this.a = source;
        this.b = provider;
    }

    @Override
    public final Object zzb() {
        // Assumes the provider is an nl1; any other p64 throws ClassCastException. The source a is
        // not used.
        return ((nl1) b).zzb().c();
    }
}
