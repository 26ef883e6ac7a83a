/*
 * Displays the prank result: the name and gender stored in shared preferences, plus the age passed
 * in by Calculation, fill the greeting, the age line and the predicted-baby text. Three buttons
 * act on that result. One opens a messaging app with the texts prefilled, one captures the result
 * container as a bitmap and shares it through MediaStore, and one asks for confirmation before
 * saving the same capture under a timestamped name. Interstitial ads are requested on share and on
 * back.
 */
package com.dranenor.pregnancytestrprank;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Result extends AppCompatActivity implements View.OnClickListener {
    TextView myname, myage, mywish;
    int age;
    String name, gender;
    ImageView res_img;
    SharedPreferences prefs;
    Button btn_sms, btn_share, btn_save;
    private String filename;
    /**
     * Latest capture of the result container, shared between the save click and its dialog
     * callback.
     */
    Bitmap bmp;
    LinearLayout container;

    PublisherInterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        intlization();


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Both reads default to an empty string, so with nothing stored the greeting reads "Hi "
        // and set_Result_images matches neither gender.
        prefs = getSharedPreferences(Storeprefrences.PREFS_NAAME, MODE_PRIVATE);
        name = prefs.getString(Storeprefrences.MY_NAME, "");
        gender = prefs.getString(Storeprefrences.MY_GENDER, "");
        // Falls back to 0 when no Age extra is present; 0 still takes the first age band.
        age = getIntent().getIntExtra("Age", 0);
        myname.setText("Hi " + name);
        myage.setText("Your Age is " + age);
        set_Result_images(age);

        btn_sms.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_save.setOnClickListener(this);


    }

    public void intlization() {
        myname = (TextView) findViewById(R.id.name_txt);
        myage = (TextView) findViewById(R.id.age_txt);
        mywish = (TextView) findViewById(R.id.result_txt);
        res_img = (ImageView) findViewById(R.id.img_result);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_sms = (Button) findViewById(R.id.btn_sms);

        container = (LinearLayout) findViewById(R.id.result_container);
    }


    /**
     * Chooses the prediction text from the gender and the age bands up to 30, 31 to 37, exactly
     * 38, and 39 to 46; every branch sets the same b1 image. For example, White Lady at 34 reads
     * Baby Girl and Brown Lady at 34 reads Baby Boy. An unknown gender or an age above 46 leaves
     * the image and text as the layout set them.
     */
    public void set_Result_images(int res) {

        if (gender.equals("White Lady")) {
            if (res <= 30) {
                res_img.setImageResource(R.drawable.b1);
                mywish.setText(" You have a Baby Boy ");
            } else if (res > 30 && res <= 37) {
                res_img.setImageResource(R.drawable.b1);
                mywish.setText(" You May have a Baby Girl ");
            } else if (res == 38) {
                res_img.setImageResource(R.drawable.b1);
                mywish.setText(" You May have a Baby Girl ");
            } else if (res > 38 && res <= 46) {
                res_img.setImageResource(R.drawable.b1);
                mywish.setText(" You May have a Baby Boy ");
            }
        } else if (gender.equals("Brown Lady")) {
            if (res <= 30) {
                res_img.setImageResource(R.drawable.b1);
                mywish.setText(" You May have a Baby Girl ");
            } else if (res > 30 && res <= 37) {
                res_img.setImageResource(R.drawable.b1);
                mywish.setText(" You May have a Baby Boy ");
            } else if (res == 38) {
                res_img.setImageResource(R.drawable.b1);
                mywish.setText(" You May have a Baby Boy ");
            } else if (res > 38 && res <= 46) {
                res_img.setImageResource(R.drawable.b1);
                mywish.setText(" You May have a Baby Girl ");
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // btnsms click.
        if (id == R.id.btn_sms) {
            // Joins the three visible lines with newlines, so the message matches the screen text.
            String smstext = myname.getText().toString() + "\n" + myage.getText().toString() + "\n" +
                    mywish.getText().toString();

            // The bare sms: URI with an sms_body extra opens a messaging app with the body
            // prefilled and no recipient.
            Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            intentsms.putExtra("sms_body", smstext);
            startActivity(intentsms);
        }

        // BTN share click.
        if (id == R.id.btn_share) {
            InterstitialAdmob();
            // The drawing cache is rendered from the container's current state, so the shared
            // image is whatever the result screen shows.
            container.setDrawingCacheEnabled(true);
            container.buildDrawingCache();
            bmp = container.getDrawingCache();
            Intent i = new Intent(Intent.ACTION_SEND);


            // insertImage stores the bitmap in the media store and returns its URI string, or null
            // if storing fails; in that case the share goes out with only the subject and text.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Beautiful", null);

            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"BP Tester"});
            i.putExtra(Intent.EXTRA_SUBJECT, "BP Tester");
            i.putExtra(Intent.EXTRA_TEXT, " Best BP Tester");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setType("image/*");
            if (path != null) {
                i.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            }
            try {
                // Wrapped in a chooser; if no app can take the intent, the exception is only
                // logged.
                startActivity(Intent.createChooser(i, "Share it..."));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();

            }


        }


        ///SAVE DIALOG BOX
        if (id == R.id.btn_save) {
            // The capture happens at click time, so the image saved on Yes is the screen as it was
            // when the dialog opened.
            container.setDrawingCacheEnabled(true);
            container.buildDrawingCache();
            bmp = container.getDrawingCache();


            Calendar c = Calendar.getInstance();
            // Second-level timestamp, so two saves within the same second produce the same name.
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
            filename = "ScreenShot_" + f.format(c.getTime());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Pregnancy Tester");

            builder.setMessage("Are You sure want to save?")

                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SaveImage saveimg = new SaveImage();

                            // The boolean result of storeImage picks which toast is shown.
                            if (saveimg.storeImage(bmp, filename)) {
                                Toast.makeText(getApplicationContext(), "Image has been saved", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                            }


                        }

                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No just closes the dialog without saving.
                            dialog.dismiss();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();


        }
    }

    /**
     * A new interstitial is created on each call and shown from onAdLoaded once the request
     * succeeds.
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
    public void onBackPressed() {
        // Requests an interstitial and then finishes through the default back handling.
        InterstitialAdmob();
        super.onBackPressed();

    }
}
