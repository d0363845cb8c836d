/*
 * Drives ApiAvailabilityCache against a fake installed package of version 500, using a b_2
 * subclass that counts each call of h. The sequence checks four things. A client that does not
 * require Play services is answered without asking. Each minimum version is asked about once. A
 * version below one already answered 0 is not asked again. clearCache forgets all of this.
 */
package app.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gmsapi.ApiDefinition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiAvailabilityCacheTest {
    /**
     * Number of calls that reached h, compared after each step.
     */
    private int asked;

    private static ApiDefinition.ApiClient client(boolean needsPlayServices, int minApkVersion) {
        return new ApiDefinition.ApiClient() {
            public boolean requiresGooglePlayServices() {
                return needsPlayServices;
            }

            public int getMinApkVersion() {
                return minApkVersion;
            }
        };
    }

    @Test
    public void statusIsAskedOncePerVersionInferredFromAHigherOneAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        // Installed through Robolectric's package manager shadow; the minimum versions used below
        // lie on both sides of its version 500.
        playServices.packageName = "com.google.android.gms";
        playServices.versionCode = 500;
        shadowOf(context.getPackageManager()).installPackage(playServices);
        ApiAvailabilityCache cache = new ApiAvailabilityCache(new b_2() {
            @Override
            public int h(Context c, int minApkVersion) {
                asked++;
                // Counts the call, then returns whatever b_2's own h returns.
                return super.h(c, minApkVersion);
            }
        });

        // This client does not require Play services, so it gets 0 even though its minimum of 900
        // is above 500, and h is never called.
        assertEquals(0, cache.resolveStatus(context, client(false, 900)));
        assertEquals(0, asked);
        // 600 is above 500 and yields 2; the repeat is served from the cache, so h has been called
        // only once.
        assertEquals(2, cache.resolveStatus(context, client(true, 600)));
        assertEquals(2, cache.resolveStatus(context, client(true, 600)));
        assertEquals(1, asked);
        // 400 is not above 500 and yields 0 after one more call.
        assertEquals(0, cache.resolveStatus(context, client(true, 400)));
        // 300 is below 400, which already gave 0, so the answer is inferred and asked stays at 2.
        assertEquals(0, cache.resolveStatus(context, client(true, 300)));
        assertEquals(2, asked);
        // After clearing, the same 300 must be asked again, which brings the count to 3.
        cache.clearCache();
        assertEquals(0, cache.resolveStatus(context, client(true, 300)));
        assertEquals(3, asked);
    }
}
