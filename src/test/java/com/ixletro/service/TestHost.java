/*
 * Sets up MyForeGroundService for Robolectric tests. Every media source reports a fixed 10 000 ms
 * length, and the created service's binder is returned for any bind to its component.
 */
package com.ixletro.service;

import android.content.ComponentName;
import android.media.MediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** The host's part under Robolectric: media info for MediaPlayer and the service's binder. */
public class TestHost {
    public static final int DURATION_MS = 10_000;

    public static MyForeGroundService bindableService() {
        // MediaInfo takes duration and preparation delay, so every source prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        MyForeGroundService service = Robolectric.buildService(MyForeGroundService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MyForeGroundService.class), service.onBind(null));
        return service;
    }

    public static ShadowMediaPlayer player(MyForeGroundService service) {
        // Reads the private mediaPlayer field by reflection, so renaming it breaks every test that
        // checks the player.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(service, "mediaPlayer"));
    }
}
