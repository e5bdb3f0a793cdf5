/*
 * Drives WhatsActivity with Robolectric and checks what it sends to WhatsSecond: the spinner
 * positions as "firsts" and "seconds", the camera flag "cam", and the picked file paths. Before
 * each test a fresh activity is built and a real PNG is written into the public DCIM folder, where
 * the ImagePickerActivity stub lists it first. The helpers drive the first slot's dialog, the
 * picker round trip through a started-for-result intent, and the OK button. The remaining tests
 * cover the menu items and the double back press.
 */
package org.garlarix.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nguyenhoanglam.imagepicker.activity.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WhatsActivityTest {
    private WhatsActivity activity;
    private File picture;

    /**
     * Also called in the middle of okAppearsOnceBothImagesAreChosen to get a fresh activity; png
     * rewrites the same file, so the picker still finds a single picture.
     */
    @Before
    public void startAndMakeAPicture() throws Exception {
        activity = Robolectric.buildActivity(WhatsActivity.class).setup().get();
        picture = WhatsSecondTest.png(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "photo.png");
    }

    /**
     * Tapping the first image shows an AlertDialog: in these tests the positive button picks the
     * camera and the negative button opens the picker. Idling the main looper then runs whatever
     * the clicks posted.
     */
    private void firstSlotDialog(int button) {
        activity.iv.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps slot 1 or 2 for the picker, then its only file, or back when choose is false. */
    private void pick(int slot, boolean choose) {
        if (slot == 1) {
            firstSlotDialog(DialogInterface.BUTTON_NEGATIVE);
        } else {
            activity.iv2.performClick();
        }
        // The request code is the slot number. Robolectric records this intent rather than
        // launching it, so the test builds the picker itself and hands its result back through
        // receiveResult, as the system would.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(slot, started.requestCode);
        ImagePickerActivity picker =
                Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        // Row 0 is the PNG from the setup. Pressing back finishes with no result intent, and
        // pickedImagesAreShownAndSent checks that this leaves filename2 null.
        if (choose) {
            ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        } else {
            picker.onBackPressed();
        }
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Taps OK and returns the extras that WhatsSecond is started with. */
    private Bundle ok() {
        // getNextStartedActivity removes the recorded intent from the queue, so each call sees
        // only the start caused by its own click. If OK started nothing it returns null and
        // getComponent throws.
        activity.ok.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsSecond.class.getName(), intent.getComponent().getClassName());
        return intent.getExtras();
    }

    private MaterialSpinner spinner(int id) {
        return activity.findViewById(id);
    }

    /**
     * With nothing touched both extras are "0". Trace: row 0 of the first spinner's list sends "1"
     * and row 1 of the second's sends "2", so while the first item is selected each sent value is
     * one more than the tapped row.
     */
    @Test
    public void spinnerPositionsAreSentAsQuality() {
        Bundle untouched = ok();
        assertEquals("0", untouched.getString("firsts"));
        assertEquals("0", untouched.getString("seconds"));

        spinner(R.id.spinnerw).expand();
        spinner(R.id.spinnerw).getListView().performItemClick(null, 0, 0);
        spinner(R.id.spinner2w).expand();
        spinner(R.id.spinner2w).getListView().performItemClick(null, 1, 0);
        Bundle sent = ok();
        assertEquals("1", sent.getString("firsts"));
        assertEquals("2", sent.getString("seconds"));
    }

    @Test
    public void cameraReplacesTheFirstImage() {
        firstSlotDialog(DialogInterface.BUTTON_POSITIVE);

        // A Drawable holds no resource id of its own; the shadow's getCreatedFromResId tells which
        // resource it was made from.
        assertEquals(R.drawable.camera, shadowOf(activity.iv.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, spinner(R.id.spinnerw).getVisibility());
        assertEquals("1", ok().getString("cam"));
    }

    /**
     * The camera is chosen first and slot 1 is picked afterwards, so a picked image takes the slot
     * back: the spinner shows again and "cam" goes as "0". Cancelling slot 2 leaves filename2 null
     * until the real pick, and both slots end up with the same PNG path.
     */
    @Test
    public void pickedImagesAreShownAndSent() throws Exception {
        firstSlotDialog(DialogInterface.BUTTON_POSITIVE);
        pick(1, true);
        pick(2, false);
        assertNull(activity.filename2);
        pick(2, true);

        // shown waits for Glide, which loads off the test thread, to put a bitmap into each view.
        WhatsSecondTest.shown(activity.iv);
        WhatsSecondTest.shown(activity.iv2);
        assertEquals(View.VISIBLE, spinner(R.id.spinnerw).getVisibility());
        Bundle sent = ok();
        assertEquals(picture.getPath(), sent.getString("filename1"));
        assertEquals(picture.getPath(), sent.getString("filename2"));
        assertEquals("0", sent.getString("cam"));
    }

    /**
     * OK stays hidden until both slots hold something, and the camera counts as filling slot 1. In
     * the fresh activity, picking slot 2 alone is not enough and slot 1 must follow.
     */
    @Test
    public void okAppearsOnceBothImagesAreChosen() throws Exception {
        firstSlotDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.INVISIBLE, activity.ok.getVisibility());
        pick(2, true);
        assertEquals(View.VISIBLE, activity.ok.getVisibility());

        startAndMakeAPicture();
        pick(2, true);
        assertEquals(View.INVISIBLE, activity.ok.getVisibility());
        pick(1, true);
        assertEquals(View.VISIBLE, activity.ok.getVisibility());
    }

    /**
     * Trace: after the dialog the stub ad is ready, so OK shows it. The stub's show unloads the ad
     * and fires onAdClosed, yet WhatsSecond still starts with "cam" as "1". By the time pick(1)
     * returns the ad is ready again, and OK sends the new path. A third OK, with no ad ready,
     * sends the same five extras, so both paths build equal Bundles.
     */
    @Test
    public void okShowsAReadyAdThenStartsWhatsSecondWithTheLatestChoices() {
        firstSlotDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.mInterstitialAd.isLoaded());
        assertEquals("1", ok().getString("cam"));
        assertFalse(activity.mInterstitialAd.isLoaded());

        pick(1, true);
        assertTrue(activity.mInterstitialAd.isLoaded());
        Bundle afterAd = ok();
        assertEquals(picture.getPath(), afterAd.getString("filename1"));

        Bundle withoutAd = ok();
        assertEquals(5, withoutAd.size());
        assertEquals(afterAd.toString(), withoutAd.toString());
    }

    @Test
    public void homeMenuResetsTheStoredCountAndOpensMainActivity() {
        // The value 7 is also the default of the later read, so reading 0 proves the value was
        // really written.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("a", 7).commit();
        shadowOf(activity).clickMenuItem(R.id.viber);

        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("a", 7));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * DialogFragment.show commits its transaction later on the main looper; without the idle,
     * findFragmentByTag would return null.
     */
    @Test
    public void infoMenuShowsMyDialog() {
        shadowOf(activity).clickMenuItem(R.id.infov);
        shadowOf(Looper.getMainLooper()).idle();

        MyDialog dialog = (MyDialog) activity.getFragmentManager().findFragmentByTag("my_dialog");
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void powerMenuFinishesTheTask() {
        shadowOf(activity).clickMenuItem(R.id.powerof);
        assertTrue(activity.isFinishing());
    }

    /**
     * Press 1 shows a toast and opens a two-second window. After 2001 ms the window has lapsed, so
     * press 2 only toasts again (two toasts in total). Press 3 comes at once and finishes the
     * activity.
     */
    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
