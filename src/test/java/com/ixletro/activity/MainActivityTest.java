/*
 * Robolectric tests that run MainActivity against a real MyForeGroundService and drive its tone
 * list, play buttons, seek bar, options and set-as buttons, Back, banner and insets. setUp builds
 * the service first, so its binder is registered through TestHost before the activity starts. It
 * then idles the main looper so work posted during startup finishes before views are read. Row
 * helpers ask the adapter for a new view on each call, so every check sees the play state at that
 * moment. MainActivity's static loopPrefs and adsPrefs hold the loop setting and the return
 * counters that the ad tests read.
 */
package com.ixletro.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;


import com.electronicringtones.bnr.R;
import com.google.android.gms.ads.AdView;
import com.ixletro.service.MyForeGroundService;
import com.ixletro.service.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MyForeGroundService service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        service = TestHost.bindableService();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
        list = activity.findViewById(R.id.listView_songs);
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a new row, so no earlier row view can carry
        // a stale icon into a check.
        return list.getAdapter().getView(position, null, list);
    }

    private int playIcon(int position) {
        // Compares by the resource id the drawable was created from, which is how ic_play_arrow is
        // told apart from ic_stop.
        return shadowOf(((ImageView) row(position).findViewById(R.id.row_play)).getDrawable()).getCreatedFromResId();
    }

    private void tapPlay(int position) {
        row(position).findViewById(R.id.row_play).performClick();
    }

    private void returnToList() {
        // Runs the full leave-and-return cycle, pause through resume with onRestart, as when a
        // started screen closes; idling then runs whatever the return posted.
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsEveryToneWithItsPictureAndName() {
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("tone_" + (i + 1) + ".ogg", ((TextView) row(i).findViewById(R.id.row_name)).getText().toString());
            assertEquals(data.RingtoneResources.imageIds[i],
                    shadowOf(((ImageView) row(i).findViewById(R.id.row_image)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void playButtonPlaysStopsAndSwitchesTracks() {
        // Tapping row 1 and then row 2 moves playback and the stop icon; a second tap on the
        // playing row stops it and restores the play icon.
        tapPlay(1);
        assertTrue(service.isMediaPlaying());
        assertEquals(1, service.getCurrentIndex());
        assertEquals(R.drawable.ic_stop, playIcon(1));
        assertEquals(R.drawable.ic_play_arrow, playIcon(0));

        tapPlay(2);
        assertTrue(service.isMediaPlaying());
        assertEquals(2, service.getCurrentIndex());
        assertEquals(R.drawable.ic_play_arrow, playIcon(1));

        tapPlay(2);
        assertFalse(service.isMediaPlaying());
        assertEquals(R.drawable.ic_play_arrow, playIcon(2));
    }

    @Test
    public void timeAndBarFollowPlaybackAndReleasingTheBarSeeks() {
        tapPlay(0);
        // 5050 ms into the 10 000 ms track from TestHost is 50.5 percent, read as 50, and shown as
        // 00:05.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5050));
        SeekBar bar = activity.findViewById(R.id.seekBar_play_progress);
        assertEquals(50, bar.getProgress());
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.textView_current_time)).getText().toString());

        // setProgress from code does not call the touch callbacks, so the seek is triggered
        // through onStopTrackingTouch; 80 percent of 10 000 ms is 8000.
        bar.setProgress(80);
        activity.onStopTrackingTouch(bar);
        shadowOf(getMainLooper()).idle();
        assertEquals(8000, TestHost.player(service).getCurrentPositionRaw());
    }

    @Test
    public void endOfTrackWithLoopOffClearsTheMarkAndLeavesTheForeground() {
        // commit writes at once, so loop off is already stored before the track starts.
        MainActivity.loopPrefs.edit().putBoolean("play_in_loop", false).commit();
        tapPlay(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TestHost.DURATION_MS));
        assertFalse(service.isMediaPlaying());
        assertEquals(R.drawable.ic_play_arrow, playIcon(0));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void morePictureOpensTheStoreSearch() {
        activity.findViewById(R.id.imageView_ringtone).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/search?q=pub:" + activity.getString(R.string.more_apps_publisher_name),
                intent.getData().toString());
    }

    @Test
    public void bannerSitsAtTheBottomAndLayoutClearsTheSystemBars() {
        FrameLayout container = activity.findViewById(R.id.llbottom_for_ads);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.admob_banner_id), banner.getAdUnitId());
        // One child, the placeholder that AdView.loadAd adds, shows the banner was loaded.
        assertEquals(1, banner.getChildCount());

        View root = activity.findViewById(R.id.rl_parent);
        // Insets.of takes left, top, right and bottom, so 24 and 48 are the bar sizes expected
        // back as top and bottom padding.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());
    }

    @Test
    public void backStopsPlaybackAndStoresTheFinishFlag() {
        tapPlay(0);
        activity.onBackPressed();
        assertFalse(service.isMediaPlaying());
        assertTrue(MainActivity.adsPrefs.getBoolean("isAddFinish", false));
    }

    @Test
    public void asksForTheContactsPermission() {
        // The latest permission request is expected to ask for WRITE_CONTACTS and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CONTACTS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void optionsButtonOpensOptionsOncePerInterval() {
        View button = activity.findViewById(R.id.imageView_options);
        button.performClick();
        assertEquals(OptionsPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(button.isEnabled());
        // 1200 ms of looper time is expected to re-enable the button, which is off right after the
        // click.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(button.isEnabled());
    }

    @Test
    public void optionAdShowsOnEverySecondReturnAndPlaybackResumes() {
        tapPlay(0);
        activity.findViewById(R.id.imageView_options).performClick();
        // back_from_option, read with default 1, must be 2 after the first return and below 2
        // after the second, the return on which the options ad shows. The ad closes at once, so
        // playback should still be running afterwards.
        returnToList();
        assertEquals(2, MainActivity.adsPrefs.getInt("back_from_option", 1));
        activity.findViewById(R.id.imageView_options).performClick();
        returnToList();
        assertTrue(MainActivity.adsPrefs.getInt("back_from_option", 1) < 2);
        assertTrue(service.isMediaPlaying());
    }

    @Test
    public void setAsOpensTheScreenForThatToneAndItsAdShowsOnEverySecondReturn() {
        row(2).findViewById(R.id.row_set_as).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneOptionActivity.class.getName(), intent.getComponent().getClassName());
        // Row 2's extras are its asset path and its drawable id.
        assertEquals("ringtones/tone_3.ogg", intent.getStringExtra("file"));
        assertEquals(R.drawable.tone_3, intent.getIntExtra("imagePath", 0));
        returnToList();
        // The same every-second-return counter as for options, kept under back_from_set_as.
        assertEquals(2, MainActivity.adsPrefs.getInt("back_from_set_as", 1));
        row(2).findViewById(R.id.row_set_as).performClick();
        returnToList();
        assertTrue(MainActivity.adsPrefs.getInt("back_from_set_as", 1) < 2);
    }
}
