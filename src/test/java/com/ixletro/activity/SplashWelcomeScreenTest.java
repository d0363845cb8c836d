/*
 * Robolectric tests of the splash screen: progress up to 100, the Continue button, the banner and
 * the reset of the set-as counter. They also follow the step from Continue through the
 * interstitial to the foreground service and MainActivity, including when the ad fails to show.
 */
package com.ixletro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.electronicringtones.bnr.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.ixletro.service.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Also the app's start under Robolectric: README runs startsTheApp, which prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashWelcomeScreenTest {

    /**
     * progress climbs off the main looper, so the helper waits in real time, up to 500 polls of 10
     * ms plus 100 ms more. It then advances the main looper 2000 ms for work posted or delayed
     * meanwhile.
     */
    private SplashWelcomeScreen splashAfterTwoSeconds() throws InterruptedException {
        SplashWelcomeScreen splash = Robolectric.buildActivity(SplashWelcomeScreen.class).setup().get();
        for (int i = 0; i < 500 && splash.progress < 100; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        return splash;
    }

    private void assertOpensMainActivity(SplashWelcomeScreen splash) {
        // Continue must start the service with the startforeground action, open MainActivity and
        // finish the splash so it leaves the back stack.
        assertEquals("com.ixletro.foregroundservice.action.startforeground",
                shadowOf(splash).getNextStartedService().getAction());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startsTheApp() throws InterruptedException {
        SplashWelcomeScreen splash = splashAfterTwoSeconds();
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        View button = splash.findViewById(R.id.button_continue);
        FrameLayout banner = splash.findViewById(R.id.llbottom_for_ads);
        System.out.println("Splash: bar " + bar.getProgress() + "%, Continue "
                + (button.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", banner " + banner.getChildCount());
        assertEquals(100, bar.getProgress());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The value is read with default 0, so 1 means the splash wrote the counter.
        assertEquals(1, splash.getSharedPreferences("prefrences_for_ads", 0).getInt("back_from_set_as", 0));

        button.performClick();
        // The interstitial posts its show and its dismissal together, so one idle runs both and
        // the dismissal leads on to MainActivity.
        shadowOf(getMainLooper()).idle();
        assertOpensMainActivity(splash);
        System.out.println("Continue: the interstitial showed and closed, the service started, MainActivity opened");

        // MainActivity needs the service binder registered again before it is built.
        TestHost.bindableService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listView_songs);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("MainActivity row " + i + ": " + ((TextView) row.findViewById(R.id.row_name)).getText());
        }
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void adThatFailsToShowStillOpensMainActivity() throws InterruptedException {
        SplashWelcomeScreen splash = splashAfterTwoSeconds();
        // Calls the failure callback at once, without showing the ad, and expects the same start
        // as after a dismissal.
        splash.adCallback.onAdFailedToShowFullScreenContent(new AdError("no fill"));
        assertOpensMainActivity(splash);
    }
}
