/*
 * Main screen that lists audio files from an assets folder, plays them through a bound
 * MyForeGroundService, and shows interstitial ads when the user returns from two other screens.
 * The service is bound in onResume and unbound in onStop. While bound, it reports progress, track
 * end and stop through the PlaybackCallback methods, which update the shared adapter, the seek bar
 * and the time label. Opening the options page or the set-as screen records a PendingAction. The
 * next onResume turns that action into an ad attempt gated by a counter kept in adsPrefs, so the
 * counters last across launches.
 */
package com.ixletro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.electronicringtones.bnr.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixletro.service.MyForeGroundService;

import java.io.IOException;
import java.util.ArrayList;

import adapter.RingtoneListAdapter;

import data.RingtoneResources;

import util.BannerAdManager;
import util.LayoutAdjuster;
import util.RingtoneItem;
import util.Logger;

public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener, MyForeGroundService.PlaybackCallback {

    public static String loopPrefsName = "prefrences_for_play_loop";
    public static String adsPrefsName = "prefrences_for_ads";
    /**
     * These are static, so every instance of the activity shares them. They stay null until
     * onCreate assigns them.
     */
    public static SharedPreferences loopPrefs;
    public static SharedPreferences adsPrefs;
    /**
     * Created in setupList. onServiceConnected and the playback callbacks use it, so they depend
     * on onCreate having run setupList first.
     */
    static RingtoneListAdapter ringtoneAdapter;
    String[] audioFileNames;
    SeekBar progressBar;
    ArrayList<RingtoneItem> ringtoneItems = new ArrayList<>();
    ListView songList;
    ImageView ringtoneImage, optionsButton;
    FrameLayout adContainer;
    TextView currentTimeView;
    AudioManager audioManager;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected. Every use outside
     * onServiceConnected checks it for null first.
     */
    private MyForeGroundService playbackService;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service runs in this process and hands back its LocalBinder.
            // Registering the activity as callback lets the service push progress and state
            // changes.
            MyForeGroundService.LocalBinder binder = (MyForeGroundService.LocalBinder) service;
            playbackService = binder.getService();
            playbackService.setCallback(MainActivity.this);
            // If a track was already playing when the binding completed, for example after
            // returning from another screen, its row is marked as playing.
            if (playbackService.isMediaPlaying()) {
                int index = playbackService.getCurrentIndex();
                ringtoneAdapter.setPlayingPosition(index);
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            playbackService = null;
            Log.e("MainActivity", "onServiceDisconnected  disconnected......................................................... ");
            // Service disconnected
        }
    };
    /**
     * Set just before leaving for another screen. applyPendingAction in onResume reads it and then
     * resets it to NONE.
     */
    PendingAction pendingAction = PendingAction.NONE;
    private InterstitialAd optionInterstitial, setAsInterstitial;
    /**
     * Shared by both ad callbacks. It is set only when a showing ad paused playback, so dismissal
     * resumes only what an ad paused.
     */
    private boolean resumePlaybackAfterAd = false;
    FullScreenContentCallback optionAdCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Logger.debug("MainActivity", "The ad was dismissed.");
            // Ad dismissed.. resume
            optionInterstitial = null;
            loadOptionAd();

            if (playbackService != null && resumePlaybackAfterAd) {
                playbackService.resumePlayback();
                resumePlaybackAfterAd = false;
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Logger.debug("MainActivity", "The ad failed to show.");
            // No load starts here. The next showOptionAd call finds the field null, goes to its
            // else branch and loads a new ad.
            optionInterstitial = null;

        }

        @Override
        public void onAdShowedFullScreenContent() {

            Logger.debug("MainActivity", "The ad was shown.");
            if (playbackService != null && playbackService.isMediaPlaying()) {
                playbackService.pausePlayback();
                resumePlaybackAfterAd = true;
            }
            // Example: showOptionAd shows the ad and writes 1. This callback runs later on the
            // main thread, reads that 1 and stores 0, so the next show needs three returns instead
            // of two.
            int count = adsPrefs.getInt("back_from_option", 1);
            adsPrefs.edit().putInt("back_from_option", count - 1).commit();
        }
    };

    /**
     * Mirrors optionAdCallback, but for the set-as interstitial and the back_from_set_as counter.
     */
    FullScreenContentCallback setAsAdCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Logger.debug("MainActivity", "The ad was dismissed.");
            // Ad dismissed.. resume
            setAsInterstitial = null;
            loadSetAsAd();

            if (playbackService != null && resumePlaybackAfterAd) {
                playbackService.resumePlayback();
                resumePlaybackAfterAd = false;
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Logger.debug("MainActivity", "The ad failed to show.");
            setAsInterstitial = null;

        }

        @Override
        public void onAdShowedFullScreenContent() {

            Logger.debug("MainActivity", "The ad was shown.");
            if (playbackService != null && playbackService.isMediaPlaying()) {
                playbackService.pausePlayback();
                resumePlaybackAfterAd = true;
            }
            int count = adsPrefs.getInt("back_from_set_as", 1);
            adsPrefs.edit().putInt("back_from_set_as", count - 1).commit();
        }
    };
    private Intent pendingIntent;

    /**
     * Runs on every onResume, including the first, when the action is NONE and it only resets.
     * Resetting afterwards means each recorded action leads to at most one ad attempt.
     */
    private void applyPendingAction() {
        Logger.debug("MainActivity", "action: " + pendingAction);
        if (pendingAction == PendingAction.SET_AS) {
            showSetAsAd();
        } else if (pendingAction == PendingAction.OPTION) {
            showOptionAd();
        }
        pendingAction = PendingAction.NONE;
    }

    private void startOptionActivity() {
        Logger.debug("MainActivity", "startOptionActivity.");
        // Recorded before startActivity, so the onResume that follows the return from OptionsPage
        // sees it.
        pendingAction = PendingAction.OPTION;
        Intent intent = new Intent(MainActivity.this,
                OptionsPage.class);
        startActivity(intent);

    }

    private void unbindPlaybackService() {
        // unbindService throws IllegalArgumentException when the connection is not bound. That
        // happens when onStop runs after onBackPressed has already unbound, and the catch logs it
        // instead of crashing.
        try {
            if (serviceConnection != null)
                unbindService(serviceConnection);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void bindPlaybackService() {
        Intent intent = new Intent(this, MyForeGroundService.class);
        // The connection arrives asynchronously, so playbackService can still be null right after
        // this call.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void requestContactsPermission() {
        // Runtime permission requests exist only from API 23. Older versions grant the permission
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Request code 101 is the one matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_CONTACTS},
                        101
                );
            }
        }
    }

    private void showSetAsAd() {
        // The counter defaults to 1. First return: 1 is not enough, so it stores 2 and loads.
        // Second return: 2 shows the ad if one is loaded and resets the counter to 1. If no ad is
        // loaded yet, the count keeps growing, so the next loaded ad shows at once.
        int count = adsPrefs.getInt("back_from_set_as", 1);
        Logger.debug("MainActivity", "count: " + count);
        boolean isEnough = count >= 2;
        if (isEnough && setAsInterstitial != null) {
            setAsInterstitial.setFullScreenContentCallback(setAsAdCallback);
            setAsInterstitial.show(MainActivity.this);
            adsPrefs.edit().putInt("back_from_set_as", 1).commit();
        } else {
            adsPrefs.edit().putInt("back_from_set_as", count + 1).commit();
            loadSetAsAd();
        }
    }

    private void findViews() {
        songList = findViewById(R.id.listView_songs);
        ringtoneImage = findViewById(R.id.imageView_ringtone);
        optionsButton = findViewById(R.id.imageView_options);
        adContainer = findViewById(R.id.llbottom_for_ads);
        progressBar = findViewById(R.id.seekBar_play_progress);
        currentTimeView = findViewById(R.id.textView_current_time);
    }

    private void exitAppDelayed() {
        // commit writes synchronously, so the flag is saved before System.exit ends the process.
        adsPrefs.edit().putBoolean("isAddFinish", true).commit();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The 100 ms delay lets onBackPressed stop playback and unbind before the process
                // ends.
                System.exit(0);
            }
        }, 100);
    }

    private void launchPendingIntent() {
        startActivity(pendingIntent);
    }

    private void loadOptionAd() {

        // Loads only when the configured unit id string is longer than 10 characters and no ad is
        // currently held.
        if (getString(R.string.admob_interstitial_for_option_page).length() > 10 && optionInterstitial == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.admob_interstitial_for_option_page), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            Logger.debug("MainActivity", "onAdLoaded");
                            // The ad arrives asynchronously, so a showOptionAd call before this
                            // point finds null and just counts the return.
                            optionInterstitial = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Logger.debug("MainActivity", loadAdError.getMessage());
                            optionInterstitial = null;
                        }
                    });
        }
    }

    private void loadSetAsAd() {
        // Same gate as loadOptionAd, applied to the set-as unit id and field.
        if (getString(R.string.admob_interstitial_for_set_as).length() > 10 && setAsInterstitial == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.admob_interstitial_for_set_as), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            Logger.debug("MainActivity", "onAdLoaded");
                            setAsInterstitial = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Logger.debug("MainActivity", loadAdError.getMessage());
                            setAsInterstitial = null;
                        }
                    });
        }
    }

    private void setupList() {

        ringtoneAdapter = new RingtoneListAdapter(MainActivity.this, MainActivity.this, currentTimeView, progressBar);
        loadAssetFileNames(); // To load from assets folder
        // If listing the assets failed or found nothing, no items are added, but the adapter and
        // all listeners are still set up.
        if (audioFileNames != null && audioFileNames.length > 0) {
            // The item count equals imageIds.length. The i-th image is paired with the i-th asset
            // name, and the path is the asset folder name, a slash and the file name.
            for (int i = 0; i < RingtoneResources.imageIds.length; ++i) {
                RingtoneItem item = new RingtoneItem();

                item.setName(audioFileNames[i]);

                item.setPath(getResources().getString(R.string.folder_name_inside_assets_for_audio_files) + "/" + audioFileNames[i]);
                item.setImage(RingtoneResources.imageIds[i]);

                ringtoneItems.add(item);
            }
        }// load data from assets folder
        ringtoneAdapter.setItems(ringtoneItems);
        songList.setAdapter(ringtoneAdapter);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

        ringtoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moreAppsUrl = "https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.more_apps_publisher_name);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(moreAppsUrl));
                startActivity(browserIntent);

            }
        });

        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled for 1200 ms so a double tap can't start OptionsPage twice before it
                // opens.
                optionsButton.setEnabled(false);
                startOptionActivity();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        optionsButton.setEnabled(true);
                    }
                }, 1200);

            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        // The bar works in percent, matching the percent passed to onPlaybackProgress.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
    }

    private void loadAds() {
        // Load the initial ads
        loadOptionAd();
        loadSetAsAd();
    }

    public void openSetAsScreen(String selectedFileName, int logo) {
        // The activity is launched at once. Its ad attempt happens on return, through onResume and
        // applyPendingAction.
        pendingAction = PendingAction.SET_AS;
        pendingIntent = new Intent(MainActivity.this, RingtoneOptionActivity.class);
        pendingIntent.putExtra("file", selectedFileName);
        pendingIntent.putExtra("imagePath", logo);
        launchPendingIntent();
    }

    @Override
    public void onTrackFinished() {
        // Redraws the list after the service reports that a track finished.
        ringtoneAdapter.notifyDataSetChanged();
    }

    public void loadAssetFileNames() {

        AssetManager manager = getAssets();
        try {
            // On IOException, audioFileNames keeps its previous value, which is null on first
            // load, and setupList checks for that.
            audioFileNames = manager.list(
                    getResources().getString(R.string.folder_name_inside_assets_for_audio_files));// folder name that stores audio files
        } catch (IOException e) {
            Logger.error(e);
        }

    }

    @Override
    public void onPlaybackProgress(int percent, String current, String total) {
        // percent drives the 0 to 100 bar and current is shown as given. total is not displayed.
        currentTimeView.setText(current);
        progressBar.setProgress(percent);
    }


    @Override
    public void onServiceStopped() {
        // -1 marks no row as playing before the redraw.
        ringtoneAdapter.setPlayingPosition(-1);
        ringtoneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        // super is not called, so the activity is not finished the normal way, and the process
        // ends through exitAppDelayed instead. The stop and unbind below run right after the post,
        // inside the 100 ms window.
        exitAppDelayed();


        if (playbackService != null) playbackService.stopPlayback();
        unbindPlaybackService();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // The prefs must be set before loadAds, because the ad callbacks read them.
        adsPrefs = getSharedPreferences(adsPrefsName, MODE_PRIVATE);
        loopPrefs = getSharedPreferences(loopPrefsName, MODE_PRIVATE);

        // Must come before setupList and the banner, which use these views.
        findViews();
        setupList();
        loadAds();

        BannerAdManager.Companion.create(MainActivity.this, adContainer).loadBanner();

        View parentLayout = findViewById(R.id.rl_parent);
        new LayoutAdjuster().adjust(parentLayout, MainActivity.this);

        requestContactsPermission();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 101, the contacts request, is acted on. Code 102 does nothing, and any other
        // code returns at once.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    requestContactsPermission();
                }
                break;
            case 102:
                break;
            default:
                return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding here, with unbinding in onStop, reconnects the service each time the screen
        // comes back.
        bindPlaybackService();
        loopPrefs.getBoolean("play_in_loop", getResources().getBoolean(R.bool.IsInLoopMode));
        // After a return from OptionsPage or RingtoneOptionActivity, this makes the matching ad
        // attempt.
        applyPendingAction();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindPlaybackService();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only once the user releases the bar, and only while the service is bound.
        if (playbackService != null) {
            playbackService.seekTo(seekBar);
        }

    }

    public void showOptionAd() {
        // Any exception from preferences or from showing is caught, so a failed ad does not stop
        // onResume.
        try {
            int count = adsPrefs.getInt("back_from_option", 1);
            Logger.debug("MainActivity", "count: " + count);
            boolean isEnough = count >= 2;
            if (isEnough && optionInterstitial != null) {
                optionInterstitial.setFullScreenContentCallback(optionAdCallback);
                optionInterstitial.show(MainActivity.this);

                adsPrefs.edit().putInt("back_from_option", 1).commit();
            } else {
                adsPrefs.edit().putInt("back_from_option", count + 1).commit();
                loadOptionAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        // Returns false while unbound, so callers see "not playing" until onServiceConnected runs.
        return playbackService != null && playbackService.isMediaPlaying();
    }

    public void setNowPlaying(int position, String fileName) {
        // Silently ignored while the service is unbound.
        if (playbackService != null) playbackService.togglePlayback(position, fileName);
    }


    /**
     * NONE means the next onResume makes no ad attempt.
     */
    public enum PendingAction {NONE, SET_AS, OPTION}

}
