/*
 * Feeds hand-built inputs to internal ad classes and checks the results. It covers an error report
 * routed through a test URL builder into a list sink, sample reads from stz2 boxes at three field
 * sizes, and one object passed through three wrappers.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class AdInternalsTest {
    @Test
    public void errorReportGoesToTheSink() {
        cu2 request = new cu2(new cu2.Response(new tt2(Arrays.asList("https://a/?e={err}", "https://b/"))));
        List<List<String>> sent = new ArrayList<>();
        // Writes 1 into a URL only when given the very request built above, so a report made for
        // any other request would carry ? and fail the assertion.
        u03 builder = (r, config, urls) -> {
            List<String> report = new ArrayList<>();
            for (String url : urls) {
                report.add(url.replace("{err}", r == request ? "1" : "?"));
            }
            return report;
        };
        new l11(request, sent::add, builder).e(new zze());
        assertEquals(Arrays.asList(Arrays.asList("https://a/?e=1", "https://b/")), sent);
    }

    /** An stz2 box: size, type, version and flags, 24 reserved bits and the field size, the count, the samples. */
    private static il stz2(int fieldSize, int... samples) {
        // Byte 15 holds the field size and byte 19 the low byte of the four-byte count, so a count
        // over 255 would wrap; samples start at byte 20.
        byte[] box = new byte[20 + samples.length];
        box[15] = (byte) fieldSize;
        box[19] = (byte) samples.length;
        for (int i = 0; i < samples.length; i++) {
            box[20 + i] = (byte) samples[i];
        }
        return new ll(new el(new tp(box)));
    }

    @Test
    public void readsFourEightAndSixteenBitSampleSizes() {
        // At 4 bits two samples share a byte, high nibble first: 0xA7 yields 0xA then 0x7, and
        // 0x3F starts with 0x3.
        il four = stz2(4, 0xA7, 0x3F);
        assertEquals(2, four.zza());
        assertEquals(0xA, four.zzb());
        assertEquals(0x7, four.zzb());
        assertEquals(0x3, four.zzb());
        il eight = stz2(8, 0xF0, 0x01);
        assertEquals(0xF0, eight.zzb());
        assertEquals(0x01, eight.zzb());
        // Sixteen-bit samples join two bytes big-endian, so 0x12 and 0x34 give 0x1234.
        il sixteen = stz2(16, 0x12, 0x34);
        assertEquals(0x1234, sixteen.zzb());
    }

    @Test
    public void providesTheModulesValue() {
        Object value = new Object();
        assertSame(value, new ll1(null, new nl1(new kl1(value))).zzb());
    }
}
