/*
 * Keeps one status code per minimum APK version in a SparseIntArray, where -1 means no entry yet.
 * resolveStatus returns 0 at once for clients that report no Play services requirement. Otherwise
 * it returns the cached code, or 0 when a larger version is already cached as 0, or else the
 * result of the wrapped object's h method. It stores whichever value it used. clearCache empties
 * the map, so later calls look the status up again.
 */
package app.gms.common;

import android.content.Context;
import android.util.SparseIntArray;

import gmsapi.ApiDefinition;

public final class ApiAvailabilityCache {
    private final SparseIntArray versionCache;
    private com.google.android.gms.common.b_2 availability;

    public ApiAvailabilityCache(com.google.android.gms.common.b_2 googleApiAvailabilityLight) {
        this.versionCache = new SparseIntArray();
        Checks.checkNotNull(googleApiAvailabilityLight);
        this.availability = googleApiAvailabilityLight;
    }

    public final int getCachedStatus(Context context, int minApkVersion) {
        // context is not used here. The -1 default for a missing key is what resolveStatus treats
        // as a cache miss.
        return this.versionCache.get(minApkVersion, -1);
    }

    public final int resolveStatus(Context context, ApiDefinition.ApiClient client) {
        int status;
        int inferred;
        Checks.checkNotNull(context);
        Checks.checkNotNull(client);
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        int cachedStatus = getCachedStatus(context, minApkVersion);
        if (cachedStatus == -1) {
            int index = 0;
            // A newer version that is already known to be available implies this one is too
            while (true) {
                if (index >= this.versionCache.size()) {
                    inferred = -1;
                    break;
                }
                int keyAt = this.versionCache.keyAt(index);
                // Example: the cache holds {5000: 0} and 4000 is requested. Key 5000 is greater
                // than 4000 and maps to 0, so 4000 resolves to 0 without calling h.
                if (keyAt > minApkVersion && this.versionCache.get(keyAt) == 0) {
                    inferred = 0;
                    break;
                }
                index++;
            }
            if (inferred == -1) {
                status = this.availability.h(context, minApkVersion);
            } else {
                status = inferred;
            }
            // Both inferred and queried results are cached, including non-zero ones, and they stay
            // until clearCache.
            this.versionCache.put(minApkVersion, status);
            return status;
        }
        return cachedStatus;
    }

    public final void clearCache() {
        this.versionCache.clear();
    }
}
