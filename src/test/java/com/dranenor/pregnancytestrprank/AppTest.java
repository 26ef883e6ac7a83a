/*
 * Robolectric tests that drive the app screen by screen, the way a user would: they launch the
 * manifest's launcher activity, advance the main looper past the splash delay, fill in the main
 * form and follow each started intent into the next activity. The helpers chain launch,
 * mainScreen, scanner and result, each one building on the one before, so every test starts from a
 * fresh launch. The tests cover turning wifi on, the stored name and choice, the scanner hold
 * gesture, the wish for each age band, and the SMS, share and save actions on the result screen.
 */
package com.dranenor.pregnancytestrprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void tellTheDeviceAboutTheTick() {
        // Every media source reports a 10000 ms duration and no preparation delay, so the scanner
        // screen's MediaPlayer can prepare and play under Robolectric; this runs before each test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    // Launches the activity that the manifest names as launcher, as the device does.
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent in = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(in);
    }

    /**
     * Resolves the intent's component class by name and runs it through setup(), which creates,
     * starts and resumes it; the intent is passed along so that extras such as Age reach the
     * activity. A missing class becomes an AssertionError, so the test fails without needing a
     * throws clause.
     */
    static Activity open(Intent in) {
        try {
            Class<? extends Activity> screen = Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, in).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so a
        // second call sees only later starts.
        Intent in = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from, in);
        return open(in);
    }

    static Activity mainScreen() {
        Activity splash = launch();
        // Advancing the main looper clock 3 seconds lets the splash screen's delayed start run
        // before next reads the started intent.
        idleMainLooper(3, TimeUnit.SECONDS);
        return next(splash);
    }

    static Activity scanner(String name, int choice) {
        Activity main = mainScreen();
        ((TextView) main.findViewById(R.id.name_edt)).setText(name);
        main.findViewById(choice).performClick();
        main.findViewById(R.id.btn_next).performClick();
        return next(main);
    }

    static Activity result(String name, int choice, int age) {
        Activity scanner = scanner(name, choice);
        // The scanner is still built first so the preferences hold the name and choice, but Result
        // is opened directly with a fixed Age instead of through a hold, which lets a test pick
        // the age.
        return open(new Intent(scanner, Result.class).putExtra("Age", age));
    }

    static void touch(View v, int action) {
        // Down time and event time are both the current uptime and the point is (0,0); a DOWN
        // followed later by an UP makes a hold.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void splashTurnsWifiOnAndOpensTheMainScreenAfterThreeSeconds() {
        Activity splash = launch();
        assertTrue(splash instanceof Splash);
        assertTrue(((WifiManager) splash.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        // No screen after 2 seconds but the main screen after one more pins the splash delay
        // between 2 and 3 seconds.
        idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenStoresNameAndChoiceWhereResultReadsThemAndOpensTheScanner() {
        Activity scanner = scanner("Mary", R.id.rb_brown);
        assertTrue(scanner instanceof Calculation);
        Activity result = open(new Intent(scanner, Result.class).putExtra("Age", 25));
        assertEquals("Hi Mary", text(result, R.id.name_txt));
        // With the brown choice, age 25 falls in the first band, which gives the girl wish, as
        // ages 22 and 30 do in the band test.
        assertEquals(" You May have a Baby Girl ", text(result, R.id.result_txt));
    }

    @Test
    public void aboutUsOpensFromTheMainScreenWithUpArrow() {
        Activity main = mainScreen();
        main.findViewById(R.id.btn_about).performClick();
        AppCompatActivity about = (AppCompatActivity) next(main);
        assertTrue(about instanceof Developerintro);
        ActionBar bar = about.getSupportActionBar();
        assertEquals("About Us", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void holdingTheScannerCalculatesAndOpensTheResultWithAnAge() {
        Activity scanner = scanner("Mary", R.id.rb_white);
        View scan = scanner.findViewById(R.id.scanner);
        touch(scan, MotionEvent.ACTION_DOWN);
        assertEquals("Calculating....", text(scanner, R.id.scanertxt));
        // mpbtn is read straight from Calculation, so that field must stay reachable from this
        // package.
        assertTrue(((Calculation) scanner).mpbtn.isPlaying());
        assertNotNull(scanner.findViewById(R.id.line).getAnimation());
        // Holding for 3 seconds before releasing is what makes the scanner start Result.
        idleMainLooper(3, TimeUnit.SECONDS);
        touch(scan, MotionEvent.ACTION_UP);
        Intent in = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Result.class.getName(), in.getComponent().getClassName());
        int age = in.getIntExtra("Age", 0);
        // The age it hands on lies between 22 and 45, both included, and the result screen shows
        // it as "Your Age is " followed by the number.
        assertTrue("age " + age, age >= 22 && age <= 45);
        assertEquals("Your Age is " + age, text(open(in), R.id.age_txt));
    }

    @Test
    public void aShortTapAsksForAHoldAndOpensNoResult() {
        Calculation scanner = (Calculation) scanner("Mary", R.id.rb_white);
        View scan = scanner.findViewById(R.id.scanner);
        int blinks = shadowOf(scan).getAnimations().size();
        touch(scan, MotionEvent.ACTION_DOWN);
        touch(scan, MotionEvent.ACTION_UP);
        // A press released at once adds exactly one animation to the scanner view, shows the hold
        // toast, leaves the status text empty and the sound off.
        assertEquals(blinks + 1, shadowOf(scan).getAnimations().size());
        assertEquals("Hold To Check Pregnancy", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(scanner, R.id.scanertxt));
        assertFalse(scanner.mpbtn.isPlaying());
        // Idling 5 seconds shows that no delayed start of Result is pending either.
        idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void theWishFollowsTheChoiceAndTheAgeBands() {
        // The ages probe both edges of each band: 30 and 31, then 38 and 39. White gives boy at 22
        // and 30, girl from 31 to 38, and the "may have a boy" wish at 39 and 45; brown gives girl
        // at 22 and 30, "may have a boy" from 31 to 38, and girl again at 39 and 45.
        int[] ages = {22, 30, 31, 37, 38, 39, 45};
        String boy = " You have a Baby Boy ", mayBoy = " You May have a Baby Boy ", girl = " You May have a Baby Girl ";
        String[] white = {boy, boy, girl, girl, girl, mayBoy, mayBoy};
        String[] brown = {girl, girl, mayBoy, mayBoy, mayBoy, girl, girl};
        for (int i = 0; i < ages.length; i++) {
            assertEquals("White Lady " + ages[i], white[i], text(result("Ann", R.id.rb_white, ages[i]), R.id.result_txt));
            assertEquals("Brown Lady " + ages[i], brown[i], text(result("Ann", R.id.rb_brown, ages[i]), R.id.result_txt));
        }
    }

    @Test
    public void smsCarriesTheThreeLinesOnScreen() {
        Activity result = result("Ann", R.id.rb_white, 40);
        result.findViewById(R.id.btn_sms).performClick();
        Intent in = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals(Uri.parse("sms:"), in.getData());
        // The SMS body joins the name, age and wish lines with newlines in screen order, and the
        // wish keeps its leading and trailing spaces.
        assertEquals("Hi Ann\nYour Age is 40\n You May have a Baby Boy ", in.getStringExtra("sms_body"));
    }

    @Test
    public void shareSendsThePictureThatMediaStoreKept() throws Exception {
        Activity result = result("Ann", R.id.rb_white, 40);
        // no room for pictures: MediaStore keeps none, and the text is shared alone
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // A plain file now holds the Pictures path, so no directory can be made there; it is
        // deleted before the second share so a picture can be kept.
        assertTrue(pictures.createNewFile());
        result.findViewById(R.id.btn_share).performClick();
        Intent alone = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(" Best BP Tester", alone.getStringExtra(Intent.EXTRA_TEXT));
        // Without a kept picture, the chooser's inner intent carries the text and no stream.
        assertNull(alone.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(pictures.delete());

        result.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // On the second share the stream Uri must point into MediaStore's external images table
        // and decode as a bitmap.
        assertTrue(picture.toString(), picture.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        assertNotNull(BitmapFactory.decodeStream(result.getContentResolver().openInputStream(picture)));
    }

    @Test
    public void saveWritesTheResultPictureOnlyOnYes() {
        // This is the same public Pictures directory that SaveImage.storeImage writes into.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Activity result = result("Ann", R.id.rb_white, 40);
        result.findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You sure want to save?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs any work the dialog button posted before the directory is checked.
        idleMainLooper();
        // After No, the directory is either absent or empty.
        assertFalse(pictures.exists() && pictures.list().length > 0);

        result.findViewById(R.id.btn_save).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        File[] saved = pictures.listFiles();
        // After Yes there is exactly one file, named with the ScreenShot_ prefix, and it decodes
        // as an image.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().startsWith("ScreenShot_"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals("Image has been saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheScannerTheResultAndAboutUs() {
        Activity scanner = scanner("Ann", R.id.rb_white);
        Activity result = open(new Intent(scanner, Result.class).putExtra("Age", 30));
        // The about screen is opened with an explicit intent here, not through the main screen's
        // button, so each screen is checked on its own.
        Activity about = open(new Intent(scanner, Developerintro.class));
        for (Activity screen : new Activity[]{scanner, result, about}) {
            screen.onBackPressed();
            // The class name in the message shows which screen failed to finish on back.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
