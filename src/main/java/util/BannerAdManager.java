/*
 * Builds a banner AdView for one activity and places it in a container. Instances come only
 * through Companion.create, and nothing happens until loadBanner is called. loadBanner reads the
 * unit id from resources and skips everything when the id is too short. Otherwise it replaces the
 * container's content with a fresh banner and requests an ad.
 */
package util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.electronicringtones.bnr.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into a container. A unit id of 10 characters or fewer disables it, as it does
 * the interstitials.
 */
public class BannerAdManager {
    /**
     * A single static factory instance that acts as a companion object; the constructor is
     * private, so this is the only way to get a BannerAdManager.
     */
    public static final Companion Companion = new Companion();
    private final Activity activity;
    private final FrameLayout container;

    private BannerAdManager(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void loadBanner() {
        String unitId = activity.getString(R.string.admob_banner_id);
        // Returns before any view is made, so the container keeps whatever it already shows.
        if (unitId.length() <= 10) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.BANNER);
        // Clears the container first, so calling loadBanner again leaves one banner, not two.
        container.removeAllViews();
        container.addView(adView);
        // The request is sent only after the view is attached.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static final class Companion {
        public BannerAdManager create(Activity activity, FrameLayout container) {
            return new BannerAdManager(activity, container);
        }
    }
}
