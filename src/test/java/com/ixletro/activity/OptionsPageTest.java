/*
 * Checks that OptionsPage's loop switch and volume bar write to MainActivity's loop prefs file,
 * and that the volume reaches the playing MediaPlayer.
 */
package com.ixletro.activity;

import android.widget.SeekBar;
import android.widget.Switch;

import com.electronicringtones.bnr.R;
import com.ixletro.service.MyForeGroundService;
import com.ixletro.service.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsPageTest {
    @Test
    public void loopSwitchAndVolumeBarStoreTheirPrefsAndSetThePlayingVolume() {
        MyForeGroundService service = TestHost.bindableService();
        // Playback starts first, so there is a player whose volume the bar can change and the test
        // can read.
        service.togglePlayback(0, "ringtones/tone_1.ogg");
        OptionsPage page = Robolectric.buildActivity(OptionsPage.class).setup().get();
        shadowOf(getMainLooper()).idle();

        ((Switch) page.findViewById(R.id.switch_loop)).setChecked(false);
        ((SeekBar) page.findViewById(R.id.seekBar_volume)).setProgress(9);

        assertFalse(page.getSharedPreferences(MainActivity.loopPrefsName, 0).getBoolean("play_in_loop", true));
        assertEquals(9, page.getSharedPreferences(MainActivity.loopPrefsName, 0).getInt("app_volume", 0));
        // Bar value 9 is expected as 9 tenths, 0.9, the same rule MyForeGroundServiceTest checks.
        assertEquals(0.9f, TestHost.player(service).getLeftVolume(), 1e-6);
    }
}
