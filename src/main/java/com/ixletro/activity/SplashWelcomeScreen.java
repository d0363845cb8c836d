/*
 * Shows a splash screen with a filling progress bar while an interstitial ad loads, then hands off
 * to the main screen. onCreate starts the ad load, resets ad-related preference flags, and
 * schedules a 2-second timer that swaps the progress bar for a continue button; a background
 * thread fills the bar over the same span. Clicking continue shows the ad if one has arrived by
 * then. Ad dismissal, ad failure to show, or no ad at all each end in launchMainActivity, which
 * starts the playback service, opens the main screen and finishes this activity.
 */
package com.ixletro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import com.electronicringtones.bnr.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixletro.service.MyForeGroundService;

import util.AdsHelper;
import util.Logger;

public class SplashWelcomeScreen extends Activity {
  private InterstitialAd interstitialAd;
  private ProgressBar progressBar;
  private Button continueButton;
  private Handler handler = new Handler();
  private boolean isTimerRunning = true;
  int progress = 0;

  Handler progressHandler = new Handler();

  /**
   * Fired by handler 2000 ms after onCreate; it marks the timer as over and replaces the progress
   * bar with the continue button.
   */
  private Runnable showButtonRunnable = new Runnable() {
    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          isTimerRunning = false;
          showContinueButton();

        }
      });
    }
  };

  private void onContinueClicked(View view) {
    showAdOrContinue();
  }

  private void updateProgressBar() {
    progressBar.setProgress(progress);
  }

  /**
   * Runs on a background thread, adding 2 per step so 50 steps reach 100; with a 40 ms sleep that
   * is about 2000 ms, matching the button delay. Each step posts the view update to
   * progressHandler so the bar is not touched from this thread.
   */
  private void startProgressBarUpdate(int duration) {
    while (progress < 100) {
      progress += 2;
      progressHandler.post(this::updateProgressBar);

      try {
        Thread.sleep(duration);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  private void loadAd() {
    // An ID shorter than 10 characters skips loading, so interstitialAd stays null and continuing
    // goes straight to the main screen.
    if (getString(R.string.admob_interstitial_ads_id).length() < 10)
      return;
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(this, getString(R.string.admob_interstitial_ads_id), adRequest,
        new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(InterstitialAd interstitialAd) {
            Logger.log("SplashWelcomeScreen", "onAdLoaded");
            // The ad is only used when continue is clicked, so one that loads later than that is
            // never shown.
            SplashWelcomeScreen.this.interstitialAd = interstitialAd;
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {

            Logger.log("SplashWelcomeScreen", loadAdError.getMessage());
            SplashWelcomeScreen.this.interstitialAd = null;
          }
        });
  }

  private void showAdOrContinue() {
    if (interstitialAd != null) {
      // The callback is set before show so that dismissal or a show failure routes to
      // launchMainActivity.
      interstitialAd.setFullScreenContentCallback(adCallback);
      interstitialAd.show(SplashWelcomeScreen.this);
      progressBar.setVisibility(View.GONE);
    } else {
      isTimerRunning = false;
      launchMainActivity();
    }
  }

  private void showContinueButton() {
    progressBar.setVisibility(View.GONE);
    continueButton.setVisibility(View.VISIBLE);
    continueButton.setOnClickListener(this::onContinueClicked);
  }

  private void initViewsAndStartProgress() {
    progressBar = findViewById(R.id.progressBar);
    continueButton = findViewById(R.id.button_continue);
    progressBar.setVisibility(View.VISIBLE);
    continueButton.setVisibility(View.GONE);
    // 40 ms per 2-point step.
    new Thread(() -> startProgressBarUpdate(40)).start();
  }

  /**
   * The service receives the startforeground action, then the main screen opens and finish removes
   * the splash from the back stack.
   */
  public void launchMainActivity(){
    Intent startIntent = new Intent(this, MyForeGroundService.class);
    startIntent.setAction("com.ixletro.foregroundservice.action.startforeground");
    startService(startIntent);
    Intent intent = new Intent(this, MainActivity.class);

    startActivity(intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.splash_welcome);
    MobileAds.initialize(this);
    // Any exception in this block is only printed, and steps after the failing one, including the
    // timer and progress thread, are skipped.
    try {
    new AdsHelper().show(findViewById(R.id.rl_parent), this);

   loadAd();

    SharedPreferences sharedPreferences = getSharedPreferences("prefrences_for_ads", Context.MODE_PRIVATE);
    // Each flag is committed in its own synchronous edit; these values are reset on every splash
    // launch.
    sharedPreferences.edit().putBoolean("isAddFinish", false).commit();
    sharedPreferences.edit().putBoolean("goingInToApp", true).commit();
    sharedPreferences.edit().putInt("back_from_set_as",1).commit();
    sharedPreferences.edit().putInt("back_from_option",2).commit();
    // showButtonRunnable relies on progressBar and continueButton, which initViewsAndStartProgress
    // assigns well within the 2-second delay.
    handler.postDelayed(showButtonRunnable, 2000);
    initViewsAndStartProgress();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  FullScreenContentCallback adCallback = new FullScreenContentCallback() {
    @Override
    public void onAdDismissedFullScreenContent() {
      Logger.log("SplashWelcomeScreen", "The ad was dismissed.");
      launchMainActivity();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
      Logger.log("SplashWelcomeScreen", "The ad failed to show.");
      launchMainActivity();
    }

    @Override
    public void onAdShowedFullScreenContent() {
      // Clearing the reference keeps the same ad from being shown a second time.
      interstitialAd = null;
      Logger.log("SplashWelcomeScreen", "The ad was shown.");
    }
  };
}
