/*
 * Shows a splash layout, switches Wi-Fi on through WifiManager, and after a 3-second delay opens
 * MainActivity, finishes itself and requests an interstitial ad. The delayed task lives on
 * splashHandler so onDestroy can drop it.
 */
package com.dranenor.pregnancytestrprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Splash extends Activity {

    PublisherInterstitialAd mInterstitialAd;
    Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        WifiManager wifiManager = (WifiManager) getBaseContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        // If the activity is destroyed before 3000 ms pass, onDestroy removes this task and
        // MainActivity is never opened from here.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(in);
                finish();

                // The ad is requested after finish(); it is shown only once onAdLoaded fires.
                InterstitialAdmob();
            }
        }, 3000L);

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void InterstitialAdmob(){
        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intercitial_ad_unit_id));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
}
