/*
 * Finds the screen's ad container and has BannerAdManager load a banner into it.
 */
package util;

import android.app.Activity;
import android.view.View;

import com.electronicringtones.bnr.R;

/**
 * Shows a banner in the llbottom_for_ads container of a screen.
 */
public class AdsHelper {
    public void show(View parent, Activity activity) {
        // findViewById is generic, so the view is cast to FrameLayout here; if llbottom_for_ads is
        // not a FrameLayout in the layout, this throws ClassCastException.
        BannerAdManager.Companion.create(activity, parent.findViewById(R.id.llbottom_for_ads)).loadBanner();
    }
}
