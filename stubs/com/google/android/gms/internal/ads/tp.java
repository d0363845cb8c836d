/* Stand-in for a type of the Mobile Ads SDK internals, as l11, ll and ll1 use it. */
package com.google.android.gms.internal.ads;

/** A big-endian reader over a byte array. */
public class tp {
    private final byte[] data;
    private int position;

    public tp(byte[] data) {
        this.data = data;
    }

    /** Seeks to a position. */
    public void v(int position) {
        this.position = position;
    }

    /** An unsigned byte. */
    public int g() {
        return data[position++] & 0xff;
    }

    /** An unsigned 16-bit value. */
    public int j() {
        return g() << 8 | g();
    }

    /** An int. */
    public int i() {
        return j() << 16 | j();
    }
}
