package com.google.android.gms.internal.ads;

final class ll implements il {
    private final int c;
    private final int b;
    private final tp a;
    private int d;
    private int e;

    public ll(el entry) {
        this.a = entry.P0;
        // Seeks to offset 12 before reading. c is taken as an unsigned byte (0 to 255), and b is
        // read next.
        this.a.v(12);
        this.c = this.a.i() & 0xff;
        this.b = this.a.i();
    }

    @Override
    public final int zza() {
        return b;
    }

    @Override
    public final int zzb() {
        // Any value of c other than 8 or 16 is decoded as 4-bit samples. d counts samples and e
        // keeps the current byte between calls.
        if (c == 8) {
            return a.g();
        } else if (c == 16) {
            return a.j();
        } else {
            // Two 4-bit samples per byte: high nibble first, then low nibble
            if ((d++ % 2) == 0) {
                e = a.g();
                return (e & 0xf0) >> 4;
            } else {
                return e & 0x0f;
            }
        }
    }

    @Override
    public final boolean zzc() {
        return false;
    }
}
