/*
 * Robolectric tests that drive MyForeGroundService directly: togglePlayback, action intents sent
 * to onStartCommand, loop replay at the end of a track, volume from the app_volume pref, and the
 * foreground notification's text and buttons. setUp builds the service through TestHost, which
 * gives every track 10 000 ms, and records only onServiceStopped.
 */
package com.ixletro.service;

import android.app.Notification;
import android.content.Intent;

import com.electronicringtones.bnr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyForeGroundServiceTest {
    private static final String TONE = "ringtones/tone_1.ogg";
    private MyForeGroundService service;
    private boolean stopped;

    @Before
    public void setUp() {
        service = TestHost.bindableService();
        service.setCallback(new MyForeGroundService.PlaybackCallback() {
            public void onTrackFinished() {
            }

            public void onPlaybackProgress(int progress, String currentDuration, String totalDuration) {
            }

            public void onServiceStopped() {
                stopped = true;
            }
        });
    }

    private void send(String action) {
        // Calls onStartCommand directly with flags 0 and start id 1; the action is the shared
        // prefix plus play, stop, init, startforeground or stopforeground.
        service.onStartCommand(new Intent(RuntimeEnvironment.getApplication(), MyForeGroundService.class)
                .setAction("com.ixletro.foregroundservice.action." + action), 0, 1);
    }

    private Notification notification() {
        return shadowOf(service).getLastForegroundNotification();
    }

    @Test
    public void loopModeReplaysTheTrackAtItsEnd() {
        service.togglePlayback(0, TONE);
        // The loop pref is never written here, so this relies on its default being loop on: at the
        // 10 000 ms end the same track must be playing again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TestHost.DURATION_MS));
        assertTrue(service.isMediaPlaying());
        assertEquals(0, service.getCurrentIndex());
    }

    @Test
    public void volumeIsAppVolumeInTenths() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefrences_for_play_loop", 0)
                .edit().putInt("app_volume", 7).commit();
        MyForeGroundService fresh = TestHost.bindableService();
        // A service created after app_volume 7 was written reads it as 0.7. The setUp service,
        // made before the write with no value stored, is expected at 0.4, a default of 4.
        assertEquals(0.7f, TestHost.player(fresh).getLeftVolume(), 1e-6);
        assertEquals(0.4f, TestHost.player(service).getRightVolume(), 1e-6);
    }

    @Test
    public void notificationPausesResumesAndStops() {
        service.togglePlayback(0, TONE);
        assertEquals(service.getString(R.string.app_name), notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Playing", notification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Pause", notification().actions[0].title);
        assertEquals("Stop", notification().actions[1].title);

        // The first play action pauses, switching the text to Paused and the first button to Play;
        // the second play action resumes.
        send("play");
        assertFalse(service.isMediaPlaying());
        assertEquals("Paused", notification().extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Play", notification().actions[0].title);
        send("play");
        assertTrue(service.isMediaPlaying());

        // Stop must halt playback, report onServiceStopped, clear the index to -1 and leave the
        // foreground.
        send("stop");
        assertFalse(service.isMediaPlaying());
        assertTrue(stopped);
        assertEquals(-1, service.getCurrentIndex());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void initStartforegroundAndStopforegroundIntents() {
        // init posts the Playing notification; startforeground is checked only by its toast.
        send("init");
        assertEquals("Playing", notification().extras.getString(Notification.EXTRA_TEXT));
        send("stopforeground");
        assertTrue(shadowOf(service).isForegroundStopped());
        send("startforeground");
        assertEquals("Foreground service is started.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toggleStopsTheSameTrackReplaysItAndSwitchesToAnother() {
        service.togglePlayback(0, TONE);
        // Toggling the current track stops it, toggling it again restarts it from position 0, and
        // another index switches playback to that track.
        service.togglePlayback(0, TONE);
        assertFalse(service.isMediaPlaying());
        service.togglePlayback(0, TONE);
        assertTrue(service.isMediaPlaying());
        assertEquals(0, TestHost.player(service).getCurrentPositionRaw());
        service.togglePlayback(1, "ringtones/tone_2.ogg");
        assertTrue(service.isMediaPlaying());
        assertEquals(1, service.getCurrentIndex());
    }
}
