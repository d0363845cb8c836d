package com.google.android.gms.internal.ads;

public final class ll1 implements c64 {

    private final kl1 source;

    private final p64 provider;

    public ll1(kl1 source, p64 provider) {
        this.source = source;
        this.provider = provider;
    }

    @Override
    public final Object zzb() {
        // Assumes the provider is an nl1; any other p64 throws ClassCastException. The source is
        // not used.
        return ((nl1) provider).zzb().c();
    }
}
