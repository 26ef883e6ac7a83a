/*
 * Shows the About Us screen with a toolbar, up navigation and a banner ad, and requests an
 * interstitial each time back is pressed before the default back handling finishes the activity.
 */
package com.dranenor.pregnancytestrprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Developerintro extends AppCompatActivity {

    private PublisherInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developerintro);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("About Us");

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Builds a fresh interstitial on each call, storing it in interstitialAd so the load callback
     * can check and show it once the request completes.
     */
    public void InterstitialAdmob(){
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intercitial_ad_unit_id));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The ad is only requested here; it appears later through onAdLoaded, after the screen may
        // already be closing.
        InterstitialAdmob();
        super.onBackPressed();

    }
}
