/*
 * Makes a root view pad itself by the system window insets each time insets are dispatched, and
 * asks for a dispatch right away.
 */
package util;

import android.app.Activity;
import android.view.View;

/**
 * Pads a screen's root view by the system bars' insets, so that its content stays clear of them.
 */
public class LayoutAdjuster {
    public void adjust(View parent, Activity activity) {
        parent.setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // Without this call, the padding would wait until the system next dispatched insets.
        parent.requestApplyInsets();
    }
}
