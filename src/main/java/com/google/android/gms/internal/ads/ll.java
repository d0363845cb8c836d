package com.google.android.gms.internal.ads;

final class ll implements il {
    private final int bitsPerSample;
    private final int sampleCount;
    private final tp reader;
    private int sampleIndex;
    private int currentByte;

    public ll(el entry) {
        this.reader = entry.P0;
        // Seeks to offset 12 before reading. bitsPerSample is taken as an unsigned byte (0 to
        // 255), and sampleCount is read next.
        this.reader.v(12);
        this.bitsPerSample = this.reader.i() & 0xff;
        this.sampleCount = this.reader.i();
    }

    @Override
    public final int zza() {
        return sampleCount;
    }

    @Override
    public final int zzb() {
        // Any value of bitsPerSample other than 8 or 16 is decoded as 4-bit samples. sampleIndex
        // counts samples and currentByte keeps the current byte between calls.
        if (bitsPerSample == 8) {
            return reader.g();
        } else if (bitsPerSample == 16) {
            return reader.j();
        } else {
            // Two 4-bit samples per byte: high nibble first, then low nibble
            if ((sampleIndex++ % 2) == 0) {
                currentByte = reader.g();
                return (currentByte & 0xf0) >> 4;
            } else {
                return currentByte & 0x0f;
            }
        }
    }

    @Override
    public final boolean zzc() {
        return false;
    }
}
