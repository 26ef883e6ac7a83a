/*
 * Runs the fake scan: holding the blinking scanner plays a tick sound, sweeps a line across it and
 * starts a 2.5-second timer that marks the press as long. Releasing early replays the blink and
 * shows a hint, while releasing after the timer has fired disables the scanner for one second. The
 * activity listens to both the blink and move animations. clickchecker is set true as either
 * animation starts and false on a short release, and it decides whether an animation ending opens
 * Result with a random age. Banner and interstitial ads are requested along the way.
 */
package com.dranenor.pregnancytestrprank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Random;

public class Calculation extends AppCompatActivity implements Animation.AnimationListener{

    private Animation animMove, animBlink;
    private ImageView scan, line;
    private long startTime = 0L;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    /**
     * Gate read in onAnimationEnd: only a true value there sends the user to Result.
     */
    Boolean clickchecker = true;
    int age = 0;
    long updatedTime = 0L;
    /**
     * Set by the countdown once a press has lasted 2.5 s; ACTION_UP reads it to tell a long hold
     * from a short tap, then clears it.
     */
    private boolean longclicked = false;
    private Handler customHandler = new Handler();
    Typeface sf;
    Typeface uf;
    MediaPlayer mpbtn;
    Vibrator vibrat;
    TextView calculate;
    CountDownTimer timer;
    public Random ran;
    private boolean isBlinking = true;
    PublisherInterstitialAd mInterstitialAd;

    // Tracks the elapsed hold time, re-posting itself every 10 ms
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            // Total held time so far; for example, 1200 ms from earlier presses plus 300 ms of the
            // current one gives 1500.
            updatedTime = timeSwapBuff + timeInMilliseconds;
            customHandler.postDelayed(this, 10);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));//app name on toolbar

        intlization();


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        animMove = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.move);
        animMove.setAnimationListener(this);
        vibrat = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // One player serves every press: ACTION_DOWN starts it, ACTION_UP pauses it so the next
        // press resumes from that point, and onDestroy releases it.
        mpbtn = MediaPlayer.create(getApplicationContext(), R.raw.long_tick);
        if (isBlinking) {
            animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.blink);
            animBlink.setAnimationListener(this);
            scan.startAnimation(animBlink);
            isBlinking = false;

        }


        scan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mpbtn.start();
                        // The timer finishes 2500 ms after the press; onFinish marks the press
                        // long and restarts the same timer, so it keeps cycling until ACTION_UP
                        // cancels it.
                        timer = new CountDownTimer(2500, 3000) { // adjust the milli seconds here
                            public void onTick(long millisUntilFinished) {

                            }

                            public void onFinish() {
                                timer.start();
                                longclicked = true;
                            }
                        }.start();
                        line.startAnimation(animMove);
                        calculate.setText("Calculating....");
                        startTime = SystemClock.uptimeMillis();


                        break;
                    case MotionEvent.ACTION_UP:
                        line.clearAnimation();
                        calculate.setText("");
                        mpbtn.pause();
                        // Cancelling before checking longclicked stops a pending onFinish from
                        // flipping the flag after this release has been judged.
                        timer.cancel();


                        // Long hold: the scanner is disabled for 1000 ms so an immediate second
                        // press cannot start another scan.
                        if (longclicked) {
                            longclicked = false;
                            scan.setEnabled(false);
                            timeSwapBuff += timeInMilliseconds;
                            customHandler.removeCallbacks(updateTimerThread);
                            Handler myanimationHandler = new Handler();
                            myanimationHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scan.setEnabled(true);

                                }
                            }, 1000);

                        } else {
                            // Short tap: the blink replays, a hint toast appears and clickchecker
                            // is cleared.
                            scan.startAnimation(animBlink);
                            Toast.makeText(getApplicationContext(), "Hold To Check Pregnancy", Toast.LENGTH_SHORT).show();
                            clickchecker = false;
                            timeSwapBuff += timeInMilliseconds;
                            customHandler.removeCallbacks(updateTimerThread);
                        }
                        break;

                }
                // Returning true consumes ACTION_DOWN, which is what lets this listener receive
                // the matching ACTION_UP.
                return true;
            }
        });
        scan.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
    }

    public void intlization(){
        scan = (ImageView) findViewById(R.id.scanner);
        line = (ImageView) findViewById(R.id.line);
        calculate = (TextView) findViewById(R.id.scanertxt);
    }


    @Override
    public void onAnimationStart(Animation animation) {
        clickchecker = true;

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (clickchecker) {
            ran = new Random();
            // nextInt(24) yields 0 to 23, so age falls in 22 to 45; for example, 9 gives 31.
            age = ran.nextInt(24)+22;

            Intent in = new Intent(getApplicationContext(), Result.class);
            in.putExtra("Age", age);
            startActivity(in);
            // The ad is requested after Result has been started and shows once it loads.
            InterstitialAdmob();

        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * Each call builds a new interstitial from the ad unit string resource, loads it and shows it
     * from onAdLoaded, so display waits for the network and a failed load shows nothing.
     */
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


    @Override
    protected void onDestroy() {
        // Frees the tick player created in onCreate before the activity is torn down.
        mpbtn.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Requests an interstitial, then lets the default back handling close this screen.
        InterstitialAdmob();
        super.onBackPressed();

    }

}
