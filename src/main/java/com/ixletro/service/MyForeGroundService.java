/*
 * Plays audio tracks from the app's assets on one MediaPlayer and keeps a notification with
 * play/pause and stop actions. In-process clients bind through LocalBinder, register a
 * PlaybackCallback, and call playTrack, togglePlayback or seekTo, while notification buttons
 * arrive as intents in onStartCommand. After a track starts, progressUpdater reposts itself every
 * 100 ms to report percentage and formatted times until finishTrack removes it. The loop
 * preference decides both whether a finished track restarts and whether showNotification puts the
 * service in the foreground. onCreate must run initMediaPlayer first, since the other methods
 * dereference mediaPlayer and prefs.
 */
package com.ixletro.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.SeekBar;

import androidx.core.app.NotificationCompat;

import com.electronicringtones.bnr.R;
import com.ixletro.activity.MainActivity;

import java.io.IOException;

import util.Logger;

public class MyForeGroundService extends Service {
  private MediaPlayer mediaPlayer;
  private SharedPreferences prefs;
  private String currentTrack;
  private PlaybackCallback callback;
  private final IBinder binder = new LocalBinder();
  /**
   * This Logger instance is used only for time formatting and progress-to-position conversion.
   */
  private Logger timeHelper = new Logger();
  private Handler handler = new Handler();
  /**
   * Reports progress to the callback and then reschedules itself unconditionally; only
   * removeCallbacks ends the chain.
   */
  private Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      long totalDuration = mediaPlayer.getDuration();
      long currentDuration = mediaPlayer.getCurrentPosition();

      int progress = timeHelper.getProgressPercentage(currentDuration, totalDuration);

      String currentDurationString = timeHelper.formatTime(currentDuration);
      String totalDurationString = timeHelper.formatTime(totalDuration);

      if (callback != null) {
        callback.onPlaybackProgress(progress, currentDurationString, totalDurationString);
      }

      handler.postDelayed(this, 100);
    }
  };


  /**
   * -1 means no track is selected; playTrack sets it and the stop action resets it.
   */
  private int currentIndex = -1;
  /**
   * True after start or resume and false after pause or stop; the completion listener only replays
   * the track while it is true.
   */
  private boolean isPrepared = false;

  /**
   * prefs is reassigned on each call, but the player and its completion listener are created only
   * once.
   */
  private void initMediaPlayer() {
    prefs = this
        .getSharedPreferences("prefrences_for_play_loop",
            MODE_PRIVATE);
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();

      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          finishTrack();

          // The stored loop flag falls back to the IsInLoopMode resource when unset.
          if (prefs.getBoolean("play_in_loop",
              getResources().getBoolean(R.bool.IsInLoopMode))) {
            if (isPrepared){
              playTrack(currentIndex, currentTrack);
            }
          } else {

            stopForeground(true);
          }

        }
      });
    }

    // app_volume is stored in tenths, so the default 4 gives 0.4 on both channels and 10 gives
    // full volume.
    mediaPlayer.setVolume((float) prefs.getInt("app_volume", 4) / 10,
        (float) prefs.getInt("app_volume", 4) / 10);
  }


  private void createNotificationChannel() {
    // Create the notification channel
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Notification channels exist only on API 26 and later; older versions build the notification
    // without one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(
          "my_notification_id", // Channel ID
          "My Notifications", // Channel Name
          NotificationManager.IMPORTANCE_DEFAULT);

      channel.setDescription("Channel description");
      channel.enableLights(true);
      channel.setLightColor(Color.RED);
      channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
      // Vibration is disabled after the pattern is set and the sound is null, so the channel is
      // silent.
      channel.enableVibration(false);
      channel.setSound(null, null);
      channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);

      notificationManager.createNotificationChannel(channel);
    }
  }

  private void showNotification(boolean isPlaying) {
    Intent notificationIntent = new Intent(this, MainActivity.class);
    notificationIntent.setAction("com.ixletro.foregroundservice.action.main");
    notificationIntent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
        notificationIntent,
        PendingIntent.FLAG_IMMUTABLE
    );

    // Play and stop share request code 0 but differ by action, so they remain separate
    // PendingIntents.
    Intent playIntent = new Intent(this, MyForeGroundService.class);
    playIntent.setAction("com.ixletro.foregroundservice.action.play");
    PendingIntent playPendingIntent = PendingIntent.getService(this, 0, playIntent,
        PendingIntent.FLAG_IMMUTABLE);

    Intent stopIntent = new Intent(this, MyForeGroundService.class);
    stopIntent.setAction("com.ixletro.foregroundservice.action.stop");
    PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent,
        PendingIntent.FLAG_IMMUTABLE);

    Bitmap icon = BitmapFactory.decodeResource(getResources(),
        R.drawable.ic_launcher);

    int largeIconHeight = 128;  // Set the desired height in pixels
    int largeIconWidth = 128;

    Bitmap resizedLargeIcon = Bitmap.createScaledBitmap(icon, largeIconWidth, largeIconHeight, false);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
        "my_notification_id")
        .setContentTitle(getString(R.string.app_name))
        .setSmallIcon(R.drawable.ic_status_white)
        .setLargeIcon(resizedLargeIcon)
        .setContentIntent(contentIntent)
        .setOngoing(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH); // Set priority to high

    // One action both pauses and resumes, since the play action in onStartCommand toggles; only
    // its label and icon follow the state.
    if (isPlaying) {
      builder.setContentText("Playing")
          .addAction(R.drawable.ic_pause, "Pause", playPendingIntent);
    } else {
      builder.setContentText("Paused")
          .addAction(R.drawable.ic_play_arrow, "Play", playPendingIntent);
    }

    Notification notification = builder.addAction(R.drawable.ic_stop, "Stop", stopPendingIntent)
        .build();

    // The notification is posted only when loop mode is on; otherwise it is built and discarded.
    if (prefs.getBoolean("play_in_loop",
        getResources().getBoolean(R.bool.IsInLoopMode))) {
      // Reusing id 101 makes each call replace the existing notification.
      startForeground(101, notification);
    }
  }

  private void startPlayback() throws IOException {
    // prepare is synchronous and blocks the caller until the asset is ready; an IOException
    // propagates to playTrack.
    mediaPlayer.prepare();
    mediaPlayer.start();
    showNotification(true);
    isPrepared = true;
  }

  private void stopForegroundService() {
    Logger.log("FOREGROUND_SERVICE", "Stop foreground service.");

    // Stop foreground service and remove the notification.
    stopForeground(true);
  }

  /**
   * Called from the completion listener as well as by clients; it stops progress reports and tells
   * the client the track ended.
   */
  public void finishTrack() {
    handler.removeCallbacks(progressUpdater);

    if (callback != null) {
      callback.onTrackFinished();
    }
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setCallback(PlaybackCallback callback) {
    this.callback = callback;
  }

  public boolean isMediaPlaying() {
    return mediaPlayer.isPlaying();
  }

  /**
   * The same index while playing stops playback; any other case, including a paused same index,
   * restarts the track from the beginning.
   */
  public void togglePlayback(int index, String track) {
    if (mediaPlayer.isPlaying() && currentIndex == index) {
      stopPlayback();
    } else {
      playTrack(index, track);
    }
  }

  public void seekTo(SeekBar seekBar) {
    int totalDuration = mediaPlayer.getDuration();
    // Turns the seek bar's progress into a millisecond position against the track's duration.
    int currentPosition = timeHelper.progressToPosition(
        seekBar.getProgress(), totalDuration);

    // forward or backward to certain second
    mediaPlayer.seekTo(currentPosition);

  }

  public void pausePlayback() {

    // Pausing keeps the playback position, and the progress updater keeps running.
    mediaPlayer.pause();
    showNotification(false);
    isPrepared = false;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Logger.log("FOREGROUND_SERVICE", "My foreground service onCreate().");

    initMediaPlayer();
    createNotificationChannel();
  }


  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Intents with no action are ignored and fall through to the default return.
    if (intent != null && intent.getAction() != null) {
      String action = intent.getAction();

      switch (action) {
        case "com.ixletro.foregroundservice.action.startforeground":
          {
            Logger.showMessage(getApplicationContext(),
                "Foreground service is started.");

            break;
          }

        case "com.ixletro.foregroundservice.action.init":
          {
            showNotification(true);
            Logger.showMessage(getApplicationContext(),
                "Notification showing started.");
            break;
          }
        case "com.ixletro.foregroundservice.action.stop":
          {
           // Clearing the index means the next togglePlayback for any index starts playback.
           currentIndex = -1;
           stopPlayback();
            if (callback != null) {
              callback.onServiceStopped();
            }
            stopForegroundService();
            Logger.showMessage(getApplicationContext(),
                "You click Stop button.");

            break;
          }
        case "com.ixletro.foregroundservice.action.stopforeground":
          {
            stopForegroundService();
            Logger.showMessage(getApplicationContext(),
                "Foreground service is stopped.");
            break;
          }
        case "com.ixletro.foregroundservice.action.play":
          {
            // The notification's play action toggles; resume restarts whatever source the player
            // already holds.
            if (isMediaPlaying()) {
              pausePlayback();
            } else {
              resumePlayback();
            }
            Logger.showMessage(getApplicationContext(),
                "You click Play button.");

            break;
          }
      }
    }

    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // Dropping the callback stops progress and finish events after the client unbinds.
    this.callback = null;
    return super.onUnbind(intent);
  }

  public void playTrack(int index, String track) {
    currentIndex = index;
    currentTrack = track;

    // reset returns the player to idle so a new data source may be set.
    mediaPlayer.reset();

    try {
      AssetFileDescriptor afd = getAssets().openFd(track);
      mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      afd.close();

      startPlayback();
    } catch (IOException | NullPointerException e) {
      e.printStackTrace();
      handler.removeCallbacks(progressUpdater);
      return;
    }

    startProgressUpdates();
  }

  public void resumePlayback() {
    // No prepare here, so this expects a player that was prepared and then paused.
    mediaPlayer.start();
    showNotification(true);
    isPrepared = true;
  }

  public void setVolume(float leftVolume, float rightVolume) {
    mediaPlayer.setVolume(leftVolume, rightVolume);
  }

  public void stopPlayback() {
    // stop runs only while playing; afterwards the player needs playTrack's reset and prepare
    // before it can start again.
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      mediaPlayer.stop();
    }
    stopForeground(true);
    isPrepared = false;
  }

  public void startProgressUpdates() {
    // Removing first keeps a single updater chain running however often this is called.
    handler.removeCallbacks(progressUpdater);
    handler.postDelayed(progressUpdater, 100);
  }

  /**
   * Hands in-process clients a direct reference to the running service.
   */
  public class LocalBinder extends Binder {
    public MyForeGroundService getService() {
      return MyForeGroundService.this;
    }
  }

  /**
   * onPlaybackProgress gets a percentage plus formatted position and duration every 100 ms while
   * updates run.
   */
  public interface PlaybackCallback {
    void onTrackFinished();

    void onPlaybackProgress(int progress, String currentDuration, String totalDuration);

    void onServiceStopped();
  }
}
