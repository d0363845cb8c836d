/*
 * Only a holder for ApiClient; the private constructor stops it from being instantiated.
 */
package gmsapi;

/**
 * An API of Play services as its clients describe it.
 */
public final class ApiDefinition {
    private ApiDefinition() {
    }

    /**
     * Handed in by the caller.
     */
    public interface ApiClient {
        boolean requiresGooglePlayServices();

        int getMinApkVersion();
    }
}
