/*
 * Screen for loop mode and volume. Both controls take their starting values from the shared
 * preferences named by MainActivity.loopPrefsName and write every change back with commit. The
 * activity also stays bound to MyForeGroundService for its whole lifetime. While that binding is
 * up, the volume bar sends each new value to the running service.
 */
package com.ixletro.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.Switch;

import com.electronicringtones.bnr.R;
import com.ixletro.service.MyForeGroundService;

/**
 * Loop mode and volume. Both are stored in the loop preferences that the playback service reads;
 * a new volume reaches a running service at once.
 */
public class OptionsPage extends Activity {
    private SharedPreferences prefs;
    private MyForeGroundService playbackService;
    /**
     * playbackService is set only between connect and disconnect; until onServiceConnected runs,
     * volume changes are stored but not applied.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to run in this process and to return its LocalBinder
            // from onBind.
            playbackService = ((MyForeGroundService.LocalBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            playbackService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.options_page);
        prefs = getSharedPreferences(MainActivity.loopPrefsName, MODE_PRIVATE);

        Switch loopSwitch = findViewById(R.id.switch_loop);
        // The stored value wins; the IsInLoopMode resource supplies the value only until the
        // switch is first changed.
        loopSwitch.setChecked(prefs.getBoolean("play_in_loop", getResources().getBoolean(R.bool.IsInLoopMode)));
        loopSwitch.setOnCheckedChangeListener((button, checked) ->
                prefs.edit().putBoolean("play_in_loop", checked).commit());

        SeekBar volumeBar = findViewById(R.id.seekBar_volume);
        // 4 is the level shown before the bar is first moved.
        volumeBar.setProgress(prefs.getInt("app_volume", 4));
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every step while dragging, so each intermediate level is stored.
                prefs.edit().putInt("app_volume", progress).commit();
                if (playbackService != null) {
                    // Divides the bar value by 10 to get the volume for both channels; for
                    // example, progress 4 gives 0.4.
                    playbackService.setVolume(progress / 10f, progress / 10f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // BIND_AUTO_CREATE creates the service if it is not running, so the volume bar has a
        // target even when nothing is playing.
        bindService(new Intent(this, MyForeGroundService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService call in onCreate, one unbind for each bind.
        unbindService(serviceConnection);
    }
}
